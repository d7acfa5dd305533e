/*
 * A quantity stepper: minus and plus buttons around an EditText that holds an integer kept between
 * configurable bounds. Button clicks and the public setters write num and the field's text
 * together. Typed input passes through an InputFilter that rewrites text that is over the maximum,
 * negative or has a leading zero, and afterTextChanged parses the field back into num and notifies
 * the NumChangeListener. suppressCallback marks a text change made by code, so the next
 * afterTextChanged skips the listener and clears the flag. When the soft keyboard hides, num is
 * clamped to the bounds and written back with the callback allowed.
 */
package com.rallato.clientapp.vendor;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rallato.clientapp.vendor.utils.UtilViewKt;
import com.rallato.clientapp.vendor.utils.KeyboardHeightWatcher;
import com.rallato.clientapp.vendor.utils.ParseUtils;

/**
 * 购物车数量增减组件
 * <p>
 */

public class CartAddAndDeleteView extends LinearLayout implements View.OnClickListener, TextWatcher {

    /**
     * Re-parsed from the field after every text change, so while typing it can hold 0 even when
     * minNum is higher.
     */
    private int num;//数量
    private int maxNum;//允许的最大数值
    private int minNum;//允许的最小数值
    private EditText inputEdit;
    private TextView deleteButton, addButton;
    private NumChangeListener numChangeListener;
    // 标记：当代码主动设置文字时，不触发回调
    private boolean suppressCallback = false;

    public CartAddAndDeleteView(Context context) {
        super(context);
        initAttributes(context, null);
    }

