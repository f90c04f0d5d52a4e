package files;

import android.content.Context;

import java.io.File;

/**
 * Folders of the app's files.
 */
public class FileDirUtils {
    /**
     * The app's external cache folder, or the internal one where no external storage is mounted.
     */
    public static String getCacheDirPath(Context context) {
        File dir = context.getExternalCacheDir();
        if (dir == null) {
            dir = context.getCacheDir();
        }
        return dir.getAbsolutePath();
    }
}
