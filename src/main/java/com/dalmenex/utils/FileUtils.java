package com.dalmenex.utils;

import android.content.Context;

import java.io.File;
import java.io.IOException;

/**
 * 同 FileUtil。
 */
public class FileUtils extends FileUtil {
    public static File createImageFile(Context context) throws IOException {
        return FileUtil.createImageFile(context);
    }

    public static File createTmpFile(Context context) throws IOException {
        return FileUtil.createTmpFile(context);
    }

    public static File createVideoFile(Context context) throws IOException {
        return FileUtil.createVideoFile(context);
    }
}
