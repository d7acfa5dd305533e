/*
 * Moves an EditText's hint out of the field into a separate right-aligned label behind it, shown
 * only while the field is empty. The work happens when the child is added. A label copying the
 * hint text, hint colour, text size and padding is inserted first, and the field's own hint is
 * cleared. A text watcher then hides the label as soon as there is input.
 */
package com.rallato.clientapp.vendor;

import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * 把EditText的提示文字靠右显示，有输入内容时隐藏
 */
public class RightCusorLayout extends FrameLayout {

    public RightCusorLayout(@NonNull Context context) {
        super(context);
    }

    @Override
    public void addView(View child, int index, final ViewGroup.LayoutParams params) {
        // Other children are added unchanged.
        if (child instanceof EditText) {
            final TextView hintView = new TextView(getContext());
            // The parameter's static type is ViewGroup.LayoutParams, so this copy constructor
            // takes only width and height; the field's margins are not carried over.
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(params);
            lp.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
            hintView.setLayoutParams(lp);
            hintView.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
            hintView.setPadding(child.getPaddingLeft(), child.getPaddingTop(), child.getPaddingRight(), child.getPaddingBottom());
            EditText editText = (EditText) child;
            hintView.setText(editText.getHint());
        hintView.setTextColor(editText.getHintTextColors());
            hintView.setTextSize(TypedValue.COMPLEX_UNIT_PX,editText.getTextSize());
            // Added before the field itself, so in this FrameLayout the field is drawn above the
            // label. This nested addView sees a plain TextView and goes straight to super.
            addView(hintView);
            // Clearing the hint has to come after the copy above, or the label would get an empty
            // hint.
            editText.setHint("");
            editText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    hintView.setVisibility(s.length() > 0 ? View.GONE : View.VISIBLE);
                }
            });
            // Sets the starting state for a field that already has text when it is added.
            hintView.setVisibility(editText.getText().length() > 0 ? View.GONE : View.VISIBLE);
        }
        super.addView(child,index, params);
    }

    public RightCusorLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public RightCusorLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public RightCusorLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
}
