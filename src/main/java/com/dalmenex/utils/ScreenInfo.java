package com.dalmenex.utils;

import android.content.Context;

/**
 * 屏幕密度，同 DensityUtils。
 */
public class ScreenInfo extends DensityUtils {
    public ScreenInfo(Context context) {
        super(context);
    }
}
