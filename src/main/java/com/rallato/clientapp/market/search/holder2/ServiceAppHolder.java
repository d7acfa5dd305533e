/*
 * Shows a ServiceAppBean as an image and a title: the bean's resource id goes to the image view
 * and its name to the text view. When a listener is set, a click reports the integer parsed from
 * the row's tag.
 */
package com.rallato.clientapp.market.search.holder2;

import android.support.annotation.LayoutRes;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.rallato.clientapp.market.R;
import com.rallato.clientapp.market.search.bean.ServiceAppBean;
import com.rallato.clientapp.vendor.utils.ParseUtils;
import com.rallato.library.holder.BaseViewHolder;

public class ServiceAppHolder extends BaseViewHolder {
    private ImageView shareImage;
    private TextView shareTitle;

    public ServiceAppHolder(ViewGroup parent, @LayoutRes int layoutId) {
        super(parent, layoutId);
        parent.getContext();
        shareImage = itemView.findViewById(R.id.share_image);
        shareTitle = itemView.findViewById(R.id.share_title);
    }

    @Override
    public void onClick(View v) {
        if (onItemClickListener != null) {
            onItemClickListener.onItemClick(v, ParseUtils.parseInt(itemView.getTag().toString()));
        }
    }

    @Override
    public void update(Object data) {
        if (data == null) return;
        // Any non-null data must be a ServiceAppBean, and getResId is passed to setImageResource,
        // so it must name a drawable resource.
        ServiceAppBean bean = (ServiceAppBean) data;
        shareImage.setImageResource(bean.getResId());
        shareTitle.setText(bean.getName());
    }

}
