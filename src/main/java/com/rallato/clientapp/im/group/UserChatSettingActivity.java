/*
 * Settings screen for a single chat session, identified by the "sessionId" intent extra. initView
 * binds the views and loads the session through ApiHolder.session. It then sets control visibility
 * from the session's permission flags and resolves the peer's userId and companyId, which the
 * add-member and user-detail clicks use later. The pin and do-not-disturb switches flip only after
 * the server call succeeds, and clearing history first asks through a MenuDialog. RxJava
 * subscriptions collect in one CompositeDisposable, which onDestroy disposes together with the
 * view binding. onActivityResult closes the screen when the member-selection screen opened with
 * request code 6 returns result 1001.
 */
package com.rallato.clientapp.im.group;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.rallato.clientapp.R;
import com.rallato.clientapp.common.common.QzdRouterHelper;
import com.rallato.clientapp.im.RoleBusiTypeUtil;
import com.rallato.clientapp.im.ImGroupHelper;
import com.rallato.clientapp.im.common.ImUtil;
import com.rallato.clientapp.im.common.MsgConfig;
import com.rallato.clientapp.im.common.SelectPersonItem;
import com.rallato.clientapp.im.common.UserNameUtil;
import com.rallato.clientapp.im.search.category.CvsMsgPreviewActivity;
import com.rallato.clientapp.im.service.ServiceBusiHelper;
import com.rallato.clientapp.qim.ApiHolder;
import com.rallato.clientapp.qim.account.AccountDbHelper;
import com.rallato.clientapp.qim.api.common.bean.QPermission;
import com.rallato.clientapp.qim.api.common.bean.QUserIdPart;
import com.rallato.clientapp.qim.api.common.bean.SessionType;
import com.rallato.clientapp.qim.api.group.bean.QGroupMemberInfo;
import com.rallato.clientapp.qim.api.group.common.MemberIdentity;
import com.rallato.clientapp.qim.api.session.bean.QSessionInfo;
import com.rallato.clientapp.vendor.TemplateTitleView;
import com.rallato.clientapp.vendor.switchbuttom.SwitchButton;
import com.rallato.clientapp.vendor.utils.AvatarUtils;
import com.rallato.clientapp.vendor.utils.ClickUtils;
import com.rallato.clientapp.vendor.utils.ImageLoadUtils;
import com.rallato.clientapp.vendor.utils.StringUtils;
import com.rallato.clientapp.vendor.utils.ToastUtils;
import com.rallato.clientapp.widget.dialog.MenuDialog;
import com.rallato.clientapp.widget.dialog.MenuItemBase;
import com.rallato.library.bean.org.ChatContact;
import com.gardelia.hcanyz.qzdlibrary.base.activity.BaseWhiteStatusActivity;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;

/**
 * 单聊聊天设置
 */
public class UserChatSettingActivity extends BaseWhiteStatusActivity {
    @BindView(R.id.top_title)
    TemplateTitleView mTopTitle;
    @BindView(R.id.iv_head)
    ImageView mIvHead;
    @BindView(R.id.tv_head)
    TextView mTvHead;
    @BindView(R.id.name)
    TextView mName;
    //新建讨论组
    @BindView(R.id.add_new_member)
    ImageView mAddNewMember;
    @BindView(R.id.switch_btn_stick)
    SwitchButton mSwitchBtnStick;
    @BindView(R.id.switch_btn_disturb)
    SwitchButton mSwitchBtnDisturb;
    //清空聊天记录
    @BindView(R.id.clear_chat_record)
    TextView mClearChatRecord;
    //查看单聊信息
    @BindView(R.id.userInfo)
    View mUserInfo;
    //单聊置顶
    @BindView(R.id.msg_stick)
    LinearLayout mMsgStick;

    @BindView(R.id.msg_no_disturb)
    LinearLayout mMsgNoDisturb;

    /**
     * Set in initView and released in onDestroy.
     */
    private Unbinder unbinder;
    /**
     * Empty until initView reads the intent extra. Every API call and screen launch in click uses
     * it.
     */
    private String sessionId = "";
    /**
     * Business-group type of the session. In initView it decides how the header and the peer IDs
     * are resolved.
     */
    private MemberIdentity groupType;
    /**
     * Created in initView before the session lookup, so click handlers can add subscriptions even
     * when initView returns early.
     */
    private CompositeDisposable disposables;
    /**
     * Stays null if initView returns early or finds no other member. It is empty for business
     * groups, and otherwise comes from the member list or the session ID.
     */
    private String userId;
    private String companyId;

    /**
     * Sets both switches from the session's current mute and pin state, without any server call.
     */
    private void updateSwitches(QSessionInfo groupDetail) {
        boolean noDisturb = groupDetail.isMuteNotify();
        boolean isTop = groupDetail.isTop();

        if (noDisturb) {
            mSwitchBtnDisturb.turnOn();
        } else {
            mSwitchBtnDisturb.turnOff();
        }

        if (isTop) {
            mSwitchBtnStick.turnOn();
        } else {
            mSwitchBtnStick.turnOff();
        }
    }

