/*
 * Draws a text field with its own decorations: a label above the text, an underline below it and,
 * when a maximum length is set, a "count / max" counter under the line. initFromAttributes reads
 * the XML attributes, builds the paints, widens the padding to make room and installs the
 * listeners. onDraw then paints from that shared state on every frame. The text watcher rebuilds
 * the counter, recolors line and counter when the text is too long, and runs the animator that
 * fades and moves the label in or out; the focus listener changes line thickness and colors.
 */
package com.rallato.clientapp.widget;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.text.Editable;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;

import com.rallato.clientapp.R;

@SuppressLint({"AppCompatCustomView"})
public class MaterialEditText extends EditText {
    // Set by the watcher only while a maximum is set; the focus listener reads it to pick the
    // over-length colors again.
    private int textLength;
    private String labelText;
    private StringBuffer counterText;
    private int maxLength;
    private int overlengthColor;
    private int preLineColor;
    private int labelColor;
    private int counterOffset;
    private int labelPaddingTop;
    private TextPaint labelPaint;
    private TextPaint counterPaint;
    private Paint linePaint;
    private int lineY;
    // Driven from 0 to 255 by the animator; starting at 0 keeps the label invisible until text
    // appears.
    private float labelAlpha = 0.0f;
    // 1.5 when the label is hidden and 1.0 when shown; it stays 0 until the animator first runs,
    // which is harmless while alpha is 0.
    private float labelScale;
    private boolean labelShown = false;
    ValueAnimator animator;

