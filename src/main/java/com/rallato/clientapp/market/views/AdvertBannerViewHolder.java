/*
 * Shows one advertisement as a banner page. initView looks up the post image once, and bindData
 * loads the bean's picture URL into it through ImageLoadUtils.loadCornerImage8.
 */
package com.rallato.clientapp.market.views;

import android.view.View;
import android.widget.ImageView;

import com.rallato.clientapp.R;
import com.rallato.clientapp.market.views.viewholder.home.bean.AdvertExhibitBean;
import com.rallato.clientapp.vendor.utils.ImageLoadUtils;
import com.rallato.library.convenientbanner.holder.BannerViewHolder;

/**
 *  广告栏
 */
public class AdvertBannerViewHolder extends BannerViewHolder<AdvertExhibitBean> {
    private ImageView postImage;

    public AdvertBannerViewHolder(View view){
        super(view);
    }

    @Override
    protected void initView(View itemView) {
        postImage = (ImageView) itemView.findViewById(R.id.ivPost);
    }

    @Override
    public void bindData(AdvertExhibitBean bean) {
        // A null bean or an empty URL loads nothing, so the image view keeps whatever it already
        // showed.
        if(bean == null){
            return;
        }

        String imgUrl = bean.getPicImg();
        if(imgUrl != null && imgUrl.length() > 0){
            ImageLoadUtils.loadCornerImage8(itemView.getContext(), imgUrl, postImage);
        }
    }

}
