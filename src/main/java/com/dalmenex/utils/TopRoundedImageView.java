/*
 * Image view that shows its content with the two top corners rounded and the bottom corners left
 * square. Each onDraw renders the normal ImageView output into a fresh offscreen bitmap. It then
 * erases a curved sliver at each top corner with a DST_OUT paint and draws the bitmap onto the
 * real canvas. The corner size comes from cornerWidth and cornerHeight.
 */
package com.dalmenex.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class TopRoundedImageView extends AppCompatImageView {

    /**
     * Corner radii in raw pixels, not dp, used directly as path coordinates; each arc's ellipse is
     * twice these values wide and tall.
     */
    private int cornerWidth = 15;
    private int cornerHeight = 15;

    private Paint cornerPaint;
    private Paint layerPaint;

    public TopRoundedImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }

    public TopRoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public TopRoundedImageView(Context context) {
        super(context);
        initPaints();
    }

    private void clipBottomLeft(Canvas canvas) {
        Path path = new Path();
        path.moveTo(0, getHeight() - cornerHeight); // top left point
        path.lineTo(0, getHeight()); // bottom left point
        path.lineTo(cornerWidth, getHeight());
        RectF ovalRect = new RectF(0, getHeight() - cornerHeight * 2, 0 + cornerWidth * 2, getHeight());
        path.arcTo(ovalRect, 90, 90);
        path.close();
        canvas.drawPath(path, cornerPaint);
    }

    /**
     * With 15 px corners the region runs (0,15) to (0,0) to (15,0), then arcs round the oval
     * (0,0)-(30,30) from its top point at -90° back to its left point at 180°.
     */
    private void clipTopLeft(Canvas canvas) {
        Path path = new Path();
        path.moveTo(0, cornerHeight);
        path.lineTo(0, 0);
        path.lineTo(cornerWidth, 0);
        RectF ovalRect = new RectF(0, 0, cornerWidth * 2, cornerHeight * 2);
        path.arcTo(ovalRect, -90, -90);
        path.close();
        canvas.drawPath(path, cornerPaint);
    }

    private void clipBottomRight(Canvas canvas) {
        Path path = new Path();
        path.moveTo(getWidth() - cornerWidth, getHeight());
        path.lineTo(getWidth(), getHeight());
        path.lineTo(getWidth(), getHeight() - cornerHeight);
        RectF ovalRect = new RectF(getWidth() - cornerWidth * 2, getHeight() - cornerHeight * 2, getWidth(), getHeight());
        path.arcTo(ovalRect, 0, 90);
        path.close();
        canvas.drawPath(path, cornerPaint);
    }

    /**
     * Mirror of clipTopLeft: the oval spans width-30 to width, and the arc sweeps +90° from
     * (width-15, 0) to (width, 15).
     */
    private void clipTopRight(Canvas canvas) {
        Path path = new Path();
        path.moveTo(getWidth(), 0 + cornerHeight);
        path.lineTo(getWidth(), 0);
        path.lineTo(getWidth() - cornerWidth, 0);
        RectF ovalRect = new RectF(getWidth() - cornerWidth * 2, 0, getWidth(), 0 + cornerHeight * 2);
        path.arcTo(ovalRect, -90, 90);
        path.close();
        canvas.drawPath(path, cornerPaint);
    }

    private void initPaints () {
        cornerPaint = new Paint();
        cornerPaint.setColor(Color.WHITE);
        cornerPaint.setAntiAlias(true);
        // DST_OUT clears destination pixels wherever this paint is opaque; only alpha matters, so
        // white gives full alpha and the covered area becomes fully transparent.
        cornerPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));

        layerPaint = new Paint();
        layerPaint.setXfermode(null);
    }

    // Draws into an offscreen bitmap, cuts out the two top corners, then copies the result.
    @Override
    public void onDraw(Canvas canvas) {
        // ARGB_8888 keeps an alpha channel so the erased corners stay transparent, and erasing
        // here instead of on the target canvas clears only this view's pixels.
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        Canvas internalCanvas = new Canvas(bitmap);
        super.onDraw(internalCanvas);
        // Must follow super.onDraw, because the cut can only remove pixels already drawn into the
        // bitmap.
        clipTopLeft(internalCanvas);
        clipTopRight(internalCanvas);

        canvas.drawBitmap(bitmap, 0, 0, layerPaint);
        bitmap.recycle();
    }
}
