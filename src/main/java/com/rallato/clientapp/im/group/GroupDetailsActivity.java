/*
 * Shows a group chat's settings screen. It loads the group's info, member list and notice through
 * GroupInfoService, works out from them whether the current user owns the group, and shows or
 * hides rows and member-grid tiles to match. Taps open child screens, and their results come back
 * through onActivityResult to add, remove or invite members, rename the group or transfer
 * ownership. A transfer can chain into leaving the group, steered by the isExiting and
 * isTransferPending flags. Every subscription goes into disposables, which onDestroy clears, and a
 * local broadcast receiver reloads data after edits made on other screens.
 */
package com.rallato.clientapp.im.group;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.rallato.clientapp.common.common.QzdRouterHelper;
import com.rallato.clientapp.common.common.utils.AppMetaData;
import com.rallato.clientapp.im.R;
import com.rallato.clientapp.im.R2;
import com.rallato.clientapp.im.common.MsgConfig;
import com.rallato.clientapp.im.group.adapter.GroupMemberAdapter;
import com.rallato.clientapp.im.group.api.GroupInfoService;
import com.rallato.clientapp.im.search.category.CvsMsgPreviewActivity;
import com.rallato.clientapp.im.service.ServiceBusiHelper;
import com.rallato.clientapp.org.selection.OrgRouterHub;
import com.rallato.clientapp.qim.ApiHolder;
import com.rallato.clientapp.qim.api.common.bean.QPermission;
import com.rallato.clientapp.qim.api.common.bean.QUserIdPart;
import com.rallato.clientapp.qim.api.group.bean.QGroupInfo;
import com.rallato.clientapp.qim.api.group.bean.QGroupMemberInfo;
import com.rallato.clientapp.qim.api.session.bean.QSessionInfo;
import com.rallato.clientapp.qim.rx.ServerException;
import com.rallato.clientapp.vendor.DrawableTextView;
import com.rallato.clientapp.vendor.TemplateTitleView;
import com.rallato.clientapp.vendor.switchbuttom.SwitchButton;
import com.rallato.clientapp.vendor.utils.ClickUtils;
import com.rallato.clientapp.vendor.utils.KeyboardUtilKt;
import com.rallato.clientapp.vendor.utils.StringUtils;
import com.rallato.clientapp.vendor.utils.ToastUtils;
import com.rallato.clientapp.vendor.utils.UtilViewKt;
import com.rallato.clientapp.widget.dialog.MenuDialog;
import com.rallato.clientapp.widget.dialog.MenuItemBase;
import com.rallato.greendao.group.ChatGroupDetailBean;
import com.rallato.greendao.group.GroupMembersPageBean;
import com.rallato.greendao.temp_org.CommonSelectPersonBean;
import com.rallato.greendao.temp_org.OtherUserBean;
import com.rallato.greendao.temp_org.UserInfoModel;
import com.rallato.library.LibraryApplication;
import com.rallato.library.bean.org.ChatContact;
import com.rallato.library.http.ExceptionHandler;
import com.rallato.library.util.keyboard.KeyboardHelper;
import com.rallato.library.view.ErrorView;
import com.rallato.newlogin.api.common.IBaseHelperProvide;
import com.gardelia.hcanyz.qzdlibrary.base.activity.BaseWhiteStatusActivity;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 群组详情
 */
@Route(path = "/im/GroupDetailsActivity")
public class GroupDetailsActivity extends BaseWhiteStatusActivity implements ErrorView {
    /**
     * Filled from the "groupId" intent extra, both by ARouter injection and again in initView.
     * Every server call on this screen uses it as the group and session key.
     */
    @Autowired
    public String groupId;

    @BindView(R2.id.clear_chat_record)
    RelativeLayout clearChatRecord;

    @BindView(R2.id.transfer_group_chat)
    RelativeLayout mTransferGroupChat;

    @BindView(R2.id.delete_group_chat)
    RelativeLayout mDeleteGroupChat;

    @BindView(R2.id.exit_group_chat)
    TextView mExitGroupChat;

    @BindView(R2.id.ext_group_intro_more_btn)
    DrawableTextView mExtGroupIntroBtn;

    @BindView(R2.id.ext_group_intro_layout)
    LinearLayout mExtGroupIntroLayout;//外部群简介

    @BindView(R2.id.eg_name)
    LinearLayout mEgName;//修改群名称点击区组

    @BindView(R2.id.edit_group_name)
    DrawableTextView mEditGroupName;//群名称实际操作组件

    @BindView(R2.id.edit_group_notice)
    DrawableTextView mEditGroupNotice;//群公告实际操作组件

    @BindView(R2.id.edit_group_notice_defult)
    DrawableTextView mEditGroupNoticeDefult;//群公告默认状态实际操作组件，没有公告时显示

    @BindView(R2.id.edit_group_notice_defult_layout)
    LinearLayout mEditGroupNoticeDefultLayout;//群公告默认展示状态确定点击区块

    @BindView(R2.id.edit_group_notice_defult_arrow)
    DrawableTextView mEditGroupNoticeDefultArrow;//群公告默认状态箭头

    @BindView(R2.id.edit_group_notice_layout)
    LinearLayout mEditGroupNoticeLayout;//群公告正文展示时的整体操作区域确定

    @BindView(R2.id.delete_group_member_recycle_list)
    RecyclerView mRecyclerView;

    @BindView(R2.id.top_title_view)
    TemplateTitleView mTopTitle;

    @BindView(R2.id.switch_btn_message)
    SwitchButton mSwitchBtnMessage;

    @BindView(R2.id.switch_btn_stick)
    SwitchButton mSwitchBtnStick;

    @BindView(R2.id.can_update_group_name)
    DrawableTextView canUpdateGroupName;//群名修改权限

    @BindView(R2.id.rl_group_qr)
    RelativeLayout mRlGroupQr;//群二维码

    @BindView(R2.id.rl_group_qr_divline)
    View mRlGroupQrDivline;

    @BindView(R2.id.rl_group_notice)
    RelativeLayout mRlGroupNotice;//群公告

    @BindView(R2.id.rl_group_notice_divline)
    View mRlGroupNoticeDivLine;

    @BindView(R2.id.msg_keep_quiet)
    ConstraintLayout mMsgKeepQuiet;

    @BindView(R2.id.msg_stick)
    ConstraintLayout mMsgStick;

    @BindView(R2.id.tv_group_name)
    TextView mTvGroupName;

    @BindView(R2.id.chatRecordInfo)
    TextView chatRecordInfo;//聊天记录

    @BindView(R2.id.fileInfo)
    TextView fileInfo;//文件

    @BindView(R2.id.imageInfo)
    TextView imageInfo;//图片信息

    @BindView(R2.id.videoInfo)
    TextView videoInfo;//视频信息

