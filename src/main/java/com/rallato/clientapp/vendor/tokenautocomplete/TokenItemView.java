package com.rallato.clientapp.vendor.tokenautocomplete;

/**
 * Names the listener that {@link TokenCompleteTextView#setItemOnClick} takes.
 */
public final class TokenItemView {

    private TokenItemView() {
    }

    public interface ItemOnClickListener {
        /** @param s the tapped token's text */
        void onItemClick(String s);
    }
}
