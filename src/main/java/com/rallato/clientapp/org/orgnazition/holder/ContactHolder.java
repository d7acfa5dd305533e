/*
 * Binds one contact row for either an internal user (type 261) or an external person (type 306),
 * choosing a portrait, a status icon or generated initials for the avatar and building a name line
 * that may add keyword highlights. The constructor flags selectable and addHidden decide whether
 * external rows show a checkbox or an add button. The call button, the add text and, when
 * selectable, the checkbox all send clicks to onClick, which reports the row position stored in
 * the item view's tag.
 */
package com.rallato.clientapp.org.orgnazition.holder;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.flexbox.FlexboxLayout;
import com.rallato.clientapp.org.R;
import com.rallato.clientapp.org.extcontact.helper.LabelUtils;
import com.rallato.clientapp.vendor.utils.AvatarUtils;
import com.rallato.clientapp.vendor.utils.CheckUtils;
import com.rallato.clientapp.vendor.utils.ImageLoadUtils;
import com.rallato.clientapp.vendor.utils.ParseUtils;
import com.rallato.greendao.temp_org.AppExternalPersonListVo;
import com.rallato.greendao.temp_org.UserInfoModel;
import com.rallato.library.LibraryApplication;
import com.rallato.library.entity.ClickableBean;
import com.rallato.library.holder.BaseViewHolder;
import com.rallato.newlogin.api.IQzdLoginHelperProvider;

/**
 * 联系人
 */
public class ContactHolder extends BaseViewHolder {

    /**
     * Identifier of the logged-in user, read when the holder is constructed; bindExternalPerson
     * compares it with each row to disable the checkbox on the user's own entry.
     */
    private String currentIdentifier = IQzdLoginHelperProvider.Companion.getLoginHelperProvider().getIdentifier();
    private ImageView avatarView;
    private TextView nameView;
    private TextView platformView;
    private ImageView callButton;
    private TextView phoneView;
    private TextView addText;
    private CheckBox checkBox;
    /**
     * Both flags are fixed at construction; the two-argument constructor leaves them false, so no
     * checkbox clicks are wired and external rows show the add text.
     */
    private boolean selectable;
    private boolean addHidden;
    private TextView avatarText;
    /**
     * Some layouts lack the label container, so it is null-checked before labels are drawn.
     */
    @Nullable private FlexboxLayout labelContainer;
    private ImageView userTypeIcon;


    public ContactHolder(ViewGroup parent, @LayoutRes int resId) {
        super(parent, resId);
        initViews();
    }

    public ContactHolder(ViewGroup parent, @LayoutRes int resId, boolean selectable, boolean addHidden) {
        super(parent, resId);
        // The flags are assigned before initViews because initViews reads selectable to decide
        // whether the checkbox gets a click listener.
        this.selectable = selectable;
        this.addHidden = addHidden;
        initViews();
    }

