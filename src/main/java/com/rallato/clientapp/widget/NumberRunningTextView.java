/*
 * Shows a number that counts up from zero to a given value, optionally with a prefix drawn at a
 * scaled size and with text shrunk to fit. setValue stores the prefix and size ratio, sizes the
 * text and skips repeated values; updateText then picks the decimal or integer animation by
 * textType. Every animation frame calls setText, which reruns autoSizeText through onTextChanged,
 * and autoSizeText does nothing until onMeasure has stored a positive content width. The
 * currentTextSize it computes is what setContextInText scales for the prefix.
 */
package com.rallato.clientapp.widget;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;

import com.rallato.clientapp.R;
import com.rallato.clientapp.vendor.utils.DensityUtils;
import com.rallato.clientapp.vendor.utils.StringUtils;
import com.rallato.clientapp.vendor.utils.ParseUtils;

import java.math.BigDecimal;
import java.text.DecimalFormat;

public class NumberRunningTextView extends AppCompatTextView {
    private int duration;
    /**
     * 0 selects animateDecimalText and 1 animateIntText; for any other value updateText shows
     * nothing.
     */
    private int textType;
    private boolean useCommaFormat;
    private boolean runWhenChange;
    private boolean autoSize;
    /**
     * Integers below this are shown directly without animating.
     */
    private int minNum;
    private float minMoney;
    //拼接显示的字符
    private String prefixText;
    //字体比率
    private double multiplier;

    /**
     * Last value passed to setValue while runWhenChange is on; an equal later value returns early.
     */
    private String lastText;

    private Paint paint;
    /**
     * Two fixed decimals, e.g. 1234.5 becomes "1234.50".
     */
    private DecimalFormat decimalFormat = new DecimalFormat("0.00");
    private int currentTextSize;
    /**
     * Measured width minus horizontal padding; 0 until the first measure.
     */
    private int contentWidth;
    private float originalTextSize;

    public NumberRunningTextView(Context context) {
        this(context,null);
    }

    public NumberRunningTextView(Context context, AttributeSet attrs) {
        this(context,attrs,android.R.attr.textViewStyle);
    }

    public NumberRunningTextView(final Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.NumberRunningTextView);
        duration = a.getInt(R.styleable.NumberRunningTextView_duration, 1000);
        textType = a.getInt(R.styleable.NumberRunningTextView_textType,0);
        useCommaFormat = a.getBoolean(R.styleable.NumberRunningTextView_useCommaFormat,true);
        runWhenChange = a.getBoolean(R.styleable.NumberRunningTextView_runWhenChange,true);
        minNum = a.getInt(R.styleable.NumberRunningTextView_minNum,3);
        minMoney = a.getFloat(R.styleable.NumberRunningTextView_minMoney,0.1f);
        autoSize = a.getBoolean(R.styleable.NumberRunningTextView_isAutoSize,false);
        a.recycle();

        paint = getPaint();
        originalTextSize = getTextSize();
        currentTextSize = (int) getTextSize();

