package com.rallato.clientapp.vendor.switchbuttom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * An on/off switch drawn as a rounded track with a round knob (blue track and knob on the right
 * when on, grey and left when off). It changes only when told to (turnOn/openSwitch,
 * turnOff/closeSwitch): a tap goes to its click listener, which decides.
 */
public class SwitchButton extends View {
    private static final int ON_COLOR = Color.parseColor("#3E59CC");
    private static final int OFF_COLOR = Color.parseColor("#DDDDDD");

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private boolean on;

    public SwitchButton(Context context) {
        this(context, null);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        setMeasuredDimension(resolveSize((int) (48 * density), widthMeasureSpec),
                resolveSize((int) (28 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float h = getHeight(), w = getWidth(), r = h / 2;
        paint.setColor(on ? ON_COLOR : OFF_COLOR);
        rect.set(0, 0, w, h);
        canvas.drawRoundRect(rect, r, r, paint);
        paint.setColor(Color.WHITE);
        float inset = h * 0.1f;
        canvas.drawCircle(on ? w - r : r, r, r - inset, paint);
    }

    public boolean isOn() {
        return on;
    }

    public void turnOn() {
        setOn(true);
    }

    public void turnOff() {
        setOn(false);
    }

    public boolean isSwitchOpen() {
        return on;
    }

    public void openSwitch() {
        setOn(true);
    }

    public void closeSwitch() {
        setOn(false);
    }

    private void setOn(boolean on) {
        if (this.on != on) {
            this.on = on;
            invalidate();
        }
    }
}
