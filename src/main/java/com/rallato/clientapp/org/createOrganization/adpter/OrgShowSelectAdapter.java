/*
 * Shows a list of selected items (contacts, departments, friends and manually added members) in
 * one row layout with a delete icon. Each item's view type comes from
 * ClickableBean.getItemViewType, and SelectedViewHoler.update switches on it to fill the name, the
 * subtitle and either an image or a text avatar. onBindViewHolder stores the position in the row's
 * tag. A delete tap reads that tag back and reports it through
 * OnMemberActionListener.onItemSelect.
 */
package com.rallato.clientapp.org.createOrganization.adpter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rallato.clientapp.org.R;
import com.rallato.clientapp.org.R2;
import com.rallato.clientapp.org.phone.bean.ManualAddMemberBean;
import com.rallato.clientapp.org.phone.bean.ShowOrgContactBean;
import com.rallato.clientapp.org.phone.bean.ShowOrgStructureBean;
import com.rallato.clientapp.org.phone.bean.StructureDepartmentBean;
import com.rallato.clientapp.vendor.utils.AvatarUtils;
import com.rallato.clientapp.vendor.utils.ImageLoadUtils;
import com.rallato.clientapp.vendor.utils.ParseUtils;
import com.rallato.clientapp.vendor.utils.StringUtils;
import com.rallato.greendao.contact.ContactInfo;
import com.rallato.greendao.temp_org.OtherUserBean;
import com.rallato.greendao.temp_org.UserInfoModel;
import com.rallato.library.adapter.BaseListAdapter;
import com.rallato.library.bean.BaseBean;
import com.rallato.library.entity.ClickableBean;
import com.rallato.library.listener.DataUpdatable;
import com.rallato.library.listener.OnMemberActionListener;

import java.util.List;

public class OrgShowSelectAdapter extends BaseListAdapter<BaseBean> {
    /**
     * The listener is handed to each holder when it is created, so it must be set before rows are
     * created; holders that already exist keep the listener they received.
     */
    private OnMemberActionListener itemClickListener;

    public OrgShowSelectAdapter(Context context, List items) {
        super(context, items);
    }