    public CartAddAndDeleteView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public CartAddAndDeleteView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        // Inflated before initViews so the child views exist when findViewById runs.
        LayoutInflater.from(context).inflate(R.layout.layout_add_and_delete_view, this);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CartAddAndDeleteView, 0, 0);
        try {
            // Reads the bounds as integer values.
            // Without the attributes the bounds are 99 and 1.
            maxNum = a.getInt(R.styleable.CartAddAndDeleteView_max_num, 99);
            minNum = a.getInt(R.styleable.CartAddAndDeleteView_min_num, 1);
        } finally {
            a.recycle();
        }
        initViews();
        // The cast requires the view to be created with an Activity context; any other Context
        // throws ClassCastException here.
        KeyboardHeightWatcher.watch((Activity) context, new KeyboardHeightWatcher.KeyboardListener() {
            @Override
            public void onKeyboardShown(int heightFromBottom) {

            }

            // 键盘收起时将数量限制在允许范围内
            @Override
            public void onKeyboardHidden(int framBottom) {
                boolean needUpdate = false;
                // Example with bounds 1 and 99: a typed 0 becomes 1. A value equal to minNum also
                // marks an update, which rewrites the same text.
                if (num <= minNum) {
                    num = minNum;
                    needUpdate = true;
                } else if (num > maxNum) {
                    num = maxNum;
                    needUpdate = true;
                }
                // Writes back only while the field has focus, and passes false so the listener
                // receives the clamped value.
                if (inputEdit.hasFocus() && needUpdate) {
                    applyNumWithSuppress(num, false);
                }
            }
        });
    }

    private void initViews() {
        deleteButton = (TextView) findViewById(R.id.delete_btn);
        addButton = (TextView) findViewById(R.id.add_btn);
        inputEdit = (EditText) findViewById(R.id.input_et);
        inputEdit.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int sourceStart, int sourceEnd, Spanned dest, int destStart, int destEnd) {
                // Text set by code while the flag is raised passes unchanged.
                if (suppressCallback) {
                    return source;
                }
                // Number of digits in maxNum, used to place the cursor after the clamped text.
                int maxNumDigit = String.valueOf(maxNum).length();
                int minNumDigit = String.valueOf(0).length();
                // 获取删除前的原始文字
                CharSequence beforeDelText = dest.subSequence(0, destStart);
                // Builds the text the edit would produce: the part of dest before the replaced
                // range, the new input, then the part after it. Example: dest "12" with the cursor
                // at the end and "3" typed gives "123".
                CharSequence afterDelText = dest.subSequence(destEnd, dest.length());
                CharSequence inputText = source.subSequence(sourceStart, sourceEnd);
                CharSequence resultText = "" + beforeDelText + inputText + afterDelText;
                try {
                    int result = ParseUtils.toInt(resultText.toString());
                    if (result > maxNum) {
                        // With maxNum 99, "123" makes the field "99" with the cursor at 2, and
                        // returning "" drops the keystroke itself.
                        inputEdit.setText(String.valueOf(maxNum));
                        inputEdit.setSelection(maxNumDigit);
                        return "";
                    }
                    if (result < 0) {
                        inputEdit.setText(String.valueOf(0));
                        inputEdit.setSelection(minNumDigit);
                        return "";
                    }
                    // A multi-digit value with a leading zero is rewritten to its parsed value, so
                    // "05" becomes "5" with the cursor after it.
                    if (resultText.length() > 1 && resultText.toString().startsWith("0")) {
                        inputEdit.setText(String.valueOf(ParseUtils.toInt(resultText.toString())));
                        inputEdit.setSelection(1);
                    }
                    return source;
                } catch (NumberFormatException e) {
                    inputEdit.setText(String.valueOf(0));
                    inputEdit.setSelection(1);
                    return "";
                }


            }
        }});
        findViewById(R.id.delete_btn).setOnClickListener(this);
        findViewById(R.id.add_btn).setOnClickListener(this);
        inputEdit.addTextChangedListener(this);
        // Starts at 1 with the callback suppressed, because setNum raises the flag.
        setNum(1);
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Every text change ends here, including those made by the setters.
        syncNumFromInput();
    }


    public int getNum() {
        return num;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.add_btn) {
            // Increments, then caps: at 99 with max 99, num becomes 100 and applyNum writes 99.
            // The listener fires, because the flag is not raised.
            num++;
            applyNum(num >= maxNum ? maxNum : num);
        } else if (id == R.id.delete_btn) {
            // Mirrors the add branch: at min 1, num drops to 0 and applyNum writes 1.
            num--;
            applyNum(num <= minNum ? minNum : num);
        }
    }

    /**
     * Raises the flag before setText so that the resulting afterTextChanged skips the listener and
     * then clears the flag.
     */
    public void setNum(int num) {
        this.num = num;
        suppressCallback = true;
        inputEdit.setText(String.valueOf(num));
        inputEdit.setSelection(String.valueOf(num).length());
        updateButtonColors(num);
    }

    public void setmNumChangeListener(NumChangeListener mNumChangeListener) {
        this.numChangeListener = mNumChangeListener;
    }

    /**
     * Greys a button when its bound is reached (common_ddd) and uses common_999 otherwise.
     */
    private void updateButtonColors(int value) {
        if (value <= minNum) {
            deleteButton.setTextColor(getResources().getColor(R.color.common_ddd));
        } else {
            deleteButton.setTextColor(getResources().getColor(R.color.common_999));
        }
        if (value >= maxNum) {
            addButton.setTextColor(getResources().getColor(R.color.common_ddd));
        } else {
            addButton.setTextColor(getResources().getColor(R.color.common_999));
        }

    }

    private void syncNumFromInput() {
        num = ParseUtils.toInt(UtilViewKt.textOf(inputEdit));
        if (!suppressCallback && numChangeListener != null) {
            numChangeListener.onNumChanged(num);
        }
        // The flag is one-shot: the first afterTextChanged after it is raised clears it.
        if (suppressCallback) {
            suppressCallback = false;
        }
    }

    /**
     * Same as setNum, but the caller decides whether the listener is told.
     */
    public void applyNumWithSuppress(int newNum, boolean suppressCallbackFlag) {
        num = newNum;
        suppressCallback = suppressCallbackFlag;
        inputEdit.setText(String.valueOf(newNum));
        inputEdit.setSelection(String.valueOf(newNum).length());
        updateButtonColors(newNum);
    }

    /**
     * Leaves suppressCallback as it is, so the listener normally hears the new value.
     */
    public void applyNum(int newNum) {
        num = newNum;
        inputEdit.setText(String.valueOf(newNum));
        inputEdit.setSelection(String.valueOf(newNum).length());
        updateButtonColors(newNum);
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    public interface NumChangeListener {
        void onNumChanged(int num);
    }
}
