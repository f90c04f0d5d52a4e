/*
 * Subclass of BaseAlertDialog that passes its own type as the type argument and only forwards the
 * context.
 */
package com.dalmenex.utils;

import android.content.Context;

/**
 * 提示对话框，见 BaseAlertDialog。
 */
public class MessageDialog extends BaseAlertDialog<MessageDialog> {
    public MessageDialog(Context context) {
        super(context);
    }
}