        applyFont(context);
    }

    public void applyFont(Context context) {
       setTypeface(DensityUtils.getTypeface(context));
    }

    /**
     * 动态更新数据，调用此方法平滑过渡
     * @param text 要显示的数值文字
     * @param tv 数值前拼接的字符
     * @param multiplier 拼接字符的字体比率
     */
    public void setValue(String text,String tv,double multiplier) {
        this.multiplier = multiplier;
        // Sizing measures the raw value text, not the prefix.
        this.autoSizeText(text);

        if (StringUtils.isBlankOrNull(tv)){
            this.prefixText = "";
        } else {
            this.prefixText = tv;
        }

        if (runWhenChange) {
            // The first value (lastText empty) is recorded and animated; a later equal value
            // returns without restarting. With runWhenChange off, every call animates.
            if (TextUtils.isEmpty(lastText)) {
                lastText = text;
                updateText(text);
                return;
            }

            if (lastText.equals(text)) {
                return;
            }
            lastText = text;
        }

        updateText(text);
    }

    private void updateText(String text) {
        if (textType == 0){
            animateDecimalText(text);
        } else if (textType == 1) {
            animateIntText(text);
        }
    }

    public void animateIntText(String text){
        // Commas and minus signs are stripped before parsing, so "-1,200" counts up to 1200 and
        // frames show the plain integer without commas or sign, while the below-minimum and
        // parse-failure paths show the original text.
        String replace = text.replace(",", "").replace("-", "");
        int value = 0;
        try {
            value = ParseUtils.toInt(replace);
            if (value < minNum){
                setText(text);
                return;
            }
            ValueAnimator animator = ValueAnimator.ofInt(0, value);
            animator.setDuration(duration);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int anim = (int) animation.getAnimatedValue();
                    setText(String.valueOf(anim));
                }
            });
            animator.start();
        }catch (NumberFormatException e){
            e.printStackTrace();
            setText(text);
        }
    }

    public void animateDecimalText(String text) {
        //去除前缀、逗号和负号
        String replace = text.replace(prefixText, "").replace(",", "").replace("-", "");

        try {
            // The stripped text is trimmed and parsed; a value under minMoney (0.1 by default) is
            // shown once as prefix, space and stripped digits.
            final BigDecimal bigDecimal = new BigDecimal(replace.trim());
            if (bigDecimal.floatValue() < minMoney) {
                setContextInText(prefixText + " " + replace);
                return;
            }
            // Each call starts a new animator from 0 to the target, interpolated by
            // BigDecimalEvaluator over duration milliseconds.
            ValueAnimator animator = ValueAnimator.ofObject(new BigDecimalEvaluator(), new BigDecimal(0), bigDecimal);
            animator.setDuration(duration);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @SuppressLint("SetTextI18n")
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    final BigDecimal anim = (BigDecimal) animation.getAnimatedValue();
                    // Each frame is formatted to two decimals through a double.
                    String format = decimalFormat.format(Double.parseDouble(anim.toString()));

                    if (useCommaFormat) {
                        String str = StringUtils.formatThousands(format);
                        // Only the part of the formatThousands result before its last comma is
                        // kept.
                        str = str.substring(0, str.lastIndexOf(","));
                        setContextInText(prefixText + " " + str);
                    } else {
                        setContextInText(prefixText + " " + format);
                    }
                }
            });
            animator.start();
        } catch (NumberFormatException e) {
            e.printStackTrace();
            setText(text);
        }
    }

    /**
     * 设置文本中的内容显示
     * @param text 要显示的文字
     */
    private void setContextInText(String text){
        if (!StringUtils.isBlankOrNull(prefixText)) {
            // Hands the full text, the prefix and a size of currentTextSize * multiplier, e.g. 40
            // px * 0.5 = 20 px, to StringUtils.sizeSpan.
            setText(StringUtils.sizeSpan(text, prefixText, (int) (currentTextSize * multiplier)));
        } else {
            setText(text);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Cached for autoSizeText, which skips sizing while this is 0.
        contentWidth = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        autoSizeText(getText().toString());
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // Runs on every text change, including each animation frame, so the size follows the text
        // being shown.
        autoSizeText(getText().toString());
    }

    private void autoSizeText(String text) {
        if (text != null){
            if (contentWidth > 0){
                // Resetting first makes the shared paint measure at the original size.
                setTextSize(TypedValue.COMPLEX_UNIT_PX, originalTextSize);
                if (autoSize) {
                    int maxLines = getMaxLines();
                    float v = paint.measureText(text);
                    float preLinesWidth = (float) contentWidth * maxLines;
                    if (v > preLinesWidth) {
                        // Scales by available width over measured width, available being
                        // contentWidth times getMaxLines(): 300 px on one line with text measuring
                        // 450 px at 60 px gives 300 * 60 / 450 = 40 px.
                        currentTextSize = (int) (preLinesWidth * originalTextSize / v);
                        setTextSize(TypedValue.COMPLEX_UNIT_PX, currentTextSize);
                    } else {
                        currentTextSize = (int) originalTextSize;
                        setTextSize(TypedValue.COMPLEX_UNIT_PX, originalTextSize);
                    }
                } else {
                    setTextSize(TypedValue.COMPLEX_UNIT_PX, originalTextSize);
                }
            }
        }

    }
}
