/*
 * Gives BaseAlertDialog a concrete type whose chained setters return AlertDialogBuilder.
 */
package com.dalmenex.utils;

import android.content.Context;

/**
 * 提示对话框，见 BaseAlertDialog。
 */
public class AlertDialogBuilder extends BaseAlertDialog<AlertDialogBuilder> {
    public AlertDialogBuilder(Context context) {
        super(context);
    }
}
