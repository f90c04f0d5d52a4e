/*
 * Creates empty, uniquely named files for photos and videos. The two public kinds share one
 * private helper that picks the directory and builds the file name.
 */
package com.dalmenex.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.IOException;

/**
 * 拍照、录像用的临时文件（应用的外部文件目录，不可用时用内部目录）。
 */
public class FileUtil {
    public static File createImageFile(Context context) throws IOException {
        return create(context, Environment.DIRECTORY_PICTURES, "IMG_", ".jpg");
    }

    /**
     * Same as createImageFile, so the result is a .jpg in the pictures directory.
     */
    public static File createTmpFile(Context context) throws IOException {
        return createImageFile(context);
    }

    public static File createVideoFile(Context context) throws IOException {
        return create(context, Environment.DIRECTORY_MOVIES, "VID_", ".mp4");
    }

    private static File create(Context context, String type, String prefix, String suffix) throws IOException {
        // getExternalFilesDir returns null when external storage is not available.
        File dir = context.getExternalFilesDir(type);
        // The fallback is a subfolder of internal storage named after the type string.
        if (dir == null) dir = new File(context.getFilesDir(), type);
        // Checking exists() first is needed because mkdirs() also returns false when the directory
        // already exists.
        if (!dir.exists() && !dir.mkdirs()) throw new IOException("cannot create " + dir);
        // createTempFile inserts random digits before the suffix, giving
        // IMG_<millis>_<digits>.jpg, so two calls in the same millisecond still get different
        // files.
        return File.createTempFile(prefix + System.currentTimeMillis() + "_", suffix, dir);
    }
}
