/*
 * Builds an unshown dialog in code: a centered spinner with an optional white caption on a
 * translucent dark box. The caller must call show().
 */
package com.dalmenex.utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 加载框：转圈加一行文字（文字为空时不显示）。
 */
public class LoadingDialogUtils {

    /**
     * @param cancelable 返回键能否关闭
     * @param theme      对话框主题，0 为默认
     */
    public static Dialog createLoadingDialog(Context context, String msg, boolean cancelable, int theme) {
        // Zero selects the platform default theme.
        Dialog dialog = theme == 0 ? new Dialog(context) : new Dialog(context, theme);
        // Must run before setContentView, because Android rejects feature requests once content is
        // set.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        // 16dp converted to pixels. At density 2.0 this gives 32 px.
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        box.setPadding(pad, pad, pad, pad);
        // ARGB: the 0xCC alpha gives a mostly opaque black box.
        box.setBackgroundColor(0xCC000000);
        box.addView(new ProgressBar(context));
        // Null and "" both skip the caption, leaving only the spinner.
        if (msg != null && !msg.isEmpty()) {
            TextView tv = new TextView(context);
            tv.setText(msg);
            tv.setTextColor(Color.WHITE);
            box.addView(tv);
        }
        dialog.setContentView(box);
        if (dialog.getWindow() != null) {
            // The transparent window background makes the box's own color the only visible
            // backdrop.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        dialog.setCancelable(cancelable);
        // Touching outside never closes the dialog. Only the back key follows the cancelable flag.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }
}
