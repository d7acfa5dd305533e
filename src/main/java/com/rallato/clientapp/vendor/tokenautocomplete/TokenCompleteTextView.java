package com.rallato.clientapp.vendor.tokenautocomplete;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * The app's token field: TokenAutoComplete's view plus a click style that hands a tapped token to
 * {@link TokenItemView.ItemOnClickListener} (its text) instead of selecting it, and an add that
 * skips a token already present.
 */
public abstract class TokenCompleteTextView<T> extends com.tokenautocomplete.TokenCompleteTextView<T> {

    public enum TokenClickStyle {
        None, Delete, Select, SelectDeselect,
        /** A tap reports the token to the item listener; nothing is selected or deleted. */
        SelectSkip
    }

    private TokenClickStyle clickStyle = TokenClickStyle.None;
    private TokenItemView.ItemOnClickListener itemOnClickListener;

    public TokenCompleteTextView(Context context) {
        super(context);
    }

    public TokenCompleteTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TokenCompleteTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setTokenClickStyle(TokenClickStyle style) {
        clickStyle = style;
        // SelectSkip needs the spans to get the tap (the library ignores taps with None).
        super.setTokenClickStyle(style == TokenClickStyle.SelectSkip
                ? com.tokenautocomplete.TokenCompleteTextView.TokenClickStyle.Select
                : com.tokenautocomplete.TokenCompleteTextView.TokenClickStyle.valueOf(style.name()));
    }

    public void setItemOnClick(TokenItemView.ItemOnClickListener listener) {
        itemOnClickListener = listener;
    }

    /** Adds the token unless an equal one is already in the field; its text under the token is the object's, as a completed one's is. */
    public void addObjectSyncReDuplicate(T object) {
        if (object != null && !getObjects().contains(object)) {
            addObject(object, String.valueOf(object));
        }
    }

    @Override
    protected TokenImageSpan buildSpanForObject(T obj) {
        if (obj == null) {
            return null;
        }
        View tokenView = getViewForObject(obj);
        return new ItemSpan(tokenView, obj, (int) maxTextWidth());
    }

    private class ItemSpan extends TokenImageSpan {
        ItemSpan(View view, T token, int maxWidth) {
            super(view, token, maxWidth);
        }

        @Override
        public void onClick() {
            if (clickStyle == TokenClickStyle.SelectSkip) {
                if (itemOnClickListener != null) {
                    itemOnClickListener.onItemClick(String.valueOf(getToken()));
                }
                return;
            }
            super.onClick();
        }
    }
}
