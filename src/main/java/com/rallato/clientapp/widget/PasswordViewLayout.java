/*
 * Builds a horizontal password field from an inflated text input and a fixed-size eye icon that
 * switches the input between plain and masked text. The two attribute-taking constructors read the
 * visibility flag, length cap and hint before initView builds the children, since initView applies
 * those fields only once. The one-argument constructor skips that step, so the defaults apply:
 * visible, no cap and no hint. The container background follows the input's focus and content,
 * using two lazily loaded drawables.
 */
package com.rallato.clientapp.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rallato.clientapp.R;

import java.util.concurrent.atomic.AtomicBoolean;

public class PasswordViewLayout extends LinearLayout implements View.OnClickListener {

    private static final String EYE_ICON_TAG = "eye";
    /**
     * True means the text is shown in plain form; this flag picks the initial icon, decides
     * whether initView masks the input, and chooses which branch toggleVisibility takes.
     */
    private AtomicBoolean passwordVisible = new AtomicBoolean(true);
    private ImageView eyeIcon;
    private ClearEditText editText;
    /**
     * Zero, the value when the attribute is absent, becomes an Integer.MAX_VALUE length filter, so
     * it means no limit.
     */
    private int maxLength;
    private String hintText;
    private Drawable normalBackground;
    private Drawable focusBackground;

    public PasswordViewLayout(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        setOrientation(HORIZONTAL);
        @SuppressLint("InflateParams")
        View editTextView = LayoutInflater.from(getContext()).inflate(R.layout.layout_clear_edittext, null);
        editText = editTextView.findViewById(R.id.clear_edit_text);
        editText.setTextAppearance(getContext(), R.style.font_32_222);
        editText.setHint(hintText);
        editText.setSingleLine();
        editText.setHintTextColor(getContext().getResources().getColor(R.color.color_cccccc));
        editText.setPadding(0, 0, 0, getContext().getResources().getDimensionPixelSize(R.dimen.dimen_size_32));
        editText.setBackgroundColor(getContext().getResources().getColor(R.color.white));
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength == 0 ? Integer.MAX_VALUE : maxLength)});

        // Zero width with weight 1 lets the input take all the width left after the icon's fixed
        // 80-dimension box.
        LinearLayout.LayoutParams lp = new LayoutParams(0, LayoutParams.WRAP_CONTENT);
        lp.weight = 1;
        lp.bottomMargin = getContext().getResources().getDimensionPixelSize(R.dimen.dimen_size_2);
        lp.rightMargin = getContext().getResources().getDimensionPixelSize(R.dimen.dimen_size_10);
        addView(editText, lp);

        eyeIcon = new ImageView(getContext());
        // onClick matches on this tag, so the toggle runs only for clicks coming from this icon.
        eyeIcon.setTag(EYE_ICON_TAG);
        eyeIcon.setPadding(getContext().getResources().getDimensionPixelSize(R.dimen.dimen_size_42),
                getContext().getResources().getDimensionPixelSize(R.dimen.dimen_size_8),
                0,
                getContext().getResources().getDimensionPixelSize(R.dimen.dimen_size_40)
        );
        LinearLayout.LayoutParams iconLayoutParam = new LayoutParams(
                getContext().getResources().getDimensionPixelSize(R.dimen.dimen_size_80),
                getContext().getResources().getDimensionPixelSize(R.dimen.dimen_size_80)
        );
        eyeIcon.setImageResource(passwordVisible.get() ? R.mipmap.common_icon_password_visitable : R.mipmap.common_icon_password_invisitable);
        // Only the masked case sets an input type here; when starting visible, the input keeps
        // whatever type the inflated layout gives it.
        if (!passwordVisible.get()) {
            //不可见
            editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);

        }

        addView(eyeIcon, iconLayoutParam);
        // Starts with the normal background; the focus listener bound next switches it afterwards.
        applyNormalBackground();
        bindListeners();

    }

    private void bindListeners() {
        eyeIcon.setOnClickListener(this);
        editText.setClearFocusLisenner(new ClearEditText.FocusChangeListener() {
            @Override
            public void onViewFocusChanged(View v, boolean hasFocus) {
                // A focused input, or one holding text, shows the focus background; only an
                // unfocused, empty input goes back to the normal one. For example, leaving the
                // field after typing abc keeps the focus background.
                if (hasFocus) {
                    applyFocusBackground();
                } else {
                    if (editText.length() > 0) {
                        applyFocusBackground();
                    } else {
                        applyNormalBackground();
                    }
                }
            }
        });
    }

    /**
     * Flips between masked and plain text, swapping the icon and the input type together, and
     * updates the flag last so the next call takes the other branch.
     */
    private void toggleVisibility() {
        if (passwordVisible.get()) {
            eyeIcon.setImageResource(R.mipmap.common_icon_password_invisitable);
            editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            passwordVisible.set(false);
        } else {
            eyeIcon.setImageResource(R.mipmap.common_icon_password_visitable);
            editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_NORMAL);
            passwordVisible.set(true);
        }
        // Moves the cursor back to the end of the text after the input type changes.
        editText.setSelection(editText.length());
    }

    /**
     * Loads the drawable on first use and reuses it on later calls; applyFocusBackground does the
     * same with its own drawable.
     */
    public void applyNormalBackground() {
        if (normalBackground == null) {
            normalBackground = getContext().getResources().getDrawable(R.drawable.input_nomal_bg);
        }
        setBackground(normalBackground);
    }

    /**
     * Returns the cap as read, so 0 still means no limit here even though the filter uses
     * Integer.MAX_VALUE.
     */
    public int getMaxLenghts() {
        return maxLength;
    }

    public String getText() {
        return editText.getText().toString();
    }

    public TextView getTextView() {
        return editText;
    }

    @Override
    public void onClick(View view) {
        if (EYE_ICON_TAG.equals(view.getTag())) {
            toggleVisibility();
        }
    }

    public void setOnEditorActionListener(TextView.OnEditorActionListener listener) {
        editText.setOnEditorActionListener(listener);
    }

    public void setText(String text) {
        editText.setText(text);
    }

    private void readAttributes(AttributeSet attrs) {
        TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.PasswordViewLayout);
        // These defaults match the field defaults: visible, cap 0, and a null hint when the
        // attribute is missing.
        passwordVisible.set(ta.getBoolean(R.styleable.PasswordViewLayout_password_visitable, true));
        this.maxLength = ta.getInteger(R.styleable.PasswordViewLayout_password_max_lengths, 0);
        this.hintText = ta.getString(R.styleable.PasswordViewLayout_password_hint_text);
        // Recycling after the last read returns the TypedArray; no value may be read from ta past
        // this line.
        ta.recycle();
    }

    public PasswordViewLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        readAttributes(attrs);
        initView();
    }

    public void applyFocusBackground() {
        if (focusBackground == null) {
            focusBackground = getContext().getResources().getDrawable(R.drawable.input_focus_bg);
        }
        setBackground(focusBackground);
    }

    public PasswordViewLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(attrs);
        initView();
    }
}
