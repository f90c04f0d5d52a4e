/*
 * Builds a CursorWindow of a requested byte size where the platform allows it, and falls back to
 * the default size elsewhere.
 */
package app.db;

import android.database.CursorWindow;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Cursor 兼容各 Android 版本的工具类
 */
public final class CursorWindowCompat {
    private CursorWindowCompat() {

    }

    /**
     * 创建 CursorWindow
     */
    @NonNull
    public static CursorWindow newCursorWindow(@Nullable String name, long windowSizeBytes) {
        // The size-taking constructor exists only from API 28; below that, windowSizeBytes is
        // ignored and the system default size applies.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return new CursorWindow(name, windowSizeBytes);
        } else {
            return new CursorWindow(name);
        }
    }
}
