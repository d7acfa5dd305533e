/*
 * Draws the field's text itself, wrapped by measured width: onDraw splits the whole text with
 * splitLines at the view width minus 5 px and paints each line from the left edge, one text height
 * plus leading apart, instead of calling the superclass drawing.
 */
package com.rallato.clientapp.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatEditText;
import android.text.TextPaint;
import android.util.AttributeSet;

import java.util.Arrays;

public class MultiClearEditText extends AppCompatEditText {
    public MultiClearEditText(Context context) {
        this(context,null);
    }

    public MultiClearEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public MultiClearEditText(Context context, AttributeSet attrs, int defStyleAttr){
        super(context,attrs,defStyleAttr);
    }

    /**
     * 按宽度把文字拆分为多行
     * @param source 传入待处理的文字
     * @param paint 画笔
     * @param maxWidth 所要处理宽度
     * @return 每一行的文字
     */
    private static String[] splitLines(String source,Paint paint,float maxWidth){
        //获取字符数
        int charLength = source.length();
        //获取整个文字的宽度值
        float textWidth = paint.measureText(source);

        //宽度足够时整行显示
        if (textWidth <= maxWidth) {
            return new String[]{source};
        }

        String[] indexs;

        //记录开始位置和截断位置
        indexs = new String[charLength];
        // A line is cut once its measured width passes maxWidth, and the character that crossed
        // it starts the next line. The last piece is stored when endIndex reaches the end.
        int startIndex = 0,endIndex = 1,lines = 0;
        while (startIndex < charLength){
            // Checked only when the span holds two or more characters, so every line keeps at
            // least one even if a single character is wider than maxWidth. Example: if three
            // characters fit, "abcdefg" gives "abc" when endIndex hits 4, "def" when it hits 7,
            // and then "g" as the final piece.
            if (endIndex - startIndex > 1 && paint.measureText(source,startIndex,endIndex) > maxWidth){
                indexs[lines] = (String) source.subSequence(startIndex,endIndex - 1);
                startIndex = endIndex - 1;
                lines++;
            }
            if (endIndex == charLength){
                indexs[lines] = (String) source.subSequence(startIndex,endIndex);
                break;
            }endIndex++;
        }
        // lines counts completed cuts, and the last piece sits at index lines, so the result has
        // lines + 1 entries.
        return Arrays.copyOf(indexs, lines + 1);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        TextPaint paint = getPaint();
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        float textHeight = fontMetrics.descent - fontMetrics.ascent;
        String[] lineText = MultiClearEditText.splitLines(getText().toString(),paint,getWidth() - 5);
        System.out.printf("line indexs: %s\n",Arrays.toString(lineText));
        // The first baseline is one text height (descent minus the negative ascent) below the top.
        float startHeight = textHeight;
        for (String aLineText : lineText) {
            canvas.drawText(aLineText, 0, startHeight, paint);
            startHeight += fontMetrics.leading + textHeight;
        }
    }
}
