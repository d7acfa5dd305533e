package com.rallato.clientapp.vendor.tokenautocomplete;

import android.content.Context;

import com.tokenautocomplete.FilteredArrayAdapter;

import java.util.List;

/**
 * Suggestion adapter for a {@link TokenCompleteTextView}: subclasses say which objects a typed mask
 * keeps (keepObject).
 */
public abstract class TokenObjectAdapter<T> extends FilteredArrayAdapter<T> {

    public TokenObjectAdapter(Context context, int resource, List<T> objects) {
        super(context, resource, objects);
    }
}
