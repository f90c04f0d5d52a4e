/*
 * Keeps small app state in one private SharedPreferences file named by PREFS_NAME, through a
 * static handle that every preference method opens lazily from the Context it is given, so any of
 * them can be called first and later calls reuse that handle. Values are written with commit(),
 * which blocks until the write is stored. Objects go in as Base64 text of Java serialization and
 * come back by the reverse path. Alongside are file helpers that read a stream into a String, pick
 * a cache directory, and walk a directory tree to delete its files or add up its size.
 */
package com.dalmenex.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class CacheUtils {

    public static final String PREFS_NAME = "config";

    /**
     * Convertir InputStream en String
     * @param inputStream
     * @return
     * @throws IOException
     */
    public static String readStreamToString(InputStream inputStream) throws IOException {
        // Reads 1024-byte chunks until read() returns -1, then decodes the bytes with the platform
        // default charset. inputStream is not closed here, so the caller still owns it.
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] b = new byte[1024];
        int len;
        while ((len = inputStream.read(b)) != -1) {
            bos.write(b, 0, len);
        }
        String str = bos.toString();
        bos.close();
        return str;
    }

    /**
     * Eliminar los archivos de la ruta especificada.
     * @param filePath
     */
    public static boolean deleteDirectory(File filePath){
        // Returns false without touching anything when given null or a path that is not a
        // directory.
        if(filePath == null){
            return false;
        }
        if(!filePath.isDirectory()){
            return false;
        }
        // Only regular files are deleted; subdirectories are recursed into and emptied but kept,
        // as is filePath itself. Results of delete() are ignored, so true means the walk ran, not
        // that every file was removed.
        File[] fileList = filePath.listFiles();
        for (File file : fileList) {
            if(file.isFile()){
                file.delete();
            }else if(file.isDirectory()){
                deleteDirectory(file);
            }
        }
        return true;
    }


    /**
     * Shared by every preference method. It is set from the first Context passed in and reused
     * after that, so Context arguments to later calls are not used for it.
     */
    private static SharedPreferences sharedPrefs;

    /**
     * Guardar datos simples en el almacén cache
     * @param ctx
     */
    public static void putInt(Context ctx, String key, int value) {
        if (sharedPrefs == null) {
            sharedPrefs = ctx.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        }
        sharedPrefs.edit().putInt(key, value).commit();
    }

    public static void putString(Context ctx, String key, String value) {
        if (sharedPrefs == null) {
            sharedPrefs = ctx.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        }
        sharedPrefs.edit().putString(key, value).commit();
    }

    /**
     * Borrado en cache
     * @param ctx
     */
    public static void clearPrefs(Context ctx) {
        if (sharedPrefs == null) {
            sharedPrefs = ctx.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        }
        // Removes every key in the file at once.
        sharedPrefs.edit().clear().commit();
    }

    /**
     * Devolver el directorio de caché de la aplicación.
     *
     * @param context
     * @return
     */
    public static File getDiskCacheDir(Context context) {
        // Si hay una tarjeta SD, usar el directorio de caché externo.
        String cachePath = null;
        // With external storage mounted, the app's external cache directory is used. When the
        // system returns null for it, a folder named after the package under the external storage
        // root is used instead and created if absent. Otherwise the internal cache directory is
        // returned.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            File    cacheDir = context.getExternalCacheDir();
            if(cacheDir == null){
                cacheDir=new File(getExternalPackageDir(context));
                if (!cacheDir.exists()) {
                    cacheDir.mkdirs();
                }
            }
            return  cacheDir;
        } else {
            cachePath = context.getCacheDir().getPath();
        }
        return new File(cachePath);
    }

    /**
     * Buscar la aplicación almacenando la ruta del directorio.
     *
     * @param context
     */
    public static String getExternalPackageDir(Context context) {
        String packagePath = context.getPackageName();
        // For package com.example.app and root /storage/emulated/0 this gives
        // /storage/emulated/0/com.example.app.
        String path = Environment.getExternalStorageDirectory() + "/" + packagePath;
        return path;
    }

    /**
     * Almacenar datos versión avanzada
     * @param context
     * @param key
     * @param obj
     *            El objeto debe implementar la interfaz Serializable
     * @return
     */
    public static <T> boolean putObject(Context context, String key, T obj) {
        if (sharedPrefs == null) {
            sharedPrefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        }

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        ObjectOutputStream oos;

        try {
            // Any failure, such as an object that does not implement Serializable, is caught and
            // gives false with nothing stored.
            oos = new ObjectOutputStream(baos);
            oos.writeObject(obj);

            // Base64.DEFAULT inserts line breaks into long output. getObject decodes with the same
            // flag, so the two must be changed together.
            String objBase64Str = new String(Base64.encode(baos.toByteArray(), Base64.DEFAULT));
            sharedPrefs.edit().putString(key, objBase64Str).commit();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

        return true;
    }

    /**
     * Obtener objeto del cache
     * @param context
     * @param key
     * @param <T>
     * @return
     */
    public static <T> T getObject(Context context, String key) {
        if (sharedPrefs == null) {
            sharedPrefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        }

        // Returns null both when the key is absent and, below, when the stored text cannot be
        // turned back into an object, so callers cannot tell these cases apart.
        String productBase64Str = sharedPrefs.getString(key, null);
        if (null == productBase64Str) {
            return null;
        }

        byte[] base64Bytes = Base64.decode(productBase64Str.getBytes(), Base64.DEFAULT);
        ByteArrayInputStream bais = new ByteArrayInputStream(base64Bytes);

        T obj = null;
        try {
            ObjectInputStream ois = new ObjectInputStream(bais);
            // The cast is unchecked: a stored object of another type surfaces as a
            // ClassCastException where the caller assigns the result, not here.
            obj = (T) ois.readObject();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return obj;
    }

    /**
     *  Obtener el espacio ocupado por un directorio
     */
    public static long getDirectorySize(File filePath){
        long dirSize=0;
        // Null or a non-directory yields 0, so a plain file's own size is not returned.
        if(filePath == null){
            return 0;
        }
        if(!filePath.isDirectory()){
            return 0;
        }
        File[] fileList = filePath.listFiles();
        for (File file : fileList) {
            if(file.isFile()){
                dirSize+=file.length();
            }else if(file.isDirectory()){
                // Each subdirectory adds its own File.length() as well as its contents. For a
                // folder holding a 100-byte file and a subfolder that reports 4096 and holds a
                // 50-byte file, the total is 100 + 4096 + 50 = 4246.
                dirSize+=file.length();
                dirSize+=getDirectorySize(file);
            }
        }
        return dirSize;
    }



    /**
     * Obtener entero desde cache
     * @param context
     * @param key
     * @return
     */
    public static int getInt(Context context, String key) {
        if (sharedPrefs == null) {
            sharedPrefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        }
        // A missing key returns -1, which cannot be told apart from a stored -1.
        return sharedPrefs.getInt(key, -1);
    }


    public static String getString(Context ctx, String key) {
        if (sharedPrefs == null) {
            sharedPrefs = ctx.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        }
        // Null when the key is absent.
        return sharedPrefs.getString(key, null);
    }

    /*
     * Remover sharedPrefs cache
     */
    public static void removePref(Context ctx, String key) {
        if (sharedPrefs == null) {
            sharedPrefs = ctx.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        }
        sharedPrefs.edit().remove(key).commit();
    }
}
