/*
 * Renders one contact-search row in one of three shapes, chosen in update by the item's view type:
 * an external person, an internal user, or a chat group. initViews looks up the views once per
 * holder. It also wires the call button, the add button and, in checkable mode only, the checkbox
 * back to this holder. onClick then forwards the row position from the item view's tag to the item
 * click listener. Every bind method chooses between the image avatar and the text avatar and sets
 * both visibilities, since a recycled holder may have shown the other one last.
 */
package com.rallato.clientapp.viewholder;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.flexbox.FlexboxLayout;
import com.rallato.clientapp.R;
import com.rallato.clientapp.bean.search.SearchChatGroupBean;
import com.rallato.clientapp.org.extcontact.helper.LabelUtils;
import com.rallato.clientapp.utils.GroupLabelHelper;
import com.rallato.clientapp.vendor.utils.AvatarUtils;
import com.rallato.clientapp.vendor.utils.ImageLoadUtils;
import com.rallato.clientapp.vendor.utils.ParseUtils;
import com.rallato.clientapp.vendor.utils.StringUtils;
import com.rallato.greendao.temp_org.AppExternalPersonListVo;
import com.rallato.greendao.temp_org.UserInfoModel;
import com.rallato.library.LibraryApplication;
import com.rallato.library.entity.ClickableBean;
import com.rallato.library.holder.BaseViewHolder;
import com.rallato.newlogin.api.IQzdLoginHelperProvider;

public class ContactHolder extends BaseViewHolder {

    private ImageView avatarView, userTypeView;
    private TextView avatarTextView;
    private TextView nameView, platformNameView,phoneView, addButton;
    private ImageView callPhoneButton;

    // 是否隐藏添加按钮
    private boolean hideAddButton = false;
    // 是否启用checkbox
    private boolean checkable = false;
    private CheckBox checkBox;
    /**
     * Nullable because the layout passed in may lack the label container; bindPerson skips label
     * drawing when findViewById returned null.
     */
    @Nullable
    private FlexboxLayout labelContainer;

    /**
     * Fetched once when the holder is created, and compared with each person's external identifier
     * while the holder is in checkable mode.
     */
    private String currentUserId = IQzdLoginHelperProvider.Companion.getLoginHelperProvider().getUserId();

    public ContactHolder(ViewGroup parent, @LayoutRes int layoutId) {
        super(parent, layoutId);
        initViews();
    }

    public ContactHolder(ViewGroup parent, @LayoutRes int layoutId, boolean checkable, boolean hideAddButton) {
        super(parent, layoutId);
        // The flags are set before initViews because initViews reads checkable to decide whether
        // the checkbox gets a click listener; the two-argument constructor leaves both flags
        // false.
        this.checkable = checkable;
        this.hideAddButton = hideAddButton;
        initViews();
    }

    /**
     * Binds a chat group: the platform view shows a label derived from the group's internal flag,
     * the call button is hidden, and the avatar is the group image or, when the image is blank,
     * text generated from the group name.
     */
    private void bindChatGroup(SearchChatGroupBean groupBean) {
        platformNameView.setVisibility(View.VISIBLE);
        GroupLabelHelper.setGroupLabel(platformNameView, groupBean.getInternalFlag());
        callPhoneButton.setVisibility(View.GONE);

        String logo = groupBean.getHeadImage();
        if (!StringUtils.isBlankOrNull(logo)) {
            avatarView.setVisibility(View.VISIBLE);
            avatarTextView.setVisibility(View.GONE);
            ImageLoadUtils.loadAvatarWithPlaceholder(itemView.getContext(), logo, avatarView);
        } else {
            avatarView.setVisibility(View.GONE);
            avatarTextView.setVisibility(View.VISIBLE);
            String name = groupBean.getGroupName();
            avatarTextView.setText(AvatarUtils.AvatarTextGenerator.generate(name));
        }

        // The group name is highlighted wherever it matches the current search key.
        String matchKey = getSearchKey();
        nameView.setText(StringUtils.highlight(LibraryApplication.app, groupBean.getGroupName(),
                matchKey, R.color.color_3e59cc));
    }

