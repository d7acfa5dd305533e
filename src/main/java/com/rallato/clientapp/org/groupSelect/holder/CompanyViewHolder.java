/*
 * Shows a CompanyBean as a logo, a company name and a fold indicator, and sends row clicks to the
 * SelectListener.
 */
package com.rallato.clientapp.org.groupSelect.holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rallato.clientapp.org.R;
import com.rallato.clientapp.org.R2;
import com.rallato.clientapp.org.groupSelect.bean.CompanyBean;
import com.rallato.clientapp.org.groupSelect.listener.SelectListener;
import com.rallato.clientapp.vendor.utils.CheckUtils;
import com.rallato.clientapp.vendor.utils.ImageLoadUtils;
import com.rallato.library.holder.BaseViewHolder;

/**
 * 公司vh
 */

public class CompanyViewHolder extends BaseViewHolder {


    @BindView(R2.id.ivAvatar)
    ImageView ivAvatar;    //头像

    @BindView(R2.id.stripe_sub_title_tv)
    TextView stripeSubTitleTv;  //公司名称

    @BindView(R2.id.ivRight)
    ImageView ivRight;

    private SelectListener listener;

    public CompanyViewHolder(ViewGroup parent, int layoutId, SelectListener listener) {
        super(parent, layoutId);
        ButterKnife.bind(this, itemView);
        this.listener = listener;
    }

    /**
     * Left empty; clicks reach the listener through the row click listener set in update.
     */
    @Override
    public void onClick(View view) {

    }


    @Override
    public <T> void update(T item) {
        if (item instanceof CompanyBean) {
            CompanyBean bean = (CompanyBean) item;
            String imageUrl = bean.imageUrl;
            // A null or blank URL falls back to the default company logo resource; any other URL
            // is loaded as the image.
            if (CheckUtils.isBlankOrNull(imageUrl)) {
                ImageLoadUtils.loadCircleIdImage(itemView.getContext(), R.mipmap.common_company_default_logo, ivAvatar);
            } else {
                ImageLoadUtils.loadRoundedImageCenterCrop(itemView.getContext(), imageUrl, ivAvatar);
            }
            stripeSubTitleTv.setText(bean.companyName);
            // ivRight is selected exactly when the company is folded.
            ivRight.setSelected(bean.isFold);
        }


        // The click listener is replaced on every bind, so a reused row never calls back with an
        // earlier item, and it is cleared when there is no listener. It is set even for items that
        // are not a CompanyBean.
        if (listener != null) {
            itemView.setOnClickListener(v -> listener.onItemSelected(item));
        } else {
            itemView.setOnClickListener(null);
        }
    }


}
