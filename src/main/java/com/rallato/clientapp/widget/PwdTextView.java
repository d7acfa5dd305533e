/*
 * Text view that can paint a filled, black, anti-aliased circle centred over its normal text.
 * showDot and hideDot set a flag and call invalidate, so onDraw picks up the change on the next
 * drawing pass.
 */
package com.rallato.clientapp.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

public class PwdTextView extends AppCompatTextView {
    private Paint paint;
    private boolean showDot; //是否显示圆点
    private float radius; //圆点半径

    public PwdTextView(Context context) {
        this(context, null);
        initPaint();
    }

    public PwdTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        initPaint();
    }

    public PwdTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    private void initPaint() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.BLACK);
        paint.setStyle(Paint.Style.FILL);
    }

    /**
     * 展示密码
     */
    public void showDot(float radius) {
        showDot = true;
        if (radius == 0) {
            // Zero asks for a radius of a quarter of the width, computed in integer math: a
            // 50-pixel-wide view gives 12. Before layout the width is 0, so the dot has no size.
            this.radius = getWidth() / 4;
        } else {
            this.radius = radius;
        }
        invalidate();
    }

    /**
     * 隐藏密码
     */
    public void hideDot() {
        showDot = false;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (showDot) {
            canvas.drawCircle(getWidth() / 2, getHeight() / 2, radius, paint);
        }
    }
}
