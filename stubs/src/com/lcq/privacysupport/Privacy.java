// Stand-in for the privacy-consent library (com.lcq.privacysupport), for which no coordinates are known.
package com.lcq.privacysupport;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.dalmenex.mvp.bean.ProtocolBean;

/**
 * Asks once for consent to the user agreement and privacy policy. check() answers onAgree at once
 * when the user agreed before; otherwise it shows the prompt (the bean's tip text, with the
 * agreement and policy texts below it) with 同意 and 不同意. Agreeing is remembered.
 */
public class Privacy {
    private static final String PREFS = "privacysupport", KEY = "agreed";
    private final Activity activity;

    public Privacy(Activity activity) {
        this.activity = activity;
    }

    public void check(final PrivacyCallback callback) {
        final SharedPreferences prefs = activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        if (prefs.getBoolean(KEY, false)) {
            callback.onAgree();
            return;
        }
        ProtocolBean bean = callback.getProtocolBean();
        StringBuilder text = new StringBuilder();
        if (bean != null) {
            for (String part : new String[]{bean.getTip(), bean.getUser(), bean.getPrivacy()}) {
                if (!TextUtils.isEmpty(part)) text.append(text.length() > 0 ? "\n\n" : "").append(part);
            }
        }
        new AlertDialog.Builder(activity)
                .setTitle("用户协议和隐私政策")
                .setMessage(text)
                .setCancelable(false)
                .setPositiveButton("同意", (d, w) -> {
                    prefs.edit().putBoolean(KEY, true).apply();
                    callback.onAgree();
                })
                .setNegativeButton("不同意", (d, w) -> callback.onRefuse())
                .show();
    }
}
