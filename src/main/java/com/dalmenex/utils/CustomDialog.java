/*
 * Sets BaseAlertDialog's type parameter to this class itself; all behaviour comes from
 * BaseAlertDialog.
 */
package com.dalmenex.utils;

import android.content.Context;

/**
 * 提示对话框，见 BaseAlertDialog。
 */
public class CustomDialog extends BaseAlertDialog<CustomDialog> {
    public CustomDialog(Context context) {
        super(context);
    }
}
