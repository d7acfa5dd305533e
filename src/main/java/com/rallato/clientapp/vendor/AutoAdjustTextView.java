/*
 * Shrinks a text view's font so its text fits the content width, and redoes this on every size or
 * text change. onMeasure stores the width inside the padding. onSizeChanged and onTextChanged then
 * pass the current text to adjustTextSize, which first restores the size captured at construction
 * and then picks a new pixel size. With isAuto set, the text may spread over all allowed lines.
 * Otherwise any string longer than five characters gets one shared long-text size, and shorter
 * strings get a size chosen by their length.
 */
package com.rallato.clientapp.vendor;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;

/**
 * 自定义控件,能根据文字的长度调整字体
 *
 */
public class AutoAdjustTextView extends AppCompatTextView {

    private Paint paint;
    /**
     * Measured width minus left and right padding, in pixels; it stays 0 until the first measure
     * pass.
     */
    private int availableWidth;//空间有效宽度
    /**
     * Last size computed in auto mode; it starts as the constructor-time size truncated to an int.
     */
    private int adjustedTextSize;//调整后的文字大小
    /**
     * Pixel size taken in the constructor after XML styling is applied; every adjustment starts
     * from it, so shrinking never compounds across calls.
     */
    private float originalTextSize;//控件原始大小
    /**
     * Computed on first use in non-auto mode and cached; 0 means not computed yet, and it keeps
     * the width it was computed with.
     */
    private float longTextSize;//长文字字体大小
    /**
     * Read from the isAuto styleable attribute; false when the attribute is absent.
     */
    private boolean autoMode = false;

    public AutoAdjustTextView(Context context) {
        this(context, null);
    }

    public AutoAdjustTextView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
        initAttributes(context, attrs);
    }

    /**
     * The TypedArray is recycled in finally, even when reading the attribute throws.
     */
    private void initAttributes(Context context, @Nullable AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AutoAdjustTextView, 0, 0);

        try {
            autoMode = a.getBoolean(R.styleable.AutoAdjustTextView_isAuto, false);
        } finally {
            // release the TypedArray so that it can be reused.
            a.recycle();
        }
    }

    public AutoAdjustTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initAttributes(context, attrs);
        paint = getPaint();
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        float lineCenter = (fontMetrics.bottom + fontMetrics.top) / 2;
        originalTextSize = getTextSize();
        adjustedTextSize = (int) getTextSize();
    }

    /**
     * Relies on measured width scaling linearly with font size, so new size = original size ×
     * target width / measured width. Null text or a width still at 0 (as for calls made during
     * construction) leaves the size unchanged.
     */
    private void adjustTextSize(String s) {
        if (s == null || availableWidth <= 0) {
            return;
        }

        // Resets to the original size first so that paint, the view's own text paint, measures s
        // at the base size and not at the size left by the previous call.
        setTextSize(TypedValue.COMPLEX_UNIT_PX, originalTextSize);
        if (autoMode) {
            int maxLines = getMaxLines();
            Log.e("AutoAdjustTextView", "文字行数" + maxLines);
            float textWidth = paint.measureText(s);
            Log.e("AutoAdjustTextView", "文字长度:" + textWidth);
            // The text may wrap over maxLines lines, so its allowed single-line width is width ×
            // lines. Example: width 300, 2 lines and text measuring 900 at 40px give a budget of
            // 600, so the size becomes (int)(600 × 40 / 900) = 26.
            float maxTextWidth = (float) availableWidth * maxLines;
            if (textWidth > maxTextWidth) {
                adjustedTextSize = (int) (maxTextWidth * originalTextSize / textWidth);
                Log.e("AutoAdjustTextView", "当前size：" + getTextSize());
                setTextSize(TypedValue.COMPLEX_UNIT_PX, adjustedTextSize);
                Log.e("AutoAdjustTextView", "设置后size：" + getTextSize());

            } else {
                setTextSize(TypedValue.COMPLEX_UNIT_PX, originalTextSize);
            }
        } else {
            // The long-text size is the size at which a fixed reference string exactly fills the
            // width, measured at the original size.
            if (longTextSize == 0) {
                longTextSize = (availableWidth * originalTextSize) / paint.measureText("文字行数数...");
            }
            // Text longer than five characters gets the cached long size, whatever its actual
            // width.
            if (s.length() > 5) {
                setTextSize(TypedValue.COMPLEX_UNIT_PX, longTextSize);
            } else {
                float textWidth = paint.measureText(s);
                // Short text wider than the space shrinks in proportion; short text that fits gets
                // a size picked by its character count.
                if (textWidth > availableWidth) {
                    setTextSize(TypedValue.COMPLEX_UNIT_PX, availableWidth * originalTextSize / textWidth);
                } else {
                    setTextSize(TypedValue.COMPLEX_UNIT_PX, getSizeForLength(s));
                }
            }
        }
    }

    /**
     * 根据字符串长度获取字体大小
     */
    private float getSizeForLength(String text) {
        // Only reached for lengths 0 to 5. Lengths 0–2 keep the original size, 3 and 4 use their
        // own dimensions, and the default case therefore only serves length 5.
        int textLength = text.length();
        switch (textLength) {
            case 4:
                return getResources().getDimensionPixelSize(R.dimen.common_24);
            case 3:
                return getResources().getDimensionPixelSize(R.dimen.common_26);

            case 2:
            case 1:
            case 0:
                return originalTextSize;
            default:
                return getResources().getDimensionPixelSize(R.dimen.common_20);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // availableWidth is recomputed on every measure pass, after super has settled the measured
        // width, so adjustTextSize sees the current value.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        //计算控件可用宽度
        availableWidth = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Runs after a measure with the new width, so the adjustment uses the updated
        // availableWidth.
        adjustTextSize(getText().toString());
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // Every text change triggers a full recompute from the original size.
        adjustTextSize(getText().toString());
    }
}
