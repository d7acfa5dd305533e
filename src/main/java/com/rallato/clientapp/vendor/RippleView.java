/*
 * Draws concentric rings that grow from the view's center and repeat for as long as the view is
 * drawn. The constructor fills the color, speed, ring width, spacing, fill and fade fields from
 * styled attributes, then calls init to build the Paint and the first ring. Each onDraw passes to
 * drawRipples, which draws and grows every ring, drops one that has passed half the width, and
 * appends a new ring once the newest has moved far enough. It then schedules the next frame 15 ms
 * later. onMeasure supplies viewWidth and viewHeight, which set the center and the limit of
 * growth.
 */
package com.rallato.clientapp.vendor;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.rallato.clientapp.vendor.utils.DensityUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 渐变水波纹
 */
public class RippleView extends View {
    private Paint paint;
    private int color;
    private int speed;

    /**
     * Relies on paint, which init creates in the constructor; the new color is used from the next
     * draw.
     */
    public void setmColor(int color) {
        this.color = color;
        paint.setColor(color);
    }

    private float rippleWidth;
    /**
     * Spacing between rings: read as an integer attribute (default 10) and converted in init with
     * DensityUtils.dip2px. A new ring starts once the newest ring has grown this far past its
     * starting radius.
     */
    private float density;
    private float viewWidth;
    private float viewHeight;
    private boolean fill;
    // 透明度
    private boolean alphaFade;
    private List<Circle> circles;
    private Context context;

    /**
     * One ring. drawRipples grows radius by speed each frame and, when alphaFade is set, rewrites
     * alpha in place.
     */
    class Circle {
        int radius;
        int alpha;

        Circle(int radius, int alpha) {
            this.radius = radius;
            this.alpha = alpha;

        }


    }

    public void init() {
        context = getContext();
        paint = new Paint();
        paint.setColor(color);
        paint.setStrokeWidth(DensityUtils.dip2px(context, 1));
        if(fill) {
            paint.setStyle(Paint.Style.FILL);
        }else{
            paint.setStyle(Paint.Style.STROKE);
        }
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setAntiAlias(true);

        circles = new ArrayList<>();
        // The first ring starts at half the configured ripple width with alpha 255*(1 -
        // rippleWidth/viewWidth); while viewWidth is still 0 because onMeasure has not run, the
        // ring starts fully opaque instead.
        Circle circle = new Circle((int)(rippleWidth/2), viewWidth > 0 ? (int) (255*(1-rippleWidth / viewWidth)) : 255);
        circles.add(circle);
        density = DensityUtils.dip2px(context, density);

        // 默认透明背景
        setBackgroundColor(0x00000000);
    }

    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawRipples(canvas);
    }
    public RippleView(Context context) {
        this(context, null);
    }
    /**
     * A spec that is not EXACTLY (wrap_content or unspecified) falls back to 120 dp on that side,
     * and setMeasuredDimension replaces what super.onMeasure stored.
     */
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        //x
        if (widthMode == MeasureSpec.EXACTLY) {
            viewWidth = widthSize;
        } else {
            viewWidth = DensityUtils.dip2px(context, 120);
        }

        //y
        if (heightMode == MeasureSpec.EXACTLY) {
            viewHeight = heightSize;
        } else {
            viewHeight = DensityUtils.dip2px(context, 120);
        }
        setMeasuredDimension((int) viewWidth, (int) viewHeight);
    }

    public RippleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Attributes are read before init because init builds the paint and the first ring from color,
     * fill, rippleWidth and density.
     */
    public RippleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.mRippleView);
        color = typedArray.getColor(R.styleable.mRippleView_cColor, Color.BLUE);
        speed = typedArray.getInt(R.styleable.mRippleView_cSpeed, 1);
        rippleWidth = typedArray.getDimension(R.styleable.mRippleView_cWidth, 0);
        density = typedArray.getInt(R.styleable.mRippleView_cDensity, 10);
        fill = typedArray.getBoolean(R.styleable.mRippleView_cIsFill, false);
        alphaFade = typedArray.getBoolean(R.styleable.mRippleView_cIsAlpha, false);
        typedArray.recycle();
        init();
    }



    private void drawRipples(Canvas canvas) {
        canvas.save();
        // Rings are appended, so walking from the end visits the newest first. A ring whose radius
        // exceeds half the width is removed, and the break skips the older rings for this frame.
        for (int i = circles.size() - 1; i >= 0; i--) {
            Circle circle = circles.get(i);
            if (circle.radius > viewWidth / 2) {
                circles.remove(i);
                break;
            }
            paint.setAlpha(circle.alpha);
            // Subtracting the stroke width keeps the outline inside the ring's current radius.
            canvas.drawCircle(viewWidth / 2, viewHeight / 2, circle.radius - paint.getStrokeWidth(), paint);
            // 按半径渐变透明度
            if(alphaFade) {
                // Alpha falls linearly from 255 at the center to 0 at the edge and takes effect on
                // the next frame: viewWidth 200 and radius 50 give 255 - 50*2.55 = 127.
                circle.alpha = (int)(255.0-circle.radius*(255.0/(viewWidth/2.0)));
            }
            circle.radius += speed;
        }
        if (circles.size() > 0) {
            float radius = circles.get(circles.size() - 1).radius;
            // Example: with rippleWidth 20 px, density 30 px and speed 1, a ring is added once the
            // newest reaches radius 41. It starts at radius 10 with alpha 255*(1-20/200) = 229. An
            // empty list adds nothing.
            if (radius - rippleWidth/2 > density) {
                Circle circle2 = new Circle((int)(rippleWidth/2),(int) (255*(1-rippleWidth / viewWidth)));
                circles.add(circle2);
            }
        }
        canvas.restore();
        // Requests a redraw after 15 ms, so the animation keeps running while the view is drawn.
        postInvalidateDelayed(15);
    }
}
