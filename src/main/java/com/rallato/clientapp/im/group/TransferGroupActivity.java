/*
 * Lists a group's members, minus the current user, in an indexed list so one can be picked to
 * receive the group, then returns the pick to the caller. initView reads group id, optional owner
 * id, company id, group_flag and transfer_and_exit from the intent. initData attaches the adapter,
 * section decoration and side IndexBar to the one shared members list, then loads the owner when
 * it was not passed and the members after it. A row tap makes that member the only selected one
 * and enables the title's finish action. Finish shows a confirm dialog, and on success sets
 * RESULT_OK with transferId and companyId and closes.
 */
package com.rallato.clientapp.im.group;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.rallato.clientapp.common.common.QzdRouterHelper;
import com.rallato.clientapp.im.group.adapter.TransferGroupAdapter;
import com.rallato.clientapp.im.group.api.GroupInfoService;
import com.rallato.clientapp.qim.ApiHolder;
import com.rallato.clientapp.qim.api.group.bean.QGroupInfo;
import com.rallato.clientapp.qim.api.group.bean.QGroupMemberInfo;
import com.rallato.clientapp.qim.rx.ServerException;
import com.rallato.clientapp.widget.ClearEditText;
import com.rallato.clientapp.vendor.TemplateTitleView;
import com.rallato.clientapp.vendor.utils.ToastUtils;
import com.rallato.greendao.group.ChatGroupDetailBean;
import com.rallato.greendao.group.GroupMembersPageBean;
import com.rallato.greendao.temp_org.OtherUserBean;
import com.rallato.library.http.ExceptionHandler;
import com.rallato.library.view.ErrorView;
import com.rallato.library.sidebar.IndexBar.widget.IndexBar;
import com.rallato.library.views.WrapContentLinearLayoutManager;
import com.rallato.library.widget.decoration.IndexTitleDecoration;
import com.rallato.newlogin.api.common.IBaseHelperProvide;
import com.gardelia.hcanyz.qzdlibrary.base.activity.BaseWhiteStatusActivity;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 转让群聊Activity
 */
public class TransferGroupActivity extends BaseWhiteStatusActivity implements ErrorView {
    /**
     * UI
     */
    @BindView(com.rallato.clientapp.im.R.id.top_title)
    TemplateTitleView mTopTitle;

    /**
     * Shares its layout manager with mIndexBar (see initData) so the side index can scroll it.
     */
    @BindView(com.rallato.clientapp.im.R.id.group_member_recycler_view)
    RecyclerView mGroupMemberRecyclerView;

    /**
     * 右侧索引
     */
    @BindView(com.rallato.clientapp.im.R.id.indexBar)
    IndexBar mIndexBar;

    /**
     * 右侧索引提示
     */
    @BindView(com.rallato.clientapp.im.R.id.tvSideBarHint)
    TextView mTvSideBarHint;

    /**
     * Made unfocusable in initListener, so tapping it opens the search page instead of taking
     * input.
     */
    @BindView(com.rallato.clientapp.im.R.id.search_et)
    ClearEditText searchView;


    /**
     * ui data
     */
    private List<OtherUserBean> members = new ArrayList<>();
    /**
     * Set by ButterKnife.bind in initView; onDestroy calls unbind on it only when it is non-null.
     */
    private Unbinder unbinder;
    /**
     * The adapter, this decoration and mIndexBar are all given the members list, so section
     * headers and index letters follow the rows.
     */
    private IndexTitleDecoration itemDecoration;
    /**
     * Created in initData; initListener registers the click listener on it, so initData must
     * already have run.
     */
    private TransferGroupAdapter adapter;

    /**
     * business data
     */
    private String ownerId;
    // 群id
    private String groupId;
    // 当前用户id
    private String currentUserId;
    // 成员identifier
    private String selectedTransferId;
    // 企业companyId
    private String selectedCompanyId;
    // 选择人员名称
    private String selectedName;
    /**
     * Read from the intent with -1 when absent, and only passed on to the adapter.
     */
    private int groupFlag;
    // 转让且退出
    private boolean transferAndExit;

    /**
     * 加载群主
     *
     * @param id 群id
     */
    private void loadOwner(String id) {

        // Resolves the owner first, then chains loadMembers, so the adapter receives ownerId
        // before any rows are drawn. Errors go to handleError and members are then never loaded.
        getCompositeDisposable().add(
                GroupInfoService.Companion.getGroupInfo(id)
                        .map(new Function<QGroupInfo, ChatGroupDetailBean>() {
                            @Override
                            public ChatGroupDetailBean apply(QGroupInfo it) throws Exception {
                                return ChatBeanConverter.toChatGroupDetail(it);
                            }
                        })
                        .subscribe(new Consumer<ChatGroupDetailBean>() {
                                       @Override
                                       public void accept(ChatGroupDetailBean chatGroupDetailBean) throws Exception {
                                           if (chatGroupDetailBean != null) {
                                               // loadMembers receives the groupId field here, not
                                               // the id parameter.
                                               ownerId = chatGroupDetailBean.ownerAccount;
                                               loadMembers(groupId);
                                           }
                                       }
                                   }
                                , new Consumer<Throwable>() {
                                    @Override
                                    public void accept(Throwable throwable) throws Exception {
                                        handleError(throwable);
                                    }
                                }));
    }

