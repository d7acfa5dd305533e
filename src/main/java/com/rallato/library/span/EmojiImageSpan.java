/*
 * Sizes an emoji image to a square as tall as the surrounding text and centres it vertically on
 * its line.
 */
package com.rallato.library.span;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

/**
 * An emoji picture inside text, drawn as high as the text and centred on its line.
 */
public class EmojiImageSpan extends ImageSpan {

    public EmojiImageSpan(Context context, Bitmap bitmap, int verticalAlignment) {
        super(context, bitmap, verticalAlignment);
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        Paint.FontMetricsInt pfm = paint.getFontMetricsInt();
        // The square's side is the text height from ascent to descent, e.g. ascent -28 and descent
        // 7 give 35.
        int size = pfm.descent - pfm.ascent;
        getDrawable().setBounds(0, 0, size, size);
        // Copying the paint's metrics keeps the line as tall as plain text would make it.
        if (fm != null) {
            fm.ascent = pfm.ascent;
            fm.descent = pfm.descent;
            fm.top = pfm.top;
            fm.bottom = pfm.bottom;
        }
        return size;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Drawable drawable = getDrawable();
        canvas.save();
        // Uses the bounds set in getSize to centre the image between line top and bottom: top 0,
        // bottom 40 and height 30 give an offset of 5.
        int transY = top + (bottom - top - drawable.getBounds().height()) / 2;
        canvas.translate(x, transY);
        drawable.draw(canvas);
        canvas.restore();
    }
}
