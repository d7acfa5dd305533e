/*
 * Shows a list of items of several bean classes, each in the same row layout with a name line, a
 * subtitle line, an avatar shown as an image or as text, and a delete icon. getItemViewType reads
 * the type number from each item as a ClickableBean. onCreateViewHolder builds a SelectedViewHoler
 * that copies the current click listener. onBindViewHolder stores the row position in the item
 * view's tag before passing the item to the holder, whose update switches on the same type number
 * to pick the bean class and fill the row. A tap on the delete icon reports that stored position
 * back through the listener.
 */
package com.rallato.clientapp.organizational.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rallato.clientapp.R;
import com.rallato.clientapp.bean.ManualAddMemberBean;
import com.rallato.clientapp.bean.ShowOrgContactBean;
import com.rallato.clientapp.org.phone.bean.ShowOrgStructureBean;
import com.rallato.clientapp.org.phone.bean.StructureDepartmentBean;
import com.rallato.clientapp.listener.OnItemClickListener;
import com.rallato.clientapp.listener.Updatable;
import com.rallato.clientapp.vendor.utils.AvatarUtils;
import com.rallato.clientapp.vendor.utils.ImageLoadUtils;
import com.rallato.clientapp.vendor.utils.ParseUtils;
import com.rallato.clientapp.vendor.utils.StringUtils;
import com.rallato.greendao.contact.ContactInfo;
import com.rallato.greendao.temp_org.OtherUserBean;
import com.rallato.greendao.temp_org.UserInfoModel;
import com.rallato.library.adapter.BaseListAdapter;
import com.rallato.library.bean.BaseBean;
import com.rallato.library.holder.BaseViewHolder;
import com.rallato.library.entity.ClickableBean;

import java.util.List;

/**
 * 企业通讯录多选
 */
public class OrgShowSelectAdapter extends BaseListAdapter<BaseBean> {

    /**
     * 点击事件
     */
    private OnItemClickListener clickListener;

    /**
     * The methods below cast each element to ClickableBean, so every element of items must be one.
     */
    public OrgShowSelectAdapter(Context context, List items) {
        super(context, items);
    }

    //**************************************************  对外接口  ***********************************************//


    public void setClickListener(OnItemClickListener clickListener) {
        // Each holder copies this listener when it is created, so a listener set after rows exist
        // does not reach those rows; set it before the list is shown.
        this.clickListener = clickListener;
    }

    //**************************************************  重写adapter当中方法  ***********************************************//

