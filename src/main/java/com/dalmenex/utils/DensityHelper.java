package com.dalmenex.utils;

import android.content.Context;

/**
 * 同 DensityUtils。
 */
public class DensityHelper extends DensityUtils {
    public DensityHelper(Context context) {
        super(context);
    }
}
