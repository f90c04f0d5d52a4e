/*
 * Detects device traits at runtime in two ways: isSmartBarDevice reflects on Build for a
 * hasSmartBar method, and isMiui reads three system properties through the project's
 * SystemProperties helper, where any one of them being present is enough.
 */
package com.dalmenex.utils;

import android.os.Build;

import java.io.IOException;
import java.lang.reflect.Method;

public class MiuiUtils {

    public static boolean isSmartBarDevice() {
        boolean hasSmartBar = false;
        try {
            // getMethod only finds public methods; when none exists it throws, and the catch
            // leaves the result false.
            Method method = Build.class.getMethod("hasSmartBar");
            if (method != null) {
                hasSmartBar = true;
            }
        } catch (Exception ignored) {
        }
        return hasSmartBar;
    }

    private static final String MIUI_VERSION_CODE_PROP = "ro.miui.ui.version.code";
    private static final String MIUI_VERSION_NAME_PROP = "ro.miui.ui.version.name";
    private static final String MIUI_STORAGE_PROP = "ro.miui.internal.storage";

    public static boolean isMiui() {
        try {
            SystemProperties systemProperties = SystemProperties.getInstance();
            return (systemProperties.get(MiuiUtils.MIUI_VERSION_CODE_PROP, null) != null)
                    || (systemProperties.get(MiuiUtils.MIUI_VERSION_NAME_PROP,null) != null)
                    || (systemProperties.get(MiuiUtils.MIUI_STORAGE_PROP, null) != null);
        } catch (IOException error) {
            // A failed property read is reported as false instead of being thrown.
            return false;
        }
    }
}
