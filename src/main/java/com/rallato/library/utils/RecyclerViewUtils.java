package com.rallato.library.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

/**
 * View helpers the list and search screens share: a plain vertical list, the keyboard, phone
 * input in groups of digits, search tags, and a sized icon beside a label.
 */
public class RecyclerViewUtils {

    /**
     * Lays the list out vertically.
     */
    public static void setup(Activity activity, RecyclerView recyclerView) {
        recyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
    }

    public static void showSoftInput(Context context, EditText editText) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            editText.requestFocus();
            imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public static void hideSoftInput(Activity activity, EditText editText) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }

    /**
     * While the user types a phone number, shows it as "138 1234 5678"; deleting is left alone so
     * the spaces can be removed too.
     */
    public static void formatPhoneInput(EditText editText, CharSequence text, int count) {
        if (count == 0) {
            return;
        }
        String digits = text.toString().replace(" ", "");
        StringBuilder formatted = new StringBuilder();
        for (int i = 0; i < digits.length(); i++) {
            if (i == 3 || i == 7) {
                formatted.append(' ');
            }
            formatted.append(digits.charAt(i));
        }
        if (!formatted.toString().equals(text.toString())) {
            editText.setText(formatted);
            editText.setSelection(formatted.length());
        }
    }

    /**
     * A search word as a tag; a tap reports the tag view (its text is the word) to the listener.
     */
    public static TextView createTagView(Context context, View.OnClickListener listener, String text) {
        TextView tag = new TextView(context);
        float density = context.getResources().getDisplayMetrics().density;
        int h = (int) (12 * density);
        int v = (int) (5 * density);
        tag.setPadding(h, v, h, v);
        tag.setGravity(Gravity.CENTER);
        tag.setSingleLine(true);
        tag.setTextColor(Color.parseColor("#666666"));
        tag.setBackgroundColor(Color.parseColor("#F5F5F5"));
        tag.setText(text);
        tag.setOnClickListener(listener);
        return tag;
    }

    public static ViewGroup.MarginLayoutParams createTagLayoutParams() {
        ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, 0, 20, 20);
        return params;
    }

    /**
     * Puts the drawable left of the label's text, {@code sizeDimenRes} wide and high.
     */
    public static void setDrawableWithSize(TextView textView, int drawableRes, int sizeDimenRes) {
        Drawable drawable = textView.getResources().getDrawable(drawableRes);
        int size = textView.getResources().getDimensionPixelSize(sizeDimenRes);
        drawable.setBounds(0, 0, size, size);
        textView.setCompoundDrawables(drawable, null, null, null);
    }
}
