package com.rallato.clientapp.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rallato.clientapp.R;

/**
 * Search screens' tags (a history or recommended key in a wrapping row) and the spacing of a search box.
 */
public final class TagViewFactory {

    private TagViewFactory() {
    }

    /** Sets the view's inner spacing (left, top, right, bottom, in pixels). */
    public static void setSpacing(View view, int left, int top, int right, int bottom) {
        view.setPadding(left, top, right, bottom);
    }

    /** A one-line tag showing [text]; a tap goes to [listener]. */
    public static TextView createTagView(Context context, View.OnClickListener listener, String text) {
        TextView tag = new TextView(context);
        int padding = context.getResources().getDimensionPixelSize(R.dimen.nomal_top_1);
        tag.setGravity(Gravity.CENTER);
        tag.setText(text);
        tag.setSingleLine(true);
        tag.setTextColor(context.getResources().getColor(R.color.color_222222));
        tag.setBackgroundResource(R.drawable.rectangle_history_round_bg);
        tag.setPadding(padding, padding, padding, padding);
        tag.setOnClickListener(listener);
        return tag;
    }

    /** Wrap-content room for a tag, with a margin around it. */
    public static ViewGroup.MarginLayoutParams createLayoutParams() {
        ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        int margin = (int) (8 * android.content.res.Resources.getSystem().getDisplayMetrics().density);
        params.setMargins(0, 0, margin, margin);
        return params;
    }
}
