package com.rallato.clientapp.viewholder;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.rallato.clientapp.R;
import com.rallato.clientapp.bean.CompanyApplicationBean;
import com.rallato.clientapp.bean.appbean.BaseAppBean;
import com.rallato.clientapp.vendor.utils.ImageLoadUtils;
import com.rallato.clientapp.vendor.utils.ParseUtils;
import com.rallato.clientapp.vendor.utils.StringUtils;
import com.rallato.library.entity.ClickableBean;
import com.rallato.library.holder.BaseViewHolder;

/**
 * 应用共享内容
 */
public class AppShareViewHolder extends BaseViewHolder {
    private Context context;
    private ImageView shareImage;
    private TextView shareTitle;
    private TextView unreadTip;

    public AppShareViewHolder(ViewGroup parent, @LayoutRes int layoutResId) {
        super(parent, layoutResId);
        context = parent.getContext();
        shareImage = itemView.findViewById(R.id.share_image);
        shareTitle = itemView.findViewById(R.id.share_title);
        unreadTip = itemView.findViewById(R.id.unread_tip);
    }

    @Override
    public void onClick(View view) {
        if (onItemClickListener != null) {
            onItemClickListener.onItemClick(view, ParseUtils.parseInt(itemView.getTag().toString()));
        }
    }

    @Override
    public void update(Object obj) {
        if (obj == null) {
            return;
        }
        ClickableBean clickable = (ClickableBean) obj;
        switch (clickable.getItemViewType()) {
            case 406:
            case 407:
                BaseAppBean itemBean = (BaseAppBean) obj;
                CompanyApplicationBean bean = itemBean.getBean();
                // An item with no CompanyApplicationBean leaves the views showing whatever they
                // displayed last.
                if (bean == null) {
                    break;
                }

                if (!StringUtils.isBlankOrNull(bean.getLogo())) {
                    // A remote logo URL takes priority; the local icon resource serves as both the
                    // placeholder and the error image while it loads.
                    ImageLoadUtils.loadImage(context, bean.getLogo(), bean.getIcon(), bean.getIcon(), shareImage);
                } else {
                    ImageLoadUtils.loadResource(context, bean.getIcon(), shareImage);
                }
                // A blank application name leaves the old title in place rather than clearing it.
                if (!StringUtils.isBlankOrNull(bean.getApplicationName())) {
                    shareTitle.setText(bean.getApplicationName());
                }
                if (bean.unRead) {
                    unreadTip.setVisibility(View.VISIBLE);
                } else {
                    unreadTip.setVisibility(View.GONE);
                }

                break;
        }
    }
}
