/*
 * Builds a horizontal, checkable option row entirely in code: an icon, a title and description
 * column that takes the leftover width, and a check mark on the right. The constructor creates the
 * children first and only then reads the XML attributes, because the text setters write straight
 * into those children. The checked flag alone decides which check drawable shows, and every change
 * goes through setChecked so the image never lags behind the flag. A group can call setChangeImg
 * with the selected view id, and each row then decides for itself whether it is the checked one.
 */
package com.dalmenex.utils.pay;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalmenex.R;

/**
 * 支付方式选项（放在 PayRadioGroup 中）：图标、标题、说明、右侧选中标记。
 * 属性：textTitle、textDesc、titleImg、checked（见 attrs_dutils.xml）。
 */
public class PayRadioPurified extends LinearLayout implements Checkable {
    private final ImageView ivIcon, ivCheck;
    private final TextView tvTitle, tvDesc;
    private boolean checked;

    public PayRadioPurified(Context context) {
        this(context, null);
    }

    public PayRadioPurified(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // 10dp in pixels is the base unit for the whole row: it is the padding, three times it is
        // the icon side and twice it is the check mark side. For example, density 3 gives 30px
        // padding, a 90px icon and a 60px check mark.
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
        setPadding(pad, pad, pad, pad);
        ivIcon = new ImageView(context);
        addView(ivIcon, new LayoutParams(pad * 3, pad * 3));
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(VERTICAL);
        texts.setPadding(pad, 0, pad, 0);
        tvTitle = new TextView(context);
        tvTitle.setTextColor(Color.parseColor("#333333"));
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        tvDesc = new TextView(context);
        tvDesc.setTextColor(Color.parseColor("#999999"));
        tvDesc.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        texts.addView(tvTitle);
        texts.addView(tvDesc);
        // A width of 0 with weight 1 lets the text column fill all space between the icon and the
        // check mark.
        addView(texts, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        ivCheck = new ImageView(context);
        addView(ivCheck, new LayoutParams(pad * 2, pad * 2));
        // The attributes are read only after the three children exist, since setTextTitle and
        // setTextDesc write into tvTitle and tvDesc.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PayRadioPurified);
        setTextTitle(a.getString(R.styleable.PayRadioPurified_textTitle));
        setTextDesc(a.getString(R.styleable.PayRadioPurified_textDesc));
        Drawable icon = a.getDrawable(R.styleable.PayRadioPurified_titleImg);
        ivIcon.setImageDrawable(icon);
        // Without a titleImg attribute the icon slot is GONE, so it takes no space and the text
        // starts right after the padding.
        ivIcon.setVisibility(icon == null ? GONE : VISIBLE);
        // The field is assigned directly rather than through setChecked, and the image is set once
        // after recycle below.
        checked = a.getBoolean(R.styleable.PayRadioPurified_checked, false);
        a.recycle();
        updateCheckImage();
    }

    public String getTextTitle() {
        return tvTitle.getText().toString();
    }

    public void setTextTitle(String title) {
        tvTitle.setText(title);
    }

    public void setTextDesc(String desc) {
        tvDesc.setText(desc);
        // A null or empty description hides the second line, so the title sits alone and is
        // centred by the row's vertical gravity.
        tvDesc.setVisibility(TextUtils.isEmpty(desc) ? GONE : VISIBLE);
    }

    /** 选中项为 checkedId 时显示选中标记，否则显示未选中标记 */
    public void setChangeImg(int checkedId) {
        // Each row compares its own id with the selected one. For example, rows with ids 7 and 8
        // given checkedId 7 end up checked and unchecked.
        setChecked(getId() == checkedId);
    }

    @Override
    public void setChecked(boolean checked) {
        this.checked = checked;
        updateCheckImage();
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }

    private void updateCheckImage() {
        // This is the only place the check image changes, so the image always follows the checked
        // field.
        ivCheck.setImageResource(checked ? R.drawable.sp_pay_radio_checked : R.drawable.sp_pay_radio_unchecked);
    }

}
