/*
 * Draws up to four list entries as the segments of one circle: a single entry fills the circle,
 * two split it into top and bottom halves, three use a top half and two bottom quarters, and four
 * or more use the first four as quarters, with a gap of borderWidth between segments. Each segment
 * shows the entry's bitmap clipped by a circular mask when one is usable, otherwise a filled
 * sector in colorForId's colour with the last one or two characters of presentName. setList stores
 * the list and starts loads once the size is known; onSizeChanged sets sizes and reloads; loader
 * callbacks write bitmaps into the entries and trigger a redraw.
 */
package com.rallato.clientapp.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.rallato.clientapp.bean.ImageHeaderInfo;
import com.rallato.clientapp.vendor.utils.ImageLoadUtils;

import java.util.List;

public class HeaderImageView extends View {

    /**
     * Set only in onSizeChanged and 0 before the first layout; every shape, mask and requested
     * bitmap size is derived from these.
     */
    private int viewWidth;
    private int viewHeight;
    /**
     * 0 means keep the white set in initPaints; a non-zero value is applied to the shared
     * textPaint by whichever fallback segment runs first.
     */
    private int textColor;

    /**
     * Both stay 0 until onSizeChanged, and onDraw draws nothing while the size it needs is 0.
     */
    private float singleTextSize;
    private float textSize;
    /**
     * Shifts fallback text toward the circle's centre lines: added in left columns and top rows,
     * subtracted in right columns and bottom rows.
     */
    private float textOffsetX;
    private float textOffsetY;

    private int imageCount;

    /**
     * Shared with the loader callbacks, which write bitmaps into these entries; an entry's bitmap
     * may be null, loaded or recycled.
     */
    private List<ImageHeaderInfo> imageInfos;
    /**
     * One paint is shared by fills, bitmaps and masks, so each masking method clears its Xfermode
     * before returning.
     */
    private Paint paint;
    private TextPaint textPaint;
    private float borderWidth;


    public HeaderImageView(Context context) {
        this(context,null);
    }

