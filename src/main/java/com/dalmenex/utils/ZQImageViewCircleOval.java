/*
 * Image view that shows its drawable as a filled circle. onMeasure forces a square whose side is
 * the smaller measured dimension and stores that side and half of it as the radius. Each onDraw
 * turns the drawable into a bitmap, wraps it in a BitmapShader scaled so the bitmap's shorter side
 * matches the view side, and fills a circle centred at (radius, radius). The normal ImageView
 * drawing is replaced, so scaleType has no effect, and the image is anchored at its top-left
 * corner rather than centred.
 */
package com.dalmenex.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆图
 */
@SuppressLint("AppCompatCustomView")
public class ZQImageViewCircleOval extends ImageView {
    //画笔
    private Paint paint;
    //控件大小
    private int viewSize;
    //半径
    private int radius;

    public ZQImageViewCircleOval(Context context) {
        this(context, null);
    }

    public ZQImageViewCircleOval(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ZQImageViewCircleOval(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    /**
     * 初始化画笔
     */
    private void initPaint() {
        paint = new Paint();
        paint.setAntiAlias(true);
        matrix = new Matrix();
    }


    /**
     * 绘制矩阵
     * 用于拉伸图片到指定的宽高
     */
    private Matrix matrix;

    /**
     * 更新遮罩渲染
     * 将图片压入到shader中
     */
    private void updateShader() {
        Drawable drawable = getDrawable();
        if (drawable == null) {
            return;
        }

        Bitmap bitmap = toBitmap(drawable);
        // CLAMP repeats edge pixels beyond the bitmap, which the scale below keeps outside the
        // circle.
        BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);

        //计算缩放比例画宽和高当中较小的那边进行缩放，避免显示不全
        int shortSize;
        shortSize = Math.min(bitmap.getWidth(), bitmap.getHeight());
        // Example: a 200 px view with a 400×300 bitmap gives 200/300 ≈ 0.667, a 267×200 image
        // whose rightmost 67 px fall outside the circle.
        float scale = viewSize * 1.0f / shortSize;

        //根据缩放比例设置变换矩阵
        matrix.setScale(scale, scale);

        //设置变换矩阵
        shader.setLocalMatrix(matrix);

        //设置渲染
        paint.setShader(shader);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // With no drawable nothing is drawn; super.onDraw is never called.
        Drawable drawable = getDrawable();
        if (drawable == null) {
            return;
        }

        //更新渲染
        updateShader();

        //画圆
        canvas.drawCircle(radius, radius, radius, paint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        //将宽高调整一致
        viewSize = Math.min(getMeasuredWidth(), getMeasuredHeight());
        //计算半径
        radius = viewSize / 2;

        // Replaces the size super.onMeasure chose: measured 300×200 becomes 200×200 with radius
        // 100.
        setMeasuredDimension(viewSize, viewSize);
    }


    /**
     * 将drawable转化为bitmap
     * 用于生成Shader
     *
     * @param drawable 图片的资源
     * @return bitmap
     */
    private Bitmap toBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // Drawables without an intrinsic size report -1; the view size is used instead, since
        // createBitmap throws on a non-positive width or height.
        int w = drawable.getIntrinsicWidth(); //返回drawable自己的宽度
        int h = drawable.getIntrinsicHeight(); //返回drawable自己的高度
        if (w <= 0) w = Math.max(viewSize, 1);
        if (h <= 0) h = Math.max(viewSize, 1);
        // A new bitmap is created on every draw, since updateShader runs from each onDraw.
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888) ;
        Canvas canvas = new Canvas(bitmap);
        // Bounds must be set before draw, because a drawable only paints inside its bounds.
        drawable.setBounds(0, 0, w, h);
        drawable.draw(canvas); //把要画的东东画在了bitmap上
        return bitmap;
    }
}
