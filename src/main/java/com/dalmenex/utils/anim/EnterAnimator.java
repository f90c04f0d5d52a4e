/*
 * Clip-based reveal for an EnterAnimLayout. Construction does the whole setup: it registers with
 * the layout, records the start time, marks the animation as running and asks for a redraw. draw
 * turns the view size and a rate into a clip for the chosen style. Styles 11 and 12 show the area
 * outside the shape; all other styles show the area inside it.
 */
package com.dalmenex.utils.anim;

import android.graphics.Canvas;
import android.graphics.Path;

import com.dalmenex.utils.anim.layout.EnterAnimLayout;

/**
 * EnterAnimLayout 的入场动画：创建即开始，每帧在子 View 绘制前按进度 rate（0~1）裁剪画布，
 * 只露出已“进场”的部分。style 决定形状（0~13，见各 EnterAnimStyleN）。
 */
public class EnterAnimator {
    /** 时长（毫秒） */
    public float duration = 1000;
    protected final EnterAnimLayout view;
    private final int style;

    public EnterAnimator(EnterAnimLayout view, int style) {
        this.view = view;
        this.style = style;
        view.setAnim(this);
        view.setStartTime(System.currentTimeMillis());
        view.setmIsAnimaionRun(true);
        view.invalidate();
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void draw(Canvas canvas, float rate) {
        float w = view.getWidth(), h = view.getHeight(), cx = w / 2, cy = h / 2;
        // Number of strips used by the blind styles 6 and 7.
        final int strips = 8;
        Path path = new Path();
        switch (style) {
            case 0: // 从左向右擦除
                canvas.clipRect(0, 0, w * rate, h);
                break;
            case 1: // 从右向左
                canvas.clipRect(w * (1 - rate), 0, w, h);
                break;
            case 2: // 从上向下
                canvas.clipRect(0, 0, w, h * rate);
                break;
            case 3: // 从下向上
                canvas.clipRect(0, h * (1 - rate), w, h);
                break;
            case 4: // 盒状展开
                // A rectangle centred on (cx, cy) with half-sizes cx·rate and cy·rate; for
                // example, w = 400 at rate 0.5 shows x from 100 to 300.
                canvas.clipRect(cx * (1 - rate), cy * (1 - rate), cx + cx * rate, cy + cy * rate);
                break;
            case 5: // 圆形扩展
                // The radius grows to the half-diagonal, so the corners are covered at rate 1; for
                // example, a 300 × 400 view gives cx 150, cy 200 and a final radius of 250.
                path.addCircle(cx, cy, (float) Math.hypot(cx, cy) * rate, Path.Direction.CW);
                canvas.clipPath(path);
                break;
            case 6: // 横向百叶窗
                for (int i = 0; i < strips; i++)
                    path.addRect(0, h * i / strips, w, h * i / strips + h / strips * rate, Path.Direction.CW);
                canvas.clipPath(path);
                break;
            case 7: // 竖向百叶窗
                for (int i = 0; i < strips; i++)
                    path.addRect(w * i / strips, 0, w * i / strips + w / strips * rate, h, Path.Direction.CW);
                canvas.clipPath(path);
                break;
            case 8: // 从中间上下展开
                canvas.clipRect(0, cy * (1 - rate), w, cy + cy * rate);
                break;
            case 9: // 从中间左右展开
                canvas.clipRect(cx * (1 - rate), 0, cx + cx * rate, h);
                break;
            case 10: // 菱形展开
                // The vertices lie h·rate and w·rate from the centre. At rate 1 the edges pass
                // through the corners: (cx + w/2, cy − h/2) lies on the segment from (cx, cy − h)
                // to (cx + w, cy).
                path.moveTo(cx, cy - h * rate);
                path.lineTo(cx + w * rate, cy);
                path.lineTo(cx, cy + h * rate);
                path.lineTo(cx - w * rate, cy);
                path.close();
                canvas.clipPath(path);
                break;
            case 11: // 盒状收缩（由四周向中间）
                // Clips away a centred rectangle that shrinks from the full view at rate 0 to
                // nothing at rate 1, so the visible frame closes inward.
                canvas.clipOutRect(cx * rate, cy * rate, w - cx * rate, h - cy * rate);
                break;
            case 12: // 圆形收缩
                path.addCircle(cx, cy, (float) Math.hypot(cx, cy) * (1 - rate), Path.Direction.CW);
                // The hidden circle's radius falls from the half-diagonal to 0, so everything
                // outside it shows and the view is fully visible at rate 1.
                canvas.clipOutPath(path);
                break;
            // Any style outside 0 to 12 lands here. The hypotenuse runs from (2w·rate, 0) to (0,
            // 2h·rate) and passes through (w, h) at rate 1, so the whole view shows then.
            default: // 13：左上向右下斜向擦除
                path.moveTo(0, 0);
                path.lineTo(2 * w * rate, 0);
                path.lineTo(0, 2 * h * rate);
                path.close();
                canvas.clipPath(path);
                break;
        }
    }
}
