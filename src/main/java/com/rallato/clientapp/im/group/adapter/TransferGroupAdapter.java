/*
 * Lists group members with an avatar image or avatar text, a name with the keyword highlighted, an
 * owner badge and a selection mark. onBindViewHolder passes each OtherUserBean to the holder's
 * bindData and attaches a row click listener that reports the bound position. The owner is matched
 * by identifier alone against the id given to setOwnerId. The mark follows each bean's isSelect
 * field, so moving it means changing that flag and rebinding the rows.
 */
package com.rallato.clientapp.im.group.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rallato.clientapp.im.R;
import com.rallato.clientapp.vendor.utils.AvatarUtils;
import com.rallato.clientapp.vendor.utils.CheckUtils;
import com.rallato.clientapp.vendor.utils.ImageLoadUtils;
import com.rallato.greendao.temp_org.OtherUserBean;
import com.rallato.library.LibraryApplication;
import com.rallato.library.adapter.BaseListAdapter;
import com.rallato.library.listener.OnItemClickListener;

import java.util.List;

public class TransferGroupAdapter extends BaseListAdapter {
    private OnItemClickListener itemClickListener;
    private String keyword;
    private String ownerId;
    private int groupFlag;

    public TransferGroupAdapter(Context context, List<OtherUserBean> list) {
        super(context, list);
    }

    @Override
    public TransferGroupAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.transfer_group_item, parent, false);
        return new TransferGroupAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        holder.itemView.setTag(position);
        TransferGroupAdapter.ViewHolder viewHolder = (TransferGroupAdapter.ViewHolder) holder;
        viewHolder.bindData(items.get(position));
        // Each bind replaces the listener with one that captures this bind's position. A click
        // made while itemClickListener is null is ignored.
        viewHolder.itemLly.setOnClickListener(view -> {
            if (itemClickListener != null) {
                itemClickListener.onItemClick(view, position);
            }
        });
    }

    public void setOwnerId(String ownerId) {
        this.ownerId = ownerId;
    }

    /** The group's kind (its internal flag), as the transfer screen hands it in. */
    public void setGroupFlag(int groupFlag) {
        this.groupFlag = groupFlag;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.group_member_head)
        ImageView groupMemberHeadIv;
        @BindView(R.id.tv_head)
        TextView tvHead;
        @BindView(R.id.item_lly)
        RelativeLayout itemLly;
        @BindView(R.id.tv_name)
        TextView mTvMemberName;
        @BindView(R.id.tv_owner)
        TextView mTvOwner;
        @BindView(R.id.iv_transfer)
        ImageView mIvTransfer;


        public ViewHolder(View view) {
            super(view);
            // Fills the @BindView fields through the binding class; they are null before this
            // call.
            ButterKnife.bind(this, view);
        }

        public void bindData(Object info) {
            if (info == null) {
                return;
            }
            // Any non-null item must be an OtherUserBean, or the cast throws ClassCastException.
            OtherUserBean userInfo = (OtherUserBean) info;
            String userName = userInfo.getUsername();
            String nickName = userInfo.getNickname();
            if (CheckUtils.isBlankOrNull(userInfo.getHeadPortrait())) {
                tvHead.setVisibility(View.VISIBLE);
                groupMemberHeadIv.setVisibility(View.GONE);
                // The avatar text uses the username, or the nickname when the username is blank.
                tvHead.setText(AvatarUtils.AvatarTextGenerator.generateText(CheckUtils.isBlankOrNull(userName) ? nickName : userName));
            } else {
                tvHead.setVisibility(View.GONE);
                groupMemberHeadIv.setVisibility(View.VISIBLE);
                ImageLoadUtils.loadAvatarWithPlaceholder(context, userInfo.getHeadPortrait(), groupMemberHeadIv);
            }
            // Only the identifier is compared. While ownerId is unset, equals returns false and no
            // badge shows.
            mTvOwner.setVisibility(userInfo.getIdentifier().equals(ownerId) ? View.VISIBLE : View.GONE);
            // GONE when not selected, so a reused row drops an earlier mark.
            mIvTransfer.setVisibility(userInfo.isSelect ? View.VISIBLE : View.GONE);
            if (CheckUtils.bothNotBlank(userName, nickName)) {
                // Show "userName (nickName)" with the nickname part styled differently
                String name = userName + " (" + nickName + ")";
                final String appendix = " (" + nickName + ")";
                // With "Alice" and "Al" the label is "Alice (Al)". The appendix " (Al)" gets
                // R.color.common_999 at the common_24 size, and keyword matches get
                // R.color.common_3e59cc.
                SpannableStringBuilder displayName = CheckUtils.highlightDual(itemView.getContext(),
                        name, appendix,
                        R.color.common_999, itemView.getContext().getResources().getDimensionPixelSize(R.dimen.common_24), keyword, R.color.common_3e59cc
                );
                mTvMemberName.setText(displayName);
            } else {
                // When one name is blank only the other is shown, username first, still
                // highlighted for the keyword.
                if (!CheckUtils.isBlankOrNull(userName)) {
                    mTvMemberName.setText(CheckUtils.highlightColor(LibraryApplication.app, userName, keyword, R.color.common_3e59cc));
                } else {
                    mTvMemberName.setText(CheckUtils.highlightColor(LibraryApplication.app, nickName, keyword, R.color.common_3e59cc));
                }
            }
        }
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
}
