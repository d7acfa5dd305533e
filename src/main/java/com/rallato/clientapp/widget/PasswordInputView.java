/*
 * Builds a password field from an inflated layout holding a ClearEditText and an eye icon, whose
 * characters can be shown or hidden. initFromAttributes reads hint, colors, text size, length
 * limit and initial visibility, then bindViews applies them to the inner views and registers this
 * view as the icon's click listener. onClick routes icon taps to togglePasswordVisibility, which
 * flips passwordVisible, swaps the icon and switches the input type between plain and password
 * text. getText and setText pass straight through to the inner field.
 */
package com.rallato.clientapp.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.rallato.clientapp.R;

import java.util.concurrent.atomic.AtomicBoolean;

public class PasswordInputView extends LinearLayout implements View.OnClickListener {
    private int maxLength,textColor,hintColor,textSize;
    private String hintText;
    private ClearEditText inputEditText;
    private ImageView eyeIcon;
    /**
     * True means characters are shown as typed; the icon image is set to match this flag.
     */
    private AtomicBoolean passwordVisible = new AtomicBoolean(true);

    public PasswordInputView(Context context) {
        super(context);
    }

    public PasswordInputView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initFromAttributes(context,attrs);
    }

    public PasswordInputView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initFromAttributes(context,attrs);
    }

    private void initFromAttributes(Context context, AttributeSet attrs) {
        // Inflates with this view as parent, so the layout's views become its children and
        // bindViews can find them.
        View v = LayoutInflater.from(context).inflate(R.layout.layout_input_password_view, this);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PasswordInputView);

        passwordVisible.set(a.getBoolean(R.styleable.PasswordInputView_password_input_visitable,true));

        maxLength = a.getInteger(R.styleable.PasswordInputView_password_input_max_lengths,0);

        hintText = a.getString(R.styleable.PasswordInputView_password_input_hint_text);

        a.getInteger(R.styleable.PasswordInputView_password_input_height,context.getResources().getDimensionPixelSize(R.dimen.dimen_size_112));
        textColor = a.getColor(R.styleable.PasswordInputView_password_input_text_color,context.getResources().getColor(R.color.color_222222));
        hintColor = a.getColor(R.styleable.PasswordInputView_password_input_text_hint_color,context.getResources().getColor(R.color.color_999999));
        // Read in pixels, which is why bindViews applies it with COMPLEX_UNIT_PX.
        textSize = a.getDimensionPixelSize(R.styleable.PasswordInputView_password_input_text_size,context.getResources().getDimensionPixelSize(R.dimen.dimen_size_30));

        a.recycle();

        bindViews(v);
    }

    private void bindViews(View v) {
        inputEditText = (ClearEditText) v.findViewById(R.id.input_et);
        eyeIcon = (ImageView) v.findViewById(R.id.eye_iv);

        inputEditText.setHint(hintText);
        inputEditText.setTextSize(TypedValue.COMPLEX_UNIT_PX,textSize);
        inputEditText.setTextColor(textColor);
        inputEditText.setHintTextColor(hintColor);
        // A limit of 0, the default, becomes Integer.MAX_VALUE, leaving length unbounded in
        // practice.
        inputEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength == 0 ? Integer.MAX_VALUE : maxLength)});

        eyeIcon.setImageResource(passwordVisible.get() ? R.mipmap.common_icon_password_visitable : R.mipmap.common_icon_password_invisitable);
        // Otherwise the field keeps the input type from its layout.
        if (!passwordVisible.get()){
            inputEditText.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
        }

        eyeIcon.setOnClickListener(this);
    }

    /**
     * Returns the configured limit; 0 means no limit was set.
     */
    public int getMaxLenghts() {
        return maxLength;
    }

    public String getText(){
        return inputEditText.getText().toString();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.eye_iv){
            //点击眼睛
            togglePasswordVisibility();
        }
    }

    private void togglePasswordVisibility() {
        if (passwordVisible.get()){
            eyeIcon.setImageResource(R.mipmap.common_icon_password_invisitable);
            inputEditText.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
            passwordVisible.set(false);
        } else {
            eyeIcon.setImageResource(R.mipmap.common_icon_password_visitable);
            inputEditText.setInputType(InputType.TYPE_CLASS_TEXT);
            passwordVisible.set(true);
        }
        // Moves the cursor back after the last character once the input type has switched.
        inputEditText.setSelection(inputEditText.length());
    }

    public void setText(String text){
        inputEditText.setText(text);
    }
}
