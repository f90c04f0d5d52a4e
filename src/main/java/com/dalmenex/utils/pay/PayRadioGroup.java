package com.dalmenex.utils.pay;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * 单选的支付方式组：点中其中一个 PayRadioPurified（须有 id）即选中它并取消其他，再通知监听。
 */
public class PayRadioGroup extends LinearLayout {
    private int checkedId = View.NO_ID;
    private OnCheckedChangeListener listener;

    public interface OnCheckedChangeListener {
        void onCheckedChanged(PayRadioGroup group, int checkedId);
    }

    public PayRadioGroup(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public PayRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        if (child instanceof PayRadioPurified) {
            PayRadioPurified radio = (PayRadioPurified) child;
            if (radio.getId() == View.NO_ID) radio.setId(View.generateViewId());
            if (radio.isChecked()) checkedId = radio.getId();
            radio.setOnClickListener(v -> check(v.getId()));
        }
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.listener = listener;
    }

    public int getCheckedRadioButtonId() {
        return checkedId;
    }

    /** 选中 id 对应的选项（已选中时不重复通知） */
    public void check(int id) {
        if (id == checkedId) return;
        checkedId = id;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof PayRadioPurified) ((PayRadioPurified) child).setChecked(child.getId() == id);
        }
        if (listener != null) listener.onCheckedChanged(this, id);
    }
}
