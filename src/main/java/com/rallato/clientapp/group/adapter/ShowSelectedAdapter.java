/*
 * Shows a list of chosen entries in a RecyclerView, each with a delete icon: departments, members
 * and phone contacts. getItemViewType maps each element's class to a type code. onCreateViewHolder
 * inflates one shared row layout for these codes and gives the holder the code and the current
 * click listener, and bind then fills only the views that suit that code. onBindViewHolder stores
 * the row's position as the item view's tag, and onClick reads it back when the delete icon is
 * tapped, so the listener learns which entry was meant.
 */
package com.rallato.clientapp.group.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rallato.clientapp.R;
import com.rallato.clientapp.listener.OnItemClickListener;
import com.rallato.clientapp.vendor.utils.AvatarUtils;
import com.rallato.clientapp.vendor.utils.CheckUtils;
import com.rallato.clientapp.vendor.utils.ImageLoadUtils;
import com.rallato.clientapp.vendor.utils.ParseUtils;
import com.rallato.greendao.contact.ContactInfo;
import com.rallato.greendao.temp_org.OtherUserBean;
import com.rallato.library.LibraryApplication;
import com.rallato.library.bean.org.CurrentOneLevelDepartmentBean;
import com.rallato.library.adapter.BaseListAdapter;

import java.util.List;

public class ShowSelectedAdapter extends BaseListAdapter {

    /**
     * Handed to each holder when it is created, so setListener has to be called before rows are
     * first built for that listener to reach them.
     */
    private OnItemClickListener listener;

    //是否显示human count
    private boolean showMemberCount = true;


    public ShowSelectedAdapter(Context context, List items) {
        super(context, items);
    }

