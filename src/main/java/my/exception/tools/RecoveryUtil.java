/*
 * Static recovery helpers: one checks that an Intent resolves to an activity, the other wipes the
 * app's data folder.
 */
package my.exception.tools;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.dalmenex.base.BaseApplication2;

import java.io.File;

/**
 * 恢复工具
 */
public final class RecoveryUtil {

    private RecoveryUtil() {
    }

    /**
     * 是否有能处理该 Intent 的 Activity
     */
    public static boolean isIntentAvailable(Context context, Intent intent) {
        // MATCH_DEFAULT_ONLY counts only activities that accept the default category, as
        // startActivity does for implicit intents.
        return !context.getPackageManager()
                .queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).isEmpty();
    }

    /**
     * 清除应用数据（数据目录下除 lib 外的全部文件）
     */
    public static void clearData() {
        File dataDir = new File(BaseApplication2.getInstance().getApplicationInfo().dataDir);
        File[] children = dataDir.listFiles();
        // listFiles gives null when the folder is missing or unreadable.
        if (children == null) {
            return;
        }
        for (File child : children) {
            // Only the top-level lib entry is spared; a lib folder deeper down is deleted.
            if (!"lib".equals(child.getName())) {
                delete(child);
            }
        }
    }

    private static void delete(File file) {
        // Children are removed first because a folder can only be deleted once it is empty.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }
}
