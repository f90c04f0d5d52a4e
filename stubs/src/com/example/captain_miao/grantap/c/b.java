// Stand-in for GrantAp (com.github.captain-miao:grantap), which the registry does not serve.
package com.example.captain_miao.grantap.c;

import android.content.Context;
import android.content.pm.PackageManager;

/** Permission checks. */
public class b {
    /** Whether every one of permissions is granted. */
    public static boolean a(Context context, String... permissions) {
        for (String p : permissions) {
            if (context.checkSelfPermission(p) != PackageManager.PERMISSION_GRANTED) return false;
        }
        return true;
    }
}
