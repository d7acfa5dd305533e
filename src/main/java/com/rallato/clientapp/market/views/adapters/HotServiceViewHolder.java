/*
 * Shows a hot service in a list row. The row has a product picture loaded through
 * loadCircleImageSized with a placeholder, the service's display name, and a listing price built
 * from its price type and starting price. Clicks report the position parsed from the item view's
 * tag to onItemClickListener.
 */
package com.rallato.clientapp.market.views.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.rallato.clientapp.R;
import com.rallato.clientapp.market.MarkPriceType;
import com.rallato.clientapp.market.views.viewholder.home.bean.HotServiceBean;
import com.rallato.clientapp.vendor.utils.ImageLoadUtils;
import com.rallato.clientapp.vendor.utils.ParseUtils;
import com.rallato.library.LibraryApplication;
import com.rallato.library.holder.BaseViewHolder;

public class HotServiceViewHolder extends BaseViewHolder {
    private ImageView titleImage;
    private TextView titleText;
    private TextView moneyText;

    public HotServiceViewHolder(ViewGroup group, int viewType) {
        super(group, viewType);

        titleImage = itemView.findViewById(R.id.title_iv);
        titleText = itemView.findViewById(R.id.title_tv);
        moneyText = itemView.findViewById(R.id.money_tv);
    }

    @Override
    public void onClick(View view) {
        if(onItemClickListener != null){
            onItemClickListener.onItemClick(view, ParseUtils.parseInt(itemView.getTag().toString()));
        }
    }

    @Override
    public <T> void update(T data){
        // The instanceof test also rejects null, so null or wrong-type data leaves the row showing
        // its earlier contents.
        if(data instanceof HotServiceBean){
            HotServiceBean hotServiceBean = (HotServiceBean)data;

            ImageLoadUtils.loadCircleImageSized(itemView.getContext(), hotServiceBean.getRecommendPic(),
                    com.rallato.clientapp.vendor.R.mipmap.common_image_placeholder_icon, titleImage);
            titleText.setText(hotServiceBean.getProductViewName());
            // The price text is built with the app-wide LibraryApplication.app context rather than
            // the item view's context.
            moneyText.setText(MarkPriceType.Companion.getListServicePrice(LibraryApplication.app, hotServiceBean.priceType,
                    hotServiceBean.beginPrice, true));
        }
    }
}