    private Unbinder unbinder;
    private String groupName;
    /**
     * True only when currentUserId and companyId, joined as "user:company", equal ownerId. It is
     * recomputed in loadGroupInfo and refreshMemberList, and is false while either id is empty.
     */
    private boolean isOwner;
    private GroupMemberAdapter memberAdapter;
    /**
     * Set when a single person was picked (request codes 1002 and 1003). After a successful add,
     * it makes addMembers schedule an ownership transfer to selectedMembers[0].
     */
    private boolean isSingleInvite;
    /**
     * Backing list of memberAdapter: the first members up to a display limit, plus optional "add"
     * and "delete" tiles. Only refreshMemberList clears and refills it.
     */
    private ArrayList<OtherUserBean> displayedMembers = new ArrayList<>();
    /**
     * Full member list as last loaded or edited locally. Its size feeds the title count, the
     * 1000-member limit and the two-member minimum for a transfer.
     */
    private ArrayList<OtherUserBean> members = new ArrayList<>();
    private String currentUserId = "";
    private String companyId;
    /**
     * Owner key in "user:company" form, or "0" when the server gives no owner account. The empty
     * default means no owner is known yet.
     */
    private String ownerId = "";
    /**
     * Set when the owner taps exit and cleared when they tap transfer, so a later successful
     * transferOwner calls leaveGroup only on the exit path.
     */
    private boolean isExiting;
    private CompositeDisposable disposables;
    /**
     * People picked in the last selection result. The add callbacks read this field, not their
     * argument, when they append to members.
     */
    private OtherUserBean[] selectedMembers;
    private IBaseHelperProvide userProvider;
    /**
     * Set on the flag 0 exit path that first adds a new person. After the transfer to that person
     * succeeds, it makes transferOwner call leaveGroup.
     */
    private boolean isTransferPending;

    /**
     * Blocks the calling thread until queryMembers emits its first list. Returns true only for a
     * one-entry list whose user id matches the signed-in user.
     */
    private boolean isOnlyOwnerInGroup() {
        List<QGroupMemberInfo> mems = ApiHolder.groupApi.queryMembers(groupId, null, null, false, false).blockingFirst();
        return mems.size() == 1 && mems.get(0).getUserId().equals(userProvider.getUserId());
    }

    /**
     * Also blocks on the first emission. Returns true when this query, scoped to companyId with
     * both boolean flags set, returns no entries.
     */
    private boolean isMemberListEmpty() {
        List<QGroupMemberInfo> members = ApiHolder.groupApi.queryMembers(groupId, null, companyId, true, true).blockingFirst();
        return members.size() < 1;
    }

    /**
     * The member screen gets the name currently shown in the view rather than groupName, so a
     * rename returned by request 200 is passed on.
     */
    private void openGroupMembers() {
        Intent intent = new Intent(GroupDetailsActivity.this, GroupMembersActivity.class);
        intent.putExtra("the_group_name", mEditGroupName.getText().toString());
        intent.putExtra("the_owner_id", ownerId);
        intent.putExtra("group_flag", groupFlag);
        intent.putExtra("the_group_id", groupId);
        startActivity(intent);
    }

    /**
     * Opens the org picker for one person with request code 1003, leaving out the current user.
     * When it returns result code 1001, onActivityResult adds that person, transfers ownership to
     * them, then leaves the group.
     */
    private void openOrgPickerForTransfer() {
        String curUserCompanyName = userProvider.getCompanyName();
        String curUserCompanyId = userProvider.getCompanyId();
        String path = OrgRouterHub.Companion.buildRouteUrl("/org/OrgStructureResultFragment", curUserCompanyId, null, null, null);
        ArrayList<String> excludeIdList = new ArrayList<>();
        excludeIdList.add(currentUserId);
        QzdRouterHelper.Companion.openOrgStructureWithIdList(this, path, curUserCompanyName, null, null, curUserCompanyName, 1, 1003, excludeIdList);
    }

    /**
     * Same picker with request code 1002. Its result adds the picked person and then transfers
     * ownership to them, without setting isTransferPending.
     */
    private void openOrgPicker() {
        String curUserCompanyName = userProvider.getCompanyName();
        String curUserCompanyId = userProvider.getCompanyId();
        String path = OrgRouterHub.Companion.buildRouteUrl("/org/OrgStructureResultFragment", curUserCompanyId, null, null, null);
        ArrayList<String> excludeIdList = new ArrayList<>();
        excludeIdList.add(currentUserId);
        QzdRouterHelper.Companion.openOrgStructureWithIdList(this, path, curUserCompanyName, null, null, curUserCompanyName, 1, 1002, excludeIdList);
    }

    /**
     * For flag 0 with an empty scoped member query, the owner must first confirm adding someone,
     * and isTransferPending then makes the later transfer end in leaveGroup. In every other case
     * the transfer screen opens, and isExiting, set by the caller, decides whether leaving follows
     * the transfer.
     */
    private void handleOwnerExit() {
        if (groupFlag == 0) {
            if (isMemberListEmpty()) {
                GroupDialogHelper.showTransferExtGroupAddDialog(GroupDetailsActivity.this, result -> {
                    if (result) {
                        isTransferPending = true;
                        openOrgPickerForTransfer();
                    }
                });
            } else {
                openTransferActivity();
            }
        } else {
            openTransferActivity();
        }
    }

    /**
     * Same branching as handleOwnerExit, but it uses request code 1002 and never sets
     * isTransferPending. The transfer that follows the add leaves the group only if isExiting is
     * still set.
     */
    private void handleOwnerTransfer() {
        if (groupFlag == 0) {
            if (isMemberListEmpty()) {
                GroupDialogHelper.showExtGroupAddMembersDialog(GroupDetailsActivity.this, result -> {
                    if (result) {
                        openOrgPicker();
                    }
                });
            } else {
                openTransferActivity();
            }
        } else {
            openTransferActivity();
        }
    }

    /**
     * Group type taken from the server's internal flag. It is -1 until loadGroupInfo succeeds, so
     * code that reads it earlier takes the non-zero branches.
     */
    private int groupFlag = -1;


    /**
     * Flag 0 groups leave through dismissGroupSession and all others through quitGroup. The screen
     * finishes only when the call reports true; a false result leaves it open with no message.
     */
    private void leaveGroup() {
        if (groupFlag == 0) {
            disposables.add(ApiHolder.groupApi.dismissGroupSession(groupId).subscribe(success -> {
                if (success) {
                    ToastUtils.showShortToast(this, getResources().getString(R.string.leave_group_success_str));
                    finish();
                }
            }, throwable -> {
                handleError(throwable);
            }));
        } else {
            disposables.add(ApiHolder.groupApi.quitGroup(groupId).subscribe(success -> {
                if (success) {
                    ToastUtils.showShortToast(this, getResources().getString(R.string.leave_group_success_str));
                    finish();
                }
            }, throwable -> {
                handleError(throwable);
            }));
        }
    }

    /**
     * Example: 12 members gives the group settings title followed by "(12)". Flags 2 and 3 hide
     * the QR row and its divider; any other flag, including -1, shows them.
     */
    private void refreshTitle() {
        mTopTitle.setTitleText(getResources().getString(R.string.group_setting_str) + "(" + members.size() + ")");
        mTopTitle.setShowTvTitleLabel(true);
        GroupDialogHelper.updateGroupTypeVisibility(mTopTitle.getTvTitleLabel(), String.valueOf(groupFlag));
        if (groupFlag == 2 || groupFlag == 3) {
            mRlGroupQr.setVisibility(View.GONE);
            mRlGroupQrDivline.setVisibility(View.GONE);
        } else {
            mRlGroupQr.setVisibility(View.VISIBLE);
            mRlGroupQrDivline.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Reacts to edits made on other screens. A notice edit reloads only the notice, while a rename
     * or ownership transfer reloads the group info, which in turn reloads the members.
     */
    private BroadcastReceiver groupReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("update_success_Group_Notify_Edit".equals(action)) {
                loadGroupNotice(groupId);
            } else if ("modify_group_name_success".equals(action) || "transfer_group_owner_success".equals(action)) {
                loadGroupInfo(groupId);
            }

        }
    };

