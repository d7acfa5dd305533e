package com.rallato.clientapp.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.TextView;

@SuppressLint("AppCompatCustomView")
public class AutoTextView extends TextView {

    public AutoTextView(Context context) {
        super(context);
    }

    public AutoTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private String wrapText(TextView textView, int maxWidth) {
        String text = textView.getText().toString();
        Paint paint = textView.getPaint();
        // Horizontal padding is taken off the given width, so maxAllowedWidth is the space left
        // for text.
        float nDrawedWidth = textView.getPaddingLeft() + textView.getPaddingRight();
        float maxAllowedWidth = maxWidth - nDrawedWidth;

        // Carriage returns are dropped so that "\r\n" splits the same way as "\n".
        String[] paragraphs = text.replaceAll("\r", "").split("\n");
        StringBuilder sbNewText = new StringBuilder(); // for buffering

        for (String paragraph : paragraphs) {
            // for counting drawed width of each paragraph
            float sumWidth = 0.0f;

            if (paint.measureText(paragraph) <= maxAllowedWidth) {
                sbNewText.append(paragraph);
            } else {
                for (int i = 0; i != paragraph.length(); ++i) {
                    char c = paragraph.charAt(i);

                    // count width of a character and add to sum
                    float charWidth = paint.measureText(String.valueOf(c));
                    sumWidth += charWidth;

                    // a character alone on its line is kept even if it is too wide
                    if (sumWidth <= maxAllowedWidth || sumWidth == charWidth) {
                        sbNewText.append(c); // stillOK
                    } else {
                        // c caused overflow!
                        sbNewText.append("\n"); // wrap
                        sumWidth = 0.0f; // reset
                        // The character is not used up; the loop runs again on it, now at the
                        // start of a new line.
                        i--; // re-retrieve this character
                    }
                }
            }

            // add newline chars at end of paragraph
            sbNewText.append("\n");
        }

        // in case of NOT end with "\n", delete last "\n"
        if (!(text.endsWith("\n"))) {
            sbNewText.deleteCharAt(sbNewText.length() - 1);
        }

        return sbNewText.toString();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        MeasureSpec.getMode(widthMeasureSpec);
        // The wrapped result is thrown away, so measuring ends up the same as in a plain TextView.
        wrapText(this, MeasureSpec.getSize(widthMeasureSpec));
    }
}
