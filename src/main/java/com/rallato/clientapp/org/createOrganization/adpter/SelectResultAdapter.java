/*
 * Shows the avatars of selected items in a strip capped at five entries. Each holder reads the
 * avatar URL and a name from a contact, friend or manually added member, depending on
 * ClickableBean.getItemViewType. It shows the image when a URL is present and otherwise a text
 * avatar built from the name.
 */
package com.rallato.clientapp.org.createOrganization.adpter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.rallato.clientapp.org.R;
import com.rallato.clientapp.org.phone.bean.ManualAddMemberBean;
import com.rallato.clientapp.vendor.utils.AvatarUtils;
import com.rallato.clientapp.vendor.utils.ImageLoadUtils;
import com.rallato.greendao.contact.ContactInfo;
import com.rallato.greendao.temp_org.OtherUserBean;
import com.rallato.library.adapter.BaseListAdapter;
import com.rallato.library.bean.BaseBean;
import com.rallato.library.entity.ClickableBean;
import com.rallato.library.listener.DataUpdatable;
import com.rallato.library.holder.BaseViewHolder;

import java.util.List;

public class SelectResultAdapter extends BaseListAdapter {
    public SelectResultAdapter(Context context, List<BaseBean> items) {
        super(context, items);
    }

    // 最多显示5项
    @Override
    public int getItemCount() {
        // A null list gives 0, fewer than 5 items gives the size, and anything larger is capped;
        // for example 3 items show 3 and 8 items show 5.
        return (this.items == null || this.items.size() < 5) ? ((this.items == null) ? 0 : this.items.size()) : 5;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Each item must implement ClickableBean, because update casts to it to choose a branch.
        holder.itemView.setTag(position);
        ((DataUpdatable) holder).update(items.get(position));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // One layout serves every type, since each holder resolves its content in update.
        return new SelectResultHolder(parent, R.layout.item_select_result);
    }

    class SelectResultHolder extends BaseViewHolder {
        private ImageView headIv;
        private TextView headTv;

        public SelectResultHolder(ViewGroup parent, int itemLayoutId) {
            super(parent, itemLayoutId);
            headIv = itemView.findViewById(R.id.head_iv);
            headTv = itemView.findViewById(R.id.head_tv);
        }

        @Override
        public <T> void update(T selectBean) {
            // url and userName start empty, so a type not listed below goes to the text avatar
            // branch.
            String url = "";
            String userName = "";
            switch (((ClickableBean) selectBean).getItemViewType()) {
                case 291:
                    ContactInfo contactInfo = (ContactInfo) selectBean;
                    // Contacts take their image from getAvatarUrl.
                    url = contactInfo.getAvatarUrl();
                    userName = contactInfo.getName();
                    break;
                case 313:
                    OtherUserBean otherUserBean = (OtherUserBean) selectBean;
                    url = otherUserBean.getHeadPortrait();
                    userName = otherUserBean.getNickname();
                    break;
                case 292:
                    ManualAddMemberBean newManualBean = (ManualAddMemberBean) selectBean;
                    // Manually added members set no URL, so they always take the text avatar
                    // branch.
                    userName = newManualBean.getUsername();
                    break;
            }
            // A null URL and an empty URL are treated alike and both lead to the text avatar.
            if (null == url || url.length() <= 0) {
                headTv.setVisibility(View.VISIBLE);
                headIv.setVisibility(View.GONE);
                headTv.setText(AvatarUtils.avatarTextGenerator.generateText(userName));
            } else {
                headTv.setVisibility(View.GONE);
                headIv.setVisibility(View.VISIBLE);
                ImageLoadUtils.loadAvatarWithPlaceholder(itemView.getContext(), url, headIv);
            }
        }

        @Override
        public void onClick(View v) {

        }
    }
}
