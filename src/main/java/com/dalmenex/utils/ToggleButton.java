/*
 * Draws a pill-shaped switch and keeps its own checked state; setChecked redraws it.
 */
package com.dalmenex.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 开关按钮：没有点击监听时点击即切换开关；设了点击监听时点击只通知监听，开关状态由调用方用
 * setChecked 设置（例如先弹确认框再打开）。
 */
public class ToggleButton extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private boolean checked;

    public ToggleButton(Context context) {
        this(context, null);
    }

    public ToggleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Lets taps reach performClick even when no listener is set, so the toggle without a
        // listener works.
        setClickable(true);
    }

    public boolean isChecked() {
        return checked;
    }

    public boolean isToggleOn() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
        invalidate();
    }

    @Override
    public boolean performClick() {
        if (!hasOnClickListeners()) {
            setChecked(!checked);
        }
        return super.performClick();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The track's corner radius is half the height. The knob sits one radius from the right
        // end when checked and from the left end otherwise, with radius r − h/14; for example, h =
        // 28 gives r = 14 and a knob of 12.
        float w = getWidth(), h = getHeight(), r = h / 2;
        // The track colour follows checked; the knob is drawn second so it lies on top.
        paint.setColor(checked ? 0xFFFF5100 : 0xFFDDDDDD);
        rect.set(0, 0, w, h);
        canvas.drawRoundRect(rect, r, r, paint);
        paint.setColor(0xFFFFFFFF);
        canvas.drawCircle(checked ? w - r : r, r, r - h / 14, paint);
    }
}
