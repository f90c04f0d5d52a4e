// Stand-in for ImageSelector (com.yuyh.imgsel), which the registry does not serve.
package com.yuyh.library.imgsel.utils;

import android.os.Environment;

public class StorageUtils {
    /** Whether shared storage is mounted and usable. */
    public static boolean isSdCardAvailable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