    public MaterialEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initFromAttributes(attrs);
    }

    public MaterialEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initFromAttributes(attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The bottom padding holds counterOffset plus 5dp, so the line lands 5dp below the text
        // area with the counter beneath it; adding the scroll offsets keeps the decorations fixed
        // in the visible area while the text scrolls.
        lineY = getScrollY() + getHeight() - getPaddingBottom() + dpToPx(5);
        labelPaint.setAlpha((int) labelAlpha);
        // Scaling the baseline makes the label slide up as it fades in: an unscaled value of 48 px
        // moves from 72 px at scale 1.5 to 48 px at scale 1.0.
        canvas.drawText(labelText, getScrollX() , (getScrollY() - dpToPx(4) + labelPaddingTop) * labelScale, labelPaint);
        // The bar is 0.8dp tall; with FILL_AND_STROKE the paint's stroke width adds to that, which
        // is how focus thickens the line.
        canvas.drawRect(getScrollX(), lineY, getScrollX() + getWidth() - getPaddingRight(), lineY + dpToPx(0.8f), linePaint);
        // -1 is the no-limit default, so no counter is drawn; otherwise it is right-aligned to the
        // right padding.
        if (maxLength != -1)
            canvas.drawText(counterText.toString(), getScrollX() + getWidth() - getPaddingRight() - measureTextWidth(counterText.toString(), counterPaint), lineY + counterOffset, counterPaint);

        // Called last so the text is painted over the label and line.
        super.onDraw(canvas);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Cleared on every size change so the platform field background does not compete with the
        // line drawn in onDraw; APIs below 16 need the older setter.
        if (Build.VERSION.SDK_INT >= 16){
            setBackground(null);
        } else {
            setBackgroundDrawable(null);
        }
    }

    private void initFromAttributes(AttributeSet attrs) {
        // The paints, animator and listeners that onDraw and the watchers rely on are created only
        // when attributes are given.
        if (attrs != null) {
            TypedArray attributes = getContext().obtainStyledAttributes(attrs, R.styleable.MaterialEditText);

            //从属性设置参数
            maxLength = attributes.getInteger(R.styleable.MaterialEditText_maxLength, -1);
            preLineColor = attributes.getColor(R.styleable.MaterialEditText_preLineColor, -300370707);
            labelColor = attributes.getColor(R.styleable.MaterialEditText_labelColor, -15158035);
            labelText = attributes.getString(R.styleable.MaterialEditText_labelText);
            // An unset label becomes empty so drawText never receives null.
            if (labelText == null) labelText = "";
            overlengthColor = attributes.getColor(R.styleable.MaterialEditText_overlengthColor, -65536);

            //释放变量
            attributes.recycle();

            counterText = new StringBuffer();

            //创建画笔
            linePaint = new Paint();
            linePaint.setColor(Color.LTGRAY);
            linePaint.setAntiAlias(true);
            linePaint.setStrokeWidth(dpToPx(0.35f));
            linePaint.setStyle(Paint.Style.FILL_AND_STROKE);
            linePaint.setStrokeCap(Paint.Cap.ROUND);

            labelPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
            labelPaint.setTextSize(spToPx(14.5f));
            labelPaint.setColor(labelColor);

            counterPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
            counterPaint.setTextSize(spToPx(14.5f));
            counterPaint.setColor(Color.LTGRAY);

            // getFontHeight subtracts the negative ascent, so it is bottom - descent + |ascent|;
            // the label gets that plus 4dp above the text and the counter that plus 6dp below,
            // both measured with labelPaint since both paints are 14.5sp.
            labelPaddingTop = (int) getFontHeight(labelPaint) + dpToPx(4);
            counterOffset = (int) getFontHeight(labelPaint) + dpToPx(6);
            // Adds to the padding already set from XML, so a second call would add again; it runs
            // once here.
            updatePadding();

            //初始化特效
            animator = ValueAnimator.ofFloat(0f, 255f);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    labelAlpha = (float) animation.getAnimatedValue();
                    // Scale is 1.5 - alpha / 510: alpha 0 gives 1.5, 127.5 gives 1.25, 255 gives
                    // 1.0.
                    labelScale = (float) (labelAlpha * -0.0019607844f + 1.5);
                    invalidate();
                }
            });

            //设置监听器
            setupListeners();
            // Text set during construction arrived before the watcher existed, so the label is
            // shown at full alpha and scale at once, and labelShown stops the watcher animating it
            // in again.
            if (getText().length() != 0) {
                labelAlpha = 255f;
                labelScale = 1.0f;
                labelShown = true;
            }

            //设置EditText
            setHintTextColor(Color.LTGRAY);
            setGravity(4);
        }
    }

    private int measureTextWidth(String text, TextPaint paint) {
        return (int) paint.measureText(text);
    }

    private float spToPx(float sp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, getContext().getResources().getDisplayMetrics());
    }

    private int dpToPx(float dp) {
        // The result is truncated, e.g. 0.8dp at density 2 (1.6 px) gives 1 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getContext().getResources().getDisplayMetrics());
    }

    private void updatePadding() {
        super.setPadding(getPaddingLeft(), getPaddingTop() + labelPaddingTop, getPaddingRight(), getPaddingBottom() + counterOffset + dpToPx(5));
    }

    private float getFontHeight(Paint paint) {
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        return fontMetrics.bottom - fontMetrics.descent - fontMetrics.ascent;
    }

    private void setupListeners() {
        this.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (maxLength != -1) {
                    // The buffer is emptied and refilled in place, so onDraw reads the current
                    // string, e.g. "12 / 10" for 12 characters with a limit of 10.
                    counterText.delete(0, counterText.length());
                    textLength = s.length();
                    counterText.append(textLength).append(" / ").append(maxLength);

                    if (textLength > maxLength) {
                        linePaint.setColor(overlengthColor);
                        counterPaint.setColor(overlengthColor);
                    } else {
                        linePaint.setColor(preLineColor);
                        counterPaint.setColor(Color.LTGRAY);
                    }
                }
                // The label animates as text appears or is cleared. labelShown keeps start and reverse from
                // repeating on every keystroke, and reverse plays 255 back to 0.
                if (s.length() == 0 && labelShown) {
                    animator.reverse();
                    labelShown = false;
                } else if (s.length() != 0 && !labelShown) {
                    animator.start();
                    labelShown = true;
                }

            }
        });

        setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus){
                    // A 1.3dp stroke when focused against 0.35dp when not, added to the bar height
                    // through FILL_AND_STROKE.
                    linePaint.setStrokeWidth(dpToPx(1.3f));
                    labelPaint.setColor(labelColor);
                    // Re-applies the over-length colors because losing focus painted the line
                    // gray; textLength is only kept current while a maximum is set, hence the
                    // second check.
                    if (textLength > maxLength && maxLength != -1) {
                        linePaint.setColor(overlengthColor);
                        counterPaint.setColor(overlengthColor);
                    } else {
                        linePaint.setColor(preLineColor);
                        counterPaint.setColor(Color.LTGRAY);
                    }
                } else {
                    // Only the label and line turn gray and the line thins; the counter keeps its
                    // color.
                    labelPaint.setColor(Color.LTGRAY);
                    linePaint.setColor(Color.LTGRAY);
                    linePaint.setStrokeWidth(dpToPx(0.35f));
                }
            }
        });
    }
}