    @OnClick({R.id.chatRecordInfo,
            R.id.fileInfo,
            R.id.imageInfo,
            R.id.videoInfo,
            R.id.clear_chat_record,
            R.id.add_new_member,
            R.id.userInfo,
            R.id.switch_btn_stick,
            R.id.switch_btn_disturb
    })
    public void click(View view) {
        // All bound clickable views route here, and the branch is chosen by view ID.
        int id = view.getId();
        if (id == R.id.chatRecordInfo) {  //查看聊天记录
            QzdRouterHelper.Companion.openCvsDetailSearch(sessionId, "", null, this);
        } else if (id == R.id.fileInfo) {  //查看文件
            CvsMsgPreviewActivity.start(this, sessionId, MsgConfig.MsgSearchType.files);
        } else if (id == R.id.imageInfo) {  //查看图片
            CvsMsgPreviewActivity.start(this, sessionId, MsgConfig.MsgSearchType.images);
        } else if (id == R.id.videoInfo) { //查看视频
            CvsMsgPreviewActivity.start(this, sessionId, MsgConfig.MsgSearchType.videos);
        } else if (id == R.id.clear_chat_record) {  //清空聊天记录
            List<MenuItemBase> dataList = new ArrayList<>();
            // The item's callback deletes every message in the session. A success toast appears
            // only when the server returns true; errors are ignored.
            MenuItemBase menuItem = new MenuItemBase<>(getString(R.string.clear_msg), (context, activity, personid, position) -> {
                disposables.add(ApiHolder.msgApi.deleteAllMsgBySession(sessionId, true).subscribe(aBoolean -> {
                    if (aBoolean) {
                        ToastUtils.showShortToast(UserChatSettingActivity.this, getResources().getString(R.string.clear_msg_success_str));
                    }
                }, throwable -> {

                }));
            });
            menuItem.setOrder(getResources().getColor(R.color.common_cf525e));
            dataList.add(menuItem);
            MenuDialog menuDialog = new MenuDialog(this, dataList);
            // A dialog click runs the chosen item's callback, with this activity as its first
            // argument and null for the two middle arguments.
            menuDialog.setItemClickListener(position -> dataList.get(position).getCallBack().onItemClick(UserChatSettingActivity.this, null, null, position));
            menuDialog.showMenu();
        } else if (id == R.id.add_new_member) {  //讨论组
            // Preselects the peer for the new discussion group only when it has a non-empty
            // company ID; otherwise the list starts empty.
            List<Object> selectData = new ArrayList<>();

            SelectPersonItem person = ChatBeanConverter.findContactWithCompany(userId, companyId);
            if (person != null) {
                selectData.add(person);
            }

            // Replaces the shared static selection, so the member-selection screen starts with
            // just this peer or with nothing.
            if (null != ChatContact.mCommonPersonSelectedBean) {
                ChatContact.mCommonPersonSelectedBean.clear();
                ChatContact.mCommonPersonSelectedBean.addAll(selectData);
            }
            // Opened with request code 6, which onActivityResult matches.
            QzdRouterHelper.Companion.openGroupSelectMemberDefault(this, 6, 6);
        } else if (id == R.id.userInfo) {  //单聊用户
            // Returns early on a repeated tap, as judged by ClickUtils with an 800 threshold.
            if (ClickUtils.clickThrottle.isFastClick(800)) {
                return;
            }
            // userId is null when initView found no session or no other member. Business groups
            // set it to empty, and an empty value still passes this check.
            if (null != userId) {
                QzdRouterHelper.Companion.openUserDetail(UserChatSettingActivity.this, companyId, userId, AccountDbHelper.getCompanyId());
            }
        } else if (id == R.id.switch_btn_stick) {  //置顶功能
            // The switch shows the current state, so "on" means unpin. It flips only in the
            // success callback; on error it stays unchanged.
            if (mSwitchBtnStick.isOn()) {  //取消置顶
                disposables.add(ApiHolder.session.repOnTopSession(sessionId, false).subscribe(aBoolean -> {
                    mSwitchBtnStick.turnOff();
                }, throwable -> {

                }));
            } else {
                disposables.add(ApiHolder.session.repOnTopSession(sessionId, true).subscribe(aBoolean -> {
                    mSwitchBtnStick.turnOn();
                }, throwable -> {

                }));
            }
        } else if (id == R.id.switch_btn_disturb) {
            // Same pattern as pinning: "on" means turn muting off, and the switch changes only
            // after the server call succeeds.
            if (mSwitchBtnDisturb.isOn()) {  //取消免打扰
                disposables.add(ApiHolder.session.repNoDisturbingSession(sessionId, false).subscribe(aBoolean -> {
                    mSwitchBtnDisturb.turnOff();
                }, throwable -> {

                }));
            } else {
                disposables.add(ApiHolder.session.repNoDisturbingSession(sessionId, true).subscribe(aBoolean -> {
                    mSwitchBtnDisturb.turnOn();
                }, throwable -> {

                }));
            }
        }
    }

    @Override
    public int createViewByLayoutId() {
        return R.layout.activity_user_chat_setting;
    }

