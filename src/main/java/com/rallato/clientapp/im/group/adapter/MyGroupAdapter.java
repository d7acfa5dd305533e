/*
 * Lists conversations as QGroupInfo rows, each with an avatar, a name and, for group chats, a type
 * label and a member count. onBindViewHolder tags the row with its position and calls update,
 * which skips null items and passes the rest to bindInfo. Clicks anywhere on the row go through
 * the holder's onClick to the listener given to the constructor, with the position read back from
 * the tag. Single chats build their text avatar from the other user's info looked up through
 * ApiHolder.userApi, and groups build it from the group name.
 */
package com.rallato.clientapp.im.group.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.rallato.clientapp.im.R;
import com.rallato.clientapp.im.common.UserNameUtil;
import com.rallato.clientapp.im.group.GroupDialogHelper;
import com.rallato.clientapp.qim.ApiHolder;
import com.rallato.clientapp.qim.api.common.bean.QUserIdPart;
import com.rallato.clientapp.qim.api.common.bean.SessionType;
import com.rallato.clientapp.qim.api.group.bean.QGroupInfo;
import com.rallato.clientapp.qim.api.user.bean.UserInfo;
import com.rallato.clientapp.vendor.utils.AvatarUtils;
import com.rallato.clientapp.vendor.utils.CheckUtils;
import com.rallato.clientapp.vendor.utils.ImageLoadUtils;
import com.rallato.clientapp.vendor.utils.ParseUtils;
import com.rallato.library.adapter.BaseListAdapter;
import com.rallato.library.listener.OnItemClickListener;

import java.util.List;

public class MyGroupAdapter extends BaseListAdapter {

    private OnItemClickListener itemClickListener;

    public MyGroupAdapter(Context context, List<QGroupInfo> list, OnItemClickListener itemClickListener) {
        super(context, list);
        this.itemClickListener = itemClickListener;
    }

    @Override
    public MyGroupViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates against the parent without attaching, so that RecyclerView attaches the row
        // itself.
        return new MyGroupViewHolder(LayoutInflater.from(context).inflate(R.layout.item_im_my_group, parent, false), itemClickListener);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The tag carries the position to onClick, and rebinding a reused holder refreshes it.
        holder.itemView.setTag(position);
        ((MyGroupViewHolder) holder).update(items.get(position));
    }

    public class MyGroupViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private ImageView avatarIv;
        private TextView nameTv;
        private TextView avatarTextTv;
        private TextView typeTv;
        private TextView memberCountTv;
        private OnItemClickListener itemClickListener;

        public MyGroupViewHolder(View itemView, OnItemClickListener itemClickListener) {
            super(itemView);
            avatarIv = itemView.findViewById(R.id.ivGroupAvatar);
            avatarTextTv = itemView.findViewById(R.id.tvGroupAvatar);
            nameTv = itemView.findViewById(R.id.groupName);
            typeTv = itemView.findViewById(R.id.groupType);
            memberCountTv = itemView.findViewById(R.id.memberNumber);
            this.itemClickListener = itemClickListener;
            // The whole row is the click target.
            itemView.setOnClickListener(this);
        }

        @SuppressLint("SetTextI18n")
        private void bindInfo(Object item) {
            QGroupInfo groupInfo = (QGroupInfo) item;
            // Single chats show neither the type label nor the member count.
            if (groupInfo.getConversationTypeEnum().type == SessionType.Single.type) {
                typeTv.setVisibility(View.GONE);
                memberCountTv.setVisibility(View.GONE);
            } else {
                int groupType = groupInfo.getInternalFlag();
                // A negative internal flag hides the label, for example -1. Values of 0 and above
                // are styled by GroupDialogHelper.
                if (groupType >= 0) {
                    GroupDialogHelper.applyGroupTypeStyle(typeTv, groupType);
                    typeTv.setVisibility(View.VISIBLE);
                } else {
                    typeTv.setVisibility(View.GONE);
                }
                memberCountTv.setVisibility(View.VISIBLE);
                // The count gets the 人 suffix, so 12 shows as "12人".
                memberCountTv.setText(groupInfo.getMemCount() + "人");
            }
            String url = groupInfo.getIcon();
            // A non-blank URL loads a rounded image, with R.mipmap.im_def_head passed as the
            // default; otherwise the text avatar shows. Both views are toggled because rows are
            // reused.
            if (!CheckUtils.isBlankOrNull(url)) {
                avatarIv.setVisibility(View.VISIBLE);
                avatarTextTv.setVisibility(View.GONE);
                ImageLoadUtils.loadRoundedImageWithRadius(context, groupInfo.getIcon(),
                        R.mipmap.im_def_head, avatarIv);
            } else {
                avatarIv.setVisibility(View.GONE);
                avatarTextTv.setVisibility(View.VISIBLE);
                if (groupInfo.getConversationTypeEnum() == SessionType.Single) {
                    // Single chat: build the avatar text from the other user's name
                    QUserIdPart part = SessionType.splitSingleUserId(groupInfo.getGroupId());
                    // When the split returns null, the lookup is skipped and displayName receives
                    // null.
                    UserInfo userInfo = part != null ? ApiHolder.userApi.getUserInfo(part.getUserId(), part.getCompanyId()) : null;
                    avatarTextTv.setText(AvatarUtils.AvatarTextGenerator.generateText(UserNameUtil.displayName(userInfo)));
                } else {
                    avatarTextTv.setText(AvatarUtils.AvatarTextGenerator.generateText(groupInfo.getName()));
                }

            }
            nameTv.setText(groupInfo.getName());
        }

        public void update(Object item) {
            // Null items are skipped, so the row keeps what an earlier bind left in it.
            if (item == null) return;
            bindInfo(item);
        }

        @Override
        public void onClick(View v) {
            if (itemClickListener != null) {
                // The tag from onBindViewHolder, for example 5, becomes "5" and then index 5.
                itemClickListener.onItemClick(v, ParseUtils.parseInt(itemView.getTag().toString()));
            }
        }
    }
}