    /**
     * 绑定联系人
     */
    private void bindPerson(AppExternalPersonListVo item) {

        // 设置是否可见
        if (checkable) {
            // In selection mode the add button and platform name are hidden, and the checkbox
            // mirrors the item's select and enable flags.
            addButton.setVisibility(View.GONE);
            platformNameView.setVisibility(View.GONE);
            checkBox.setVisibility(View.VISIBLE);

            String externalIdentifier = item.getExtIdentifier();
            boolean isSelect = item.isSelect();
            boolean isEnable = item.isEnable();
            checkBox.setEnabled(isEnable);
            checkBox.setChecked(isSelect);

            // 自己不能选择自己
            if (currentUserId.equals(externalIdentifier)) {
                // This runs after setEnabled(isEnable), so it overrides an enabled flag coming
                // from the item.
                checkBox.setEnabled(false);
            }
        } else {
            checkBox.setVisibility(View.GONE);
            addButton.setVisibility(hideAddButton ? View.GONE : View.VISIBLE);
            platformNameView.setVisibility(View.GONE);
        }
        String headImgUrl = item.getHeadPortrait();
        String name = item.getName();
        String nickName = item.getNickname();
        // A null quit status counts as not left, because equals is called on the literal.
        boolean isLeaveJob = "1".equals(item.getQuitStatus());
        // The name colour is reset on every bind, since the inactive branch below greys it and a
        // recycled row would otherwise stay grey.
        nameView.setTextColor(nameView.getContext().getResources().getColor(R.color.common_0a0a17));
        // 离职状态为 "1" 表示离职
        if (isLeaveJob) {
            avatarView.setVisibility(View.VISIBLE);
            avatarTextView.setVisibility(View.GONE);
            ImageLoadUtils.loadIdCornerImage(itemView.getContext(), R.mipmap.common_leave_office, avatarView);
        } else if (!item.commonActivation()) {
            avatarView.setVisibility(View.VISIBLE);
            avatarTextView.setVisibility(View.GONE);
            ImageLoadUtils.loadIdCornerImage(itemView.getContext(), R.mipmap.common_inactive, avatarView);
            nameView.setTextColor(nameView.getContext().getResources().getColor(R.color.common_999));
        } else if (StringUtils.isBlankOrNull(headImgUrl)) {
            avatarView.setVisibility(View.GONE);
            avatarTextView.setVisibility(View.VISIBLE);
            avatarTextView.setText(AvatarUtils.AvatarTextGenerator.generate(
                    StringUtils.isBlankOrNull(name) ? nickName : name));
        } else {
            avatarView.setVisibility(View.VISIBLE);
            avatarTextView.setVisibility(View.GONE);
            ImageLoadUtils.loadAvatarWithPlaceholder(itemView.getContext(), headImgUrl, avatarView);
        }

        callPhoneButton.setVisibility(View.GONE);


        // Example: name "Li" and nickname "Xiao" give "Li (Xiao)", with " (Xiao)" drawn grey at
        // the size_24 dimension; a departed person, or one lacking either value, shows only the
        // name, or the nickname when the name is blank.
        if (!isLeaveJob && StringUtils.isAllNotEmpty(name, nickName)) {
            String showText = name + " (" + nickName + ")";
            String matchText = " (" + nickName + ")";
            int dimen = itemView.getContext().getResources().getDimensionPixelSize(R.dimen.size_24);
            SpannableStringBuilder ssb = StringUtils.highlightWithSize(LibraryApplication.app, showText, matchText, R.color.color_999999, dimen);
            nameView.setText(ssb);
        } else {
            if (!StringUtils.isBlankOrNull(name)) {
                nameView.setText(name);
            } else {
                nameView.setText(nickName);
            }
        }

        // 设置公司名称
        String companyName = item.getCompanyName();
        // The phone view is reused here for the company name and hidden when that name is blank.
        phoneView.setVisibility(StringUtils.isBlankOrNull(companyName) ? View.GONE : View.VISIBLE);
        phoneView.setText(companyName);
        //设置标签
        if (labelContainer != null) {
            // Labels are built from the item's code-order, code and name lists and placed into the
            // flexbox container.
            LabelUtils.showLabels(itemView.getContext(), item.getCodeOrders(), item.getLabelCodes(),
                    item.getLabelNames(), labelContainer, null);
        }
    }