    // 8: department, 5: member, 6: phone contact
    @Override
    public int getItemViewType(int position) {
            // Classes are checked in this order; an element of any other class yields 0.
            if (items.get(position) instanceof CurrentOneLevelDepartmentBean) {
                return 8;
            } else if (items.get(position) instanceof OtherUserBean) {
                return 5;
            } else if (items.get(position) instanceof ContactInfo) {
                return 6;
            }
        return 0;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The tag holds the position, and onClick turns it back into an int through toString and
        // ParseUtils, so it must be set before the row can be clicked.
        holder.itemView.setTag(position);
        ((SelectedViewHoler) holder).bind(items.get(position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case 5:
            case 6:
            case 8: {
                // All three types share item_delete_chat_contact, and the holder's itemType
                // decides which of its views bind shows or hides.
                View view = LayoutInflater.from(context).inflate(R.layout.item_delete_chat_contact, parent, false);
                holder = new SelectedViewHoler(context, view, viewType, listener);
            }
        }
        return holder;
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Holds one row's views, its type code and the listener it was built with; ButterKnife.bind in
     * the constructor fills the fields marked with BindView.
     */
    public class SelectedViewHoler extends RecyclerView.ViewHolder implements View.OnClickListener {
        public int itemType;
        public Context context;
        private OnItemClickListener listener;

        @BindView(R.id.item_name_tv)
        TextView itemNameTv;
        @BindView(R.id.item_company_tv)
        TextView itemCompayTv;
        @BindView(R.id.item_head_iv)
        ImageView itemHeadIv;
        @BindView(R.id.item_head_tv)
        TextView itemHeadTv;
        @BindView(R.id.tv_departName)
        TextView mTvDepartName;
        @BindView(R.id.tv_companyName)
        TextView mTvCompanyName;
        @BindView(R.id.delete_select_item)
        ImageView mDeleteSelectItem;

        @SuppressLint("SetTextI18n")
        void bind(Object item) {
            // The switch uses the type fixed at creation, so item must be of the class that
            // getItemViewType matched for that code, or the cast throws.
            switch (itemType) {
                case 5: {
                    OtherUserBean memberChooseBean = (OtherUserBean) item;
                    String username = memberChooseBean.getUsername();
                    String nickname = memberChooseBean.getNickname();
                    // With both names present, the row shows the username followed by the nickname
                    // in brackets, and the bracketed part is styled with color_999999 at the
                    // size_24 dimension; for example, 'u1' and 'n1' give 'u1(n1)' with '(n1)'
                    // styled.
                    if (CheckUtils.bothNotBlank(username, nickname)) {
                        SpannableStringBuilder builder = CheckUtils.buildStyledText(LibraryApplication.app,
                                username + "(" + nickname + ")", "(" + nickname + ")", R.color.color_999999,
                                context.getResources().getDimensionPixelSize(R.dimen.size_24));
                        itemNameTv.setText(builder);
                    } else if (!CheckUtils.isBlankOrNull(username)) {
                        itemNameTv.setText(username);
                    } else {
                        // Falls back to the nickname even when that is blank too.
                        itemNameTv.setText(nickname);
                    }
                    itemCompayTv.setText(memberChooseBean.getCompanyName());
                    String headPortrait = memberChooseBean.getHeadPortrait();
                    // With no portrait URL, the image is hidden and a text avatar is built from
                    // the username, or from the nickname when the username is blank.
                    if (CheckUtils.isBlankOrNull(headPortrait)) {
                        itemHeadIv.setVisibility(View.GONE);
                        itemHeadTv.setVisibility(View.VISIBLE);
                        if (CheckUtils.isBlankOrNull(username)) {
                            itemHeadTv.setText(AvatarUtils.Companion.generateText(nickname));
                        } else {
                            itemHeadTv.setText(AvatarUtils.Companion.generateText(username));
                        }
                    } else {
                        itemHeadIv.setVisibility(View.VISIBLE);
                        itemHeadTv.setVisibility(View.GONE);
                        ImageLoadUtils.loadImageRoundedOnly(context, headPortrait, itemHeadIv);
                    }
                }
                break;
                case 6: {
                    ContactInfo contactInfo = (ContactInfo) item;
                    // Both text lines show the phone number, passed through
                    // CheckUtils.orSingleDash.
                    itemNameTv.setText(CheckUtils.orSingleDash(contactInfo.getPhone()));
                    itemCompayTv.setText(CheckUtils.orSingleDash(contactInfo.getPhone()));
                    String userAvatar = contactInfo.getUserAvatar();

                    if (CheckUtils.isBlankOrNull(userAvatar)) {
                        itemHeadIv.setVisibility(View.GONE);
                        itemHeadTv.setVisibility(View.VISIBLE);
                        itemHeadTv.setText(AvatarUtils.Companion.generateText(contactInfo.getPhone()));
                    } else {
                        itemHeadIv.setVisibility(View.VISIBLE);
                        itemHeadTv.setVisibility(View.GONE);
                        ImageLoadUtils.loadAvatarWithPlaceholder(context, userAvatar, itemHeadIv);
                    }

                }
                break;
                case 8: {
                    CurrentOneLevelDepartmentBean departmentBean = (CurrentOneLevelDepartmentBean) item;
                    // Department rows show the two department views and hide the four member
                    // views. RecyclerView reuses holders only for the same view type, so these
                    // visibility changes stay within department rows.
                    mTvDepartName.setVisibility(View.VISIBLE);
                    mTvCompanyName.setVisibility(View.VISIBLE);
                    if (showMemberCount) {
                        // With counting on, a department 'Sales' with 12 members reads
                        // 'Sales(12人)'.
                        mTvDepartName.setText(CheckUtils.orSingleDash(departmentBean.getDepartmentName()) + "(" + departmentBean.getMembers() + "人)");
                        mTvCompanyName.setText(departmentBean.getCompanyName());
                    } else {
                        mTvDepartName.setText(CheckUtils.orSingleDash(departmentBean.getDepartmentName()));
                        mTvCompanyName.setText(departmentBean.getCompanyName());
                    }
                    itemNameTv.setVisibility(View.GONE);
                    itemCompayTv.setVisibility(View.GONE);
                    itemHeadIv.setVisibility(View.GONE);
                    itemHeadTv.setVisibility(View.GONE);
                }

                break;
            }
        }

        @Override
        public void onClick(View v) {
            // Only the delete icon is wired to this method, in the constructor; with no listener
            // the tap is ignored.
            if (listener != null) {
                listener.onClick(v, ParseUtils.parseInt(itemView.getTag().toString()));
            }
        }

        private SelectedViewHoler(Context context, View view, int itemType, OnItemClickListener listener) {
            super(view);
            this.itemType = itemType;
            this.listener = listener;
            this.context = context;
            // Must run before the click listener is attached, since it fills mDeleteSelectItem.
            ButterKnife.bind(this, view);
            mDeleteSelectItem.setOnClickListener(this);
        }
    }

    /**
     * Read on each bind, so it affects rows bound after the call; rows already shown change only
     * when rebound.
     */
    public void setShowMemberCount(boolean showMemberCount) {
        this.showMemberCount = showMemberCount;
    }
}