    private void loadMembers(String id) {
        // The page built by map only has to be non-null. The rows actually shown come from
        // fetchGroupMembers, a second blocking query filtered by selectedCompanyId.
        getCompositeDisposable().add(
                GroupInfoService.Companion.getGroupMembers(id)
                        .map(groupMembers -> {
                            List<OtherUserBean> list = ChatBeanConverter.toOtherUsersFromMembers(groupMembers);
                            GroupMembersPageBean pageBean = new GroupMembersPageBean();
                            pageBean.records = list;
                            return pageBean;
                        })
                        .subscribe(new Consumer<GroupMembersPageBean>() {
                                       @Override
                                       public void accept(GroupMembersPageBean it) throws Exception {
                                           if (it != null) {
                                               // The owner id is set before the redraw so the
                                               // adapter can treat the owner's row differently.
                                               adapter.setOwnerId(ownerId);
                                               new ArrayList<>();
                                               List<OtherUserBean> temp = ChatBeanConverter.toOtherUsersFromMembers(fetchGroupMembers());
                                               // Drops only the first member whose identifier
                                               // equals currentUserId, so the user cannot pick
                                               // themselves. For example, [A, me, B] becomes [A,
                                               // B].
                                               for (int i = 0; i < temp.size(); i++) {
                                                   if (temp.get(i).getIdentifier().equals(currentUserId)) {
                                                       temp.remove(i);
                                                       break;
                                                   }
                                               }

                                               // Appends to members rather than replacing it, so
                                               // each call adds its rows after any already present.
                                               members.addAll(temp);
                                               // Both the index bar and the decoration are re-fed
                                               // the updated list; invalidate redraws the bar.
                                               mIndexBar.setSourceData(members).invalidate();
                                               itemDecoration.setData(members);
                                               adapter.notifyDataSetChanged();
                                           }
                                       }
                                   }
                                , new Consumer<Throwable>() {
                                    @Override
                                    public void accept(Throwable throwable) throws Exception {
                                        handleError(throwable);
                                    }
                                }));
    }

    /**
     * 更新 "完成" 按钮
     *
     * @param state 按钮状态
     */
    private void updateFinishButton(int state) {
        // State 0 shows the finish text disabled in the faded p60 color. Any other value enables
        // it in the full color. Both branches set the text and make it visible.
        if (state == 0) {
            mTopTitle.getMoreTextView().setEnabled(false);
            mTopTitle.getMoreTextView().setText(com.rallato.clientapp.im.R.string.im_finish_btn);
            mTopTitle.getMoreTextView().setTextColor(getResources().getColor(com.rallato.clientapp.im.R.color.common_3e59cc_p60));
            mTopTitle.getMoreTextView().setVisibility(View.VISIBLE);
        } else {
            mTopTitle.getMoreTextView().setEnabled(true);
            mTopTitle.getMoreTextView().setText(com.rallato.clientapp.im.R.string.im_finish_btn);
            mTopTitle.getMoreTextView().setVisibility(View.VISIBLE);
            mTopTitle.getMoreTextView().setTextColor(getResources().getColor(com.rallato.clientapp.im.R.color.common_3e59cc));
        }
    }

    // 获取群组成员
    private List<QGroupMemberInfo> fetchGroupMembers() {
        // blockingFirst waits on the calling thread for the first emission. It is called from
        // loadMembers' success consumer and runs on whatever thread that consumer uses.
        return ApiHolder.groupApi.queryMembers(groupId, null, selectedCompanyId, true, true).blockingFirst();
    }

    @Override
    public int createViewByLayoutId() {
        return com.rallato.clientapp.im.R.layout.activity_show_group_members;
    }

    @Override
    public void initView(View view) {
        // Binding has to come first because the lines below use searchView and mTopTitle.
        unbinder = ButterKnife.bind(this);

        searchView.setVisibility(View.VISIBLE);

        groupId = getIntent().getStringExtra("the_group_id");
        // May be empty; initData then fetches the owner before loading members.
        ownerId = getIntent().getStringExtra("the_owner_id");
        selectedCompanyId = getIntent().getStringExtra("companyId");
        groupFlag = getIntent().getIntExtra("group_flag", -1);
        transferAndExit = getIntent().getBooleanExtra("transfer_and_exit", false);
        // Used in loadMembers to remove the current user from the list.
        currentUserId = IBaseHelperProvide.Companion.getInstance().getUserId();

        mTopTitle.setTitleText(getResources().getString(com.rallato.clientapp.im.R.string.transfer_group));
        mTopTitle.setMoreTextColor(getResources().getColor(com.rallato.clientapp.im.R.color.common_3e59cc));
        // 初始化更新确定按钮状态
        updateFinishButton(0);
    }

