/*
 * Image view that fills one of three shapes with its drawable, chosen by type: a circle, a rounded
 * rectangle or an ellipse. Each onDraw converts the drawable to a bitmap and wraps it in a
 * BitmapShader scaled to cover the shape. It fills the shape with that shader in place of the
 * normal ImageView drawing. Geometry comes from layout callbacks: onMeasure squares the view and
 * sets viewSize and radius only for circles, and onSizeChanged sets bounds for the other two
 * shapes. setType therefore asks for a new layout, while setRoundRadius only redraws.
 */
package com.dalmenex.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageView;

/**
 * 支持3种形状
 *
 * 1.正方形
 * 2.圆角
 * 3.椭圆
 *
 */
@SuppressLint("AppCompatCustomView")
public class ZQImageViewRoundOval extends ImageView {

    /**
     * 表示正方形，其实是类似圆形的
     */
    public static final int TYPE_CIRCLE = 1;
    /**
     * 表示圆角
     */
    public static final int TYPE_ROUND_RECT = 0;
    /**
     * 表示椭圆
     */
    public static final int TYPE_OVAL = 2;
    //默认圆角大小为15
    public static final int DEFAULT_ROUND_RADIUS = 15;
    private BitmapShader shader;
    /**
     * Corner radius in pixels, used as both the x and y radius of the rounded rectangle; it starts
     * at DEFAULT_ROUND_RADIUS and is not converted from dp here.
     */
    private int roundRadius;
    private Matrix matrix;
    private Paint paint;
    //画圆角的矩阵，需要在onSizeChanged()方法中确定大小
    private RectF bounds;
    /**
     * Starts at 0, which is TYPE_ROUND_RECT, so a view never given a type draws a rounded
     * rectangle; any value other than 0, 1 or 2 makes onDraw draw nothing.
     */
    private int type;
    /**
     * Set only by onMeasure when type is TYPE_CIRCLE. setType asks for a new measure pass, which
     * sets them for a circle.
     */
    private int radius;
    //缓存控件大小
    private int cachedSize;
    private int viewSize;

    public ZQImageViewRoundOval(Context context) {
        this(context, null);
    }

    public ZQImageViewRoundOval(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ZQImageViewRoundOval(Context context, AttributeSet attrs, int defStyleAttr) {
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
        roundRadius = DEFAULT_ROUND_RADIUS;
    }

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
        shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        //计算缩放比例画宽和高当中较小的那边进行缩放，避免显示不全
        float scale = 1.0f;
        // Circles divide the measured side by the bitmap's shorter side. Rectangles and ovals take
        // the larger of the width and height ratios so both dimensions are covered. Example: a
        // 300×150 view with a 100×100 bitmap gives max(3, 1.5) = 3, a 300×300 image whose lower
        // half lies outside the shape.
        if (type == TYPE_CIRCLE) {
            int shortSize;
            shortSize = Math.min(bitmap.getWidth(), bitmap.getHeight());
            scale = viewSize * 1.0f / shortSize;
        } else if (type == TYPE_ROUND_RECT || type == TYPE_OVAL) {
            //椭圆和圆角矩形缩放比例需要计算最大的那边
            scale = Math.max(getWidth() * 1.0f / bitmap.getWidth(), getHeight() * 1.0f / bitmap.getHeight());
        }
        //根据缩放比例设置变换矩阵
        matrix.setScale(scale, scale);
        //设置变换矩阵
        shader.setLocalMatrix(matrix);
        //设置渲染
        paint.setShader(shader);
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
        // A drawable without an intrinsic size (-1), such as a plain colour, takes the view's size.
        int w = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : Math.max(getWidth(), 1); //返回drawable自己的宽度
        int h = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : Math.max(getHeight(), 1); //返回drawable自己的高度
        // Allocated anew on every draw for drawables that are not BitmapDrawable.
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888) ;
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, w, h);
        drawable.draw(canvas); //把要画的东东画在了bitmap上
        return bitmap;
    }

    /**
     * dp转px
     *
     * @param dp dp
     * @return px
     */
    public int dp2px(int dp) {
        // applyDimension multiplies by the screen density and the cast truncates: 15 dp at density
        // 2.625 is 39.375, returned as 39.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    /**
     * 返回圆角大小
     */
    public int getRoundRadius() {
        return roundRadius;
    }

    /**
     * 获取要显示的类型
     * @return 圆角或圆形或椭圆
     */
    public int getType() {
        return type;
    }


    @Override
    protected void onDraw(Canvas canvas) {
        // With no drawable nothing is drawn, and super.onDraw is not called in any case.
        Drawable drawable = getDrawable();
        if (drawable == null) {
            return;
        }
        //更新渲染
        updateShader();
        if (type == TYPE_CIRCLE) {
            //画圆
            canvas.drawCircle(radius, radius, radius, paint);
        } else if (type == TYPE_ROUND_RECT) {
            paint.setColor(Color.RED);
            //画圆角
            canvas.drawRoundRect(bounds, roundRadius, roundRadius, paint);
        } else if (type == TYPE_OVAL) {
            canvas.drawOval(bounds, paint);
        }
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Runs first so getMeasuredWidth and getMeasuredHeight hold values; other types keep that
        // size unchanged.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        //只有当显示类型为圆时考虑
        if (type == TYPE_CIRCLE) {
            //将宽高调整一致
            viewSize = Math.min(getMeasuredWidth(), getMeasuredHeight());
            //计算半径
            radius = viewSize / 2;
            // For example, measured 300×200 becomes 200×200 with radius 100.
            setMeasuredDimension(viewSize, viewSize);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Rebuilds bounds from the final width and height each time the size changes, so the
        // rectangle and oval always fill the whole view.
        super.onSizeChanged(w, h, oldw, oldh);
        //分配空间
        bounds = new RectF(0, 0, getWidth(), getHeight());
    }

    /**
     * 设置圆角大小
     */
    public void setRoundRadius(int roundRadius) {
        // Setting the same radius again skips the redraw.
        if (this.roundRadius != roundRadius) {
            this.roundRadius = roundRadius;
            invalidate();
        }
    }

    /**
     * 设置要显示的类型
     * 圆角|圆|椭圆
     */
    public void setType(int type) {
        if (this.type != type) {
            this.type = type;
            // Only circles change the measured size, so switching to or from TYPE_CIRCLE needs a
            // new layout pass before drawing with the new geometry.
            requestLayout();
            invalidate();
        }
    }
}
