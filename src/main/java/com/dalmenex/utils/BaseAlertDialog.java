/*
 * Shows a prompt dialog built from a single inflated layout with a title, message, two buttons and
 * a divider. The view and Dialog are created once on the first builder call. Every setter calls
 * builder first, so setters work in any order and the numerous builder aliases are optional.
 * Button clicks run the caller's listener and then dismiss. show adds a default confirm button
 * when neither button is visible.
 */
package com.dalmenex.utils;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.dalmenex.R;
import com.dalmenex.mvp.bean.InfoShareRule;

import java.util.List;

/**
 * 提示对话框：标题、内容、取消/确定两个按钮（只设置一个时只显示一个），点按钮先执行监听再关闭。
 * 用法：new XxxDialog(context).builder().setTitle(..).setMsg(..).setPositiveButton(..).show()。
 * builder/init/create/... 为同一步（建立对话框），可省略。T 为子类自身，使链式调用返回子类类型。
 */
public class BaseAlertDialog<T extends BaseAlertDialog<T>> {
    /**
     * The views are assigned only inside builder, so any method that touches them must call
     * builder first.
     */
    protected final Context context;
    private Dialog dialog;
    private TextView tvTitle, tvMsg, btnNeg, btnPos;
    private View line;

    public BaseAlertDialog(Context context) {
        this.context = context;
    }

    /**
     * The cast holds because subclasses declare themselves as T, for example CommonDialog extends
     * BaseAlertDialog<CommonDialog>.
     */
    @SuppressWarnings("unchecked")
    private T self() {
        return (T) this;
    }

    /** 建立对话框（重复调用无副作用） */
    public T builder() {
        // Guarding on dialog keeps the first inflated views, so later calls never discard text or
        // listeners that were already set.
        if (dialog == null) {
            View view = LayoutInflater.from(context).inflate(R.layout.dialog_alert_builder, null);
            tvTitle = view.findViewById(R.id.tvDialogTitle);
            tvMsg = view.findViewById(R.id.tvDialogMsg);
            btnNeg = view.findViewById(R.id.btnDialogNeg);
            btnPos = view.findViewById(R.id.btnDialogPos);
            line = view.findViewById(R.id.vDialogLine);
            dialog = new Dialog(context, R.style.Dialog);
            dialog.setContentView(view);
        }
        return self();
    }

    public T init() {
        return builder();
    }

    public T create() {
        return builder();
    }

    public T createDialog() {
        return builder();
    }

    public T build() {
        return builder();
    }

    public T setup() {
        return builder();
    }

    public T initBuilder() {
        return builder();
    }

    public T setDefaults() {
        return builder();
    }

    public T withDefaults() {
        return builder();
    }

    public T showDefaults() {
        return builder();
    }

    public T createBuilder() {
        return builder();
    }

    /**
     * An empty or null title hides the title view instead of leaving a blank gap.
     */
    public T setTitle(String title) {
        builder();
        tvTitle.setText(title);
        tvTitle.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        return self();
    }

    /** colorRes 为颜色资源 id */
    public T setTitleColor(int colorRes) {
        builder();
        tvTitle.setTextColor(ContextCompat.getColor(context, colorRes));
        return self();
    }

    public T setMsg(CharSequence msg) {
        builder();
        tvMsg.setText(msg);
        // The message view is hidden when the message is empty. setRuleList relies on this when
        // the rule list is null and there is no earlier text.
        tvMsg.setVisibility(TextUtils.isEmpty(msg) ? View.GONE : View.VISIBLE);
        return self();
    }

    public T setMessage(CharSequence msg) {
        return setMsg(msg);
    }

    public T setSubtitle(CharSequence msg) {
        return setMsg(msg);
    }

    public T setMessageColor(int colorRes) {
        builder();
        tvMsg.setTextColor(ContextCompat.getColor(context, colorRes));
        return self();
    }

    /** 内容字号（sp） */
    public T setMessageSize(int sp) {
        builder();
        tvMsg.setTextSize(sp);
        return self();
    }

    /** 内容居中 */
    public T setMessageCenter() {
        builder();
        tvMsg.setGravity(android.view.Gravity.CENTER);
        return self();
    }

    public T setOnDismissListener(android.content.DialogInterface.OnDismissListener listener) {
        builder();
        dialog.setOnDismissListener(listener);
        return self();
    }

    /** 金豆奖励规则列表，逐条显示在内容下方 */
    public T setRuleList(List<InfoShareRule> rules) {
        // Appends to any message already set, and reads as empty when builder has not run yet
        // because tvMsg is still null. Example: message "Rules" plus two rules gives three lines.
        // setMsg then creates the dialog if needed.
        StringBuilder sb = new StringBuilder(tvMsg == null ? "" : tvMsg.getText());
        if (rules != null) for (InfoShareRule rule : rules) {
            if (sb.length() > 0) sb.append('\n');
            sb.append("信息被点击").append(rule.getTimesClicked()).append("次，奖励").append(rule.getGoldBean()).append("颗金豆");
        }
        return setMsg(sb);
    }

    public T setRules(List<InfoShareRule> rules) {
        return setRuleList(rules);
    }

    public T setPositiveButton(String text, View.OnClickListener listener) {
        builder();
        bindButton(btnPos, text, listener);
        return self();
    }

    public T setButton(String text, View.OnClickListener listener) {
        return setPositiveButton(text, listener);
    }

    public T setNegativeButton(String text, View.OnClickListener listener) {
        builder();
        bindButton(btnNeg, text, listener);
        return self();
    }

    /**
     * Each click runs the listener first and then dismisses, so the listener can still read dialog
     * state. A null listener just closes the dialog.
     */
    private void bindButton(TextView button, String text, View.OnClickListener listener) {
        button.setText(text);
        button.setVisibility(View.VISIBLE);
        button.setOnClickListener(v -> {
            if (listener != null) listener.onClick(v);
            dismiss();
        });
        // The divider shows only while both buttons are visible. It is recomputed each time a
        // button is bound, so binding the second button turns it on.
        line.setVisibility(btnPos.getVisibility() == View.VISIBLE && btnNeg.getVisibility() == View.VISIBLE ? View.VISIBLE : View.GONE);
    }

    public T setCancelable(boolean cancelable) {
        builder();
        dialog.setCancelable(cancelable);
        return self();
    }

    /** 可用返回键取消 */
    public T setCancelable() {
        return setCancelable(true);
    }

    public T setCanceledOnTouchOutside(boolean cancel) {
        builder();
        dialog.setCanceledOnTouchOutside(cancel);
        return self();
    }

    public void show() {
        builder();
        // Checked at show time, so a dialog with no button set still gets a confirm button and can
        // be closed.
        if (btnPos.getVisibility() != View.VISIBLE && btnNeg.getVisibility() != View.VISIBLE)
            setPositiveButton("确定", null);
        dialog.show();
    }

    public void dismiss() {
        // Does nothing before builder or after the dialog is gone, so it can be called more than
        // once.
        if (dialog != null && dialog.isShowing()) dialog.dismiss();
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }
}
