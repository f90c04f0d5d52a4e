/*
 * Shows short toasts with the application context, moves to the main thread when needed and keeps
 * only the latest toast on screen.
 */
package com.dalmenex.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.dalmenex.base.BaseApplication2;

/**
 * 全局短提示（Toast），可在任意线程调用；空文字不提示。
 */
public class ToastUtils {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static Toast toast;

    public static Context getContext() {
        return BaseApplication2.getInstance();
    }

    public static Context getAppContext() {
        return getContext();
    }

    public static void show(final String msg) {
        if (TextUtils.isEmpty(msg)) return;
        if (Looper.myLooper() != Looper.getMainLooper()) {
            // A Toast needs a Looper thread; posting runs show again on the main thread with the
            // same text.
            MAIN.post(() -> show(msg));
            return;
        }
        // Cancelling the previous toast makes rapid calls replace each other instead of queuing.
        if (toast != null) toast.cancel();
        toast = Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT);
        toast.show();
    }

    public static void showToast(String msg) {
        show(msg);
    }

    public static void showShort(String msg) {
        show(msg);
    }

    public static void showRes(int resId) {
        show(getContext().getString(resId));
    }
}
