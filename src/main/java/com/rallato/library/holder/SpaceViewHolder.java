package com.rallato.library.holder;

import android.view.ViewGroup;

/**
 * A gap between list items: shows its layout, no data.
 */
public class SpaceViewHolder extends BaseViewHolder {

    public SpaceViewHolder(ViewGroup parent, int layoutId) {
        super(parent, layoutId);
    }

    @Override
    public <T> void update(T data) {
    }
}
