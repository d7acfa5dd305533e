/*
 * Shows one app entry as a local drawable resource and a name. Unlike the other holders here, it
 * keeps no position. It reports clicks to the item-click listener with only the integer parsed
 * from the root view's tag.
 */
package com.rallato.clientapp.market.views.adapters;

import android.support.annotation.LayoutRes;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.rallato.clientapp.R;
import com.rallato.clientapp.market.search.bean.ServiceAppBean;
import com.rallato.clientapp.vendor.utils.ParseUtils;
import com.rallato.library.holder.BaseViewHolder;

/**
 * 商城view--app
 * */
public class ServiceAppHolder extends BaseViewHolder {
    private final ImageView shareImage;
    private final TextView shareTitleView;

    public ServiceAppHolder(ViewGroup parent, @LayoutRes int layoutId) {
        super(parent, layoutId);

        parent.getContext();
        shareImage = (ImageView) itemView.findViewById(R.id.share_image);
        shareTitleView = (TextView) itemView.findViewById(R.id.share_title);
    }

    @Override
    public void onClick(View v) {
        if (onItemClickListener != null)
            onItemClickListener.onItemClick(v, ParseUtils.parseInt(itemView.getTag().toString()));
    }

    @Override
    public void update(Object data) {
        if (data == null) {
            return;
        }
        ServiceAppBean moduleMallBean = (ServiceAppBean) data;
        // The image comes from a resource id held by the bean, so nothing is loaded over the
        // network here.
        shareImage.setImageResource(moduleMallBean.getResId());
        shareTitleView.setText(moduleMallBean.getName());
    }
}
