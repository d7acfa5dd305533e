/*
 * Search bar header built from an inflated layout holding a back area that finishes the hosting
 * activity, a text input, a clear icon and a cancel button. Every constructor goes through
 * loadAttributes, which inflates the layout into this view, reads the attributes and then calls
 * initViews, so child lookups always run after inflation. onClick routes clicks on the input,
 * clear icon and cancel button to an optional SearchListener. Text edits are relayed to an
 * optional TextChangeListener and also drive the clear icon's visibility.
 */
package com.rallato.clientapp.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rallato.clientapp.R;

public class SearchTitleView extends LinearLayout implements View.OnClickListener {

    private EditText searchInput;
    private LinearLayout backLayout;
    private String hintText;
    private LinearLayout rootLayout;
    /**
     * Selects the root layout colour: white when true, which is the default, otherwise the light
     * grey colour resource.
     */
    private boolean whiteBg;
    private LinearLayout subLayout;
    /**
     * -1 means the attribute was not given; in that case the sub layout keeps the background from
     * the inflated layout.
     */
    private int subBgResId;
    private boolean focusable;
    private ImageView clearIcon;
    private TextView cancelButton;
    private SearchListener searchListener;
    private int bgResId;

    private TextChangeListener textChangeListener;

    public SearchTitleView(Context context) {
        super(context);
        loadAttributes(context, null);
    }

    private void initViews() {
        // Applies the background read in loadAttributes, which defaults to the white colour
        // resource.
        setBackgroundResource(bgResId);

        searchInput = findViewById(R.id.search_input);
        backLayout = findViewById(R.id.backLayout);
        rootLayout = findViewById(R.id.root_search_layout);
        subLayout = findViewById(R.id.sub_search_layout);
        rootLayout.setBackgroundColor(whiteBg ? getResources().getColor(R.color.white) : getResources().getColor(R.color.color_f5f5f5));
        if (subBgResId != -1) {
            subLayout.setBackgroundResource(subBgResId);
        }
        searchInput.setHint(hintText);
        searchInput.setFocusable(focusable);
        clearIcon = findViewById(R.id.clean_text_iv);
        cancelButton = findViewById(R.id.btn_cancel_search);
        bindEvents();
        // Runs after the lookups because it reads backLayout's visibility; a later change to that
        // visibility has no effect unless this runs again.
        adjustSubLayoutPadding();
    }

    private void adjustSubLayoutPadding() {
        // With the back area visible, the sub layout gets zero spacing; with it hidden, a
        // 30-dimension value goes in as the first spacing argument.
        if (backLayout.getVisibility() == VISIBLE) {
            TagViewFactory.setSpacing(subLayout, 0, 0, 0, 0);
        } else {
            TagViewFactory.setSpacing(subLayout, getResources().getDimensionPixelSize(R.dimen.dimen_size_30), 0, 0, 0);
        }
    }


    private void setClearTextIvVisiable(int vis) {
        clearIcon.setVisibility(vis);
    }

    /**
     * 获取输入框对象
     */
    public EditText getEditTextView() {
        return searchInput;
    }

    /**
     * 获取输入文本
     */
    public String getInputText() {
        // Trims the text, so input made only of spaces returns an empty string.
        return searchInput.getText().toString().trim();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.search_input:
                if (searchListener != null) {
                    searchListener.onInputClick();
                }
                break;
            case R.id.clean_text_iv:
                // Clearing comes first so onClearClick sees an empty input; the resulting text
                // change also hides the clear icon through afterTextChanged.
                clearInput();
                if (searchListener != null) {
                    searchListener.onClearClick();
                }
                break;
            case R.id.btn_cancel_search:
                if (searchListener != null) {
                    searchListener.onCancelClick();
                }
                break;
            default:
                break;

        }
    }

    public void setBackLayoutClickListener(OnClickListener listener) {
        backLayout.setOnClickListener(listener);
    }

    public void setInputHintText(String text) {
        searchInput.setHint(text);
    }

    public void setInputText(String text) {
        searchInput.setText(text);
        // Places the cursor after the new text; text must be non-null, since its length is read.
        searchInput.setSelection(text.length());
    }


    public void setOnEditorActionListener(TextView.OnEditorActionListener listener) {
        searchInput.setOnEditorActionListener(listener);
    }


    public void setRootSearchLayoutBgColor(int resId) {
        // Takes a colour resource id, not a colour value, and resolves it here.
        rootLayout.setBackgroundColor(getResources().getColor(resId));
    }

    public void setSearchListener(SearchListener searchListener) {
        this.searchListener = searchListener;
    }


    public void setSubSearchLayoutBg(int resId) {
        subLayout.setBackgroundResource(resId);
    }

    public void setTextChangedListener(TextChangeListener textChangedListener) {
        this.textChangeListener = textChangedListener;
    }

    private void bindEvents() {
        backLayout.setOnClickListener(new OnClickListener() {
            // Assumes the view's context is an Activity; the cast fails otherwise.
            @Override
            public void onClick(View v) {
                ((Activity) getContext()).finish();
            }
        });

        searchInput.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // This checks the trimmed length while afterTextChanged checks the raw length.
                // Typing two spaces shows the icon, but a later focus change hides it.
                setClearTextIvVisiable(searchInput.getText().toString().trim().length() > 0 ? VISIBLE : GONE);
            }
        });
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (textChangeListener != null) {
                    textChangeListener.beforeTextChanged(s, start, count, after);
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (textChangeListener != null) {
                    textChangeListener.onTextChanged(s, start, before, count);
                }

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (textChangeListener != null) {
                    textChangeListener.afterTextChanged(s);
                }
                // Runs after the outside listener, so the icon follows the final text length,
                // including after clearInput.
                setClearTextIvVisiable(s.length() > 0 ? VISIBLE : GONE);
            }
        });
        clearIcon.setOnClickListener(this);
        searchInput.setOnClickListener(this);
        cancelButton.setOnClickListener(this);

    }

    public SearchTitleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        loadAttributes(context, attrs);
    }

    private void loadAttributes(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(R.layout.search_title_layout, this);
        // Inflation has already happened above, so initViews can find the children; any missing
        // attribute falls back to the default passed to its getter below.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SearchTitleView, 0, 0);
        try {
            hintText = typedArray.getString(R.styleable.SearchTitleView_search_hite_text);
            whiteBg = typedArray.getBoolean(R.styleable.SearchTitleView_stv_bg_is_white, true);
            subBgResId = typedArray.getResourceId(R.styleable.SearchTitleView_sub_search_bg, -1);
            focusable = typedArray.getBoolean(R.styleable.SearchTitleView_search_focus_enable, true);
            bgResId = typedArray.getResourceId(R.styleable.SearchTitleView_search_bg, R.color.white);
        } finally {
            // Recycled in finally so the array is released even if a read throws.
            typedArray.recycle();
        }
        initViews();
    }

    public SearchTitleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        loadAttributes(context, attrs);
    }

    public void clearInput() {
        searchInput.setText("");
    }

    /**
     * Callbacks for the three parts handled in onClick; the back area is not among them because it
     * finishes the activity directly unless replaced through setBackLayoutClickListener.
     */
    public interface SearchListener {
        void onInputClick();

        void onClearClick();

        void onCancelClick();
    }

    /**
     * Mirrors TextWatcher's three methods; each call is forwarded with the same arguments.
     */
    public interface TextChangeListener {
        void beforeTextChanged(CharSequence s, int start, int count, int after);

        void onTextChanged(CharSequence s, int start, int before, int count);

        void afterTextChanged(Editable s);
    }

}