    public HeaderImageView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public HeaderImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }

    private void initPaints() {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setDither(true);

        textPaint = new TextPaint();
        textPaint.setAntiAlias(true);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.LEFT);
        // 2dp, about 4px at a density of 2.0; this is the full width of the gap between segments,
        // so each segment edge sits half of it from a centre line.
        borderWidth = dpToPx(2f);
        textOffsetY = borderWidth;
    }

    /**
     * Quarters go top-left, top-right, bottom-left, bottom-right for entries 0 to 3; fallback text
     * baselines for the top row are computed once and recomputed for the bottom row.
     */
    private void drawFourImages(Canvas canvas) {
        //左上角
        textPaint.setTextSize(textSize);
        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
        // Bottom edge of the top row; its half is that row's vertical middle, e.g. height 200 and
        // border 4 give 98 and then 49.
        float circleYCenter = viewHeight / 2f - borderWidth / 2;
        float centerY = circleYCenter / 2;
        // Moves the baseline so the text box is centred on centerY: with top -30 and bottom 8, (38
        // / 2) - 8 = 11, so the glyphs span centerY - 19 to centerY + 19.
        float offsetY = (fontMetrics.bottom - fontMetrics.top) / 2 - fontMetrics.bottom;
        float textY = centerY + offsetY;
        if (isBitmapUsable(imageInfos.get(0).bitmap)) {
            drawTopLeftQuarter(canvas, 0);
        } else {
            paint.setColor(colorForId(imageInfos.get(0).id));
            // Angles run clockwise from three o'clock, so 180 with a 90 sweep fills the top-left
            // pie slice; the bounds stop half a border short on the inner sides.
            canvas.drawArc(new RectF(0, 0, viewWidth - borderWidth / 2, viewHeight - borderWidth / 2), 180, 90, true, paint);
            String text = imageInfos.get(0).presentName;
            // A quarter shows only the name's last character; a name of one character or none is
            // drawn as is.
            if(text.length()>1) {
                text = text.substring(text.length()-1,text.length());
            }
            if (textColor != 0) {
                textPaint.setColor(textColor);
            }
            // Centres the text in a left column of width w/2 - b/2, then nudges it right: w 200, b
            // 4 and text width 40 give (98 - 40) / 2 + 16.67 ≈ 45.67.
            canvas.drawText(text, (viewWidth / 2f - borderWidth / 2 - textPaint.measureText(text)) / 2 + textOffsetX,
                    textY + textOffsetY, textPaint);
        }
        //右上角
        if (isBitmapUsable(imageInfos.get(1).bitmap)) {
            drawTopRightQuarter(canvas, 1);
        } else {
            paint.setColor(colorForId(imageInfos.get(1).id));
            canvas.drawArc(new RectF(borderWidth / 2, 0, viewWidth, viewHeight - borderWidth / 2), 270, 90, true, paint);
            String text = imageInfos.get(1).presentName;
            if(text.length()>1) {
                text = text.substring(text.length()-1,text.length());
            }
            // Same centring as the left column, but starting at the right column's left edge w/2 +
            // b/2 and nudged left by textOffsetX.
            canvas.drawText(text, viewWidth / 2f + borderWidth / 2 + (viewWidth / 2f - borderWidth / 2 - textPaint.measureText(text)) / 2 - textOffsetX, textY + textOffsetY, textPaint);
        }
        //左下角
        centerY = viewHeight * 0.75f - borderWidth / 4;
        offsetY = (fontMetrics.bottom - fontMetrics.top) / 2 - fontMetrics.bottom;
        textY = centerY + offsetY;
        if (isBitmapUsable(imageInfos.get(2).bitmap)) {
            drawBottomLeftQuarter(canvas, 2);
        } else {
            paint.setColor(colorForId(imageInfos.get(2).id));
            canvas.drawArc(new RectF(0, borderWidth / 2, viewWidth - borderWidth / 2, viewHeight), 90, 90, true, paint);
            String text = imageInfos.get(2).presentName;
            if(text.length()>1) {
                text = text.substring(text.length()-1,text.length());
            }
            // Bottom-row text moves up by textOffsetY, where the top row moved down by it.
            canvas.drawText(text, (viewWidth / 2f - borderWidth / 2 - textPaint.measureText(text)) / 2 + textOffsetX, textY - textOffsetY, textPaint);
        }
        //右下角
        if (isBitmapUsable(imageInfos.get(3).bitmap)) {
            drawBottomRightQuarter(canvas, 3);
        } else {
            paint.setColor(colorForId(imageInfos.get(3).id));
            canvas.drawArc(new RectF(borderWidth / 2, borderWidth / 2, viewWidth, viewHeight), 0, 90, true, paint);
            String text = imageInfos.get(3).presentName;
            if(text.length()>1) {
                text = text.substring(text.length()-1,text.length());
            }
            canvas.drawText(text, viewWidth / 2f + borderWidth / 2 + (viewWidth / 2f - borderWidth / 2 - textPaint.measureText(text)) / 2 - textOffsetX, textY - textOffsetY, textPaint);
        }
    }

    /**
     * Entry 0 takes the top half and entries 1 and 2 the bottom quarters, sharing the quarter
     * drawing and text rules of drawFourImages.
     */
    private void drawThreeImages(Canvas canvas) {
        //上面
        textPaint.setTextSize(textSize);
        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
        if (isBitmapUsable(imageInfos.get(0).bitmap)) {
            // A loaded top entry goes through drawSingleCircleImage, which always reads entry 0.
            drawSingleCircleImage(canvas);
        } else {
            paint.setColor(colorForId(imageInfos.get(0).id));
            // With useCenter false the fill closes along the chord, which for a 180 degree sweep
            // from nine o'clock is the horizontal diameter, giving a top half-disc.
            canvas.drawArc(new RectF(0, 0, viewWidth, viewHeight - borderWidth / 2), 180, 180, false, paint);
            String text = imageInfos.get(0).presentName;
            // Half-width segments keep up to the last two characters, quarters only one.
            if(text.length()>2) {
                text = text.substring(text.length()-2,text.length());
            }
            if (textColor != 0) {
                textPaint.setColor(textColor);
            }
            float circleYCenter = viewHeight / 2f - borderWidth / 2;
            float centerY = circleYCenter / 2;
            float offsetY = (fontMetrics.bottom - fontMetrics.top) / 2 - fontMetrics.bottom;
            float textY = centerY + offsetY;
            // Half-disc text is centred across the full width, with no textOffsetX nudge.
            canvas.drawText(text, (viewWidth - textPaint.measureText(text)) / 2, textY + textOffsetY, textPaint);
        }
        //左下角
        float centerY = viewHeight * 0.75f - borderWidth * 0.25f;
        float offsetY = (fontMetrics.bottom - fontMetrics.top) / 2 - fontMetrics.bottom;
        float textY = centerY + offsetY;
        if (isBitmapUsable(imageInfos.get(1).bitmap)) {
            drawBottomLeftQuarter(canvas, 1);
        } else {
            paint.setColor(colorForId(imageInfos.get(1).id));
            canvas.drawArc(new RectF(0, borderWidth / 2, viewWidth - borderWidth / 2, viewHeight), 90, 90, true, paint);
            String text = imageInfos.get(1).presentName;
            if(text.length()>1) {
                text = text.substring(text.length()-1,text.length());
            }
            canvas.drawText(text, (viewWidth / 2f - borderWidth / 2 - textPaint.measureText(text)) / 2 + textOffsetX, textY - textOffsetY, textPaint);
        }

        //右下角
        if (isBitmapUsable(imageInfos.get(2).bitmap)) {
            drawBottomRightQuarter(canvas, 2);
        } else {
            paint.setColor(colorForId(imageInfos.get(2).id));
            canvas.drawArc(new RectF(borderWidth / 2, borderWidth / 2, viewWidth, viewHeight), 0, 90, true, paint);
            String text = imageInfos.get(2).presentName;
            if(text.length()>1) {
                text = text.substring(text.length()-1,text.length());
            }
            canvas.drawText(text, viewWidth / 2f + borderWidth / 2 + (viewWidth / 2f - borderWidth / 2 - textPaint.measureText(text)) / 2 - textOffsetX, textY - textOffsetY, textPaint);
        }
    }

    /**
     * Copies a middle band of entry 0's bitmap into the top half, then keeps only the part inside
     * the view's inscribed circle.
     */
    private void drawSingleCircleImage(Canvas canvas) {
        int bmSaveFlag = canvas.saveLayer(0, 0, this.viewWidth, this.viewHeight, null, Canvas.ALL_SAVE_FLAG);
        // Source rows are view coordinates: height 200 and border 4 give rows 49 to 147, copied
        // 1:1 into destination rows 0 to 98.
        Rect cropRect = new Rect(0, (int) ((viewHeight - borderWidth) / 4), viewWidth, (int) ((viewHeight - borderWidth) * 3 / 4));
        RectF dstRect = new RectF(0, 0, viewWidth, (viewHeight - borderWidth) / 2);
        canvas.drawBitmap(imageInfos.get(0).bitmap, cropRect, dstRect, paint);
        Bitmap mask = Bitmap.createBitmap(this.viewWidth, this.viewHeight, Bitmap.Config.ARGB_8888);
        Canvas mbmMaskCanvas = new Canvas(mask);
        mbmMaskCanvas.drawCircle(viewWidth / 2f, viewHeight / 2f, viewWidth / 2f, paint);
        // DST_IN keeps the layer's pixels only where the mask is opaque, so everything outside the
        // circle becomes transparent.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        canvas.drawBitmap(mask, 0, 0, paint);
        // Cleared before the paint is reused, or later fills and bitmaps would also draw in DST_IN
        // mode.
        paint.setXfermode(null);
        // Restoring the save count composites the masked offscreen layer onto the view's canvas.
        canvas.restoreToCount(bmSaveFlag);
    }


    /**
     * Entry 0 fills the top half and entry 1 the bottom half, each either as a masked bitmap band
     * or as a coloured half-disc with up to two characters.
     */
    private void drawTwoImages(Canvas canvas) {
        //上面
        textPaint.setTextSize(textSize);
        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
        if (isBitmapUsable(imageInfos.get(0).bitmap)) {
            drawSingleCircleImage(canvas);
        } else {
            paint.setColor(colorForId(imageInfos.get(0).id));
            canvas.drawArc(new RectF(0, 0, viewWidth, viewHeight - borderWidth / 2), 180, 180, false, paint);
            String text = imageInfos.get(0).presentName;
            if(text.length()>2) {
                text = text.substring(text.length()-2,text.length());
            }
            if (textColor != 0) {
                textPaint.setColor(textColor);
            }
            float circleYCenter = viewHeight / 2f - borderWidth / 2;
            float centerY = circleYCenter / 2;
            float offsetY = (fontMetrics.bottom - fontMetrics.top) / 2 - fontMetrics.bottom;
            float textY = centerY + offsetY;
            canvas.drawText(text, (viewWidth - textPaint.measureText(text)) / 2, textY + textOffsetY, textPaint);
        }

        //下面
        if (isBitmapUsable(imageInfos.get(1).bitmap)) {
            int bmSaveFlag = canvas.saveLayer(0, 0, this.viewWidth, this.viewHeight, null, Canvas.ALL_SAVE_FLAG);

            // Takes the same middle band as drawSingleCircleImage, placed below the gap: with
            // height 200 and border 4 it lands on rows 102 to 200.
            Rect cropRect = new Rect(0, (int) ((viewHeight - borderWidth) / 4), viewWidth, (int) ((viewHeight - borderWidth) * 3 / 4));
            RectF dstRect = new RectF(0, (viewHeight + borderWidth) / 2, viewWidth, viewHeight);
            canvas.drawBitmap(imageInfos.get(1).bitmap, cropRect, dstRect, paint);
            Bitmap mask = Bitmap.createBitmap(this.viewWidth, this.viewHeight, Bitmap.Config.ARGB_8888);
            Canvas mbmMaskCanvas = new Canvas(mask);
            mbmMaskCanvas.drawCircle(viewWidth / 2f, viewHeight / 2f, viewWidth / 2f, paint);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
            canvas.drawBitmap(mask, 0, 0, paint);
            paint.setXfermode(null);
            canvas.restoreToCount(bmSaveFlag);
        } else {
            paint.setColor(colorForId(imageInfos.get(1).id));
            // A sweep from 0 to 180 covers three o'clock through six to nine, so the chord closes
            // it into the bottom half-disc.
            canvas.drawArc(new RectF(0, borderWidth / 2, viewWidth, viewHeight), 0, 180, false, paint);
            String text = imageInfos.get(1).presentName;
            if(text.length()>2) {
                text = text.substring(text.length()-2 ,text.length());
            }
            float centerY = viewHeight * 0.75f - borderWidth * 0.25f;
            float offsetY = (fontMetrics.bottom - fontMetrics.top) / 2 - fontMetrics.bottom;
            float textY = centerY + offsetY;
            canvas.drawText(text, (viewWidth - textPaint.measureText(text)) / 2, textY - textOffsetY, textPaint);
        }
    }

    /**
     * One entry fills the whole circle, with singleTextSize text centred on the view's middle when
     * no bitmap is usable.
     */
    private void drawOneImage(Canvas canvas) {
        if (isBitmapUsable(imageInfos.get(0).bitmap)) {
            int bmSaveFlag = canvas.saveLayer(0, 0, this.viewWidth, this.viewHeight, null, Canvas.ALL_SAVE_FLAG);
            // The bitmap is drawn at its own pixel size from the top-left, with no scaling, before
            // the oval mask clips it.
            canvas.drawBitmap(imageInfos.get(0).bitmap, 0, 0, paint);
            Bitmap mask = Bitmap.createBitmap(this.viewWidth, this.viewHeight, Bitmap.Config.ARGB_8888);
            Canvas mbmMaskCanvas = new Canvas(mask);
            // The mask is the oval inscribed in the view bounds, a circle only when width equals
            // height.
            mbmMaskCanvas.drawOval(new RectF(0, 0, viewWidth, viewHeight), paint);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
            canvas.drawBitmap(mask, 0, 0, paint);
            paint.setXfermode(null);
            canvas.restoreToCount(bmSaveFlag);
        } else {
            paint.setColor(colorForId(imageInfos.get(0).id));
            canvas.drawCircle(viewWidth / 2f, viewHeight / 2f, viewWidth / 2f, paint);
            textPaint.setTextSize(singleTextSize);
            String text = imageInfos.get(0).presentName;
            if(text.length()>2) {
                text = text.substring(text.length()-2,text.length());
            }
            if (textColor != 0) {
                textPaint.setColor(textColor);
            }
            Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
            float offsetY = (fontMetrics.bottom - fontMetrics.top) / 2 - fontMetrics.bottom;
            float textY = viewHeight / 2f + offsetY;
            canvas.drawText(text, (viewWidth - textPaint.measureText(text)) / 2, textY, textPaint);
        }
    }

    /**
     * Scales the entry's bitmap to half the view, draws it into the top-left quarter minus half a
     * border, and clips the result with the view's circle.
     */
    private void drawTopLeftQuarter(Canvas canvas, int index) {
        int bmSaveFlag = canvas.saveLayer(0, 0, this.viewWidth, this.viewHeight, null, Canvas.ALL_SAVE_FLAG);
        RectF dstRect = new RectF(0, 0, (viewWidth - borderWidth) / 2, (viewHeight - borderWidth) / 2);
        // Two scalings happen: width 200 first gives a 100 x 100 copy, which drawBitmap then fits
        // into a 98 x 98 rectangle when the border is 4.
        Bitmap zoomBit = Bitmap.createScaledBitmap(imageInfos.get(index).bitmap, viewWidth / 2, viewHeight / 2, false);
        canvas.drawBitmap(zoomBit, null, dstRect, paint);
        Bitmap mask = Bitmap.createBitmap(this.viewWidth, this.viewHeight, Bitmap.Config.ARGB_8888);
        Canvas mbmMaskCanvas = new Canvas(mask);
        mbmMaskCanvas.drawCircle(viewWidth / 2f, viewHeight / 2f, viewWidth / 2f, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        canvas.drawBitmap(mask, 0, 0, paint);
        paint.setXfermode(null);
        canvas.restoreToCount(bmSaveFlag);
    }

    /**
     * Same scale-and-mask steps as drawTopLeftQuarter, placed in the bottom-left quarter.
     */
    private void drawBottomLeftQuarter(Canvas canvas, int index) {
        int bmSaveFlag = canvas.saveLayer(0, 0, this.viewWidth, this.viewHeight, null, Canvas.ALL_SAVE_FLAG);
        RectF dstRect = new RectF(0, (viewHeight + borderWidth) / 2, (viewWidth - borderWidth) / 2, viewHeight);
        Bitmap zoomBit = Bitmap.createScaledBitmap(imageInfos.get(index).bitmap, viewWidth / 2, viewHeight / 2, false);
        canvas.drawBitmap(zoomBit, null, dstRect, paint);
        Bitmap mask = Bitmap.createBitmap(this.viewWidth, this.viewHeight, Bitmap.Config.ARGB_8888);
        Canvas mbmMaskCanvas = new Canvas(mask);
        mbmMaskCanvas.drawCircle(viewWidth / 2f, viewHeight / 2f, viewWidth / 2f, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        canvas.drawBitmap(mask, 0, 0, paint);
        paint.setXfermode(null);
        canvas.restoreToCount(bmSaveFlag);
    }

    /**
     * Same scale-and-mask steps, placed in the top-right quarter.
     */
    private void drawTopRightQuarter(Canvas canvas, int index) {
        int bmSaveFlag = canvas.saveLayer(0, 0, this.viewWidth, this.viewHeight, null, Canvas.ALL_SAVE_FLAG);
        RectF dstRect = new RectF((viewWidth + borderWidth) / 2, 0, viewWidth, (viewHeight - borderWidth) / 2);
        Bitmap zoomBit = Bitmap.createScaledBitmap(imageInfos.get(index).bitmap, viewWidth / 2, viewHeight / 2, false);
        canvas.drawBitmap(zoomBit, null, dstRect, paint);
        Bitmap mask = Bitmap.createBitmap(this.viewWidth, this.viewHeight, Bitmap.Config.ARGB_8888);
        Canvas mbmMaskCanvas = new Canvas(mask);
        mbmMaskCanvas.drawCircle(viewWidth / 2f, viewHeight / 2f, viewWidth / 2f, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        canvas.drawBitmap(mask, 0, 0, paint);
        paint.setXfermode(null);
        canvas.restoreToCount(bmSaveFlag);
    }

    /**
     * Same scale-and-mask steps, placed in the bottom-right quarter.
     */
    private void drawBottomRightQuarter(Canvas canvas, int index) {
        int bmSaveFlag = canvas.saveLayer(0, 0, this.viewWidth, this.viewHeight, null, Canvas.ALL_SAVE_FLAG);
        RectF dstRect = new RectF((viewWidth + borderWidth) / 2, (viewHeight + borderWidth) / 2, viewWidth, viewHeight);
        Bitmap zoomBit = Bitmap.createScaledBitmap(imageInfos.get(index).bitmap, viewWidth / 2, viewHeight / 2, false);
        canvas.drawBitmap(zoomBit, null, dstRect, paint);
        Bitmap mask = Bitmap.createBitmap(this.viewWidth, this.viewHeight, Bitmap.Config.ARGB_8888);
        Canvas mbmMaskCanvas = new Canvas(mask);
        mbmMaskCanvas.drawCircle(viewWidth / 2f, viewHeight / 2f, viewWidth / 2f, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        canvas.drawBitmap(mask, 0, 0, paint);
        paint.setXfermode(null);
        canvas.restoreToCount(bmSaveFlag);
    }

    /**
     * Converts with the display density, e.g. 2dp at density 2.0 gives 4px.
     */
    private float dpToPx(float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    /**
     * Recycled bitmaps count as unusable, so a segment falls back to its coloured sector and text.
     */
    private boolean isBitmapUsable(Bitmap bitmap) {
        return bitmap != null && !bitmap.isRecycled();
    }


    private int colorForId(long id) {
        int color;
        // The cast binds before %, so the remainder is from the int value: 0 to 7 give 0xFF5677FC,
        // while negative ints give -1 to -7 and fall to black.
        switch ((int) id % 8) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
                color = 0xFF5677FC;
                break;
            default:
                color = Color.BLACK;
        }
        return color;
    }


    /**
     * Skips null and already recycled bitmaps, so repeated calls on the same bitmap do nothing.
     */
    private void recycleBitmap(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Recycles the bitmaps of the entries that could be drawn, at most the first four; after
        // this isBitmapUsable rejects them and those segments draw as fallbacks.
        if (imageCount == 1) {
            recycleBitmap(imageInfos.get(0).bitmap);
        } else if (imageCount == 2) {
            recycleBitmap(imageInfos.get(0).bitmap);
            recycleBitmap(imageInfos.get(1).bitmap);
        } else if (imageCount == 3) {
            recycleBitmap(imageInfos.get(0).bitmap);
            recycleBitmap(imageInfos.get(1).bitmap);
            recycleBitmap(imageInfos.get(2).bitmap);
        } else if (imageCount >= 4) {
            recycleBitmap(imageInfos.get(0).bitmap);
            recycleBitmap(imageInfos.get(1).bitmap);
            recycleBitmap(imageInfos.get(2).bitmap);
            recycleBitmap(imageInfos.get(3).bitmap);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Skips drawing until onSizeChanged has set the text size needed by the current layout.
        if (imageCount == 0) {
            return;
        }
        if (imageCount == 1) {
            if (singleTextSize == 0) {
                return;
            }
        } else {
            if (textSize == 0) {
                return;
            }
        }

        if (imageCount == 1) {
            drawOneImage(canvas);
        } else if (imageCount == 2) {
            drawTwoImages(canvas);
        } else if (imageCount == 3) {
            drawThreeImages(canvas);
        } else {
            // Any count of four or more takes this branch, and only entries 0 to 3 are drawn.
            drawFourImages(canvas);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = w;
        viewHeight = h;
        // Width 240 gives an offset of 20, a single text size of 80 and a segment text size of 60.
        textOffsetX = viewWidth / 12f;
        // Text scales with the view: a third of its width for one entry, a quarter for segments.
        singleTextSize = viewWidth / 3f;
        textSize = viewWidth / 4f;
        // Bitmap requests need the view size, so a list set before layout is loaded from here.
        loadAllImages();
    }

    /**
     * Replaces the list and redraws at once, so fallback sectors show until the loads finish; a
     * null list gives a count of 0 and an empty view.
     */
    public void setList(List<ImageHeaderInfo> list) {
        imageInfos = list;
        imageCount = 0;
        if (imageInfos != null) {
            imageCount = imageInfos.size();
        }
        invalidate();
        // Before the first layout the size is 0, and onSizeChanged starts the loads later.
        if (viewWidth > 0 && viewHeight > 0) {
            loadAllImages();
        }
    }

    /**
     * Starts one load for each entry that can be drawn, at most the first four, in index order.
     */
    public void loadAllImages() {
        if (imageCount == 1) {
            loadImage(0);
        } else if (imageCount == 2) {
            loadImage(0);
            loadImage(1);
        } else if (imageCount == 3) {
            loadImage(0);
            loadImage(1);
            loadImage(2);
        } else if (imageCount >= 4) {
            loadImage(0);
            loadImage(1);
            loadImage(2);
            loadImage(3);
        }
    }

    private void loadImage(final int index) {
        if (!TextUtils.isEmpty(imageInfos.get(index).uri)) {
            // Keeps the list as it was at request time, so a result that arrives after setList has
            // replaced the list is dropped.
            final List<ImageHeaderInfo> infos = imageInfos;
            // Requests a bitmap sized to the whole view; the quarter and band methods crop or
            // scale it from there.
            ImageLoadUtils.buildBitmapTarget(getContext(), false, viewWidth, viewHeight, imageInfos.get(index).uri, new ImageLoadUtils.BitmapCallback() {
                @Override
                public void onBitmapLoaded(Bitmap bitmap, com.bumptech.glide.request.transition.Transition param) {
                    if (infos != imageInfos) {
                        return;
                    }
                    infos.get(index).bitmap = bitmap;
                    // postInvalidate may be called from any thread, so the redraw is queued
                    // wherever the callback runs.
                    postInvalidate();
                }
            });
        }else {
            // An entry with no uri has any old bitmap recycled, so it draws as a coloured sector
            // with text.
            recycleBitmap(imageInfos.get(index).bitmap);
            invalidate();
        }
    }
}
