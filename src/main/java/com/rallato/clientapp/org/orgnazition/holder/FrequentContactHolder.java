/*
 * Binds a frequent-contact row for an internal user, with a display-only checkbox showing
 * selection or allocation state and the whole row as the click target. A row click calls the item
 * listener and the action listener in turn, and whether the action listener is set also decides
 * whether the checkbox shows. The adapter sets the action listener right after construction,
 * before any bind reads it.
 */
package com.rallato.clientapp.org.orgnazition.holder;

import android.support.annotation.LayoutRes;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rallato.clientapp.org.R;
import com.rallato.clientapp.vendor.utils.AvatarUtils;
import com.rallato.clientapp.vendor.utils.CheckUtils;
import com.rallato.clientapp.vendor.utils.ImageLoadUtils;
import com.rallato.clientapp.vendor.utils.ParseUtils;
import com.rallato.greendao.temp_org.UserInfoModel;
import com.rallato.library.LibraryApplication;
import com.rallato.library.entity.ClickableBean;
import com.rallato.library.listener.OnItemClickListener2;
import com.rallato.library.holder.BaseViewHolder;

public class FrequentContactHolder extends BaseViewHolder {
    private OnItemClickListener2 actionListener;
    private ImageView avatarView;
    private TextView avatarText;
    private RelativeLayout rootView;
    private TextView nameView;
    private TextView phoneView;
    private CheckBox checkBox;
    private ImageView userTypeIcon;
    public FrequentContactHolder(ViewGroup parent, @LayoutRes int resId) {
        super(parent, resId);
        initViews();
    }

    private void bindUser(UserInfoModel userInfoModel){
        boolean canAllocated = userInfoModel.canAllocated();

        // Whether actionListener is set decides if the checkbox is shown.
        if(actionListener != null){
            checkBox.setVisibility(View.VISIBLE);
        }else {
            checkBox.setVisibility(View.GONE);
        }
        // The checkbox only displays state; clicks go through the row instead.
        checkBox.setEnabled(false);
        checkBox.setClickable(false);
        // A disabled user gets no row click and an unchecked box, while an enabled user stays
        // clickable even when not allocatable and is then drawn at 40% opacity.
        if(userInfoModel.isEnable()){
            rootView.setOnClickListener(this);
            //不可分配时置灰
            if(!canAllocated){
                rootView.setAlpha(0.4f);
                if(userInfoModel.getStatus() == 1){//停用状态
                    checkBox.setChecked(false);
                }else {
                    checkBox.setChecked(userInfoModel.getAllocated());
                }
            }else {
                // Alpha is set in every branch because a recycled row may still carry the 0.4
                // dimming.
                rootView.setAlpha(1f);
                checkBox.setChecked(userInfoModel.isSelect());
            }
        }else {
            rootView.setAlpha(1f);
            checkBox.setChecked(false);
            // The click listener is cleared so that a recycled row from an enabled user stops
            // responding.
            rootView.setOnClickListener(null);
        }

        String keyword = getKeyword();
        String username = userInfoModel.getUsername();
        String nickname = userInfoModel.getNickname();

        if(!CheckUtils.isBlankOrNull(userInfoModel.getHeadPortrait())){
            avatarView.setVisibility(View.VISIBLE);
            avatarText.setVisibility(View.GONE);
            ImageLoadUtils.loadAvatarWithPlaceholder(itemView.getContext(), userInfoModel.getHeadPortrait(), avatarView);
        }else {
            avatarView.setVisibility(View.GONE);
            avatarText.setVisibility(View.VISIBLE);
            // Initials come from username, or from nickname when username is blank.
            String initAvatarText = AvatarUtils.textGenerator.generate(CheckUtils.isBlankOrNull(username) ? nickname : username);
            avatarText.setText(initAvatarText);
        }
        // friendFlag is checked for null before the comparison so that a null Integer is never
        // unboxed.
        userTypeIcon.setVisibility(userInfoModel.getFriendFlag() != null
                &&  userInfoModel.getFriendFlag() == 1 ? View.VISIBLE : View.GONE);//1-平台用 ,其它默认

        if(CheckUtils.bothNotBlank(username, nickname)){
            // For example, "Li" and "Ann" give "Li (Ann)", with " (Ann)" passed for grey,
            // common_24-size styling and keyword tinting.
            String mainStr = username+" ("+nickname+")";
            String subStr = " ("+nickname+")";
            SpannableStringBuilder style = CheckUtils
                    .highlightDual(itemView.getContext(), mainStr, subStr,
                            R.color.common_999, itemView.getContext().getResources()
                                    .getDimensionPixelSize(R.dimen.common_24), keyword,
                            R.color.common_3e59cc);
            nameView.setText(style);
        }else {
            if (!CheckUtils.isBlankOrNull(username)) {
                nameView.setText(CheckUtils
                        .highlightColor(LibraryApplication.app, username, keyword, R.color.common_3e59cc));
            } else {
                nameView.setText(CheckUtils.
                        highlightColor(LibraryApplication.app, nickname, keyword, R.color.common_3e59cc));
            }
        }

        // 岗位 高亮处理
        String position = userInfoModel.getPositionName();
        // The phone view shows the position name and is hidden when the position is blank.
        if (CheckUtils.isBlankOrNull(position)) {
            phoneView.setVisibility(View.GONE);
        } else {
            phoneView.setVisibility(View.VISIBLE);
            phoneView.setText(CheckUtils.highlightColor(LibraryApplication.app,
                    position, keyword, R.color.common_3e59cc));
        }
    }

    private void initViews() {
        rootView = itemView.findViewById(R.id.rootView);
        checkBox = itemView.findViewById(R.id.item_cb);
        avatarView = itemView.findViewById(R.id.ivAvatar);
        avatarView.setVisibility(View.GONE);
        avatarText = itemView.findViewById(R.id.tvAvatar);
        nameView = itemView.findViewById(R.id.contact_name);
        phoneView = itemView.findViewById(R.id.phone_number);
        userTypeIcon = itemView.findViewById(R.id.iv_userType);
    }

    @Override
    public void onClick(View v) {
        // The position is parsed before either listener is checked, so a tag must be set even when
        // no listener is attached; both listeners receive the same view and position.
        int position = ParseUtils.parseInt(itemView.getTag().toString());
        if (onItemClickListener != null) {
            onItemClickListener.onItemClick(v, position);
        }
        if(actionListener != null){
            actionListener.onItemDrag(v, position);
        }
    }

    @Override
    public void update(Object object) {
        if (object == null) {
            return;
        }
        int itemType = ((ClickableBean) object).getItemViewType();
        // Only type 551 is bound; any other type leaves the views unchanged.
        if(itemType == 551){
            //常用联系人
            bindUser((UserInfoModel) object);
        }
    }

    /**
     * Call this before the first bind, because bindUser reads the listener to show or hide the
     * checkbox.
     */
    public void setActionListener(OnItemClickListener2 actionListener) {
        this.actionListener = actionListener;
    }
}
