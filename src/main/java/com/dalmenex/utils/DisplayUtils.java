package com.dalmenex.utils;

import android.content.Context;

/**
 * 屏幕密度，同 DensityUtils。
 */
public class DisplayUtils extends DensityUtils {
    public DisplayUtils(Context context) {
        super(context);
    }
}