    /**
     * The image avatar starts hidden until a bind method picks it or the text avatar; the checkbox
     * only gets a click listener when checkable is already set.
     */
    private void initViews() {
        checkBox = (CheckBox) itemView.findViewById(R.id.item_cb);

        avatarView = (ImageView) itemView.findViewById(R.id.ivAvatar);
        avatarView.setVisibility(View.GONE);

        avatarTextView = (TextView) itemView.findViewById(R.id.tvAvatar);

        nameView = (TextView) itemView.findViewById(R.id.contact_name);
        platformNameView = itemView.findViewById(R.id.platfomt_name);
        callPhoneButton = (ImageView) itemView.findViewById(R.id.btn_call_phone);
        callPhoneButton.setOnClickListener(this);

        phoneView = (TextView) itemView.findViewById(R.id.phone_number);

        addButton = (TextView) itemView.findViewById(R.id.contact_add);
        addButton.setOnClickListener(this);

        if (checkable) {
            checkBox.setOnClickListener(this);
        }

        userTypeView = itemView.findViewById(R.id.iv_userType);
        labelContainer = itemView.findViewById(R.id.flContainerLabel);

    }

    /**
     * Binds an internal user: the avatar prefers the head image, else text from the username or,
     * when that is blank, the nickname.
     */
    private void bindUserInfo(UserInfoModel item) {
        String matchKey = getSearchKey();
        String username = item.getUsername();
        String nickname = item.getNickname();
        String headImageUrl = item.getHeadPortrait();
        if (!StringUtils.isBlankOrNull(headImageUrl)) {
            avatarView.setVisibility(View.VISIBLE);
            avatarTextView.setVisibility(View.GONE);
            ImageLoadUtils.loadAvatarWithPlaceholder(itemView.getContext(), headImageUrl, avatarView);
        } else {
            avatarView.setVisibility(View.GONE);
            avatarTextView.setVisibility(View.VISIBLE);
            String name = StringUtils.isBlankOrNull(username) ? nickname : username;
            avatarTextView.setText(AvatarUtils.AvatarTextGenerator.generate(name));
        }
        // A null friend flag counts as not a friend; only the value 1 shows the user-type icon.
        userTypeView.setVisibility(item.getFriendFlag() != null && item.getFriendFlag() == 1 ? View.VISIBLE : View.GONE);

        // The username is preferred, the nickname is the fallback, and either one is highlighted
        // against the search key.
        if (!StringUtils.isBlankOrNull(username)) {
            nameView.setText(StringUtils.highlight(LibraryApplication.app, username, matchKey, R.color.color_3e59cc));
        } else {
            nameView.setText(StringUtils.highlight(LibraryApplication.app, nickname, matchKey, R.color.color_3e59cc));
        }
        String positionName = item.getPositionName();
        // The phone view is reused for the position name, highlighted the same way, and hidden
        // when the position name is blank.
        if (StringUtils.isBlankOrNull(positionName)) {
            phoneView.setVisibility(View.GONE);
        } else {
            phoneView.setVisibility(View.VISIBLE);
            phoneView.setText(StringUtils.highlight(LibraryApplication.app, positionName, matchKey, R.color.color_3e59cc));
        }

        callPhoneButton.setVisibility(item.isShowPhoneImage() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void update(Object item) {
        if (item == null) return;
        // 按条目类型绑定数据
        int type = ((ClickableBean) item).getItemViewType();
        switch (type) {
            case 306:
                bindPerson((AppExternalPersonListVo) item);
                break;
            case 261:
                bindUserInfo((UserInfoModel) item);
                break;
            case 297:
                bindChatGroup((SearchChatGroupBean) item);
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Handles the call button, the add button and, in checkable mode, the checkbox; the
        // listener receives the clicked view and the parsed position, so it tells these apart by
        // the view.
        if (onItemClickListener != null) {
            String index = itemView.getTag().toString();
            onItemClickListener.onItemClick(v, ParseUtils.toInt(index));
        }
    }
}