    @Override
    public void initView(View contentView) {
        // Views must be bound before anything touches them, so binding runs first.
        unbinder = ButterKnife.bind(this);
        mTopTitle.setTitleText(getString(R.string.chat_setting_title));

        sessionId = getIntent().getStringExtra("sessionId");

        disposables = new CompositeDisposable();

        // A null result ends setup early. The layout then keeps its defaults and the peer IDs stay
        // null.
        QSessionInfo session = ApiHolder.session.bindSessionInfo(sessionId, new ServiceBusiHelper());
        if (session == null) {
            return;
        }

        this.groupType = session.getHookGroupBusiTypeEnum();

        QPermission hookPermission = session.getHookPermission();

        // Without add-user permission the add button is hidden, and the user-info view gets the
        // larger minimum width so it fills the row.
        mAddNewMember.setVisibility(hookPermission.isAddUser() ? View.VISIBLE : View.GONE);
        //是否有添加人的权限 影响排版样式
        mUserInfo.setMinimumWidth(hookPermission.isAddUser() ? getResources().getDimensionPixelSize(R.dimen.common_95) : getResources().getDimensionPixelSize(R.dimen.common_135));

        mMsgStick.setVisibility(hookPermission.isOnTop() ? View.VISIBLE : View.GONE);
        mMsgNoDisturb.setVisibility(hookPermission.isNoDisturbing() ? View.VISIBLE : View.GONE);
        //是否可以查看成员详情
        mUserInfo.setClickable(hookPermission.isMemberDetail());

        updateSwitches(session);

        // Business groups show the session's own icon and name, and set the peer IDs to empty
        // rather than resolving a member.
        if (ImGroupHelper.INSTANCE.isBusinessGroup(groupType)) {
            userId = "";
            companyId = "";

            showHead(session.getIcon(), session.getSessionName(), session.getSessionName());
            mName.setText(session.getSessionName());
            return;
        }

        //非普通权限
        if (groupType != MemberIdentity.Normal) {
            // 取第一个不是当前登录账号的成员
            for (QGroupMemberInfo item : ApiHolder.groupApi.getMembersSync(sessionId)) {
                // Picks the first member whose user ID or company ID differs from the logged-in
                // account; only a member matching both is skipped as the current user. If every
                // member matches, the IDs stay null and the header is left as laid out.
                if (!item.getUserId().equals(AccountDbHelper.getIdentifier()) || !item.getCompanyId().equals(AccountDbHelper.getCompanyId())) {
                    userId = item.getUserId();
                    companyId = item.getCompanyId();

                    showHead(item.getHeadPortrait(), item.getNickName(), item.getUsername());
                    mName.setText(item.getUsername());  //显示用户真名
                    break;
                }
            }
        } else {
            // For normal sessions the peer is parsed from the session ID itself. A null result
            // leaves the header and the peer IDs unset.
            QUserIdPart userIdPart = SessionType.splitSingleUserId(sessionId);
            if (userIdPart == null) {
                return;
            }
            this.userId = userIdPart.getUserId();
            this.companyId = userIdPart.getCompanyId();

            // Subscribes to user info so the name and avatar are reset on each emission. An error
            // shows its message as a toast.
            disposables.add(ApiHolder.userApi.observeUserInfo(userId, companyId)
                    .subscribe(userInfo -> {
                        String headUrl = userInfo.getHeadPortrait();
                        String account = userInfo.getNickName();
                        String userName = userInfo.getUsername();

                        mName.setText(UserNameUtil.displayName(userInfo));  //显示用户真名

                        showHead(headUrl, account, userName);
                    }, throwable -> {
                        ToastUtils.showShortToast(UserChatSettingActivity.this, throwable.getMessage());
                    }));
        }
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        //讨论组
        if (resultCode == 1001 && requestCode == 6) {
            // Reached only when the selection screen opened with request code 6 returns 1001,
            // meaning the group was created, so this screen closes.
            ToastUtils.showShortToast(this, getString(R.string.im_create_group_success_str));
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Unbinding clears the view fields and removes click listeners. Disposing cancels pending
        // API calls, so their callbacks no longer touch views after destruction.
        if (null != this.unbinder) {
            unbinder.unbind();
        }
        if (null != disposables) {
            disposables.dispose();
        }
        super.onDestroy();
    }


    /**
     * Shows the image avatar when headUrl has text, otherwise a text avatar. The text is built
     * from userName only when account is not null; a null account passes null to getHeadText.
     */
    private void showHead(String headUrl, String account, String userName) {
        if (StringUtils.isBlankOrNull(headUrl)) {
            mIvHead.setVisibility(View.GONE);
            mTvHead.setVisibility(View.VISIBLE);
            mTvHead.setText(AvatarUtils.Companion
                    .getHeadText(account == null ? null : userName));
        } else {
            mIvHead.setVisibility(View.VISIBLE);
            mTvHead.setVisibility(View.GONE);
            ImageLoadUtils.loadRoundedImageWithRadius(this, headUrl, R.mipmap.im_def_head, mIvHead);
        }
    }
}
