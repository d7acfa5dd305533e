/*
 * Adapter that shows group members with an avatar, an owner badge, an optional company name, a
 * highlighted name and an optional checkbox. Owner key, checkable mode, highlight keyword and
 * listeners are set through setters and read only at bind time. None of the setters refreshes the
 * list, so callers must notify a change for it to show. Each bind installs a fresh row click
 * listener: in checkable mode it calls checkListener.onItemDrag, otherwise
 * itemClickListener.onItemClick. Both pass the position parsed from the row tag and have no null
 * check, so the matching listener must be set before a tap.
 */
package com.rallato.clientapp.im.group.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rallato.clientapp.im.R;
import com.rallato.clientapp.vendor.utils.AvatarUtils;
import com.rallato.clientapp.vendor.utils.CheckUtils;
import com.rallato.clientapp.vendor.utils.ImageLoadUtils;
import com.rallato.clientapp.vendor.utils.ParseUtils;
import com.rallato.greendao.temp_org.OtherUserBean;
import com.rallato.library.LibraryApplication;
import com.rallato.library.adapter.BaseListAdapter;
import com.rallato.library.listener.OnItemClickListener;
import com.rallato.library.listener.OnItemClickListener2;
import com.rallato.library.holder.BaseViewHolder;
import com.rallato.newlogin.api.common.IBaseHelperProvide;

import java.util.List;

/**
 * 群成员展示
 */
public class ShowGroupMembersAdapter extends BaseListAdapter {
    /**
     * The list is untyped, but update casts every item to OtherUserBean, so any other element
     * throws ClassCastException at bind.
     */
    public ShowGroupMembersAdapter(Context context, List items) {
        super(context, items);
    }

