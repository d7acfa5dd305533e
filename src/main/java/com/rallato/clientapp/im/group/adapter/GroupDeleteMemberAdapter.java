/*
 * RecyclerView adapter listing OtherUserBean group members for removal. Each row shows an avatar
 * image or initial text, a keyword-highlighted name, an optional company name and a checkbox
 * mirroring the bean's selection flag. At bind time the adapter stores the row position in the
 * item view's tag and pushes the current filter keyword into the holder. A click then reaches the
 * OnMemberActionListener with the position parsed back from that tag.
 */
package com.rallato.clientapp.im.group.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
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
import com.rallato.library.listener.OnMemberActionListener;
import com.rallato.library.holder.BaseViewHolder;
import com.rallato.newlogin.api.common.IBaseHelperProvide;

import java.util.List;

/**
 * 删除群聊中成员
 */
public class GroupDeleteMemberAdapter extends BaseListAdapter {

    /**
     * Each ViewHolder copies this listener in its constructor, so setting it later affects only
     * holders created afterwards.
     */
    private OnMemberActionListener memberActionListener;
    private String filterKeyword;

    public GroupDeleteMemberAdapter(Context context, List<OtherUserBean> items) {
        super(context, items);
    }

    /**
     * Rebinds every row so the highlight is reapplied to visible items straight away.
     */
    public void setFilterKeyword(String filterKeyword) {
        this.filterKeyword = filterKeyword;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The position is stored as the tag so onClick can recover it; the tag holds the position
        // from the latest bind.
        holder.itemView.setTag(position);
        ((BaseViewHolder) holder).setKeyword(filterKeyword);
        ((ViewHolder) holder).update(items.get(position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The listener is passed as it stands now. A null listener means rows created now ignore
        // clicks.
        return new ViewHolder(parent, R.layout.group_delete_member_item, memberActionListener);
    }

    public void setMemberActionListener(OnMemberActionListener memberActionListener) {
        this.memberActionListener = memberActionListener;
    }

    public class ViewHolder extends BaseViewHolder {
        @BindView(com.rallato.clientapp.im.R.id.member_head)
        ImageView memberHead;
        @BindView(com.rallato.clientapp.im.R.id.tv_head)
        TextView tvHead;
        @BindView(com.rallato.clientapp.im.R.id.member_name)
        TextView memberName;
        @BindView(com.rallato.clientapp.im.R.id.member_company)
        TextView memberCompanyName;
        @BindView(com.rallato.clientapp.im.R.id.item_cb)
        CheckBox mDeleteItemSelCB;

        private OnMemberActionListener listener;
        private Context context;

        public ViewHolder(ViewGroup parent, @LayoutRes int layoutId, OnMemberActionListener listener) {
            super(parent, layoutId);
            this.context = itemView.getContext();
            this.listener = listener;
            // Bound after super so itemView already holds the inflated layout the @BindView fields
            // look up.
            ButterKnife.bind(this, itemView);
        }


        @Override
        public void onClick(View view) {
            // Clicks are dropped when no listener was supplied. The position comes from parsing
            // the tag string set in onBindViewHolder.
            if (listener != null) {
                listener.onItemSelect(view, ParseUtils.toInt(itemView.getTag().toString()));
            }
        }

        @Override
        public <T> void update(T item) {
            // Items of any other type leave the row showing whatever the previous binding put
            // there.
            if (item instanceof OtherUserBean) {
                OtherUserBean bean = ((OtherUserBean) item);
                String username = bean.getUsername();
                String nickname = bean.getNickname();
                String companyId = bean.getCompanyId();
                String companyName = bean.getCompanyName();
                Boolean isSelect = bean.isSelect();

                // Initial text is built from the username, or from the nickname when the username
                // is empty.
                String displayName = AvatarUtils.INSTANCE.getAvatarText(!CheckUtils.isEmpty(username) ? username : nickname);
                // With no portrait URL, the text avatar is shown and the image hidden; otherwise
                // the image is loaded with a placeholder.
                if (CheckUtils.isEmpty(bean.getHeadPortrait())) {
                    tvHead.setVisibility(View.VISIBLE);
                    memberHead.setVisibility(View.GONE);
                    tvHead.setText(displayName);
                } else {
                    tvHead.setVisibility(View.GONE);
                    memberHead.setVisibility(View.VISIBLE);
                    ImageLoadUtils.loadAvatarWithPlaceholder(context, bean.getHeadPortrait(), memberHead);
                }

                // 成员不属于当前公司时显示其公司名
                if (mode == 4 || mode == 0) {
                    // Only modes 4 and 0 touch the company label; in other modes its visibility is
                    // left as it was. A null member companyId never equals the current company id,
                    // so it shows the label.
                    if (!IBaseHelperProvide.Companion.getInstance().getCompanyId().equals(companyId)) {
                        memberCompanyName.setVisibility(View.VISIBLE);
                        memberCompanyName.setText(companyName);
                    } else {
                        memberCompanyName.setVisibility(View.GONE);
                    }
                }

                // With both names set, the text is "username (nickname)", for example "Li (Ann)".
                // The " (Ann)" suffix is passed with a grey colour and the common_24 size,
                // together with the keyword and its blue highlight colour.
                if (CheckUtils.isBothNotEmpty(username, nickname)) {
                    SpannableStringBuilder spannableDisplayName = CheckUtils.highlightDual(itemView.getContext(),
                            username + " (" + nickname + ")",
                            " (" + nickname + ")",
                            R.color.common_999,
                            itemView.getContext().getResources().getDimensionPixelSize(R.dimen.common_24),
                            keyword,
                            R.color.common_3e59cc);
                    memberName.setText(spannableDisplayName);
                } else {
                    // With only one name present, the username wins if non-empty; otherwise the
                    // nickname is highlighted alone.
                    if (!CheckUtils.isEmpty(username)) {
                        memberName.setText(CheckUtils.highlightColor(LibraryApplication.app,
                                username, keyword, R.color.common_3e59cc));
                    } else {
                        memberName.setText(CheckUtils.highlightColor(LibraryApplication.app,
                                nickname, keyword, R.color.common_3e59cc));
                    }
                }

                // The checkbox is always shown but not clickable, so its state changes only when
                // the bean's flag changes and the row is rebound.
                mDeleteItemSelCB.setVisibility(View.VISIBLE);
                mDeleteItemSelCB.setChecked(isSelect);
                mDeleteItemSelCB.setClickable(false);
            }
        }
    }

}