    @Override
    public void initData() {
        super.initData();
        // One layout manager goes to both the RecyclerView and mIndexBar, so an index tap scrolls
        // this list.
        WrapContentLinearLayoutManager layoutManager = new WrapContentLinearLayoutManager(this);
        mGroupMemberRecyclerView.setLayoutManager(layoutManager);
        adapter = new TransferGroupAdapter(this, members);
        adapter.setGroupFlag(groupFlag);
        mGroupMemberRecyclerView.setAdapter(adapter);

        itemDecoration = new IndexTitleDecoration(this, members);
        mGroupMemberRecyclerView.addItemDecoration(itemDecoration);
        mIndexBar
                .setHintTextView(mTvSideBarHint)
                .setNeedRealIndex(true)
                .setRecyclerView(mGroupMemberRecyclerView)
                .setLayoutManager(layoutManager);

        // When the intent did not carry an owner id, loadOwner looks it up and then calls
        // loadMembers itself.
        if (TextUtils.isEmpty(ownerId)) {
            loadOwner(groupId);
        } else {
            loadMembers(groupId);
        }

    }

    @Override
    public void initListener() {
        super.initListener();
        adapter.setItemClickListener((view, position) -> {
            // The finish action is enabled by any row tap, before the null check below.
            updateFinishButton(1);
            OtherUserBean userBean = members.get(position);
            if (userBean != null) {
                if (!TextUtils.isEmpty(userBean.getNickname())) {
                    // The name shown in the dialog is "username(nickname)", e.g. username Li with
                    // nickname Lee gives "Li(Lee)". Without a nickname it is the username alone.
                    selectedName = userBean.getUsername() + "(" + userBean.getNickname() + ")";
                } else {
                    selectedName = userBean.getUsername();
                }
                selectedTransferId = userBean.getIdentifier();
                // A member with no company id keeps the previously held value, which starts as the
                // intent's companyId.
                if (!TextUtils.isEmpty(userBean.getCompanyId())) {
                    selectedCompanyId = userBean.getCompanyId();
                }

                // 改变当前位置数据
                userBean.setSelect(true);
                members.set(position, userBean);
                // 清默除上次点击位置
                for (int i = 0; i < members.size(); i++) {
                    if (i != position) {
                        members.get(i).setSelect(false);
                    }
                }
            }
            adapter.notifyDataSetChanged();
        });

        // The dialog is chosen once, when the listener is set: transfer-and-exit uses one dialog,
        // plain transfer uses the other.
        if (transferAndExit) {
            mTopTitle.setMoreTextAction(view -> GroupDialogHelper.showNewOwnerTransferDialog(this, selectedName, success -> {
                if (success) {
                    Intent intent = new Intent();
                    intent.putExtra("transferId", selectedTransferId);
                    intent.putExtra("companyId", selectedCompanyId);
                    // The caller reads the chosen member from the transferId and companyId extras.
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }
            }));
        } else {
            // Same result as above; only the dialog differs.
            mTopTitle.setMoreTextAction(view -> GroupDialogHelper.showNewOwnerConfirmDialog(this, selectedName, success -> {
                if (success) {
                    Intent intent = new Intent();
                    intent.putExtra("transferId", selectedTransferId);
                    intent.putExtra("companyId", selectedCompanyId);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }
            }));
        }


        // 搜索, 跳转模糊搜索页面
        searchView.setFocusable(false);
        // Opens the member search page by route, with the group id as a query parameter.
        searchView.setOnClickListener(view -> {
            String url = "/im/GroupMembersSearchFragment?groupId=" + groupId;
            QzdRouterHelper.Companion.openCommonSearch(this, url, null, true, true);
        });
    }

    @Override
    protected void onDestroy() {
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroy();
    }

    /**
     * A ServerException is shown as a toast of its msg through onError. Any other throwable goes
     * to ExceptionHandler, and null is ignored.
     */
    private void handleError(Throwable throwable) {
        if (throwable != null) {
            if (throwable instanceof ServerException) {
                ServerException exception = (ServerException) throwable;
                onError(exception.code, exception.msg);
            } else {
                ExceptionHandler.handle(throwable);
            }
        }
    }

    @Override
    public void onError(int code, String msg) {
        // Errors and failures both only show msg as a short toast; code is not used.
        ToastUtils.showShortToastIfContextValid(this, msg);
    }

    @Override
    public void onFailure(int code, String msg) {
        ToastUtils.showShortToastIfContextValid(this, msg);
    }

    @Override
    public void onComplete() {

    }

    @Override
    public <T> void onSuccess(T data, int requestId) {

    }
}
