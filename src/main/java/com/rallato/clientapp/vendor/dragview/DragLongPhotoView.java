package com.rallato.clientapp.vendor.dragview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.rallato.clientapp.vendor.longimage.SubsamplingScaleImageView;

/**
 * Draws a black backdrop behind a SubsamplingScaleImageView and renders the image shifted and
 * scaled about the view's centre, with the backdrop's opacity taken from alpha. onSizeChanged
 * caches the size that onDraw uses for both the backdrop and the scale pivot.
 */
public class DragLongPhotoView extends SubsamplingScaleImageView {

    private Paint paint;

    private float scale = 1.0f;
    private float minScale = 0.7f;
    private float translateX;
    private float translateY;
    private int alpha = 255;

    private int viewWidth;
    private int viewHeight;

    public DragLongPhotoView(Context context) {
        this(context, null);
    }

    public DragLongPhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint();
        paint.setColor(Color.BLACK);
    }


    /**
     * Reports this class's own minScale, which starts at 0.7 and is changed only through
     * setMinScale here.
     */
    @Override
    public float getMinScale() {
        return minScale;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        paint.setAlpha(alpha);
        canvas.drawRect(0, 0, viewWidth, viewHeight, paint);
        // Translation is applied before scaling, so the shift itself is not scaled; the pivot uses
        // integer halves of the cached size, which stay 0 until the first size change.
        canvas.translate(translateX, translateY);
        canvas.scale(scale, scale, viewWidth / 2, viewHeight / 2);
        super.onDraw(canvas);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = w;
        viewHeight = h;
    }

    @Override
    public void setMinScale(float minScale) {
        this.minScale = minScale;
    }
}
