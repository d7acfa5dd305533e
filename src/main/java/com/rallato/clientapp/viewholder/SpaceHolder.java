/*
 * Turns a list row into a blank spacer whose background colour and height come from a SpaceBean,
 * with a default colour and height when the bean gives zero. Items of any other type are ignored,
 * and clicks do nothing.
 */
package com.rallato.clientapp.viewholder;

import android.support.annotation.LayoutRes;
import android.view.View;
import android.view.ViewGroup;

import com.rallato.clientapp.R;
import com.rallato.clientapp.bean.SpaceBean;
import com.rallato.library.holder.BaseViewHolder;

public class SpaceHolder extends BaseViewHolder {
    public SpaceHolder(ViewGroup parent, @LayoutRes int layoutId) {
        super(parent, layoutId);
    }

    @Override
    public void update(Object o) {
        if (o == null) return;
        if (o instanceof SpaceBean) {
            // A colour id of 0 falls back to the background colour resource; any other value is
            // read as a colour resource id.
            itemView.setBackgroundColor(((SpaceBean) o).getBgColorId() == 0 ? itemView.getContext().getResources().getColor(R.color.background) : itemView.getContext().getResources().getColor(((SpaceBean) o).getBgColorId()));
            int height = ((SpaceBean) o).getHeight();
            // Height is in pixels; a bean height of 0 is replaced by the pixel size of
            // dimen_size_20.
            if (height == 0) {
                height = itemView.getContext().getResources().getDimensionPixelSize(R.dimen.dimen_size_20);
            }
            ViewGroup.LayoutParams params = itemView.getLayoutParams();
            params.height = height;
            // The params are changed in place and set again so the view lays itself out at the new
            // height.
            itemView.setLayoutParams(params);
        }
    }

    @Override
    public void onClick(View v) {

    }
}
