/*
 * Draws plain String text itself and spreads each line across the view's content width by adding
 * equal gaps between characters. onDraw walks the Layout that TextView has already computed,
 * taking each line's character range and baseline, and passes every line but the last to
 * drawJustifiedLine. The last line is drawn left-aligned, unless alignOnlyOneLine is set and the
 * whole text fits on one line. Text that is not a String, such as styled spans, is left to normal
 * TextView drawing.
 */
package com.rallato.clientapp.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.support.v7.widget.AppCompatTextView;
import android.text.Layout;
import android.text.StaticLayout;
import android.util.AttributeSet;

import com.rallato.clientapp.R;

/**
 * description: 自定的 TextView，以支持两端对齐。 <br>
 */
public class AlignTextView extends AppCompatTextView {

    /**
     * Read once from the alignOnlyOneLine XML attribute, default false; when true, a text that
     * takes a single line is justified instead of drawn plainly.
     */
    private boolean alignOnlyOneLine;

    public AlignTextView(Context context) {
        this(context, null);
    }

    public AlignTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    public AlignTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
    }
    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.AlignTextView);
        alignOnlyOneLine = ta.getBoolean(R.styleable.AlignTextView_alignOnlyOneLine, false);
        ta.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        CharSequence textCs = getText();
        if (!(textCs instanceof String)) {
            super.onDraw(canvas);
            return;
        }
        String text = (String) textCs;
        Layout layout = getLayout();
        for (int i = 0; i < layout.getLineCount(); i++) {
            // Layout baselines are measured from the top of the layout, so the top padding is
            // added to place them inside the view.
            int lineBaseline = layout.getLineBaseline(i) + getPaddingTop();
            int lineStart = layout.getLineStart(i);
            int lineEnd = layout.getLineEnd(i);
            if (alignOnlyOneLine && layout.getLineCount() == 1) {
                float width = StaticLayout.getDesiredWidth(text, lineStart, lineEnd, getPaint());
                String line = text.substring(lineStart, lineEnd);
                drawJustifiedLine(canvas, line, lineBaseline, width);
            } else {
                //如果是最后一行，直接输出文本，不需要做完全对齐
                if (i == layout.getLineCount() - 1) {
                    // Draws everything from this line's start to the end of the text, then leaves
                    // the loop.
                    canvas.drawText(text.substring(lineStart), getPaddingLeft(), lineBaseline, getPaint());
                    break;
                }
                float width = StaticLayout.getDesiredWidth(text, lineStart, lineEnd, getPaint());
                String line = text.substring(lineStart, lineEnd);
                drawJustifiedLine(canvas, line, lineBaseline, width);
            }
        }
    }

    //文本完全对齐
    private void drawJustifiedLine(Canvas canvas, String text, float baseLine, float width) {
        int length = text.length();
        if (length < 1) {
            return;
        }
        float currentX = getPaddingLeft();
        boolean isNewLine = text.charAt(length - 1) == '\n';
        // Gaps fall between characters, so n characters give n - 1 gaps; a line ending in '\n'
        // closes a paragraph and is drawn unstretched, as is a single character.
        int gapCount = length - 1;
        if (isNewLine || gapCount == 0) {
            canvas.drawText(text, currentX, baseLine, getPaint());
        } else {
            //计算间隙
            float gapWidth = (getMeasuredWidth() - width - getPaddingLeft() - getPaddingRight()) / gapCount;
            // Leftover width is split evenly: a measured width of 300 with 10 px padding on each
            // side and a 200 px line of 6 characters leaves 80 px over 5 gaps, so each gap is 16
            // px. Each character is drawn, then the pen moves by that character's own width plus
            // the gap.
            for (int i = 0; i < length; i++) {
                String word = String.valueOf(text.charAt(i));
                float wordWith = StaticLayout.getDesiredWidth(word, getPaint());
                canvas.drawText(word, currentX, baseLine, getPaint());
                currentX += wordWith + gapWidth;
            }
        }
    }
}
