/*
 * Renders a selected contact as an avatar only, either a loaded portrait or generated initials,
 * for UserInfoModel and CommonSelectPersonBean items. update reduces both to username, nickname,
 * portrait and an alpha, then hands them to bindAvatar; items of other types are ignored.
 */
package com.rallato.clientapp.org.orgnazition.holder;

import android.support.annotation.LayoutRes;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.rallato.clientapp.org.R;
import com.rallato.clientapp.vendor.utils.AvatarUtils;
import com.rallato.clientapp.vendor.utils.CheckUtils;
import com.rallato.clientapp.vendor.utils.ImageLoadUtils;
import com.rallato.clientapp.vendor.utils.ParseUtils;
import com.rallato.greendao.temp_org.CommonSelectPersonBean;
import com.rallato.greendao.temp_org.UserInfoModel;
import com.rallato.library.holder.BaseViewHolder;

/**
 * 简单的联系人Holder (仅头像)
 */
public class SimpleContactHolder extends BaseViewHolder {
    private ImageView avatarView;
    private TextView avatarText;


    public SimpleContactHolder(ViewGroup parent, @LayoutRes int resId) {
        super(parent, resId);
        initViews();
    }

    private void initViews() {
        avatarView = itemView.findViewById(R.id.ivAvatar);
        avatarText = itemView.findViewById(R.id.tvAvatar);
    }

    @Override
    public void onClick(View v) {
        if (onItemClickListener != null) {
            // The tag set by the adapter on bind is parsed back into the row position.
            int pos = ParseUtils.parseInt(itemView.getTag().toString());
            onItemClickListener.onItemClick(v, pos);
        }
    }

    @Override
    public void update(Object object) {
        if (object == null) {
            return;
        }

        // 用户
        if (object instanceof UserInfoModel) {
            UserInfoModel userInfoModel = (UserInfoModel) object;
            bindAvatar(userInfoModel.getUsername(), userInfoModel.getNickname(), userInfoModel.getHeadPortrait(), 1f);
        } else if (object instanceof CommonSelectPersonBean) {
            // 已删除的选中项透明度降低
            CommonSelectPersonBean bean = (CommonSelectPersonBean) object;
            bindAvatar(bean.commonUserName(), bean.commonNickname(), bean.commonHeadPortrait(),
                    bean.isDeletedSelected() ? 0.5f : 1f);
        }
    }

    private void bindAvatar(String username, String nickname, String headPortrait, float alpha) {
        // The alpha goes to whichever view is shown: for the image, setImageAlpha takes 0–255, so
        // 0.5 becomes (int)(255 × 0.5) = 127 and 1 becomes 255; for the initials, the text view's
        // own 0–1 alpha is used.
        if (!CheckUtils.isBlankOrNull(headPortrait)) {
            avatarView.setVisibility(View.VISIBLE);
            avatarText.setVisibility(View.GONE);
            ImageLoadUtils.loadAvatarWithPlaceholder(itemView.getContext(), headPortrait, avatarView);
            avatarView.setImageAlpha((int) (255 * alpha));
        } else {
            avatarView.setVisibility(View.GONE);
            avatarText.setVisibility(View.VISIBLE);
            // Initials come from username, or from nickname when username is blank.
            String initAvatarText = AvatarUtils.textGenerator.generate(CheckUtils.isBlankOrNull(username) ? nickname : username);
            avatarText.setText(initAvatarText);
            avatarText.setAlpha(alpha);
        }
    }
}
