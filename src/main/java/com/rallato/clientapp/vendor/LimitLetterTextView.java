/*
 * Draws its own text instead of using the TextView rendering. Short text is centred on one line,
 * and text longer than a letter limit is cut into fixed-size chunks that are stacked as centred
 * lines in a smaller size. Attributes are read once at construction into the paint, sizes and
 * limits. setText keeps the string that onDraw later measures, and onDraw refreshes the paint
 * colour from the current text colour before each draw. The measured width, height and padding at
 * draw time decide where the glyphs land.
 */
package com.rallato.clientapp.vendor;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.TextView;

public class LimitLetterTextView extends AppCompatTextView {
    private String TAG = "LimitLetterTextView";
    private Paint paint;
    private String text;
    private int limitLetters;//最大显示多少个字后就换行切居中
    /**
     * Characters per wrapped line once the text exceeds limitLetters; it must be positive because
     * drawSelfText divides by it.
     */
    private int newlinesLetters;
    private int textColor;
    private float normalTextSize;
    private float multiLineTextSize;
    /**
     * Selects the stock TextView drawing in onDraw instead of drawSelfText.
     */
    private boolean useSystemDraw = false;
    /**
     * Scratch rectangle reused by each getTextBounds call in the draw path, so no Rect is
     * allocated per draw.
     */
    private Rect textBounds = new Rect();

    public LimitLetterTextView(Context context) {
        super(context);
        initAttributes(context, null);
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        // The defaults are 3 letters before wrapping and 2 letters per wrapped line. The sizes
        // fall back to dimension resources and the colour to a colour resource. The text attribute
        // is read here as well, so it replaces whatever setText stored while the superclass
        // constructor ran.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.LimitLetterTextView);
        limitLetters = a.getInteger(R.styleable.LimitLetterTextView_limitLetters, 3);
        newlinesLetters = a.getInteger(R.styleable.LimitLetterTextView_newlinesLetters, 2);
        normalTextSize = a.getDimension(R.styleable.LimitLetterTextView_namal_textSize, getResources().getDimensionPixelSize(R.dimen.common_26));
        multiLineTextSize = a.getDimension(R.styleable.LimitLetterTextView_mutil_line_textSize, getResources().getDimensionPixelSize(R.dimen.common_20));
        text = a.getString(R.styleable.LimitLetterTextView_android_text);
        textColor = a.getColor(R.styleable.LimitLetterTextView_android_textColor, getResources().getColor(R.color.common_222));
        a.recycle();
        // A plain Paint; drawSelfText sets its text size on every draw.
        paint = new Paint();
        paint.setColor(textColor);
    }

    private void drawSelfText(Canvas canvas) {
        // Null or empty text draws nothing.
        if (text == null || text.length() <= 0) {
            return;
        }
        int count = text.length();
        // Ceiling division: 5 letters with 2 per line gives 2 remainder 1, so 3 lines.
        int lines = count / newlinesLetters;
        if (count % newlinesLetters != 0) {
            lines++;
        }
        // There are three cases. Fewer than limitLetters uses the normal size on one line. Exactly
        // limitLetters stays on one line but uses the multi-line size. More than that is wrapped.
        if (count < limitLetters) {
            paint.setTextSize(normalTextSize);
            drawCenteredText(canvas);
        } else if (count == limitLetters) {
            paint.setTextSize(multiLineTextSize);
            drawCenteredText(canvas);
        } else {
            paint.setTextSize(multiLineTextSize);
            // The horizontal start comes from the width of the first chunk only, so all wrapped
            // lines share one left edge and a shorter last line sits left-aligned under it.
            paint.getTextBounds(text, 0, newlinesLetters, textBounds);
            float x = getPaddingLeft() + (getMeasuredWidth() - (textBounds.right - textBounds.left) - getPaddingLeft() - getPaddingRight()) / 2;
            float lineHeight = textBounds.bottom - textBounds.top;
            Paint.FontMetrics fontMetrics = paint.getFontMetrics();
            Log.d(TAG, "drawSelfText height: " + getHeight());
            // Centres the block of lines vertically; ascent is negative, so subtracting it moves
            // down to the first baseline.
            float y = (getMeasuredHeight() - lines * lineHeight) / 2 - fontMetrics.ascent;
            for (int i = 0; i < lines; i++) {
                float lineHeightSpace = 4;
                // Each line steps down by its glyph height plus 4 px, and the whole block is
                // lifted by half of the added spacing to stay centred; with 3 lines it shifts up 4
                // px.
                float baseline = y + i * (lineHeight + lineHeightSpace) - (lines - 1) * lineHeightSpace / 2;
                if (i == lines - 1) {
                    // The last chunk runs to the end of the text and takes the remainder, for
                    // example the single fifth letter.
                    canvas.drawText(text.substring(newlinesLetters * i, count), x, baseline, paint);
                } else {
                    canvas.drawText(text.substring(newlinesLetters * i, newlinesLetters * (i + 1)), x, baseline, paint);
                }
            }
        }
        Log.d(TAG, "drawSelfText: " + lines);
    }

    private float getTextHeight() {
        Paint.FontMetrics metrics = paint.getFontMetrics();
        return metrics.bottom - metrics.top;
    }

    private void setLimitLetters(int value) {
        limitLetters = value;

    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (useSystemDraw) {
            super.onDraw(canvas);
        } else {
            // Reapplies the current text colour on every draw, so setTextColor changes show
            // without rebuilding the paint.
            paint.setColor(getCurrentTextColor());
            drawSelfText(canvas);
        }
    }

    @Override
    public void setText(CharSequence text, TextView.BufferType type) {
        // Keeps a copy for drawSelfText; a null CharSequence is kept as null.
        this.text = text == null ? null : text.toString();
        super.setText(text, type);
    }


    public LimitLetterTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public LimitLetterTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }


    private void drawCenteredText(Canvas canvas) {
        paint.getTextBounds(text, 0, text.length(), textBounds);
        // This is integer arithmetic: the free width is halved with truncation before conversion
        // to float, so a free width of 7 px puts 3 px on the left.
        float x = getPaddingLeft() + (getMeasuredWidth() - (textBounds.right - textBounds.left) - getPaddingLeft() - getPaddingRight()) / 2;
        // Centres the full font height (bottom minus top). With a height of 100, top -30 and
        // bottom 8, the 38 px band starts at 31 and the baseline lands at 61.
        float y = (getMeasuredHeight() - paint.getFontMetrics().bottom + paint.getFontMetrics().top) / 2 - paint.getFontMetrics().top;
        canvas.drawText(text, x, y, paint);
    }
}
