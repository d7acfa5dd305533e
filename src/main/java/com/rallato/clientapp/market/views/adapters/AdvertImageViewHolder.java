/*
 * Shows one advertisement image in a list row. Its width and right margin are set from the bean's
 * isOnlyOne and isLast flags before the picture loads. Clicks report the row position, parsed from
 * the item view's tag, to onItemClickListener. needsLastFlag answers true.
 */
package com.rallato.clientapp.market.views.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.rallato.clientapp.R;
import com.rallato.clientapp.market.views.viewholder.home.bean.AdvertExhibitBean;
import com.rallato.clientapp.vendor.utils.ImageLoadUtils;
import com.rallato.clientapp.vendor.utils.ParseUtils;
import com.rallato.library.holder.BaseViewHolder;

public class AdvertImageViewHolder extends BaseViewHolder {
    private ImageView adImage;

    public AdvertImageViewHolder(ViewGroup group, int viewType) {
        super(group, viewType);
        initViews();
    }

    private void initViews(){
        adImage = itemView.findViewById(R.id.ad_image);
    }

    @Override
    public <T> void bindData(T data, boolean select){
        if(data == null){
            return;
        }

        AdvertExhibitBean advertImageBean = (AdvertExhibitBean) data;
        // The cast requires ad_image to sit inside a LinearLayout. Its params are changed in place
        // and then set again so the view lays itself out anew.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)adImage.getLayoutParams();

        // A lone ad gets the wider common_726 width; when there are several, each one uses
        // common_660.
        if(advertImageBean.isOnlyOne){//只有一个时
            layoutParams.width = itemView.getResources().getDimensionPixelSize(R.dimen.common_726);
        } else {
            layoutParams.width = itemView.getResources().getDimensionPixelSize(R.dimen.common_660);
        }

        // Only the last ad gets a right margin. Every other ad resets it to 0, so a margin from an
        // earlier binding of this view does not carry over.
        if(advertImageBean.isLast){//最后一个时
            layoutParams.rightMargin = itemView.getResources().getDimensionPixelSize(R.dimen.common_12);
        } else {
            layoutParams.rightMargin = 0;
        }

        adImage.setLayoutParams(layoutParams);

        String imgUrl = advertImageBean.getPicImg();
        if(imgUrl != null && imgUrl.length() > 0){
            ImageLoadUtils.loadCornerImage8(itemView.getContext(), imgUrl, adImage);
        }
    }

    @Override
    public <T> void update(T data) {

    }

    @Override
    public void onClick(View view) {
        if(onItemClickListener != null){
            // The item view's tag must hold the position as text, which ParseUtils.parseInt reads.
            onItemClickListener.onItemClick(view, ParseUtils.parseInt(itemView.getTag().toString()));
        }
    }

    @Override
    public boolean needsLastFlag() {
        return true;
    }
}
