/*
 * Subclass of BaseAlertDialog that passes its own type as the type argument and only forwards the
 * context.
 */
package com.dalmenex.utils;

import android.content.Context;

/**
 * 提示对话框，见 BaseAlertDialog。
 */
public class DialogBuilder extends BaseAlertDialog<DialogBuilder> {
    public DialogBuilder(Context context) {
        super(context);
    }
}
