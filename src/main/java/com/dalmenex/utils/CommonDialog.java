/*
 * Gives BaseAlertDialog a concrete type whose chained setters return CommonDialog.
 */
package com.dalmenex.utils;

import android.content.Context;

/**
 * 提示对话框，见 BaseAlertDialog。
 */
public class CommonDialog extends BaseAlertDialog<CommonDialog> {
    public CommonDialog(Context context) {
        super(context);
    }
}
