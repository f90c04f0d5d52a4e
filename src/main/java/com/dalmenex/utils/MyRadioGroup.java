/*
 * Keeps at most one RadioButton checked across every nested level of this LinearLayout. After
 * inflation, bind walks the view tree once: it records the button that is already checked and
 * hooks each button so that checking it calls check. check then sets the others unchecked through
 * uncheckOthers and tells the listener. Only buttons present when inflation finishes get the hook.
 */
package com.dalmenex.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;

/**
 * 单选组，RadioButton 可以放在任意层级的子布局里；选中一个时取消其他并通知监听。
 */
public class MyRadioGroup extends LinearLayout {
    private OnCheckedChangeListener listener;
    /**
     * Stays NO_ID until a button is checked; if several buttons start checked, the last one met in
     * tree order wins.
     */
    private int checkedId = View.NO_ID;

    public interface OnCheckedChangeListener {
        void onCheckedChanged(MyRadioGroup group, int checkedId);
    }

    public MyRadioGroup(Context context) {
        super(context);
    }

    public MyRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        bind(this);
    }

    private void bind(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof RadioButton) {
                if (((RadioButton) child).isChecked()) checkedId = child.getId();
                ((RadioButton) child).setOnCheckedChangeListener((button, isChecked) -> {
                    if (isChecked) check(button.getId());
                });
            } else if (child instanceof ViewGroup) {
                bind((ViewGroup) child);
            }
        }
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.listener = listener;
    }

    public int getCheckedRadioButtonId() {
        return checkedId;
    }

    public void check(int id) {
        // This guard is needed when check is called from code: uncheckOthers' setChecked(true)
        // flips the chosen button, and its hook calls check again with the same id, which returns
        // here and does not notify twice.
        if (id == checkedId) return;
        checkedId = id;
        uncheckOthers(this, id);
        if (listener != null) listener.onCheckedChanged(this, id);
    }

    private void uncheckOthers(ViewGroup group, int id) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof RadioButton) {
                if (child.getId() != id) ((RadioButton) child).setChecked(false);
                else ((RadioButton) child).setChecked(true);
            } else if (child instanceof ViewGroup) uncheckOthers((ViewGroup) child, id);
        }
    }
}
