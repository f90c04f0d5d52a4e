// Stand-in for FlycoDialog (com.flyco.dialog), which the registry does not serve.
package com.flyco.dialog.widget.internal;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.widget.base.BaseDialog;

/** Title, content and a row of up to three buttons; the shared part of NormalDialog and MaterialDialog. */
public abstract class BaseAlertDialog<T extends BaseAlertDialog<T>> extends BaseDialog<T> {
    /**
     * This stub has no setter for title, so the default always shows, unlike FlycoDialog, whose
     * title(String) sets it.
     */
    protected String title = "温馨提示", content = "";
    protected boolean titleShow = true;
    protected int contentColor = Color.parseColor("#333333"), style;
    protected int btnNum = 2;
    protected String[] btnTexts = {"取消", "确定", "继续"};
    protected int[] btnColors = {Color.parseColor("#8a000000"), Color.parseColor("#8a000000"), Color.parseColor("#8a000000")};
    protected float[] btnSizes = {15f, 15f, 15f};
    private OnBtnClickL[] listeners = new OnBtnClickL[0];
    private TextView tvTitle, tvContent;
    private LinearLayout btnRow;

    public BaseAlertDialog(Context context) {
        super(context);
        widthScale(0.88f);
    }

    /** Material style: buttons right-aligned without dividers; normal style: equal buttons. */
    protected abstract boolean materialStyle();

    @SuppressWarnings("unchecked")
    public T isTitleShow(boolean show) {
        titleShow = show;
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T content(String content) {
        this.content = content;
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T contentTextColor(int color) {
        contentColor = color;
        return (T) this;
    }

    /** 0: content left-aligned, 1: content centred. */
    @SuppressWarnings("unchecked")
    public T style(int style) {
        this.style = style;
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T btnNum(int btnNum) {
        // Counts outside 1 to 3 are clamped here, so btnNum(5) gives three buttons and btnNum(0)
        // one, where FlycoDialog throws IllegalStateException instead.
        this.btnNum = Math.max(1, Math.min(3, btnNum));
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T btnText(String... texts) {
        // Texts past the third are dropped and an empty call changes nothing in this stub, where
        // FlycoDialog throws IllegalStateException for fewer than one or more than three.
        System.arraycopy(texts, 0, btnTexts, 0, Math.min(3, texts.length));
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T btnTextColor(int... colors) {
        System.arraycopy(colors, 0, btnColors, 0, Math.min(3, colors.length));
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T btnTextSize(float... sizes) {
        for (int i = 0; i < 3; i++) btnSizes[i] = sizes.length == 0 ? btnSizes[i] : sizes[Math.min(i, sizes.length - 1)];
        return (T) this;
    }

    /** One listener per button, in the order the buttons are shown. */
    public void setOnBtnClickL(OnBtnClickL... listeners) {
        this.listeners = listeners;
    }

    @Override
    public View onCreateView() {
        LinearLayout root = new LinearLayout(mContext);
        root.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(dp(materialStyle() ? 2 : 6));
        root.setBackground(bg);
        tvTitle = new TextView(mContext);
        tvTitle.setTextSize(17);
        tvTitle.setTextColor(Color.BLACK);
        tvTitle.setPadding(dp(20), dp(18), dp(20), 0);
        root.addView(tvTitle);
        tvContent = new TextView(mContext);
        tvContent.setTextSize(15);
        tvContent.setPadding(dp(20), dp(18), dp(20), dp(18));
        root.addView(tvContent);
        btnRow = new LinearLayout(mContext);
        btnRow.setGravity(materialStyle() ? Gravity.END : Gravity.CENTER);
        root.addView(btnRow, new LinearLayout.LayoutParams(-1, dp(48)));
        return root;
    }

    @Override
    public void setUiBeforShow() {
        tvTitle.setVisibility(titleShow ? View.VISIBLE : View.GONE);
        tvTitle.setText(title);
        tvTitle.setGravity(materialStyle() ? Gravity.START : Gravity.CENTER);
        tvContent.setText(content);
        tvContent.setTextColor(contentColor);
        tvContent.setGravity(style == 1 ? Gravity.CENTER : Gravity.START);
        btnRow.removeAllViews();
        for (int i = 0; i < btnNum; i++) {
            final int index = i;
            TextView btn = new TextView(mContext);
            btn.setText(btnTexts[i]);
            btn.setTextColor(btnColors[i]);
            btn.setTextSize(btnSizes[i]);
            btn.setGravity(Gravity.CENTER);
            btn.setPadding(dp(16), 0, dp(16), 0);
            btn.setOnClickListener(v -> {
                if (index < listeners.length && listeners[index] != null) listeners[index].onBtnClick();
                else dismiss();
            });
            btnRow.addView(btn, materialStyle() ? new LinearLayout.LayoutParams(-2, -1)
                    : new LinearLayout.LayoutParams(0, -1, 1f));
        }
    }
}