    public void setItemClickListener(OnMemberActionListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public int getItemViewType(int position) {
        // For a non-empty list every item must be a ClickableBean, or the cast throws
        // ClassCastException.
        if (items != null && items.size() > 0) {
            return ((ClickableBean) items.get(position)).getItemViewType();
        } else {
            return super.getItemViewType(position);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The position is stored as the tag because onClick parses it back to report which row's
        // delete icon was tapped.
        holder.itemView.setTag(position);
        ((DataUpdatable) holder).update(items.get(position));

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every view type uses the same layout. RecyclerView only reuses a holder for rows of the
        // same view type, so views hidden for one type do not carry over to another.
        return new SelectedViewHoler(context, LayoutInflater.from(context).inflate(R.layout.org_item_delete_chat_contact, parent, false), viewType, itemClickListener);
    }

    public class SelectedViewHoler extends RecyclerView.ViewHolder implements DataUpdatable, View.OnClickListener {
        @BindView(R2.id.item_name_tv)
        TextView itemNameTv;
        @BindView(R2.id.item_company_tv)
        TextView itemCompayTv;
        @BindView(R2.id.item_head_iv)
        ImageView itemHeadIv;
        @BindView(R2.id.item_head_tv)
        TextView itemHeadTv;
        @BindView(R2.id.delete_select_item)
        ImageView mDeleteSelectItem;
        public Context context;

        private OnMemberActionListener clickListener;

        /**
         * The constructor is private, so rows are only built through onCreateViewHolder; viewType
         * is accepted but not used.
         */
        private SelectedViewHoler(Context context, View itemView, int viewType, OnMemberActionListener itemClickListener) {
            super(itemView);
            clickListener = itemClickListener;
            this.context = context;
            ButterKnife.bind(this, itemView);
            // Only the delete icon is clickable; a tap on the rest of the row does nothing here.
            mDeleteSelectItem.setOnClickListener(this);
        }


        @Override
        public void onClick(View v) {
            if (clickListener != null) {
                // The position is read from the tag as a string and parsed with
                // ParseUtils.parseInt.
                clickListener.onItemSelect(v, ParseUtils.parseInt(itemView.getTag().toString()));
            }
        }

        @Override
        public <T> void update(T itemdata) {
            // Each case casts itemdata to the bean class for that type, so a type number paired
            // with the wrong class throws ClassCastException.
            switch (((ClickableBean) itemdata).getItemViewType()) {
                case 289:
                    ShowOrgContactBean showOrgContactBean = (ShowOrgContactBean) itemdata;
                    UserInfoModel model = showOrgContactBean.getBean();

                    itemNameTv.setText(StringUtils.nullToEmpty(model.getUsername()));
                    itemCompayTv.setText(StringUtils.nullToEmpty(model.getPositionName()));
                    String imagePath = model.getHeadPortrait();
                    // With no portrait path, the image is hidden and a text avatar made from the
                    // username is shown instead.
                    if (StringUtils.isEmpty(imagePath)) {
                        itemHeadIv.setVisibility(View.GONE);
                        itemHeadTv.setVisibility(View.VISIBLE);
                        itemHeadTv.setText(AvatarUtils.avatarTextGenerator.generateText(model.getUsername()));
                    } else {
                        itemHeadIv.setVisibility(View.VISIBLE);
                        itemHeadTv.setVisibility(View.GONE);
                        ImageLoadUtils.loadImageNoTransform(context, imagePath, itemHeadIv);
                    }

                    break;
                case 290:
                    ShowOrgStructureBean showOrgStructureBean = (ShowOrgStructureBean) itemdata;
                    StructureDepartmentBean bean = showOrgStructureBean.getBean();

                    // The department name is followed by the member count, formatted through
                    // attendance_brackets_persion_str.
                    itemNameTv.setText(StringUtils.nullToEmpty(bean.getDepartmentName()) +
                            itemView.getContext().getResources().getString(R.string.attendance_brackets_persion_str, bean.getMembers() + ""));

                    // Department rows hide the subtitle and both avatar views, leaving only the
                    // name.
                    itemCompayTv.setVisibility(View.GONE);
                    itemHeadIv.setVisibility(View.GONE);
                    itemHeadTv.setVisibility(View.GONE);
                    break;
                case 291:
                    ContactInfo bean2 = (ContactInfo) itemdata;
                    itemNameTv.setText(StringUtils.nullToEmpty(bean2.getName()));
                    itemCompayTv.setText(StringUtils.nullToEmpty(bean2.getPhone()));
                    // Type 291 takes its avatar from getUserAvatar and shows the phone as the
                    // subtitle.
                    String imagePath2 = bean2.getUserAvatar();
                    if (StringUtils.isEmpty(imagePath2)) {
                        itemHeadIv.setVisibility(View.GONE);
                        itemHeadTv.setVisibility(View.VISIBLE);
                        itemHeadTv.setText(AvatarUtils.avatarTextGenerator.generateText(bean2.getName()));
                    } else {
                        itemHeadIv.setVisibility(View.VISIBLE);
                        itemHeadTv.setVisibility(View.GONE);
                        ImageLoadUtils.loadImageNoTransform(context, imagePath2, itemHeadIv);
                    }

                    break;
                case 6:
                    ContactInfo bean6 = (ContactInfo) itemdata;

                    // Type 6 shows the phone in both lines and builds its text avatar from the
                    // phone rather than from a name.
                    itemNameTv.setText(StringUtils.nullToEmpty(bean6.getPhone()));
                    itemCompayTv.setText(StringUtils.nullToEmpty(bean6.getPhone()));
                    String imagePath6 = bean6.getUserAvatar();
                    if (StringUtils.isEmpty(imagePath6)) {
                        itemHeadIv.setVisibility(View.GONE);
                        itemHeadTv.setVisibility(View.VISIBLE);
                        itemHeadTv.setText(AvatarUtils.avatarTextGenerator.generateText(bean6.getPhone()));
                    } else {
                        itemHeadIv.setVisibility(View.VISIBLE);
                        itemHeadTv.setVisibility(View.GONE);
                        ImageLoadUtils.loadImageNoTransform(context, imagePath6, itemHeadIv);
                    }

                    break;

                case 313:
                    // 选择好友列表
                    OtherUserBean otherUserBean = (OtherUserBean) itemdata;
                    itemNameTv.setText(StringUtils.nullToEmpty(otherUserBean.getNickname()));
                    String companyName = otherUserBean.getCompanyName();
                    // Only a null company name falls back to the phone; an empty string is shown
                    // as empty.
                    itemCompayTv.setText(companyName == null ? otherUserBean.getPhone() : companyName);

                    String headPortrait = otherUserBean.getHeadPortrait();
                    if (StringUtils.isEmpty(headPortrait)) {
                        itemHeadIv.setVisibility(View.GONE);
                        itemHeadTv.setVisibility(View.VISIBLE);
                        itemHeadTv.setText(AvatarUtils.avatarTextGenerator.generateText(otherUserBean.getNickname()));
                    } else {
                        itemHeadIv.setVisibility(View.VISIBLE);
                        itemHeadTv.setVisibility(View.GONE);
                        // Friend avatars load with loadAvatarWithPlaceholder rather than
                        // loadImageNoTransform.
                        ImageLoadUtils.loadAvatarWithPlaceholder(context, headPortrait, itemHeadIv);
                    }


                    break;
                // 手动添加成员列表
                case 292:
                    ManualAddMemberBean newManaul = (ManualAddMemberBean) itemdata;

                    itemNameTv.setText(StringUtils.nullToEmpty(newManaul.getUsername()));
                    itemCompayTv.setText(StringUtils.nullToEmpty(newManaul.getAccount()));

                    // Manually added members never have an image, so the text avatar from the
                    // username is always shown.
                    itemHeadIv.setVisibility(View.GONE);
                    itemHeadTv.setVisibility(View.VISIBLE);
                    itemHeadTv.setText(AvatarUtils.avatarTextGenerator.generateText(newManaul.getUsername()));
                    break;

                // Unknown types leave every view as it was.
                default:
                    break;

            }
        }
    }

}
