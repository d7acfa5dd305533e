/*
 * Quantity stepper: an EditText between minus and plus buttons, holding an int in num that is
 * bounded by the min_num attribute (default 1) and the max_num attribute (default 99). Button
 * clicks and updateNum write the new value into the field. An input filter caps typed text at
 * maxNum and rewrites leading zeros. afterTextChanged parses the field back into num and notifies
 * the NumChangeListener. The suppressTextChange flag lets a programmatic write skip exactly the
 * next notification. When the soft keyboard hides, an out-of-range num is clamped and, if the
 * field has focus, written back.
 */
package com.rallato.clientapp.widget;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.rallato.clientapp.R;
import com.rallato.clientapp.vendor.utils.KeyboardHeightWatcher;
import com.rallato.clientapp.vendor.utils.ParseUtils;
import com.rallato.clientapp.vendor.utils.UtilViewKt;

public class CartAddAndDeleteView extends LinearLayout implements View.OnClickListener, TextWatcher {

    private int num;
    private int maxNum;
    private int minNum;
    private EditText inputEditText;
    private NumChangeListener numChangeListener;
    //用于阻止输入框文本变化触发的回调
    private boolean suppressTextChange;

    public CartAddAndDeleteView(Context context) {
        super(context);
        loadAttributes(context, null);
    }