    @Override
    public int getItemViewType(int position) {
        // With a null or empty list the type comes from BaseListAdapter; otherwise the item's own
        // getItemViewType decides, and RecyclerView reuses a holder only for rows of the type it
        // was created with.
        if (items != null && items.size() > 0) {
            ClickableBean clickableBean = (ClickableBean) items.get(position);
            return clickableBean.getItemViewType();
        }
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The position is stored as the tag so the holder's click handler can report which row was
        // tapped; it is rewritten on every bind because a recycled holder moves to a new position.
        holder.itemView.setTag(position);
        BaseViewHolder baseViewHolder = (BaseViewHolder) holder;
        baseViewHolder.update(items.get(position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every view type uses this one layout; the type only changes how update fills it.
        int itemRes = R.layout.item_delete_chat_contact;
        return new SelectedViewHoler(context,LayoutInflater.from(context).inflate(itemRes,parent,false),viewType,clickListener);
    }

    public class SelectedViewHoler extends RecyclerView.ViewHolder implements Updatable, View.OnClickListener {
        @BindView(R.id.item_name_tv)
        TextView itemNameTv;
        @BindView(R.id.item_company_tv)
        TextView itemCompayTv;

        @BindView(R.id.item_head_iv)
        ImageView itemHeadIv;

        @BindView(R.id.item_head_tv)
        TextView itemHeadTv;

        @BindView(R.id.delete_select_item)
        ImageView mDeleteSelectItem;


        /**
         * 点击事件
         */
        private OnItemClickListener clickListener;

        public Context context;

        /**
         * ButterKnife.bind must run before setOnClickListener, since it is what assigns
         * mDeleteSelectItem; in the other order that call would hit a null field.
         */
        private SelectedViewHoler(Context context,View itemView,int itemType,OnItemClickListener clickListener){
            super(itemView);
            this.clickListener = clickListener;
            this.context = context;
            ButterKnife.bind(this,itemView);
            mDeleteSelectItem.setOnClickListener(this);
        }
        @Override
        public <T> void update(T t) {
            // Each case casts t to the bean class that goes with its type number, so an item whose
            // type and class disagree throws ClassCastException.
            ClickableBean clickableBean = (ClickableBean)  t;
            int type = clickableBean.getItemViewType();
            switch (type){
                case 290:
                    StructureDepartmentBean structureChilderModel = ((ShowOrgStructureBean) t).getBean();
                    // The name line is the department name passed through
                    // StringUtils.orSingleDash, followed by attendance_brackets_persion_str
                    // formatted with the member count as a string, e.g. a count of 12 is passed as
                    // "12".
                    itemNameTv.setText(StringUtils.orSingleDash(structureChilderModel.getDepartmentName())+itemView.getContext().getResources().getString(R.string.attendance_brackets_persion_str, structureChilderModel.getMembers() + ""));
                    // These views are not made visible again in this holder, which relies on
                    // RecyclerView reusing a holder only for the view type it was created for.
                    itemCompayTv.setVisibility(View.GONE);
                    itemHeadIv.setVisibility(View.GONE);
                    itemHeadTv.setVisibility(View.GONE);

                    break;
                case 289:
                    ShowOrgContactBean showOrgContactBean = (ShowOrgContactBean) t;
                    UserInfoModel contactInfo = showOrgContactBean.getBean();
                    itemNameTv.setText(StringUtils.orSingleDash(contactInfo.getUsername()));
                    itemCompayTv.setText(StringUtils.orSingleDash(contactInfo.getPositionName()));
                    // 用户头像
                    String url = contactInfo.getHeadPortrait();
                    // A blank or null avatar URL shows text generated from the user name instead
                    // of an image; after either branch exactly one of itemHeadIv and itemHeadTv is
                    // visible.
                    if (StringUtils.isBlankOrNull(url)) {
                        itemHeadIv.setVisibility(View.GONE);
                        itemHeadTv.setVisibility(View.VISIBLE);
                        String name = contactInfo.getUsername();
                        itemHeadTv.setText(AvatarUtils.textGenerator.generateText(name));

                    } else {
                        itemHeadIv.setVisibility(View.VISIBLE);
                        itemHeadTv.setVisibility(View.GONE);
                        ImageLoadUtils.loadImageNoTransform(context, url, itemHeadIv);
                    }
                    break;
                case 291:

                    ContactInfo localUser = (ContactInfo) t;
                    itemNameTv.setText(StringUtils.orSingleDash(localUser.getName()));
                    // For this type the subtitle shows the phone number rather than a position
                    // name.
                    itemCompayTv.setText(StringUtils.orSingleDash(localUser.getPhone()));
                    // 用户头像
                    String localUserUrl = localUser.getUserAvatar();
                    // Same avatar rule as above, with the text generated from the contact's name.
                    if (StringUtils.isBlankOrNull(localUserUrl)) {
                        itemHeadIv.setVisibility(View.GONE);
                        itemHeadTv.setVisibility(View.VISIBLE);
                        String name = localUser.getName();

                        itemHeadTv.setText(AvatarUtils.textGenerator.generateText(name));

                    } else {
                        itemHeadIv.setVisibility(View.VISIBLE);
                        itemHeadTv.setVisibility(View.GONE);

                        ImageLoadUtils.loadImageNoTransform(context, localUserUrl, itemHeadIv);
                    }

                    break;
                case 6:

                    ContactInfo localPhoneUser = (ContactInfo) t;
                    String phoneNum = localPhoneUser.getPhone();
                    // This type uses the phone number for the name line, the subtitle line and,
                    // below, the text avatar.
                    itemNameTv.setText(StringUtils.orSingleDash(phoneNum));
                    itemCompayTv.setText(StringUtils.orSingleDash(phoneNum));
                    // 用户头像
                    String phoneurl = localPhoneUser.getUserAvatar();
                    if (StringUtils.isBlankOrNull(phoneurl)) {
                        itemHeadIv.setVisibility(View.GONE);
                        itemHeadTv.setVisibility(View.VISIBLE);
                        String name = localPhoneUser.getPhone();
                        itemHeadTv.setText(AvatarUtils.textGenerator.generateText(name));
                    } else {
                        itemHeadIv.setVisibility(View.VISIBLE);
                        itemHeadTv.setVisibility(View.GONE);
                        ImageLoadUtils.loadImageNoTransform(context, phoneurl, itemHeadIv);
                    }
                    break;
                case 313: {
                    OtherUserBean item = (OtherUserBean) t;
                    itemNameTv.setText(StringUtils.orSingleDash(item.getNickname()));
                    String company = item.getCompanyName();
                    // Only a null company name falls back to the phone; an empty string is shown
                    // as it is, and neither value passes through orSingleDash.
                    if(company == null) {
                        company = item.getPhone();
                    }
                    itemCompayTv.setText(company);

                    // 用户头像
                    String headUrl = item.getHeadPortrait();
                    if (StringUtils.isBlankOrNull(headUrl)) {
                        itemHeadIv.setVisibility(View.GONE);
                        itemHeadTv.setVisibility(View.VISIBLE);
                        String name = item.getNickname();
                        itemHeadTv.setText(AvatarUtils.textGenerator.generateText(name));
                    } else {
                        itemHeadIv.setVisibility(View.VISIBLE);
                        itemHeadTv.setVisibility(View.GONE);
                        // Unlike the other avatar cases, this one loads with
                        // loadAvatarWithPlaceholder.
                        ImageLoadUtils.loadAvatarWithPlaceholder(context, headUrl, itemHeadIv);
                    }
                    break;
                }
                case 292: {
                    ManualAddMemberBean item = (ManualAddMemberBean) t;
                    itemNameTv.setText(StringUtils.orSingleDash(item.getUsername()));
                    itemCompayTv.setText(StringUtils.orSingleDash(item.getAccount()));

                    // This type never loads an image; it always shows the text avatar built from
                    // the username.
                    itemHeadIv.setVisibility(View.GONE);
                    itemHeadTv.setVisibility(View.VISIBLE);
                    itemHeadTv.setText(AvatarUtils.textGenerator.generateText(item.getUsername()));
                    break;
                }

            }

        }

        @Override
        public void onClick(View v) {
            // The position comes from the tag written in onBindViewHolder, e.g. tag 3 becomes "3"
            // and parseInt returns 3; with no listener set, taps are ignored.
            if(clickListener!=null){
                clickListener.onClick(v, ParseUtils.parseInt(itemView.getTag().toString()));
            }
        }
    }
}
