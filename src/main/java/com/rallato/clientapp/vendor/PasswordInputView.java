/*
 * Wraps a clearable text field and an eye icon, inflated from a layout, into one password input
 * whose look comes from XML attributes. All constructors chain to the three-argument one, which
 * inflates, reads the attributes and only then binds the views. The hint, colours, size, length
 * limit and starting visibility are therefore applied once, at construction. Clicking the icon
 * switches the field between plain and masked text and keeps the cursor at the end. getText and
 * setText read and write the inner field.
 */
package com.rallato.clientapp.vendor;

import com.rallato.clientapp.widget.ClearEditText;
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

import java.util.concurrent.atomic.AtomicBoolean;

public class PasswordInputView extends LinearLayout implements View.OnClickListener {
    /**
     * 输入框
     */
    private ClearEditText input;
    /**
     * 切换明文和暗文的按钮
     */
    private ImageView eyeIcon;

    ////////////////////以下是属性列表///////////////////////////////////////////////////////////////
    /**
     * 是否是明文
     */
    private AtomicBoolean passwordVisible = new AtomicBoolean(true);
    /**
     * 最大长度
     */
    private int maxLength;
    /**
     * 提示文本
     */
    private String hint;
    /**
     * 输入文字颜色
     */
    private int textColor;
    /**
     * 提示文本的字体颜色
     */
    private int hintColor;
    /**
     * 文字的尺寸，单位是px
     */
    private int textSize;

    public PasswordInputView(Context context) {
        // Passes null attributes on, so every attribute takes its default.
        this(context, null);
    }


    /**
     * 默认都是可以看见的
     */
    private void initAttributes(Context context, AttributeSet attrs) {
        // Inflating with this view as the root attaches the layout's contents and returns this
        // view, which is where bindViews then looks up the children.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_common_input_password_view, this);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CommPasswordInputView);
        // The default is true, meaning the password starts out visible.
        passwordVisible.set(a.getBoolean(R.styleable.CommPasswordInputView_password_input_visitable, true));
        // Zero, the default, means no length limit; see bindViews.
        maxLength = a.getInteger(R.styleable.CommPasswordInputView_password_input_max_lengths, 0);
        hint = a.getString(R.styleable.CommPasswordInputView_password_input_hint_text);
        a.getInteger(R.styleable.CommPasswordInputView_password_input_height, context.getResources().getDimensionPixelSize(R.dimen.common_112));
        textColor = a.getColor(R.styleable.CommPasswordInputView_password_input_text_color, context.getResources().getColor(R.color.common_222));
        hintColor = a.getColor(R.styleable.CommPasswordInputView_password_input_text_hint_color, context.getResources().getColor(R.color.common_999));
        // Read as pixels and later applied with COMPLEX_UNIT_PX, so it is not scaled a second
        // time.
        textSize = a.getDimensionPixelSize(R.styleable.CommPasswordInputView_password_input_text_size, context.getResources().getDimensionPixelSize(R.dimen.common_30));
        a.recycle();
        bindViews(view);
    }

    public int getMaxLenghts() {
        return maxLength;
    }

    public String getText() {
        return input.getText().toString();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.eye_iv) {
            togglePasswordVisibility();
        }
    }

    public void setText(String text) {
        input.setText(text);
    }


    public PasswordInputView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PasswordInputView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }


    private void bindViews(View view) {
        input = view.findViewById(R.id.input_et);
        eyeIcon = view.findViewById(R.id.eye_iv);
        input.setHint(hint);
        input.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        input.setTextColor(textColor);
        input.setHintTextColor(hintColor);
        // A limit of 0 becomes Integer.MAX_VALUE, so the filter never cuts; a limit of 8 would cap
        // input at 8 characters.
        input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength == 0 ? Integer.MAX_VALUE : maxLength)});
        eyeIcon.setImageResource(passwordVisible.get() ? R.mipmap.common_icon_password_visitable : R.mipmap.common_icon_password_invisitable);
        // The field keeps the layout's input type unless the attribute asks for hidden text, in
        // which case it starts masked.
        if (!passwordVisible.get()) {
            input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
        eyeIcon.setOnClickListener(this);
    }

    public void setClearTextChangeListener(ClearEditText.TextChangeListener listener) {
        input.setClearTextChangeLisener(listener);
    }

    private void togglePasswordVisibility() {
        // Visible text becomes masked with the text-password variation; masked text goes back to
        // the bare text class with no password variation.
        if (passwordVisible.get()) {
            eyeIcon.setImageResource(R.mipmap.common_icon_password_invisitable);
            input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            passwordVisible.set(false);
        } else {
            eyeIcon.setImageResource(R.mipmap.common_icon_password_visitable);
            input.setInputType(InputType.TYPE_CLASS_TEXT);
            passwordVisible.set(true);
        }
        //输入框中的光标始终处于密码输入框的末尾位置
        input.setSelection(input.length());

    }
}