    public CartAddAndDeleteView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        loadAttributes(context, attrs);
    }

    public CartAddAndDeleteView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        loadAttributes(context, attrs);
    }

    private void loadAttributes(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(R.layout.layout_add_and_delete_view, this);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CartAddAndDeleteView, 0, 0);
        try {
            maxNum = ta.getInt(R.styleable.CartAddAndDeleteView_max_num, 99);
            minNum = ta.getInt(R.styleable.CartAddAndDeleteView_min_num, 1);
        }finally {
            ta.recycle();
        }
        initViews();

        //监听键盘的高度变化，如果键盘退出抑制输入框文本确定最终的数量
        Activity activity = findActivity(context);
        // The keyboard listener is registered only when an Activity can be found by unwrapping the
        // context.
        if (activity != null) KeyboardHeightWatcher.watch(activity, new KeyboardHeightWatcher.KeyboardListener() {
            @Override
            public void onKeyboardShown(int height) {
            }

            @Override
            public void onKeyboardHidden(int height) {
                //un set num to correct min or max value
                boolean shouldUpdate = false;
                if (num <= minNum){
                    shouldUpdate = true;
                    num = minNum;
                } else if (num > maxNum){
                    shouldUpdate = true;
                    num = maxNum;
                }
                // num is clamped even without focus, but the field is rewritten only when it has
                // focus; passing false means afterTextChanged reports the clamped value to the
                // listener.
                if (inputEditText.hasFocus() && shouldUpdate){
                    updateNumSuppressed(num, false);
                }
            }
        });
    }

    /**
     * Unwraps nested ContextWrappers until an Activity turns up; returns null for a chain without
     * one, such as an application context.
     */
    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    private void initViews(){
        inputEditText = (EditText) findViewById(R.id.input_et);
        inputEditText.setFilters(new InputFilter[]{
                (source, sourceStart, sourceEnd, dest, destStart, destEnd) -> {
                    //设置过文本内容后即自己触发自己，只处理用户输入的内容
                    if (suppressTextChange)
                        return source;

                    int maxLen = String.valueOf(maxNum).length();
                    int minLen = String.valueOf(0).length();

                    // Rebuilds the text as it would read after this edit: dest before the replaced
                    // range, then the new source slice, then dest after the range.
                    String newInputText = "" + dest.subSequence(0, destStart) + source.subSequence(sourceStart, sourceEnd) + dest.subSequence(destEnd, dest.length());

                    try {
                        // Example with maxNum 99: typing 9 after "99" gives "999", so the field is
                        // reset to "99", the cursor is put after its 2 digits, and the keystroke
                        // is dropped by returning an empty string.
                        if (ParseUtils.toInt(newInputText) > maxNum) {
                            inputEditText.setText(String.valueOf(maxNum));
                            //光标放到最后
                            inputEditText.setSelection(maxLen);
                            return "";
                        } else if (ParseUtils.toInt(newInputText) < 0) {
                            inputEditText.setText(String.valueOf(0));
                            inputEditText.setSelection(minLen);
                            return "";
                        } else if(newInputText.length() > 1 && newInputText.startsWith("0")){
                            inputEditText.setText(String.valueOf(ParseUtils.toInt(newInputText)));
                            inputEditText.setSelection(1);
                        }
                        //保持输入状态
                        return source;
                    } catch (NumberFormatException nfe) {
                        // When parsing throws NumberFormatException, the field is reset to 0 and
                        // the input is dropped.
                        inputEditText.setText(String.valueOf(0));
                        inputEditText.setSelection(1);
                        return "";
                    }
                }
        });
        findViewById(R.id.delete_btn).setOnClickListener(this);
        findViewById(R.id.add_btn).setOnClickListener(this);
        inputEditText.addTextChangedListener(this);
        // Starts the field at 1 without notifying the listener.
        setNum(1);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.add_btn) {
            // Clamps at the bounds: with maxNum 99, num 98 goes to 99 and num 99 stays at 99;
            // decrement stops at minNum the same way. updateNum leaves the flag alone, so the
            // listener fires.
            updateNum(num + 1 >= maxNum? maxNum:num + 1);
        } else if (id == R.id.delete_btn) {
            updateNum(num - 1 <= minNum?minNum:num - 1);
        }
    }

    /**
     * 设置完该值后，不触发输入框文本变化引起的回调 {@link NumChangeListener#onNumChanged(int)}
     * @param num
     */
    public void setNum(int num) {
        this.num = num;
        // The flag must be set before setText, because setText runs afterTextChanged
        // synchronously, and that call reads the flag and then clears it.
        suppressTextChange = true;
        inputEditText.setText(String.valueOf(num));
        //因为修改text自动把光标移至最前，故需从新设置
        inputEditText.setSelection(String.valueOf(num).length());
    }

    // 更新输入框文本并同步变量，触发回调
    public void updateNum(int num){
        this.num = num;
        inputEditText.setText(String.valueOf(num));
        //因为修改text会自动把光标移至最前，故需从新设置
        inputEditText.setSelection(String.valueOf(num).length());
    }

    // 更新输入框文本并同步变量，可设置是否抑制文本变化回调
    public void updateNumSuppressed(int num, boolean suppress){
        this.num = num;
        this.suppressTextChange = suppress;
        inputEditText.setText(String.valueOf(num));
        //因为修改text会自动把光标移至最前，故需从新设置
        inputEditText.setSelection(String.valueOf(num).length());
    }

    /**
     * 获取数量
     */
    public int getNum() {
        return num;
    }

    /**
     * 数量改变的监听器，由输入框文本变化触发
     */
    public interface NumChangeListener{
        void onNumChanged(int num);
    }

    /**
     * Sets the listener that syncNumFromInput notifies; with null, nothing is notified.
     */
    public void setmNumChangeListener(NumChangeListener mNumChangeListener) {
        this.numChangeListener = mNumChangeListener;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        syncNumFromInput();
    }

    /**
     * 从输入框同步数量变量并触发回调
     */
    private void syncNumFromInput() {
        // Every text change, typed or programmatic, overwrites num with the parsed field content.
        num = ParseUtils.toInt(UtilViewKt.getTextString(inputEditText));
        if (!suppressTextChange && numChangeListener != null){
            numChangeListener.onNumChanged(num);
        }
        // Clearing the flag here makes one suppression cover only the single text change that
        // follows it.
        if (suppressTextChange){
            suppressTextChange = false;
        }
    }
}
