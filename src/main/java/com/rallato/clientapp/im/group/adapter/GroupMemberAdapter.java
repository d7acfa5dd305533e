/*
 * Shows group members in a RecyclerView list, one row per OtherUserBean, with an avatar image or
 * avatar text, a display name and an owner badge. onBindViewHolder stores the row position as the
 * item view's tag and passes the bean to the holder's update, which picks the avatar mode and the
 * name. The holder's onClick later reads that tag back to report the position. Every holder reads
 * the owner key from the outer adapter, but copies the click listener when it is created, so
 * setItemClickListener has to run before the list builds its rows.
 */
package com.rallato.clientapp.im.group.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.rallato.clientapp.im.R;
import com.rallato.clientapp.vendor.utils.AvatarUtils;
import com.rallato.clientapp.vendor.utils.CheckUtils;
import com.rallato.clientapp.vendor.utils.ImageLoadUtils;
import com.rallato.clientapp.vendor.utils.ParseUtils;
import com.rallato.greendao.temp_org.OtherUserBean;
import com.rallato.library.adapter.BaseListAdapter;
import com.rallato.library.holder.BaseViewHolder;
import com.rallato.library.listener.OnItemClickListener;

import java.util.List;

/**
 * 群成员适配器
 */
public class GroupMemberAdapter extends BaseListAdapter {
    /** Owner key in the form "identifier:companyId". */
    private String ownerKey = "";
    /**
     * Read only in onCreateViewHolder, so holders created before setItemClickListener keep the
     * null they captured.
     */
    private OnItemClickListener itemClickListener;

    public GroupMemberAdapter(Context context, List<OtherUserBean> list) {
        super(context, list);
    }

    /**
     * Compared with identifier + ":" + companyId, so a member with identifier "u42" and company 7
     * gets the badge only when this is "u42:7".
     */
    public void setOwnerKey(String ownerKey) {
        this.ownerKey = ownerKey;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new GroupMemberViewHolder(parent, R.layout.group_member_item, itemClickListener);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        // onClick parses this tag back into the reported index, so it has to be reset on every
        // bind as holders are reused.
        holder.itemView.setTag(position);
        ((GroupMemberViewHolder) holder).update(items.get(position));
    }

    public class GroupMemberViewHolder extends BaseViewHolder {
        private ImageView headIv;
        private TextView nicknameTv, ownerTv, headTv;
        private OnItemClickListener itemClickListener;

        public GroupMemberViewHolder(ViewGroup parent, @LayoutRes int layoutId, OnItemClickListener itemClickListener) {
            super(parent, layoutId);
            this.headIv = itemView.findViewById(R.id.iv_head);
            this.headTv = itemView.findViewById(R.id.tv_head);
            this.nicknameTv = itemView.findViewById(R.id.nickname);
            this.ownerTv = itemView.findViewById(R.id.tv_group_owner_one);
            this.itemClickListener = itemClickListener;
        }

        /**
         * A null member is never the owner; otherwise both identifier and company id must match
         * the adapter's key.
         */
        private Boolean isOwner(OtherUserBean userInfo) {
            if (userInfo == null) {
                return false;
            }
            String ownerKey = userInfo.getIdentifier() + ":" + userInfo.getCompanyId();
            return ownerKey.equals(GroupMemberAdapter.this.ownerKey);
        }

        @Override
        public <T> void update(T item) {
            if (item instanceof OtherUserBean) {
                OtherUserBean member = (OtherUserBean) item;
                String showName = member.getUsername();
                // A blank username falls back to the nickname for the avatar text.
                if (CheckUtils.isBlankOrNull(showName)) {
                    showName = member.getNickname();
                }
                String headText = AvatarUtils.AvatarTextGenerator.generateText(showName);
                // Without a portrait URL, the add and delete entries show their icon by resource
                // id, and real members show generated avatar text.
                if (CheckUtils.isBlankOrNull(member.getHeadPortrait())) {
                    // "add" and "delete" entries are action buttons shown with their resource icon
                    if ("add".equals(member.getIdentifier()) || "delete".equals(member.getIdentifier())) {
                        headTv.setVisibility(View.GONE);
                        headIv.setVisibility(View.VISIBLE);
                        ImageLoadUtils.loadCircleIdImage(itemView.getContext(), member.getResId(), headIv);
                    } else {
                        headTv.setVisibility(View.VISIBLE);
                        headIv.setVisibility(View.GONE);
                        headTv.setText(AvatarUtils.AvatarTextGenerator.generateText(headText));
                    }
                } else {
                    // Each branch sets both avatar views' visibility, because a reused holder may
                    // still show the other mode.
                    headTv.setVisibility(View.GONE);
                    headIv.setVisibility(View.VISIBLE);
                    ImageLoadUtils.loadAvatarWithPlaceholder(itemView.getContext(), member.getHeadPortrait(), headIv);
                }
                if (!CheckUtils.isBlankOrNull(member.username)) {
                    nicknameTv.setText(member.username);
                } else {
                    nicknameTv.setText(member.nickname);
                }
                // The badge is set both ways so that a reused owner row does not keep it for
                // another member.
                if (isOwner(member)) {
                    ownerTv.setVisibility(View.VISIBLE);
                } else {
                    ownerTv.setVisibility(View.GONE);
                }
            }
        }

        @Override
        public void onClick(View v) {
            if (itemClickListener != null) {
                // The tag set in onBindViewHolder, for example 3, becomes "3" and is parsed back
                // to index 3.
                itemClickListener.onItemClick(v, ParseUtils.parseInt(itemView.getTag().toString()));
            }
        }
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
}
