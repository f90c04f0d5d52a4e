/*
 * Subclass of BaseAlertDialog that passes its own type as the type argument and only forwards the
 * context.
 */
package com.dalmenex.utils;

import android.content.Context;

/**
 * 提示对话框，见 BaseAlertDialog。
 */
public class ConfirmDialogBuilder extends BaseAlertDialog<ConfirmDialogBuilder> {
    public ConfirmDialogBuilder(Context context) {
        super(context);
    }
}
