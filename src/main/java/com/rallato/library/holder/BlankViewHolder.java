package com.rallato.library.holder;

import android.view.ViewGroup;

/**
 * An empty item, for view types a list does not show.
 */
public class BlankViewHolder extends BaseViewHolder {

    public BlankViewHolder(ViewGroup parent, int layoutId) {
        super(parent, layoutId);
    }

    @Override
    public <T> void update(T data) {
    }
}
