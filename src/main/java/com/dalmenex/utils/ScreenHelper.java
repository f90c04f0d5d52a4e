package com.dalmenex.utils;

import android.content.Context;

/**
 * 屏幕密度，同 DensityUtils。
 */
public class ScreenHelper extends DensityUtils {
    public ScreenHelper(Context context) {
        super(context);
    }
}
