// Stand-in for FlycoDialog (com.flyco.dialog), which the registry does not serve.
package com.flyco.dialog.widget;

import android.content.Context;

import com.flyco.dialog.widget.internal.BaseAlertDialog;

/** Centred alert with a title, content and equal-width buttons. */
public class NormalDialog extends BaseAlertDialog<NormalDialog> {
    public NormalDialog(Context context) {
        super(context);
    }

    @Override
    protected boolean materialStyle() {
        return false;
    }
}
