// Stand-in for ImageSelector (com.yuyh.imgsel), which the registry does not serve.
package com.yuyh.library.imgsel.c;

import android.content.Context;

import java.io.File;

/** File helpers. */
public class a_2 {
    /** The selector's working folder: the app's external cache folder, else its cache folder. */
    public static String a(Context context) {
        File dir = context.getExternalCacheDir();
        if (dir == null) dir = context.getCacheDir();
        dir.mkdirs();
        return dir.getAbsolutePath();
    }
}