    private OnItemClickListener itemClickListener;
    /**
     * Starts false, so rows hide the checkbox and route clicks to itemClickListener until
     * setCheckable(true) is called.
     */
    private boolean checkable = false;
    private String highlightKeyword;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        // The tag is read when a row is tapped, so it must be set before update installs the click
        // listener.
        holder.itemView.setTag(position);
        ((ViewHolder) holder).update(items.get(position));
    }

    private OnItemClickListener2 checkListener;

    public void setCheckListener(OnItemClickListener2 checkListener) {
        this.checkListener = checkListener;
    }

    /**
     * Does not rebind; the new keyword appears only on rows bound afterwards.
     */
    public void setHighlightKeyword(String highlightKeyword) {
        this.highlightKeyword = highlightKeyword;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent for layout params but not attached, since RecyclerView
        // attaches the view itself.
        View view = LayoutInflater.from(context).inflate(R.layout.show_group_member_item, parent, false);
        return new ViewHolder(view);
    }

    public class ViewHolder extends BaseViewHolder {
        @BindView(com.rallato.clientapp.im.R.id.group_member_head)
        ImageView groupMemberHeadIv;
        @BindView(com.rallato.clientapp.im.R.id.tv_head)
        TextView tvHead;
        @BindView(com.rallato.clientapp.im.R.id.tv_name)
        TextView mTvName;
        @BindView(com.rallato.clientapp.im.R.id.tv_owner)
        TextView mTvOwner;
        @BindView(com.rallato.clientapp.im.R.id.member_company)
        TextView mTvMemberCompanyName;
        @BindView(com.rallato.clientapp.im.R.id.item_cb)
        CheckBox mItemCb;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public <T> void update(T itemInfo) {
            OtherUserBean bean = (OtherUserBean) itemInfo;
            String username = bean.getUsername();
            String nickname = bean.getNickname();
            boolean isSelect = bean.isSelect();
            String identifier = bean.getIdentifier();
            String companyId = bean.getCompanyId();
            String companyName = bean.getCompanyName();

            if (CheckUtils.isEmpty(bean.getHeadPortrait())) {
                // The "all" identifier with no portrait shows the bean's resource image instead of
                // initials. A null identifier throws here, but only when the portrait is empty.
                if (identifier.equals("all")) {
                    tvHead.setVisibility(View.GONE);
                    groupMemberHeadIv.setVisibility(View.VISIBLE);
                    int resId = bean.getResId();
                    ImageLoadUtils.loadCircleIdImage(ShowGroupMembersAdapter.this.context, resId, groupMemberHeadIv);
                } else {
                    tvHead.setVisibility(View.VISIBLE);
                    groupMemberHeadIv.setVisibility(View.GONE);
                    tvHead.setText(AvatarUtils.INSTANCE.getAvatarText(!CheckUtils.isEmpty(username) ? username : nickname));
                }
            } else {
                tvHead.setVisibility(View.GONE);
                groupMemberHeadIv.setVisibility(View.VISIBLE);
                ImageLoadUtils.loadAvatarWithPlaceholder(ShowGroupMembersAdapter.this.context, bean.getHeadPortrait(), groupMemberHeadIv);
            }

            // The owner match uses "identifier:companyId", for example "u1:c9" against an ownerKey
            // of "u1:c9". With the default "" or a null ownerKey no row shows the badge.
            String key = identifier + ":" + companyId;
            if (key.equals(ownerKey)) {
                mTvOwner.setVisibility(View.VISIBLE);
            } else {
                mTvOwner.setVisibility(View.GONE);
            }

            // 成员不属于当前公司时显示其公司名
            if (mode == 4 || mode == 0) {
                // Same rule as the delete adapter: only modes 4 and 0 show the company name, and
                // only for members whose companyId differs from the current one.
                if (!IBaseHelperProvide.Companion.getInstance().getCompanyId().equals(companyId)) {
                    mTvMemberCompanyName.setVisibility(View.VISIBLE);
                    mTvMemberCompanyName.setText(companyName);
                } else {
                    mTvMemberCompanyName.setVisibility(View.GONE);
                }
            }

            // Both names give "username (nickname)" with the suffix styled separately; otherwise
            // the non-empty username, or else the nickname, is highlighted alone.
            if (CheckUtils.isBothNotEmpty(username, nickname)) {
                SpannableStringBuilder spannableDisplayName = CheckUtils.highlightDual(itemView.getContext(),
                        username + " (" + nickname + ")",
                        " (" + nickname + ")",
                        R.color.common_999,
                        itemView.getContext().getResources().getDimensionPixelSize(R.dimen.common_24),
                        highlightKeyword,
                        R.color.common_3e59cc);
                mTvName.setText(spannableDisplayName);
            } else {
                if (!CheckUtils.isEmpty(username)) {
                    mTvName.setText(CheckUtils.highlightColor(LibraryApplication.app,
                            username, highlightKeyword,
                            R.color.common_3e59cc));
                } else {
                    mTvName.setText(CheckUtils.highlightColor(LibraryApplication.app,
                            nickname, highlightKeyword,
                            R.color.common_3e59cc));
                }
            }

            // Both lambdas read the tag at click time, and a listener left unset causes a
            // NullPointerException on tap.
            if (checkable) {
                mItemCb.setVisibility(View.VISIBLE);
                itemView.setOnClickListener(view -> checkListener.onItemDrag(view, ParseUtils.toInt(itemView.getTag().toString())));
            } else {
                mItemCb.setVisibility(View.GONE);
                itemView.setOnClickListener(view -> itemClickListener.onItemClick(view, ParseUtils.toInt(itemView.getTag().toString())));
            }
            // The checked state follows the bean even when the checkbox is hidden.
            mItemCb.setChecked(isSelect);
        }

        /**
         * Left empty because clicks are handled by the listener installed in update.
         */
        @Override
        public void onClick(View view) {
        }
    }

    /**
     * Defaults to "" so that no member key, which always contains ':', can match before
     * setOwnerKey is called.
     */
    private String ownerKey = "";

    public void setOwnerKey(String ownerKey) {
        this.ownerKey = ownerKey;
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Only rows bound after this call switch mode.
     */
    public void setCheckable(boolean checkable) {
        this.checkable = checkable;
    }
}
