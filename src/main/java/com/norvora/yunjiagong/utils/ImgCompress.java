/*
 * Compresses one image file with the Luban library and reports the outcome to an ImageZipListener.
 * The constructor stores the context, source path and listener, and imageZips starts the
 * compression. On success the listener gets the compressed file; on error it gets a File for the
 * unchanged source path.
 */
package com.norvora.yunjiagong.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;

import listener.ImageZipListener;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.OnCompressListener;

public class ImgCompress {
    private Context context;
    private String path;
    private ImageZipListener imageZipListener;

    public ImgCompress(Context context, String path,ImageZipListener imageZipListener) {
        this.context = context;
        this.path = path;
        this.imageZipListener =imageZipListener;
    }

    public void imageZips() {
        // ignoreBy(200) leaves small source files uncompressed, and the filter below skips GIFs.
        top.zibin.luban.Luban.with(context)
               .load(path)
                .ignoreBy(200)
                .filter(
                        new CompressionPredicate() {
                            @Override
                            public boolean apply(String path) {
                                // Only non-empty paths that do not end in .gif, checked
                                // case-insensitively, are compressed; "photo.GIF" is skipped.
                                return !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif"));
                            }
                        })
               .setCompressListener(new OnCompressListener() { //设置回调
                    @Override
                    public void onStart() {
                        Log.i("file_path","开始压缩");
                    }
                    @Override
                    public void onSuccess(File file) {
                        Log.i("file_path","压缩成功   路径："+file.getPath());
                          imageZipListener.onImageZipped(file);
                    }
                    @Override
                    public void onError(Throwable e) {
                        Log.i("file_path","压缩失败："+e.toString());
                        // Falls back to the original path so the caller still receives a usable
                        // file when compression fails.
                        imageZipListener.onImageZipped(new File(path));
                    }
                }).launch();    //启动压缩
    }
}
