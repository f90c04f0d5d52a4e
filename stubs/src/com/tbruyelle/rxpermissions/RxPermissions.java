// Stand-in for RxPermissions 0.9 (com.tbruyelle.rxpermissions, RxJava 1 line), which the registry does not serve.
package com.tbruyelle.rxpermissions;

import android.app.Activity;

/** Only the constructor is used by the app; it keeps the activity that permissions would be asked from. */
public class RxPermissions {
    private final Activity activity;

    public RxPermissions(Activity activity) {
        this.activity = activity;
    }
}
