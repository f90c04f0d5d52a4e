/*
 * Draws a vertical column of 27 index letters and turns touches into letter picks. onDraw and
 * onTouchEvent split the view height into the same 27 equal cells, so a touch maps to the letter
 * drawn at that height. choose remembers the last picked cell, so the listener and the overlay
 * fire once per cell change. Lifting or cancelling the touch hides the overlay and clears the
 * pick.
 */
package com.dalmenex.citypicker.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * 城市列表右侧的字母索引条；触摸时回调所选字母，并在浮层上显示它
 */
public class SideLetterBar extends View {
    private static final String[] LETTERS = {"#", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * -1 means no cell is picked.
     */
    private int choose = -1;
    private TextView overlay;
    private OnLetterChangedListener onLetterChangedListener;

    public interface OnLetterChangedListener {
        void onLetterChanged(String letter);
    }

    public SideLetterBar(Context context) {
        this(context, null);
    }

    public SideLetterBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.parseColor("#FF666666"));
        paint.setTextAlign(Paint.Align.CENTER);
        // 12 scaled pixels are converted to pixels, so the text follows the user's font-size
        // setting.
        paint.setTextSize(12 * context.getResources().getDisplayMetrics().scaledDensity);
    }

    public void setOverlay(TextView overlay) {
        this.overlay = overlay;
    }

    public void setOnLetterChangedListener(OnLetterChangedListener listener) {
        this.onLetterChangedListener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cell = getHeight() / (float) LETTERS.length;
        for (int i = 0; i < LETTERS.length; i++) {
            // The baseline sits three quarters of the way down each cell. For example, a height of
            // 540 gives cells of 20, so "A" (index 1) is drawn at y 35.
            canvas.drawText(LETTERS[i], getWidth() / 2f, cell * i + cell * 0.75f, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // For example, y 45 in a 540-high view gives 45/540*27 = 2.25, which truncates to 2, "B".
        // Drags outside the view can give out-of-range indexes, which are filtered below.
        int index = (int) (event.getY() / getHeight() * LETTERS.length);
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            // Clearing choose lets the next touch on the same letter fire again.
            choose = -1;
            if (overlay != null) overlay.setVisibility(View.GONE);
            return true;
        }
        if (index != choose && index >= 0 && index < LETTERS.length) {
            choose = index;
            if (onLetterChangedListener != null) onLetterChangedListener.onLetterChanged(LETTERS[index]);
            if (overlay != null) {
                overlay.setText(LETTERS[index]);
                overlay.setVisibility(View.VISIBLE);
            }
        }
        // Consuming every event, including ACTION_DOWN, keeps the move events of the gesture
        // coming to this view.
        return true;
    }
}
