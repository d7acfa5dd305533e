/*
 * Builds a horizontal password row in code: a clearable text field that fills the width, a square
 * eye icon at its end, and one of three swappable background frames. The attributes for starting
 * visibility, length limit and hint are read before initView, which depends on them. The
 * one-argument constructor skips them, which leaves no hint, no limit and visible text. A focus
 * listener on the field switches between the normal and focus frames, and callers can force the
 * error frame. The eye icon, found by its tag, switches the field between visible-password and
 * masked input.
 */
package com.rallato.clientapp.vendor;

import com.rallato.clientapp.widget.ClearEditText;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rallato.clientapp.vendor.utils.KeyboardUtilKt;

import java.util.concurrent.atomic.AtomicBoolean;

public class PasswordViewLayout extends LinearLayout implements OnClickListener {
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
     * Each frame is loaded on first use and then cached, so repeated switching reuses one Drawable
     * per state.
     */
    private Drawable normalBackground;
    private Drawable focusBackground;
    private Drawable errorBackground;


    public PasswordViewLayout(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // Inflated with no parent, so no layout params from the resource apply; the field gets its
        // own params below.
        View inputRoot = LayoutInflater.from(getContext()).inflate(R.layout.layout_clear_edittext_view, null);
        input = inputRoot.findViewById(R.id.clear_edit_text);
        input.setTextAppearance(getContext(), R.style.font_32_222);
        input.setHint(hint);
        input.setSingleLine();
        input.setHintTextColor(getContext().getResources().getColor(R.color.common_ccc));
        input.setPadding(0, 0, 0, getContext().getResources().getDimensionPixelSize(R.dimen.common_32));
        input.setBackgroundColor(Color.WHITE);
        // A maxLength of 0 means no limit; with the one-argument constructor it is always 0.
        input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength == 0 ? Integer.MAX_VALUE : maxLength)});
        LinearLayout.LayoutParams inputLP = new LinearLayout.LayoutParams(
                0, ViewGroup.LayoutParams.WRAP_CONTENT);
        inputLP.weight = 1;
        inputLP.bottomMargin = getContext().getResources().getDimensionPixelSize(R.dimen.common_2);
        inputLP.rightMargin = getContext().getResources().getDimensionPixelSize(R.dimen.common_10);
        inputLP.gravity = Gravity.CENTER_VERTICAL;
        addView(input, inputLP);

        eyeIcon = new ImageView(getContext());
        // onClick recognises the icon by this tag.
        eyeIcon.setTag("eye");
        eyeIcon.setPadding(getContext().getResources().getDimensionPixelSize(R.dimen.common_42), getContext().getResources().getDimensionPixelSize(R.dimen.common_8), 0, getContext().getResources().getDimensionPixelSize(R.dimen.common_40));
        LinearLayout.LayoutParams iconLP = new LinearLayout.LayoutParams(
                getContext().getResources().getDimensionPixelSize(R.dimen.common_80),
                getContext().getResources().getDimensionPixelSize(R.dimen.common_80));
        iconLP.gravity = Gravity.CENTER_VERTICAL;
        eyeIcon.setImageResource(passwordVisible.get() ? R.mipmap.common_icon_password_visitable : R.mipmap.common_icon_password_invisitable);
        if (!passwordVisible.get()) {
            // Starts masked only when the attribute says the password is hidden; otherwise the
            // inflated field keeps its own input type.
            input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
        addView(eyeIcon, iconLP);
        // Starts with the normal frame before any focus event arrives.
        showNormalBackground();
        bindListeners();
    }

    private void togglePasswordVisibility() {
        if (passwordVisible.get()) {
            eyeIcon.setImageResource(R.mipmap.common_icon_password_invisitable);
            input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            passwordVisible.set(false);
        } else {
            eyeIcon.setImageResource(R.mipmap.common_icon_password_visitable);
            // Unlike PasswordInputView, the shown state keeps a password variation (visible
            // password) instead of the bare text class.
            input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            passwordVisible.set(true);
        }
        //输入框中的光标始终处于密码输入框的末尾位置
        input.setSelection(input.length());
    }

    private void bindListeners() {
        eyeIcon.setOnClickListener(this);
        input.setClearFocusLisenner(new ClearEditText.FocusChangeListener() {
            @Override
            public void onViewFocusChanged(View view, boolean hasFocus) {
                // On losing focus, the focus frame stays while the field has text, so only an
                // empty, unfocused field goes back to normal. An error frame set earlier is
                // replaced on the next focus change.
                if (hasFocus) {
                    showFocusBackground();
                } else {
                    if (input.length() > 0) {
                        showFocusBackground();
                    } else {
                        showNormalBackground();
                    }
                }
            }
        });
    }


    public void showFocusBackground() {
        if (focusBackground == null) {
            focusBackground = getContext().getResources().getDrawable(R.drawable.input_focus_bg);
        }
        setBackground(focusBackground);
    }

    public void focusInput() {
        // Focus is requested first, so the keyboard helper is then called with the focused field.
        input.requestFocus();
        KeyboardUtilKt.showKeyBoard(input);
    }

    public void showNormalBackground() {
        if (normalBackground == null) {
            normalBackground = getContext().getResources().getDrawable(R.drawable.input_normal_bg);
        }
        setBackground(normalBackground);
    }

    public int getMaxLengths() {
        return maxLength;
    }

    public String getText() {
        return input.getText().toString();
    }

    @Override
    public void onClick(View v) {
        if ("eye".equals(v.getTag())) {
            togglePasswordVisibility();
        }
    }

    public void setClearEditorTextFocusListener(ClearEditText.FocusListener listener) {
        input.setFocusListener(listener);
    }

    public void setOnEditorActionListener(TextView.OnEditorActionListener onEditorActionListener) {
        input.setOnEditorActionListener(onEditorActionListener);
    }

    public void setText(String text) {
        input.setText(text);
    }

    private void initAttributes(AttributeSet attrs) {
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.PasswordViewLayout);
        // The defaults are visible text, no length limit (0) and a null hint when an attribute is
        // absent.
        passwordVisible.set(a.getBoolean(R.styleable.PasswordViewLayout_password_visitable, true));
        maxLength = a.getInteger(R.styleable.PasswordViewLayout_password_max_lengths, 0);
        hint = a.getString(R.styleable.PasswordViewLayout_password_hint_text);
        a.recycle();
    }


    public PasswordViewLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initAttributes(attrs);
        initView();
    }


    /**
     * Watchers are added to the inner field alongside any already there.
     */
    public void addTextWatcher(TextWatcher watcher) {
        input.addTextChangedListener(watcher);
    }


    /**
     * Stays until the next focus change, which installs the focus or normal frame.
     */
    public void showErrorBackground() {
        if (errorBackground == null) {
            errorBackground = getContext().getResources().getDrawable(R.drawable.input_error_bg);
        }
        setBackground(errorBackground);
    }

    public PasswordViewLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(attrs);
        initView();
    }

}