    /**
     * 内部人员
     */
    private void bindUser(UserInfoModel userInfoModel) {
        String keyword = getKeyword();
        String username = userInfoModel.getUsername();
        String nickname = userInfoModel.getNickname();
        // The name color is reset first because a recycled view may still carry the grey of a
        // disabled user.
        nameView.setTextColor(nameView.getContext().getResources().getColor(R.color.common_0a0a17));
        // Initials are used only when there is no portrait and the status is not 1; status 1
        // always takes the image branch and shows the inactive icon, even without a portrait.
        if (CheckUtils.isBlankOrNull(userInfoModel.getHeadPortrait()) && userInfoModel.getStatus() != 1) {
            avatarView.setVisibility(View.GONE);
            avatarText.setVisibility(View.VISIBLE);
            // Initials come from username, or from nickname when username is blank.
            String initAvatarText = AvatarUtils.textGenerator.generate(CheckUtils.isBlankOrNull(username) ? nickname : username);
            avatarText.setText(initAvatarText);
        } else {
            avatarView.setVisibility(View.VISIBLE);
            avatarText.setVisibility(View.GONE);
            // 员工状态 1-停用
            if (userInfoModel.getStatus() == 1) {
                ImageLoadUtils.loadCircleIdImage(itemView.getContext(), R.mipmap.common_inactive, avatarView);
                nameView.setTextColor(nameView.getContext().getResources().getColor(R.color.common_999));
            } else {
                ImageLoadUtils.loadAvatarWithPlaceholder(itemView.getContext(), userInfoModel.getHeadPortrait(), avatarView);
            }
        }

        // friendFlag is checked for null before the comparison so that a null Integer is never
        // unboxed.
        userTypeIcon.setVisibility(userInfoModel.getFriendFlag() != null
                &&  userInfoModel.getFriendFlag() == 1 ? View.VISIBLE : View.GONE);//1-平台用 ,其它默认
        // 名称 高亮处理
        if (CheckUtils.bothNotBlank(username, nickname)) {
            // With both names, for example username "Li" and nickname "Ann", the text is "Li
            // (Ann)", and " (Ann)" is passed to be styled grey at the common_24 size while keyword
            // matches get the blue tint.
            String mainStr = username + " (" + nickname + ")";
            String subStr = " (" + nickname + ")";
            SpannableStringBuilder style = CheckUtils
                    .highlightDual(itemView.getContext(), mainStr, subStr,
                            R.color.common_999,
                            itemView.getContext().getResources()
                                    .getDimensionPixelSize(R.dimen.common_24), keyword,
                            R.color.common_3e59cc);
            nameView.setText(style);
        } else {
            // With only one name present, username is preferred and nickname is the fallback.
            if (!CheckUtils.isBlankOrNull(username)) {
                nameView.setText(CheckUtils
                        .highlightColor(LibraryApplication.app, username,
                                keyword, R.color.common_3e59cc));
            } else {
                nameView.setText(CheckUtils
                        .highlightColor(LibraryApplication.app, nickname,
                                keyword, R.color.common_3e59cc));
            }
        }
        // 岗位 高亮处理
        String position = userInfoModel.getPositionName();
        // For internal users the phone view shows the position name and is hidden when the
        // position is blank.
        if (CheckUtils.isBlankOrNull(position)) {
            phoneView.setVisibility(View.GONE);
        } else {
            phoneView.setVisibility(View.VISIBLE);
            phoneView.setText(CheckUtils.highlightColor(LibraryApplication.app,
                    position, keyword, R.color.common_3e59cc));
        }
        // The bean's own flag decides whether the call button shows.
        callButton.setVisibility(userInfoModel.isShowPhoneImage() ? View.VISIBLE : View.GONE);
    }

    private void initViews() {
        checkBox = itemView.findViewById(R.id.item_cb);
        avatarView = itemView.findViewById(R.id.ivAvatar);
        // avatarView, callButton and addText are used right away here, so every layout passed in
        // must contain those ids.
        avatarView.setVisibility(View.GONE);
        avatarText = itemView.findViewById(R.id.tvAvatar);
        nameView = itemView.findViewById(R.id.contact_name);
        platformView = itemView.findViewById(R.id.platfomt_name);
        callButton = itemView.findViewById(R.id.btn_call_phone);
        // Call, add and checkbox clicks all reach onClick, which reports only the row position;
        // the listener tells them apart by the clicked view.
        callButton.setOnClickListener(this);
        phoneView = itemView.findViewById(R.id.phone_number);
        addText = itemView.findViewById(R.id.contact_add);
        addText.setOnClickListener(this);
        if (selectable) {
            checkBox.setOnClickListener(this);
        }

        userTypeIcon = itemView.findViewById(R.id.iv_userType);
        labelContainer = itemView.findViewById(R.id.flContainerLabel);
    }

    @Override
    public void onClick(View v) {
        if (onItemClickListener != null) {
            // The adapter sets the tag on bind; parsing its string form gives the row position.
            int pos = ParseUtils.parseInt(itemView.getTag().toString());
            onItemClickListener.onItemClick(v, pos);
        }
    }

    @Override
    public void update(Object object) {
        if (object == null) {
            return;
        }
        // The item's own type chooses the binding: 261 binds an internal user, 306 an external
        // person, and any other type leaves the views as they are.
        int itemType = ((ClickableBean) object).getItemViewType();
        switch (itemType) {
            case 261:
                bindUser((UserInfoModel) object);
                break;
            case 306:
                bindExternalPerson((AppExternalPersonListVo) object);
                break;
            default:
        }
    }

