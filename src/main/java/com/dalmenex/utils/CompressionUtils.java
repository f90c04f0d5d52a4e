package com.dalmenex.utils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.DataFormatException;
import java.util.zip.Deflater;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;
import java.util.zip.Inflater;

import okhttp3.internal.Util;

public class CompressionUtils {
    /**
     * Comprimir datos de texto en formato GZIP
     *
     * @param primStr Información de texto original
     * @return Texto de datos después de la compresión
     */
    public static byte[] compressGzip(String primStr) {
        ByteArrayOutputStream out = null;
        GZIPOutputStream gzip = null;
        try {
            // The initial capacity is only a size hint, and the stream grows as needed.
            out = new ByteArrayOutputStream(primStr.length());
            gzip = new GZIPOutputStream(out);
            gzip.write(primStr.getBytes("UTF-8"));
            gzip.finish();
            return out.toByteArray();
        } catch (IOException e) {
            e.printStackTrace();
            // Returns null on IOException. Both streams are closed in either case, gzip before the
            // underlying stream.
            return null;
        }finally {
            Util.closeQuietly(gzip);
            Util.closeQuietly(out);
        }
    }
    /**
     * Descompresión de datos de texto comprimidos en formato GZIP
     *
     * @param compressedBytes datos de texto comprimidos en formato GZIP
     * @return información de texto descomprimida
     */
    public static String gunzipString(byte[] compressedBytes) {
        String uncompressedStr = null;
        ByteArrayInputStream in = null;
        GZIPInputStream ginzip = null;
        try {
            // The compressed length is used both as the GZIP buffer size and as the read chunk
            // size.
            int byteCount = compressedBytes.length;
            // Uso de la información de compressedBytes para la creación del flujo de bytes
            in = new ByteArrayInputStream(compressedBytes);
            // Crear una secuencia gzip usando el flujo de bytes
            ginzip = new GZIPInputStream(in,byteCount);

            ByteArrayOutputStream string=new ByteArrayOutputStream();
            byte[] buffer=new byte[byteCount];
            int offset=  ginzip.read(buffer);
            while(offset!=-1){
                string.write(buffer, 0, offset);
                offset=ginzip.read(buffer);
            }
            uncompressedStr = string.toString("UTF-8");

        } catch (IOException e) {
            // Input that is not GZIP data raises ZipException (an IOException) and yields null.
            e.printStackTrace();
        }finally {
            Util.closeQuietly(ginzip);
            Util.closeQuietly(in);
        }
        return uncompressedStr;
    }
    /**
     * Método de compresión de datos de texto
     * @param value Compresión del valor del objetivo
     * @return  resultado de Compresión completado
     */
    public static byte[] deflateString(String value) {
        byte[] outByte = null;
        try {
            // Returns null only if UTF-8 is unsupported.
            outByte = deflate(value.getBytes("UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return outByte;
    }
    /**
     * Método de compresión de datos binarios
     * @param data Compresión del valor del objetivo
     * @return  resultado de Compresión completado
     */
    public static byte[] deflate(byte[] data) {
        // Uses the default compression level and zlib format, not GZIP, so the output pairs with
        // inflate() and not gunzipString().
        Deflater deflater = new Deflater();
        deflater.setInput(data);
        deflater.finish();
        // deflate() is called into this buffer until the deflater has finished, so output of any
        // length is collected.
        byte[] buffer = new byte[32767];
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        while (!deflater.finished()) {
            int n = deflater.deflate(buffer);
            bos.write(buffer, 0, n);
        }
        deflater.end();
        byte[] compressed = bos.toByteArray();
        return compressed;
    }
    /**
     * Método de descompresión de datos binarios
     * @param compressbytes El valor del objetivo para la descompresión
     * @return  resultado de la descompresión completada
     */
    public static byte[] inflate(byte[] compressbytes) {
        byte[] outByte = null;
        Inflater inflater = new Inflater();
        int size = compressbytes.length;
        inflater.setInput(compressbytes,0,size);
        List<Byte> byteArray=new ArrayList <Byte> ();
        try {
            // Inflates in chunks the size of the compressed input until the inflater has consumed
            // all of it.
            while (!inflater.needsInput()) {
                byte[] result = new byte[size];
                int length = inflater.inflate(result);
                for (int i = 0; i < length; i++) {
                    byteArray.add(result[i]);
                }
            }
            outByte = new byte[byteArray.size()];

            for (int i = 0; i < outByte.length; i++) {
                outByte[i] = byteArray.get(i);
            }

        } catch (DataFormatException e) {
            e.printStackTrace();
        }
        inflater.end();
        return outByte;
    }
    /**
     * Método de descompresión del texto
     * @param compressbytes  El valor del objetivo para la descompresión
     * @return  resultado de la descompresión completada
     */
    public static String inflateString(byte[] compressbytes) {
        String str = null;
        byte[] outByte=inflate(compressbytes);
        if (outByte == null) {
            return null;
        }

        try {
            str = new String(outByte, 0, outByte.length,"UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return str;
    }
}
