/*
 * Draws its text through a centered StaticLayout instead of the normal TextView drawing. Each size
 * change rebuilds the paint and layout from the current text, text size and text color at the new
 * width. onDraw draws only that cached layout, so a size change has to happen before the first
 * draw.
 */
package com.rallato.library.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatTextView;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;

/**
 * 文字水平居中 <br />
 * 此TextView可实现水平居中.
 */
@Deprecated
public class CenterTextView extends AppCompatTextView {
    private TextPaint paint;
    private StaticLayout layout;

    public CenterTextView(Context context) {
        super(context);
    }

    public CenterTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void prepareLayout() {
        paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(getTextSize());
        paint.setColor(getCurrentTextColor());

        // Spacing multiplier 1 and extra 0 keep the default line height, and false leaves out the
        // font's extra top and bottom padding.
        layout = new StaticLayout(getText(), paint, getWidth(),
                Layout.Alignment.ALIGN_CENTER, 1,0, false);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        layout.draw(canvas);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        prepareLayout();
    }
}
