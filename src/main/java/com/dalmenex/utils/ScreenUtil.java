package com.dalmenex.utils;

import android.content.Context;

/**
 * 屏幕密度，同 DensityUtils。
 */
public class ScreenUtil extends DensityUtils {
    public ScreenUtil(Context context) {
        super(context);
    }
}
