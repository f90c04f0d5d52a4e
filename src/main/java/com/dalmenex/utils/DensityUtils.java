/*
 * Reads the screen density once from a Context. The static helpers are inherited from CommonUtils.
 */
package com.dalmenex.utils;

import android.content.Context;

/**
 * 屏幕密度；静态方法同 CommonUtils（如 dp2px）。
 */
public class DensityUtils extends CommonUtils {
    private final float density;

    public DensityUtils(Context context) {
        // Read only at construction, so a display change afterwards is not reflected in
        // getDensity().
        density = context.getResources().getDisplayMetrics().density;
    }

    public float getDensity() {
        return density;
    }
}
