// Stand-in for FlycoDialog (com.flyco.dialog), which the registry does not serve.
package com.flyco.dialog.listener;

/** Click on one button of a NormalDialog or MaterialDialog. */
public interface OnBtnClickL {
    void onBtnClick();
}
