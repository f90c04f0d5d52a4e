// Stand-in for FlycoDialog (com.flyco.dialog), which the registry does not serve.
package com.flyco.dialog.widget;

import android.content.Context;

import com.flyco.dialog.widget.internal.BaseAlertDialog;

/** Material-style alert: left-aligned title and content, buttons at the right. */
public class MaterialDialog extends BaseAlertDialog<MaterialDialog> {
    public MaterialDialog(Context context) {
        super(context);
    }

    @Override
    protected boolean materialStyle() {
        return true;
    }
}
