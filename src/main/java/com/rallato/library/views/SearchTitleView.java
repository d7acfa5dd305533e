/*
 * Builds a horizontal search bar in code: a back button hidden until a click listener is set, a
 * grey search area taking the remaining width with the input and its clear button, and a cancel
 * button. Clicks on the input, clear and cancel buttons go to one OnSearchActionListener. Each
 * text change updates the clear button's visibility before being forwarded to an
 * OnTextChangedListener. Either listener may be null or set at any time, as each callback checks
 * it first. setSearching switches the input between taking typing and acting only as a button.
 */
package com.rallato.library.views;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rallato.library.R;

/**
 * The search bar of the search screens: an optional back button, the input with its clear
 * button, and a cancel button.
 */
public class SearchTitleView extends LinearLayout {

    /**
     * Mirrors TextWatcher so a caller can follow the input without reaching the EditText.
     */
    public interface OnTextChangedListener {
        void beforeTextChanged(CharSequence s, int start, int count, int after);

        void onTextChanged(CharSequence s, int start, int before, int count);

        void afterTextChanged(Editable editable);
    }

    /**
     * Receives the bar's clicks; onClearClick arrives after the input has already been emptied.
     */
    public interface OnSearchActionListener {
        /**
         * The input was tapped.
         */
        void onSearchClick();

        void onClearClick();

        void onCancelClick();
    }

    private final TextView backView;
    private final LinearLayout subSearchLayout;
    private final EditText editText;
    private final TextView clearView;
    private final TextView cancelView;
    private OnTextChangedListener textChangedListener;
    private OnSearchActionListener searchListener;

    public SearchTitleView(Context context) {
        this(context, null);
    }

    public SearchTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // 8 dp in pixels, used around the bar and beside the buttons.
        int padding = (int) (8 * getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);

        backView = new TextView(context);
        backView.setText("<");
        backView.setPadding(padding, 0, padding, 0);
        // Hidden until setBackLayoutClickListener gives it something to do.
        backView.setVisibility(GONE);
        addView(backView);

        subSearchLayout = new LinearLayout(context);
        subSearchLayout.setOrientation(HORIZONTAL);
        subSearchLayout.setGravity(Gravity.CENTER_VERTICAL);
        subSearchLayout.setBackgroundColor(Color.parseColor("#F5F5F5"));
        // Width 0 with weight 1 makes the search area fill whatever the back and cancel buttons
        // leave.
        addView(subSearchLayout, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));

        editText = new EditText(context);
        editText.setSingleLine(true);
        // The keyboard's action key becomes search; its press reaches the listener given to
        // setOnEditorActionListener.
        editText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        // No background of its own, so the search area's grey shows through.
        editText.setBackground(null);
        // Weight 1 inside the search area leaves the clear button its own width on the right.
        subSearchLayout.addView(editText, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));

        clearView = new TextView(context);
        clearView.setText("×");
        clearView.setPadding(padding, 0, padding, 0);
        // Starts hidden; onTextChanged shows it only while the input has text.
        clearView.setVisibility(GONE);
        subSearchLayout.addView(clearView);

        cancelView = new TextView(context);
        cancelView.setText(R.string.cancel);
        cancelView.setPadding(padding, 0, 0, 0);
        addView(cancelView);

        editText.setOnClickListener(v -> {
            if (searchListener != null) {
                searchListener.onSearchClick();
            }
        });
        clearView.setOnClickListener(v -> {
            // Emptying the text fires onTextChanged, which hides this button and forwards the
            // change, before onClearClick is called.
            editText.setText("");
            if (searchListener != null) {
                searchListener.onClearClick();
            }
        });
        cancelView.setOnClickListener(v -> {
            if (searchListener != null) {
                searchListener.onCancelClick();
            }
        });
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (textChangedListener != null) {
                    textChangedListener.beforeTextChanged(s, start, count, after);
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs for typed text and for setText alike, so setInputText("") also hides the
                // clear button.
                clearView.setVisibility(s.length() > 0 ? VISIBLE : GONE);
                if (textChangedListener != null) {
                    textChangedListener.onTextChanged(s, start, before, count);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (textChangedListener != null) {
                    textChangedListener.afterTextChanged(s);
                }
            }
        });
    }

    public EditText getEditTextView() {
        return editText;
    }

    public String getInputText() {
        // Leading and trailing spaces are removed from the returned value; the input itself keeps
        // them.
        return editText.getText().toString().trim();
    }

    public void setInputText(String text) {
        editText.setText(text);
        // Puts the cursor after the new text.
        editText.setSelection(editText.getText().length());
    }

    public void setInputHintText(String hint) {
        editText.setHint(hint);
    }

    public void setTextChangedListener(OnTextChangedListener listener) {
        this.textChangedListener = listener;
    }

    public void setSearchListener(OnSearchActionListener listener) {
        this.searchListener = listener;
    }

    public void setOnEditorActionListener(TextView.OnEditorActionListener listener) {
        editText.setOnEditorActionListener(listener);
    }

    /**
     * While searching the input takes typing; otherwise a tap on it only reports onSearchClick.
     */
    public void setSearching(boolean searching) {
        // While not focusable, the input cannot take typing, so a tap on it only fires its click
        // listener and thus onSearchClick.
        editText.setFocusable(searching);
        editText.setFocusableInTouchMode(searching);
        if (searching) {
            // Gives the input the cursor; showing the keyboard is left to the caller.
            editText.requestFocus();
        }
    }

    public void setBackLayoutClickListener(View.OnClickListener listener) {
        // Setting a listener also reveals the back button.
        backView.setVisibility(VISIBLE);
        backView.setOnClickListener(listener);
    }

    public void setSubSearchLayoutBg(int drawableRes) {
        subSearchLayout.setBackgroundResource(drawableRes);
    }

    public void setRootSearchLayoutBgColor(int colorRes) {
        // Takes a color resource id and resolves it to a color value here.
        setBackgroundColor(getResources().getColor(colorRes));
    }
}
