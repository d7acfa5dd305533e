/*
 * Shows one company application's logo in an image view, loading it from the bean's logo value
 * through ImageLoadUtils without a transform. Taps are forwarded with the position parsed from the
 * item view's tag.
 */
package com.rallato.clientapp.policysupport.holder;

import android.support.annotation.LayoutRes;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.rallato.clientapp.R;
import com.rallato.clientapp.bean.CompanyApplicationBean;
import com.rallato.clientapp.vendor.utils.ImageLoadUtils;
import com.rallato.clientapp.vendor.utils.ParseUtils;
import com.rallato.library.holder.BaseViewHolder;

public class CompanyAppHolder extends BaseViewHolder {

    private ImageView appIcon;

    public CompanyAppHolder(ViewGroup parent, @LayoutRes int resId) {
        super(parent, resId);
        appIcon = itemView.findViewById(R.id.app_iv);
    }

    @Override
    public void onClick(View v) {
        if (onItemClickListener != null) {
            onItemClickListener.onItemClick(v, ParseUtils.parseInt(itemView.getTag().toString()));
        }
    }

    @Override
    public <T> void update(T o) {
        // A null item returns early, so the image loaded by an earlier update stays on screen.
        if (o == null) {
            return;
        }
        CompanyApplicationBean data = (CompanyApplicationBean) o;
        ImageLoadUtils.loadImageNoTransform(itemView.getContext(), data.getLogo(), appIcon);
    }
}
