/*
 * Gives BaseAlertDialog a concrete type whose chained setters return AlertDialogHelper.
 */
package com.dalmenex.utils;

import android.content.Context;

/**
 * 提示对话框，见 BaseAlertDialog。
 */
public class AlertDialogHelper extends BaseAlertDialog<AlertDialogHelper> {
    public AlertDialogHelper(Context context) {
        super(context);
    }
}