    /**
     * 对外人员
     */
    private void bindExternalPerson(AppExternalPersonListVo external) {
        // In selection mode the checkbox mirrors the bean's select and enable flags, and the
        // logged-in user's own row is always disabled so it cannot be picked.
        if (selectable) {
            addText.setVisibility(View.GONE);
            platformView.setVisibility(View.GONE);
            checkBox.setVisibility(View.VISIBLE);
            String extIdentifier = external.getExtIdentifier();
            boolean select = external.isSelect();
            boolean enable = external.isEnable();
            checkBox.setEnabled(enable);
            checkBox.setChecked(select);
            if (currentIdentifier.equals(extIdentifier)) {
                checkBox.setEnabled(false);
            }
        } else {
            // Outside selection mode the checkbox is hidden and addHidden decides whether the add
            // text shows.
            checkBox.setVisibility(View.GONE);
            addText.setVisibility(addHidden ? View.GONE : View.VISIBLE);
            platformView.setVisibility(View.GONE);
        }

        String headPortrait = external.getHeadPortrait();
        String name = external.getName();
        String nickname = external.getNickname();
        // Quit status is compared as the string "1"; calling equals on the literal also copes with
        // a null status.
        boolean isLeaveOffice = "1".equals(external.getQuitStatus());
        // The color is reset because only the inactive branch below sets grey, and a recycled view
        // may still have it.
        nameView.setTextColor(nameView.getContext().getResources().getColor(R.color.common_0a0a17));
        //已离职
        if (isLeaveOffice) {
            // Left-office is checked before activation and portrait, so a person who has left or
            // is not yet activated never shows their own photo.
            avatarView.setVisibility(View.VISIBLE);
            avatarText.setVisibility(View.GONE);
            ImageLoadUtils.loadIdCornerImage(itemView.getContext(), R.mipmap.common_leave_office, avatarView);

        } else if (!external.commonActivation()) {
            //未激活
            avatarView.setVisibility(View.VISIBLE);
            avatarText.setVisibility(View.GONE);
            ImageLoadUtils.loadIdCornerImage(itemView.getContext(), R.mipmap.common_inactive, avatarView);
            nameView.setTextColor(nameView.getContext().getResources().getColor(R.color.common_999));

        } else if (CheckUtils.isBlankOrNull(headPortrait)) {
            avatarView.setVisibility(View.GONE);
            avatarText.setVisibility(View.VISIBLE);
            String initAvatarText = AvatarUtils.textGenerator.generate(CheckUtils.isBlankOrNull(name) ? nickname : name);
            avatarText.setText(initAvatarText);

        } else {
            avatarView.setVisibility(View.VISIBLE);
            avatarText.setVisibility(View.GONE);
            ImageLoadUtils.loadAvatarWithPlaceholder(itemView.getContext(), headPortrait, avatarView);
        }
        // External persons never show the call button.
        callButton.setVisibility(View.GONE);;

        // 名称
        if (isLeaveOffice || !CheckUtils.bothNotBlank(name, nickname)){
            // A person who has left, or who lacks either name, gets one plain name, name before
            // nickname; external rows never get keyword highlighting.
            if (!CheckUtils.isBlankOrNull(name)) {
                nameView.setText(name);
            } else {
                nameView.setText(nickname);
            }
        } else {
            // For example, name "Wu" and nickname "Bo" give "Wu (Bo)", with " (Bo)" passed for
            // grey, smaller styling.
            String mainStr = name + " (" + nickname + ")";
            String subStr = " (" + nickname + ")";
            SpannableStringBuilder style = CheckUtils
                    .highlightWithSize(LibraryApplication.app, mainStr, subStr,
                            R.color.common_999, itemView.getContext().getResources()
                                    .getDimensionPixelSize(R.dimen.common_24));
            nameView.setText(style);
        }
        // 公司名称
        String companyName = external.getCompanyName();
        // For external persons the phone view holds the company name and is hidden when that name
        // is blank.
        phoneView.setVisibility(CheckUtils.isBlankOrNull(companyName) ? View.GONE : View.VISIBLE);
        phoneView.setText(companyName);

        //标签渲染
        if(labelContainer != null){
            // Labels are drawn from the bean's label orders, codes and names into the container.
            LabelUtils.showLabels(itemView.getContext(), external.getCodeOrders(),
                    external.getLabelCodes(), external.getLabelNames(), labelContainer, null);
        }

    }
}