    /**
     * Registered on the app-wide LocalBroadcastManager at the end of initView and unregistered in
     * onDestroy. The three actions must match the ones groupReceiver checks.
     */
    private void registerGroupReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("update_success_Group_Notify_Edit");
        filter.addAction("modify_group_name_success");
        filter.addAction("transfer_group_owner_success");
        LocalBroadcastManager.getInstance(LibraryApplication.app).registerReceiver(groupReceiver, filter);
    }

    private void refreshHeader() {
        refreshTitle();
    }

    private void loadGroupInfo(final String targetGroupId) {
        // The raw group is mapped to ChatGroupDetailBean before subscribing. The handler sets
        // ownerId and groupFlag first, because the member reload and every visibility rule after
        // them read those fields.
        disposables.add(GroupInfoService.Companion.getGroupInfo(targetGroupId).map(group -> {
            return ChatBeanConverter.toChatGroupDetail(group);
        }).subscribe(chatGroupDetailBean -> {
            if (chatGroupDetailBean != null) {
                chatGroupDetailBean.getName();
                groupName = chatGroupDetailBean.getName();
                if (chatGroupDetailBean.getOwnerAccount() == null) {
                    ownerId = "0";
                } else {
                    ownerId = chatGroupDetailBean.getOwnerAccount();
                }
                groupFlag = chatGroupDetailBean.getInternalFlag();
                chatGroupDetailBean.getFaceUrl();
                chatGroupDetailBean.getCompanyName();
                if (mEditGroupName != null) {
                    mEditGroupName.setText(groupName);
                }
                // Because members are reloaded here after ownerId and groupFlag are set,
                // refreshMemberList can move the owner to the front and pick the right tile count.
                // The separate load in initData may finish before these fields exist.
                loadMembers(groupId);
                if (!TextUtils.isEmpty(currentUserId) && !TextUtils.isEmpty(companyId)) {
                    // Example: user "u1" in company "c9" is the owner only when ownerId is exactly
                    // "u1:c9".
                    isOwner = (currentUserId + ":" + companyId).equals(ownerId);
                } else {
                    isOwner = false;
                }
                if (!StringUtils.isBlankOrNull(ownerId)) {
                    memberAdapter.setOwnerKey(ownerId);
                }
                // The notice row shows only when the owner account parses to a non-blank head
                // part.
                if (!StringUtils.isBlankOrNull(ChatBeanConverter.parseUserId(chatGroupDetailBean.getOwnerAccount()).head)) {
                    mRlGroupNotice.setVisibility(View.VISIBLE);
                    mRlGroupNoticeDivLine.setVisibility(View.VISIBLE);
                } else {
                    mRlGroupNotice.setVisibility(View.GONE);
                    mRlGroupNoticeDivLine.setVisibility(View.GONE);
                }
                // The owner sees dissolve and transfer. The rename hint also needs the
                // change-attribute permission.
                if (isOwner) {
                    mDeleteGroupChat.setVisibility(View.VISIBLE);
                    mTransferGroupChat.setVisibility(View.VISIBLE);
                    if (permission != null && permission.isChangeAttr()) {
                        canUpdateGroupName.setVisibility(View.VISIBLE);
                    } else {
                        canUpdateGroupName.setVisibility(View.GONE);
                    }
                } else {
                    mTransferGroupChat.setVisibility(View.GONE);
                    mDeleteGroupChat.setVisibility(View.GONE);
                    canUpdateGroupName.setVisibility(View.GONE);
                }
                // Because this runs after the owner block, flags 2 and 3 hide transfer and
                // dissolve even for the owner, and also hide exit.
                if (groupFlag == 3 || groupFlag == 2) {
                    mTransferGroupChat.setVisibility(View.GONE);
                    mDeleteGroupChat.setVisibility(View.GONE);
                    mExitGroupChat.setVisibility(View.GONE);
                } else {
                    mExitGroupChat.setVisibility(View.VISIBLE);
                }
                // Only this branch makes the external intro layout visible; no shown branch hides
                // it again.
                if (groupFlag == 0) {
                    mExtGroupIntroLayout.setVisibility(View.VISIBLE);
                }
                // Non-owners get the notice arrow only if a notice is already loaded, and lose the
                // rename click. noticeContent may still be empty if loadGroupNotice has not
                // finished.
                if (isOwner) {
                    bindEditNameClick();
                    bindNoticeClick();
                    mEditGroupNoticeDefultArrow.setVisibility(View.VISIBLE);
                } else {
                    if (!StringUtils.isBlankOrNull(noticeContent)) {
                        mEditGroupNoticeDefultArrow.setVisibility(View.VISIBLE);
                    } else {
                        mEditGroupNoticeDefultArrow.setVisibility(View.GONE);
                    }
                    mEgName.setOnClickListener(null);
                }
            }
        }, throwable -> {
            handleError(throwable);
        }));
    }

    /**
     * Request code 200 returns the new name under "group_name" with RESULT_OK. Only the text view
     * is updated; groupName keeps its old value.
     */
    private void openUpdateGroupName() {
        Intent intent = new Intent(GroupDetailsActivity.this, UpdateGroupNameActivity.class);
        intent.putExtra("group_name", mEditGroupName.getText().toString());
        intent.putExtra("group_id", groupId);
        startActivityForResult(intent, 200);
    }

    private void loadMembers(final String targetGroupId) {
        // Members are converted to OtherUserBean and wrapped in a page bean, and the subscriber
        // reads them from its records field.
        disposables.add(GroupInfoService.Companion.getGroupMembers(targetGroupId).map(memberModels -> {
            List<OtherUserBean> modelList = ChatBeanConverter.toOtherUsersFromMembers(memberModels);
            GroupMembersPageBean pageBean = new GroupMembersPageBean();
            pageBean.records = modelList;
            return pageBean;
        }).subscribe(otherUserBeanPageBean -> {
            if (otherUserBeanPageBean != null) {
                List<OtherUserBean> datas = otherUserBeanPageBean.records;
                // members becomes a copy of the loaded list, while refreshMemberList gets the
                // loaded list itself, so the owner reordering there does not change members on
                // this path. The beans are shared, so disabling them below also affects the grid
                // entries.
                members.clear();
                members.addAll(datas);
                refreshMemberList(datas);
                for (OtherUserBean userBean : members) {
                    userBean.setEnable(false);
                }
                refreshHeader();
            }
        }, throwable -> {
            handleError(throwable);
        }));
    }

    /**
     * Last loaded notice. A null notice from the server leaves these fields at their previous
     * values, and bindNoticeClick and the notice screens read them.
     */
    private String noticeContent = "";
    private long noticePublishTime = 0;
    private String noticePublisher = "";

    @SuppressLint("CheckResult")
    private void loadGroupNotice(final String targetGroupId) {
        // A non-null notice shows the text layout and hides the placeholder. A null notice shows
        // the placeholder, with its arrow only for the owner.
        disposables.add(GroupInfoService.Companion.getGroupNotice(targetGroupId).subscribe(notice -> {
            if (notice != null) {
                noticeContent = notice.getContent();
                noticePublisher = notice.getPublisher();
                noticePublishTime = notice.getPublishTime();
                mEditGroupNotice.setText(noticeContent);
                mEditGroupNoticeLayout.setVisibility(View.VISIBLE);
                mEditGroupNoticeDefultLayout.setVisibility(View.GONE);
            } else {
                mEditGroupNoticeLayout.setVisibility(View.GONE);
                mEditGroupNoticeDefultLayout.setVisibility(View.VISIBLE);
                if (isOwner) {
                    mEditGroupNoticeDefultArrow.setVisibility(View.VISIBLE);
                } else {
                    mEditGroupNoticeDefultArrow.setVisibility(View.GONE);
                }
            }
            // Owners always get a click binding; non-owners get one only when notice text exists.
            // bindNoticeClick still requires the change-attribute permission.
            if (isOwner) {
                bindNoticeClick();
            } else {
                if (!StringUtils.isBlankOrNull(noticeContent)) {
                    bindNoticeClick();
                }
            }
        }, throwable -> {
            handleError(throwable);
        }));
    }

    /**
     * Without the change-attribute permission no listener is set here, so any listener already on
     * mEgName stays in place.
     */
    private void bindEditNameClick() {
        if (permission != null && permission.isChangeAttr()) {
            mEgName.setOnClickListener(view -> {
                openUpdateGroupName();
            });
        }
    }

    private void bindNoticeClick() {
        if (permission != null && permission.isChangeAttr()) {
            if (!StringUtils.isBlankOrNull(noticeContent)) {
                mRlGroupNotice.setOnClickListener(view -> {
                    openNoticeActivity();
                });
            } else {
                mRlGroupNotice.setOnClickListener(view -> {
                    openEditNoticeActivity();
                });
            }
        }
    }

    /**
     * Does nothing for non-owners. A successful dissolve shows a toast and closes the screen; a
     * false result does nothing.
     */
    private void dissolveGroup() {
        if (isOwner) {//仅自己为群主时候可以操作改功能
            disposables.add(GroupInfoService.Companion.dissolveGroup(groupId).subscribe(success -> {
                if (success) {
                    ToastUtils.showShortToast(this, getResources().getString(R.string.dissolve_group_chat_success_str));
                    finish();
                }

            }, throwable -> {
                handleError(throwable);
            }));
        }
    }

    /**
     * Builds a one-item menu. The dialog's item click looks up the item by position and runs its
     * callback, which calls leaveGroup.
     */
    private void showLeaveDialog() {
        List<MenuItemBase> menuItems = new ArrayList<>();
        MenuItemBase item = new MenuItemBase<>(getString(R.string.out_group_chat_str), (context, view, data, position) -> {
            leaveGroup();
        });
        item.setOrder(getResources().getColor(R.color.common_cf525e));
        menuItems.add(item);
        MenuDialog dialog = new MenuDialog(this, menuItems);

        dialog.setTitle(getResources().getString(R.string.leave_group_sec_confirm_info));
        dialog.setItemClickListener(position -> {
            menuItems.get(position).getCallBack().onItemClick(GroupDetailsActivity.this, null, null, position);
        });
        dialog.show();
    }

    /**
     * Request code 1100: the transfer screen returns the chosen "transferId" and "companyId" with
     * RESULT_OK, and onActivityResult passes them to transferOwner.
     */
    private void openTransferActivity() {
        Intent intent = new Intent(GroupDetailsActivity.this, TransferGroupActivity.class);
        intent.putExtra("the_owner_id", ownerId);
        intent.putExtra("group_flag", groupFlag);
        intent.putExtra("companyId", companyId);
        intent.putExtra("the_group_id", groupId);
        startActivityForResult(intent, 1100);
    }

    /**
     * Editor for an empty notice. Editing is allowed only for the owner, passed as
     * "group_notice_edit".
     */
    private void openEditNoticeActivity() {
        Intent intent = new Intent(GroupDetailsActivity.this, UpdateGroupNotifyEditActivity.class);
        intent.putExtra("the_group_notice", mEditGroupNotice.getText().toString());
        intent.putExtra("the_group_id", groupId);
        intent.putExtra("group_notice_publisher", noticePublisher);
        intent.putExtra("group_notice_publishTime", noticePublishTime);
        if (isOwner) {
            intent.putExtra("group_notice_edit", true);
        } else {
            intent.putExtra("group_notice_edit", false);
        }
        startActivity(intent);
    }

    /**
     * Viewer for an existing notice, with the same extras as the editor screen.
     */
    private void openNoticeActivity() {
        Intent intent = new Intent(GroupDetailsActivity.this, UpdateGroupNotifyActivity.class);
        intent.putExtra("the_group_notice", mEditGroupNotice.getText().toString());
        intent.putExtra("the_group_id", groupId);
        intent.putExtra("group_notice_publisher", noticePublisher);
        intent.putExtra("group_notice_publishTime", noticePublishTime);
        if (isOwner) {
            intent.putExtra("group_notice_edit", true);
        } else {
            intent.putExtra("group_notice_edit", false);
        }
        startActivity(intent);
    }

    @OnClick({R2.id.look_group_member, R2.id.delete_group_chat, R2.id.exit_group_chat, R2.id.transfer_group_chat,
            R2.id.ext_group_intro_more_btn, R2.id.clear_chat_record, R2.id.chatRecordInfo,
            R2.id.fileInfo, R2.id.imageInfo, R2.id.videoInfo, R2.id.rl_group_qr, R2.id.rl_group_notice,
            R2.id.switch_btn_message, R2.id.switch_btn_stick})
    public void click(View view) {
        // One throttle is shared by every bound view: when isFastClick(800) returns true, the tap
        // is ignored.
        if (ClickUtils.ClickThrottle.isFastClick(800)) {
            return;
        }
        int id = view.getId();
        if (id == R.id.look_group_member) {//查看群成员
            openGroupMembers();

        } else if (id == R.id.delete_group_chat) {//群主解散群聊
            GroupDialogHelper.showDissolveGroupDialog(GroupDetailsActivity.this, result -> {
                if (result) {
                    dissolveGroup();
                }
            });
        } else if (id == R.id.exit_group_chat) {
            // On owner exit, a sole owner leaves at once; otherwise ownership must pass to someone
            // first. Flag 0 groups confirm a rules dialog before handleOwnerExit. Other flags go
            // to handleOwnerTransfer with isExiting set, so the transfer result 1100 leads to
            // leaveGroup.
            if (isOwner) {
                isExiting = true;
                // isOnlyOwnerInGroup holds up this click until the member query returns.
                if (isOnlyOwnerInGroup()) {
                    showLeaveDialog();
                } else {
                    if (groupFlag == 0) {
                        GroupDialogHelper.showExtGroupRuleDialog(GroupDetailsActivity.this, result -> {
                            if (result) {
                                handleOwnerExit();
                            }
                        });
                    } else {
                        handleOwnerTransfer();
                    }
                }
            } else {
                showLeaveDialog();
            }
        } else if (id == R.id.ext_group_intro_more_btn) {
            GroupDialogHelper.showExternalGroupIntro(this);
        } else if (id == R.id.transfer_group_chat) {
            // Cleared so that a transfer started here does not take the exit branch of
            // transferOwner.
            isExiting = false;
            if (groupFlag == 0) {
                GroupDialogHelper.showExtGroupRuleDialog(GroupDetailsActivity.this, result -> {
                    if (result) {
                        handleOwnerTransfer();
                    }
                });
            } else {
                handleOwnerTransfer();
            }
        } else if (id == R.id.clear_chat_record) {
            List<MenuItemBase> menuItems = new ArrayList<>();
            // One-item confirm menu whose callback deletes every message of this group's session.
            MenuItemBase item = new MenuItemBase<>(getString(R.string.clear_msg), (context, view1, data, position) -> {
                // The result of this subscription is not added to disposables.
                ApiHolder.msgApi.deleteAllMsgBySession(groupId, true).subscribe(isSuccess -> {
                    if (isSuccess) {
                        ToastUtils.showShortToast(this, getResources().getString(R.string.clear_msg_success_str));
                    }
                }, throwable -> {
                    handleError(throwable);
                });
            });
            item.setOrder(getResources().getColor(R.color.common_cf525e));
            menuItems.add(item);
            MenuDialog dialog = new MenuDialog(this, menuItems);
            dialog.setItemClickListener(position -> {
                menuItems.get(position).getCallBack().onItemClick(GroupDetailsActivity.this, null, null, position);
            });
            dialog.show();
        } else if (id == R.id.chatRecordInfo) {
            QzdRouterHelper.Companion.openCvsDetailSearch(groupId, "", null, this);
        } else if (id == R.id.fileInfo) {
            CvsMsgPreviewActivity.start(this, groupId, MsgConfig.MsgSearchType.files);
        } else if (id == R.id.imageInfo) {
            CvsMsgPreviewActivity.start(this, groupId, MsgConfig.MsgSearchType.images);
        } else if (id == R.id.videoInfo) {
            CvsMsgPreviewActivity.start(this, groupId, MsgConfig.MsgSearchType.videos);
        } else if (id == R.id.rl_group_qr) {//群二维码
            QzdRouterHelper.Companion.openGroupQrCode(groupId, this);
        } else if (id == R.id.rl_group_notice) {//群公告
            // For owners, this click only binds the notice listener, which then replaces this
            // handler for later taps. Taps by non-owners do nothing here.
            if (isOwner) {
                bindNoticeClick();
            }
        } else if (id == R.id.switch_btn_message) {//群消息免打扰开关设置
            // The switch is flipped only after the server call succeeds. Errors are swallowed and
            // leave the switch as it was.
            if (mSwitchBtnMessage.isSwitchOpen()) {
                disposables.add(ApiHolder.session.repNoDisturbingSession(groupId, false).subscribe(aBoolean -> {
                    mSwitchBtnMessage.closeSwitch();
                }, throwable -> {
                }));
            } else {
                disposables.add(ApiHolder.session.repNoDisturbingSession(groupId, true).subscribe(aBoolean -> {
                    mSwitchBtnMessage.openSwitch();
                }, throwable -> {
                }));
            }
        } else if (id == R.id.switch_btn_stick) {//群会话置顶开关设置
            // Same pattern as the mute switch, using repOnTopSession.
            if (mSwitchBtnStick.isSwitchOpen()) {
                disposables.add(ApiHolder.session.repOnTopSession(groupId, false).subscribe(aBoolean -> {
                    mSwitchBtnStick.closeSwitch();
                }, throwable -> {
                }));
            } else {
                disposables.add(ApiHolder.session.repOnTopSession(groupId, true).subscribe(aBoolean -> {
                    mSwitchBtnStick.openSwitch();
                }, throwable -> {
                }));
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On ACTION_DOWN it hides the soft keyboard when isShouldHideKeyboard returns true for the
        // focused view, then dispatches normally. Other actions go to the window and then to
        // onTouchEvent, as Activity.dispatchTouchEvent does after its down-only hook.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View view = getCurrentFocus();
            if (KeyboardHelper.isShouldHideKeyboard(view, ev)) {
                KeyboardUtilKt.hideInputWindowWithView(view);
            }
            return super.dispatchTouchEvent(ev);
        }
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    @Override
    public void initData() {
        // Starts the three loads in parallel, so their results can arrive in any order.
        // loadGroupNotice reads isOwner, which stays false until group info or members arrive.
        super.initData();
        loadGroupNotice(groupId);
        loadGroupInfo(groupId);
        loadMembers(groupId);
    }

    @Override
    public void initListener() {
        mTopTitle.setBackListener(view -> onBackPressed());
        // memberAdapter is created in initView, which must have run first. Taps do nothing without
        // the member-detail permission. The ids "add" and "delete" belong to the tiles that
        // refreshMemberList appends.
        memberAdapter.setItemClickListener((view, position) -> {
            if (permission != null && permission.isMemberDetail()) {
                String userId = displayedMembers.get(position).getIdentifier();
                String qzdCompanyId = displayedMembers.get(position).getCompanyId();
                switch (userId) {
                    case "add":
                        // Flags 0 and 1 stop at 1000 members with a toast: 1000 members blocks and
                        // 999 opens the picker. The picker is preloaded with the current members
                        // through the shared selection list.
                        if (members != null && members.size() > 0 && members.size() >= 1000 && (groupFlag == 0 || groupFlag == 1)) {
                            ToastUtils.showShortToast(this, this.getResources().getString(R.string.group_member_max_size_tip));
                        } else {
                            if (ChatContact.mCommonPersonSelectedBean != null) {
                                ChatContact.mCommonPersonSelectedBean.clear();
                                ChatContact.mCommonPersonSelectedBean.addAll(members);
                            }
                            if (groupFlag == 0) {
                                QzdRouterHelper.Companion.openGroupSelectMember(this, 3, 1
                                        , 1000, null, false, -1);
                            } else {
                                QzdRouterHelper.Companion.openGroupSelectMember(this, 3, 0
                                        , 1000, null, false, -1);
                            }
                        }
                        break;
                    // Hands the full member list to the delete screen through its static
                    // pendingMembers list. Request code 1001 returns the removed ids.
                    case "delete":
                        if (members != null && members.size() > 0) {
                            if (GroupDeleteMemberActivity.pendingMembers != null) {
                                GroupDeleteMemberActivity.pendingMembers.clear();
                                GroupDeleteMemberActivity.pendingMembers.addAll(members);
                            }

                        }
                        Intent intent1 = new Intent(GroupDetailsActivity.this, GroupDeleteMemberActivity.class);
                        intent1.putExtra("the_group_id", groupId);
                        intent1.putExtra("the_owner_id", ownerId);
                        intent1.putExtra("group_flag", groupFlag);
                        startActivityForResult(intent1, 1001);
                        break;
                    default:
                        QzdRouterHelper.Companion.openUserDetail(this, qzdCompanyId, userId, userProvider.getCompanyId());
                        break;
                }
            }
        });
    }

    @Override
    public void initView(View rootView) {
        // ButterKnife must bind before any view field is touched. Ids, disposables and
        // memberAdapter must exist before registerGroupReceiver runs last, since a broadcast
        // triggers loads that use them.
        userProvider = IBaseHelperProvide.Companion.getInstance();
        unbinder = ButterKnife.bind(this);
        // Reads the same extra the ARouter injector uses, so groupId is set even when the screen
        // is started by a plain intent.
        groupId = getIntent().getStringExtra("groupId");
        groupName = getIntent().getStringExtra("groupName");

        disposables = new CompositeDisposable();
        mEditGroupName.setText(groupName);
        mTopTitle.setTitleText(getResources().getString(R.string.group_setting_str));
        currentUserId = userProvider.getUserId();
        companyId = userProvider.getCompanyId();
        // Five-column grid. With the display limits in refreshMemberList, it holds at most 15
        // tiles, which is three rows.
        mRecyclerView.setLayoutManager(UtilViewKt.createGridLayoutManager(this, 5));
        memberAdapter = new GroupMemberAdapter(this, displayedMembers);
        mRecyclerView.setAdapter(memberAdapter);
        // permission stays null when sessionInfo is null, and later permission checks then treat
        // it as not granted.
        QSessionInfo sessionInfo = ApiHolder.session.bindSessionInfo(groupId, new ServiceBusiHelper());
        // Binding the session also gives the starting mute and pin states. A row whose hook
        // permission is missing is hidden.
        if (sessionInfo != null) {
            permission = sessionInfo.getHookPermission();
            // permission is used without a null check, so getHookPermission must return non-null
            // whenever session info exists.
            if (!permission.isNoDisturbing()) {
                mMsgKeepQuiet.setVisibility(View.GONE);
            }
            if (!permission.isOnTop()) {
                mMsgStick.setVisibility(View.GONE);
            }
            boolean isMsgKeepQuiet = sessionInfo.isMuteNotify();
            boolean isMsgStick = sessionInfo.isTop();
            if (isMsgKeepQuiet) {
                mSwitchBtnMessage.openSwitch();
            } else {
                mSwitchBtnMessage.closeSwitch();
            }
            if (isMsgStick) {
                mSwitchBtnStick.openSwitch();
            } else {
                mSwitchBtnStick.closeSwitch();
            }
        }
        registerGroupReceiver();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The picker and delete screens report back with result code 1001 rather than RESULT_OK,
        // and the request code tells which screen it was.
        if (resultCode == 1001) {
            if (requestCode == 1000) {//选人界面返回
                // Takes the shared selection list, converts each entry to OtherUserBean, and
                // clears the list once copied. Every entry must be an OtherUserBean or a
                // CommonSelectPersonBean, since anything else fails the cast.
                if (ChatContact.mCommonPersonSelectedBean != null && ChatContact.mCommonPersonSelectedBean.size() > 0) {
                    isSingleInvite = false;
                    selectedMembers = new OtherUserBean[ChatContact.mCommonPersonSelectedBean.size()];
                    if (selectedMembers != null && selectedMembers.length > 0) {
                        for (int i = 0; i < ChatContact.mCommonPersonSelectedBean.size(); i++) {
                            if (ChatContact.mCommonPersonSelectedBean.get(i) instanceof OtherUserBean) {
                                selectedMembers[i] = (OtherUserBean) ChatContact.mCommonPersonSelectedBean.get(i);
                            } else {
                                selectedMembers[i] = ChatBeanConverter.toOtherUserFromSelectPerson((CommonSelectPersonBean) ChatContact.mCommonPersonSelectedBean.get(i));
                            }
                        }
                        ChatContact.mCommonPersonSelectedBean.clear();
                        // Flags 1, 2 and 3 always add. Flags 0 and 4 add only for the owner and
                        // otherwise send an invite. Any other flag, such as -1 before group info
                        // loads, does nothing.
                        if (groupFlag == 1 || groupFlag == 2 || groupFlag == 3) {
                            addMembers(selectedMembers);
                        } else if (groupFlag == 0 || groupFlag == 4) {
                            if (isOwner) {
                                addMembers(selectedMembers);
                            } else {
                                inviteMembers(selectedMembers);
                                ToastUtils.showShortToast(this, getResources().getString(R.string.add_members_not_owner_tip));
                            }
                        }
                    }
                }
            } else if (requestCode == 1001) {
                // The two extras are parallel lists: entry i of each names one removed member by
                // id and company. Each entry removes at most one matching member, and entries
                // without a match are skipped. When either list is missing, nothing changes.
                if (groupFlag == 0) {
                    ArrayList<String> deleteMembers = data.getStringArrayListExtra("delete_member_list");
                    ArrayList<String> deleteCompanyMembers = data.getStringArrayListExtra("delete_member_company_list_extgroup");
                    if (deleteMembers != null && deleteCompanyMembers != null) {
                        int size = members.size();
                        ArrayList<OtherUserBean> deleteBeans = new ArrayList<>();
                        for (int i = 0; i < deleteMembers.size(); i++) {
                            for (int j = 0; j < size; j++) {
                                if (members.get(j).getIdentifier().equals(deleteMembers.get(i)) && members.get(j).getCompanyId().equals(deleteCompanyMembers.get(i))) {
                                    deleteBeans.add(members.get(j));
                                    break;
                                }
                            }
                        }
                        members.removeAll(deleteBeans);
                        refreshMemberList(members);
                        refreshTitle();
                    }
                } else {
                    // Other flags match by id only, so the first member with that id is removed
                    // whatever their company.
                    ArrayList<String> deleteMembers = data.getStringArrayListExtra("delete_member_list");
                    if (deleteMembers != null) {
                        int size = members.size();
                        ArrayList<OtherUserBean> deleteBeans = new ArrayList<>();
                        for (String deleteId : deleteMembers) {
                            for (int i = 0; i < size; i++) {
                                if (members.get(i).getIdentifier().equals(deleteId)) {
                                    deleteBeans.add(members.get(i));
                                    break;
                                }
                            }
                        }
                        members.removeAll(deleteBeans);
                        refreshMemberList(members);
                        refreshTitle();
                    }
                }
            } else if (requestCode == 1002) {
                // Handles a single pick from the org picker. The bean is wrapped in a list to
                // reuse the list converter, then copied into selectedMembers, and isSingleInvite
                // makes a successful add transfer ownership to this person.
                UserInfoModel bean = (UserInfoModel) data.getSerializableExtra("bean");
                List<UserInfoModel> qzd = new ArrayList<>();
                qzd.add(bean);
                List<OtherUserBean> otherUserBeans = new ArrayList<>();
                otherUserBeans = ChatBeanConverter.toOtherUsersFromModels(qzd);
                selectedMembers = new OtherUserBean[otherUserBeans.size()];
                for (int i = 0; i < otherUserBeans.size(); i++) {
                    selectedMembers[i] = otherUserBeans.get(i);
                }
                if (selectedMembers != null) {
                    isSingleInvite = true;
                    addMembers(selectedMembers);
                }
            } else if (requestCode == 1003) {
                // Same as 1002, except that isTransferPending also makes the transfer end in
                // leaveGroup.
                UserInfoModel bean = (UserInfoModel) data.getSerializableExtra("bean");
                List<UserInfoModel> qzd = new ArrayList<>();
                qzd.add(bean);
                List<OtherUserBean> otherUserBeans = new ArrayList<>();
                otherUserBeans = ChatBeanConverter.toOtherUsersFromModels(qzd);
                selectedMembers = new OtherUserBean[otherUserBeans.size()];
                for (int i = 0; i < otherUserBeans.size(); i++) {
                    selectedMembers[i] = otherUserBeans.get(i);
                }
                if (selectedMembers != null) {
                    isSingleInvite = true;
                    isTransferPending = true;
                    addMembers(selectedMembers);
                }
            }
        } else if (resultCode == RESULT_OK) {
            // RESULT_OK results without a data intent are ignored.
            if (data == null) return;
            switch (requestCode) {
                case 200:
                    String name = data.getStringExtra("group_name");
                    mEditGroupName.setText(name);
                    break;
                case 1100:
                    String transferId = data.getStringExtra("transferId");
                    String transferCompanyId = data.getStringExtra("companyId");
                    transferOwner(transferId, transferCompanyId);
                    break;
                default:
                    break;
            }

        }

    }

    @Override
    public void onBackPressed() {
        // Back closes the screen directly.
        finish();
    }

    @Override
    protected void onDestroy() {
        if (unbinder != null) {
            unbinder.unbind();
        }
        if (disposables != null) {
            disposables.clear();
        }
        // Clears the shared static ChatContact.mOldSingleSelect list when the screen is destroyed.
        ChatContact.mOldSingleSelect.clear();
        LocalBroadcastManager.getInstance(LibraryApplication.app).unregisterReceiver(groupReceiver);
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back runs onBackPressed, which finishes, and is then passed to super. Every other key
        // returns false without reaching super.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                onBackPressed();
                return super.onKeyDown(keyCode, event);
        }
        return false;
    }

    @Override
    public int createViewByLayoutId() {
        return R.layout.activity_im_group_operation;
    }

    /**
     * Does nothing for a null or empty list, so the grid keeps its old entries. datas is reordered
     * in place, so when members is passed in, members itself ends up with the owner first.
     */
    private void refreshMemberList(List<OtherUserBean> datas) {
        if (datas != null && datas.size() > 0) {
            if (displayedMembers != null && displayedMembers.size() > 0) {
                displayedMembers.clear();
            }
            if (!TextUtils.isEmpty(currentUserId) && !TextUtils.isEmpty(companyId)) {
                isOwner = (currentUserId + ":" + companyId).equals(ownerId);
            } else {
                isOwner = false;
            }
            if (!StringUtils.isBlankOrNull(ownerId)) {
                memberAdapter.setOwnerKey(ownerId);
            }
            // Totals with add rights: the owner sees 13 members plus add and delete, 15 tiles in
            // all. Other members see 14 plus add, also 15. Flags 2 and 3 show 15 members and no
            // tiles.
            int displayCount;
            if (groupFlag == 3 || groupFlag == 2) {
                displayCount = 15;
            } else if (isOwner) {
                displayCount = 13;
            } else {
                displayCount = 14;
            }
            // Removing the owner and reinserting at index 0 keeps the size, and the entries before
            // it shift right by one, so the loop still visits each later entry. Example: [a, b,
            // owner, c] becomes [owner, a, b, c], and the owner is marked top with the "↑" tag.
            for (int i = 0; i < datas.size(); i++) {
                OtherUserBean bean = datas.get(i);
                String otherId = bean.getIdentifier() + ":" + bean.getCompanyId();
                if (!StringUtils.isBlankOrNull(ownerId) && otherId.equals(ownerId)) {//群主排在第一位
                    bean.setTop(true);
                    bean.setBaseIndexTag("↑");
                    datas.remove(bean);
                    datas.add(0, bean);
                }
            }

            if (datas.size() > displayCount) {
                displayedMembers.addAll(datas.subList(0, displayCount));
            } else {
                displayedMembers.addAll(datas);
            }
            // Action tiles need an enterprise host and the add-user permission. Flags 2 and 3
            // never get them, and only the owner gets delete.
            if (AppMetaData.isEnterpriseHost(this) && permission != null && permission.isAddUser()) {
                if (groupFlag != 3 && groupFlag != 2) {
                    displayedMembers.add(new OtherUserBean("add", R.mipmap.common_add_member));
                    if (isOwner) {
                        displayedMembers.add(new OtherUserBean("delete", R.mipmap.common_delete_member));
                    }
                }
            }
            memberAdapter.notifyDataSetChanged();
        }

    }

    @Override
    public void onFailure(int code, String msg) {
        ToastUtils.showShortToast(this, msg);
    }

    @Override
    public void onError(int code, String msg) {
        // A message equal to the add_member_failure string is not shown. msg must be non-null.
        if (msg.equals(getResources().getString(R.string.add_member_failure))) {
        } else {
            ToastUtils.showShortToast(this, msg);
        }
    }

    @Override
    @SuppressLint("SetTextI18n")
    public <T> void onSuccess(T data, int missionId) {
        if (isFinishing() || isDestroyed()) return;

    }

    @Override
    public void onComplete() {

    }

    /**
     * Matches by id and company with TextUtils.equals, so two null ids count as equal.
     */
    private boolean isInMembers(OtherUserBean bean) {
        for (OtherUserBean member : members) {
            if (TextUtils.equals(member.getIdentifier(), bean.getIdentifier()) && TextUtils.equals(member.getCompanyId(), bean.getCompanyId())) {
                return true;
            }
        }
        return false;
    }

    private void addMembers(final OtherUserBean[] addMembersCollector) {
        // A null or empty array does nothing.
        if (addMembersCollector != null && addMembersCollector.length > 0) {
            List<OtherUserBean> ids = new ArrayList<>(Arrays.asList(addMembersCollector));
            // Drops the first entry that is the current user in the current company, then stops
            // scanning. Entries with an empty id or company are kept.
            for (int i = 0; i < ids.size(); i++) {
                if (!TextUtils.isEmpty(ids.get(i).getIdentifier()) && !TextUtils.isEmpty(ids.get(i).getCompanyId())) {
                    if (ids.get(i).getIdentifier().equals(currentUserId) && ids.get(i).getCompanyId().equals(companyId)) {
                        ids.remove(i);
                        break;
                    }
                }
            }
            if (groupFlag == 0) {//外部群操作
                // Flag 0 sends id and company parts, and skips the call when none remain, for
                // example when the only pick was the current user.
                List<QUserIdPart> qzdInList = ChatBeanConverter.toUserIdParts(ids);
                if (qzdInList != null && qzdInList.size() > 0) {
                    disposables.add(GroupInfoService.Companion.addExternalMembers(groupId, qzdInList).subscribe(new Consumer<QGroupInfo>() {
                        @Override
                        public void accept(QGroupInfo chatGroupDetailBean) throws Exception {
                            if (selectedMembers != null && selectedMembers.length > 0) {
                                for (int i = 0; i < selectedMembers.length; i++) {
                                    // A selected member is added only when members does not
                                    // already hold the same id and company.
                                    if (!isInMembers(selectedMembers[i])) {
                                        members.add(selectedMembers[i]);
                                    }
                                }
                            }
                            refreshMemberList(members);
                            refreshTitle();
                            ToastUtils.showShortToast(GroupDetailsActivity.this, getResources().getString(R.string.add_members_success));
                            // After a single pick, the ownership transfer waits 600 ms and then
                            // targets the picked person, using the current user's company when
                            // theirs is empty. Handler() binds to the Looper of the thread running
                            // this callback.
                            if (isSingleInvite && selectedMembers[0] != null) {
                                final String identifier = selectedMembers[0].getIdentifier();
                                final String companyId = selectedMembers[0].getCompanyId();
                                new Handler().postDelayed(() -> {
                                    if (TextUtils.isEmpty(companyId)) {
                                        transferOwner(identifier, userProvider.getCompanyId());
                                    } else {
                                        transferOwner(identifier, companyId);
                                    }
                                }, 600);
                            }
                            // ChatContact.clear() resets the shared selection state after a
                            // successful add.
                            ChatContact.clear();
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            handleError(throwable);
                        }
                    }));
                }
            } else {//内部群操作
                // Other flags send "id:company" strings for picks not already in members, as
                // judged by OtherUserBean.equals. The call is made even if that list ends up
                // empty.
                List<String> intList = new ArrayList<>();
                for (OtherUserBean bean : ids) {
                    if (!members.contains(bean)) {
                        intList.add(bean.getIdentifier() + ":" + bean.getCompanyId());
                    }
                }
                disposables.add(GroupInfoService.Companion.addMembers(groupId, intList).subscribe(new Consumer<QGroupInfo>() {
                    @Override
                    public void accept(QGroupInfo qGroupInfo) throws Exception {
                        // Success handling matches the flag 0 path above.
                        if (selectedMembers != null && selectedMembers.length > 0) {
                            for (int i = 0; i < selectedMembers.length; i++) {
                                if (!isInMembers(selectedMembers[i])) {
                                    members.add(selectedMembers[i]);
                                }
                            }
                        }
                        refreshMemberList(members);
                        refreshTitle();
                        ToastUtils.showShortToast(GroupDetailsActivity.this, getResources().getString(R.string.add_members_success));
                        if (isSingleInvite && selectedMembers[0] != null) {
                            final String identifier = selectedMembers[0].getIdentifier();
                            final String companyId = selectedMembers[0].getCompanyId();
                            new Handler().postDelayed(() -> {
                                if (TextUtils.isEmpty(companyId)) {
                                    transferOwner(identifier, userProvider.getCompanyId());
                                } else {
                                    transferOwner(identifier, companyId);
                                }
                            }, 600);
                        }
                        ChatContact.clear();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        handleError(throwable);
                    }
                }));
            }
        }
    }

    /**
     * Non-owner path for flags 0 and 4. It removes the current user only when both id and company
     * match, so the same id in another company stays. If currentUserId is empty, no one is kept
     * and nothing is sent.
     */
    private void inviteMembers(final OtherUserBean[] addMembersCollector) {
        if (addMembersCollector != null && addMembersCollector.length > 0) {
            List<OtherUserBean> ids = new ArrayList<>();
            if (!TextUtils.isEmpty(currentUserId)) {
                for (OtherUserBean bean : addMembersCollector) {
                    if (!bean.getIdentifier().equals(currentUserId)) {
                        ids.add(bean);
                    } else {
                        if (!bean.getCompanyId().equals(companyId)) {
                            ids.add(bean);
                        }
                    }
                }
            }
            if (ids.size() > 0) {
                List<QUserIdPart> qzdInList = ChatBeanConverter.toUserIdParts(ids);
                if (qzdInList != null && qzdInList.size() > 0) {
                    QUserIdPart[] userIdParts = qzdInList.toArray(new QUserIdPart[0]);
                    if (userIdParts.length > 0) {
                        // Success only shows a toast; members and the grid are not updated.
                        disposables.add(GroupInfoService.Companion.inviteMembers(groupId, userIdParts).subscribe(groupMembersPageBean -> {
                            ToastUtils.showShortToast(this, getResources().getString(R.string.inviter_success_str));
                        }, throwable -> {
                            handleError(throwable);
                        }));
                    }
                }
            }
        }
    }

    /**
     * After a single-pick add, members already holds the new person. Example: a list of one plus
     * the person just added gives 2, which passes the size check.
     */
    private void transferOwner(String userId, String companyId) {//群成员少于2人时不执行转让操作
        if (members.size() >= 2) {
            // Flag 0 names the new owner by id and company; other flags send only the user id.
            if (groupFlag == 0) {
                QUserIdPart owner = new QUserIdPart(userId, companyId);
                disposables.add(GroupInfoService.Companion.transferExternalOwner(groupId, owner).subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean resultBean) throws Exception {
                        if (resultBean) {
                            // groupReceiver handles this action by reloading group info.
                            // isTransferPending is checked before isExiting, and each flag is
                            // cleared before leaveGroup runs.
                            sendBroadCast("transfer_group_owner_success");
                            if (isTransferPending) {
                                isTransferPending = false;
                                leaveGroup();
                            } else if (isExiting) {
                                isExiting = false;
                                leaveGroup();
                            } else {
                                ToastUtils.showShortToast(GroupDetailsActivity.this, getResources().getString(R.string.transation_success_str));
                            }
                        } else {
                            ToastUtils.showShortToast(GroupDetailsActivity.this, getResources().getString(R.string.transation_fail_str));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        handleError(throwable);
                    }
                }));
            } else {
                disposables.add(GroupInfoService.Companion.transferOwner(groupId, userId).subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean resultBean) throws Exception {
                        if (resultBean) {
                            // This path checks only isExiting; isTransferPending is not read here.
                            sendBroadCast("transfer_group_owner_success");
                            if (isExiting) {
                                isExiting = false;
                                //转让进行离群操作
                                leaveGroup();
                            } else {
                                ToastUtils.showShortToast(GroupDetailsActivity.this, getResources().getString(R.string.transation_success_str));
                            }
                        } else {
                            ToastUtils.showShortToast(GroupDetailsActivity.this, getResources().getString(R.string.transation_fail_str));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        handleError(throwable);
                    }
                }));

            }
        }
    }

    /**
     * Read by the rename, notice, grid tile and member tap checks.
     */
    private QPermission permission;

    /**
     * Server errors go to onFailure, which shows the message. Other errors go to the shared
     * handler, and null is ignored.
     */
    private void handleError(Throwable throwable) {
        if (throwable != null) {
            if (throwable instanceof ServerException) {//服务端错误
                ServerException serverException = (ServerException) throwable;
                onFailure(serverException.code, serverException.msg);
            } else {//默认处理
                ExceptionHandler.handle(throwable);
            }
        }
    }
}
