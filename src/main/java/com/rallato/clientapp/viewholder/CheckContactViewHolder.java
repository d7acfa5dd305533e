/*
 * Binds one row of a selectable contact list. A row is either an organisation member (a
 * ShowOrgContactBean, item view type 289) or a contact (a ContactInfo). update picks the binder by
 * view type. Both binders show the name, either an avatar image or generated avatar text, the
 * checkbox state and a secondary line. Only the checkbox is wired for clicks, and it reports the
 * position held in the row's tag.
 */
package com.rallato.clientapp.viewholder;

import android.support.annotation.LayoutRes;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rallato.clientapp.R;
import com.rallato.clientapp.bean.ShowOrgContactBean;
import com.rallato.clientapp.listener.Updatable;
import com.rallato.clientapp.vendor.utils.AvatarUtils;
import com.rallato.clientapp.vendor.utils.ImageLoadUtils;
import com.rallato.clientapp.vendor.utils.ParseUtils;
import com.rallato.clientapp.vendor.utils.StringUtils;
import com.rallato.greendao.contact.ContactInfo;
import com.rallato.greendao.temp_org.UserInfoModel;
import com.rallato.library.entity.ClickableBean;
import com.rallato.library.holder.BaseViewHolder;
import com.rallato.newlogin.api.IQzdLoginHelperProvider;

/**
 * 可勾选的联系人条目
 *
 */

public class CheckContactViewHolder extends BaseViewHolder implements Updatable {

    /**
     * The current user's login identifier, read once in the constructor. bindOrgContact compares
     * each member's identifier against it.
     */
    private String selfIdentifier;

    @BindView(R.id.item_cb)
    CheckBox itemCb;
    @BindView(R.id.item_iv)
    ImageView itemIv;
    @BindView(R.id.item_head_tv)
    TextView itemHeadTv;
    @BindView(R.id.item_name_tv)
    TextView itemNameTv;
    @BindView(R.id.item_job_tv)
    TextView jobNameTv;

    public CheckContactViewHolder(ViewGroup parent, @LayoutRes int res) {
        super(parent, res);
        selfIdentifier = IQzdLoginHelperProvider.Companion.getLoginHelperProvider().getIdentifier();
        // Must run before itemCb is used. ButterKnife fills the @BindView fields from itemView
        // through CheckContactViewHolder_ViewBinding, and itemCb is null until then.
        ButterKnife.bind(this, itemView);

        itemCb.setOnClickListener(this);
    }

    /**
     * bind 企业成员
     * @param inviteBean
     */
    private void bindOrgContact(ShowOrgContactBean inviteBean){
        boolean isSelect = inviteBean.isCheck();
        boolean isEnable = inviteBean.isEnable();
        UserInfoModel userInfo = inviteBean.getBean();
        itemNameTv.setText(userInfo.getUsername());
        // A blank portrait URL falls back to text made from the username. In both branches exactly
        // one of the two avatar views stays visible.
        if(StringUtils.isBlankOrNull(userInfo.getHeadPortrait())){
            itemHeadTv.setText(AvatarUtils.AvatarTextGenerator.getAvatarText(userInfo.getUsername()));
            itemHeadTv.setVisibility(View.VISIBLE);
            itemIv.setVisibility(View.GONE);
        }else{
            ImageLoadUtils.loadImageNoTransform(itemView.getContext(), userInfo.getHeadPortrait(), itemIv);
            itemIv.setVisibility(View.VISIBLE);
            itemHeadTv.setVisibility(View.GONE);
        }
        // The current user's own row cannot be picked. Its checkbox is disabled and unchecked
        // whatever the bean's check and enable flags say.
        if (selfIdentifier.equals(userInfo.getIdentifier())){
            itemCb.setEnabled(false);
            itemCb.setChecked(false);
            // The other branch re-enables itemView, so a recycled holder that once showed the
            // current user does not keep itemView disabled.
            itemView.setEnabled(false);
        }else{
            itemCb.setEnabled(isEnable);
            itemCb.setChecked(isSelect);
            itemView.setEnabled(true);
        }

        String orgName = userInfo.getPositionName();
        jobNameTv.setVisibility(View.VISIBLE);
        // A blank position name is shown as "-" rather than as empty text.
        if(StringUtils.isBlankOrNull(orgName)){
            jobNameTv.setText("-");
        }else{
            jobNameTv.setText(orgName);
        }

    }

    /**
     * 勾选点击
     * @param v
     */
    @Override
    public void onClick(View v) {
        // The position comes from parsing itemView's tag. The tag and onItemClickListener must
        // both be set before a click, or this line throws.
        onItemClickListener.onItemClick(v,ParseUtils.parseInt(itemView.getTag().toString()));
    }

    @Override
    public <T> void update(T t) {
        // View type 289 marks an organisation member. Every other bean is cast to ContactInfo, so
        // it must be one.
        if(289 == ((ClickableBean) t).getItemViewType()){
            bindOrgContact((ShowOrgContactBean) t);
            return;
        }
        ContactInfo contactInfo = (ContactInfo) t;
        bindContactInfo(contactInfo);
    }


    /**
     * bind 联系人
     * @param contactInfo
     */
    private void bindContactInfo(ContactInfo contactInfo){
        boolean isSelect = contactInfo.isSelect();

        itemNameTv.setText(contactInfo.getName());

        if(StringUtils.isBlankOrNull(contactInfo.getAvatarUrl())){
            itemHeadTv.setText(AvatarUtils.AvatarTextGenerator.getAvatarText(contactInfo.getName()));
            itemHeadTv.setVisibility(View.VISIBLE);
            itemIv.setVisibility(View.GONE);
        }else{
            ImageLoadUtils.loadImageNoTransform(itemView.getContext(), contactInfo.getAvatarUrl(), itemIv);
            itemIv.setVisibility(View.VISIBLE);
            itemHeadTv.setVisibility(View.GONE);
        }

        // Only the checked state is set here. The enabled state of the checkbox and of itemView
        // stays as the last bind left it.
        itemCb.setChecked(isSelect);

        // For contacts, the secondary line shows the phone number, or "-" when it is blank.
        String orgName = contactInfo.getPhone();
        jobNameTv.setVisibility(View.VISIBLE);
        if(StringUtils.isBlankOrNull(orgName)){
            jobNameTv.setText("-");
        }else{
            jobNameTv.setText(orgName);
        }
    }
}
