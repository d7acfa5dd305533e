package com.rallato.clientapp.viewholder;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.rallato.clientapp.R;
import com.rallato.clientapp.bean.ActionItem;
import com.rallato.clientapp.bean.CompanyApplicationBean;
import com.rallato.clientapp.bean.MeServiceItemBean;
import com.rallato.clientapp.bean.MenuBean;
import com.rallato.clientapp.bean.appbean.BaseAppBean;
import com.rallato.clientapp.bean.market.order.OrderLibTabBean;
import com.rallato.clientapp.vendor.utils.ImageLoadUtils;
import com.rallato.clientapp.vendor.utils.ParseUtils;
import com.rallato.clientapp.vendor.utils.StringUtils;
import com.rallato.library.entity.ClickableBean;
import com.rallato.library.holder.BaseViewHolder;
import com.rallato.work.attendance.bean.ProcessItem;

/**
 * 应用入口
 */

public class AppEntryViewHolder extends BaseViewHolder {

    private ImageView icon;
    private TextView title;
    private TextView unreadTip;
    private Context context;

    public AppEntryViewHolder(ViewGroup parent, @LayoutRes int layoutId) {
        super(parent, layoutId);
        context = parent.getContext();
        icon = (ImageView) itemView.findViewById(R.id.share_image);
        title = (TextView) itemView.findViewById(R.id.share_title);
        unreadTip = (TextView) itemView.findViewById(R.id.unread_tip);
    }

    @Override
    public void onClick(View v) {
        if (onItemClickListener != null) {
            // The tag is read as one whole integer position here, while the sub-item branch below
            // reads it as "a,b", so both listeners fire on one click and each sees the tag its own
            // way.
            onItemClickListener.onItemClick(v, ParseUtils.parseInt(itemView.getTag().toString()));
        }
        if (itemCheckListener != null) {
            // The tag is split as "tag[0],tag[1]", and the callback gets tag[1] first and tag[0]
            // second; a tag with no comma skips the sub-item callback.
            String[] tag = itemView.getTag().toString().split(",");
            if (tag != null && tag.length >= 2) {
                itemCheckListener.onItemCheck(v, ParseUtils.parseInt(tag[1]), ParseUtils.parseInt(tag[0]));
            }
        }
    }

    @Override
    public void update(Object data) {
        if (data == null) {
            return;
        }
        // Every item must be a ClickableBean, because the view type decides which bean cast
        // follows; a type that matches no branch leaves the views unchanged.
        int ItemViewType = ((ClickableBean) data).getItemViewType();
        // Types 259 and 276 can carry either a MenuBean or a CompanyApplicationBean, so the class
        // is checked before the cast.
        if (ItemViewType == 259 || ItemViewType == 276) {
            if (data instanceof MenuBean) {
                MenuBean menuBean = (MenuBean) data;
                // A resource id of 0 means no icon is set, and the recycled view keeps its
                // previous image.
                if (menuBean.getMenuResid() != 0) {
                    icon.setImageResource(menuBean.getMenuResid());
                }
                // The string resource id wins over the plain string when it is non-zero.
                if (menuBean.getMenuStrId() != 0) {
                    title.setText(menuBean.getMenuStrId());
                } else {
                    title.setText(menuBean.getMenuStr());
                }
            } else if (data instanceof CompanyApplicationBean) {
                CompanyApplicationBean companyApplicationBean = (CompanyApplicationBean) data;
                // A blank logo URL falls back to the local icon resource, and that resource also
                // serves as the placeholder while the URL loads.
                if (!StringUtils.isBlankOrNull(companyApplicationBean.getLogo())) {
                    ImageLoadUtils.loadWithPlaceholder(context, companyApplicationBean.getLogo(), companyApplicationBean.getIcon(), icon);
                } else {
                    ImageLoadUtils.loadResource(context, companyApplicationBean.getIcon(), companyApplicationBean.getIcon(), icon);
                }
                if (!StringUtils.isBlankOrNull(companyApplicationBean.getApplicationName())) {
                    title.setText(companyApplicationBean.getApplicationName());
                }
                unreadTip.setVisibility(companyApplicationBean.isUnRead() ? View.VISIBLE : View.GONE);
            }
        } else if (ItemViewType == 407) {
            CompanyApplicationBean companyApplicationBean = (CompanyApplicationBean) data;
            if (!StringUtils.isBlankOrNull(companyApplicationBean.getLogo())) {
                ImageLoadUtils.loadWithPlaceholder(context, companyApplicationBean.getLogo(), companyApplicationBean.getIcon(), icon);
            } else {
                ImageLoadUtils.loadResource(context, companyApplicationBean.getIcon(), companyApplicationBean.getIcon(), icon);
            }
            if (!StringUtils.isBlankOrNull(companyApplicationBean.getApplicationName())) {
                title.setText(companyApplicationBean.getApplicationName());
            }
        } else if (ItemViewType == 514) {
            // For type 514 the bean is wrapped in a BaseAppBean; a null inner bean leaves the
            // whole row unchanged.
            CompanyApplicationBean companyApplicationBean = ((BaseAppBean) data).getBean();
            if (companyApplicationBean != null) {
                if (!StringUtils.isBlankOrNull(companyApplicationBean.getLogo())) {
                    ImageLoadUtils.loadWithPlaceholder(context, companyApplicationBean.getLogo(), companyApplicationBean.getIcon(), icon);
                } else {
                    ImageLoadUtils.loadResource(context, companyApplicationBean.getIcon(), companyApplicationBean.getIcon(), icon);
                }
                if (!StringUtils.isBlankOrNull(companyApplicationBean.getApplicationName())) {
                    title.setText(companyApplicationBean.getApplicationName());
                }
                unreadTip.setVisibility(companyApplicationBean.isUnRead() ? View.VISIBLE : View.GONE);
            }
        } else if (ItemViewType == 4134) {
            ActionItem actionItem = (ActionItem) data;
            icon.setImageDrawable(actionItem.getmDrawable());
            title.setText(actionItem.getTitle());
        } else if (ItemViewType == 325) {
            ProcessItem processItem = (ProcessItem) data;
            ImageLoadUtils.loadIcon(itemView.getContext(), processItem.getIconUrl(), icon);
            title.setText(processItem.getProcessName());
        } else if (ItemViewType == 4184) {
            OrderLibTabBean serviceItemBean = (OrderLibTabBean) data;
            icon.setImageResource(serviceItemBean.getDrawableId());
            title.setText(serviceItemBean.getTabTitle());
            // The badge always shows the count, but it is hidden when the count is 0.
            unreadTip.setText(String.valueOf(serviceItemBean.getNum()));
            unreadTip.setVisibility(serviceItemBean.getNum() == 0 ? View.GONE : View.VISIBLE);
        } else if (ItemViewType == 4215) {
            MeServiceItemBean serviceItemBean = (MeServiceItemBean) data;
            icon.setImageResource(serviceItemBean.getServiceLogo());
            title.setText(serviceItemBean.getServiceName());
        }
    }
}
