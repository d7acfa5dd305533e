/*
 * Lists a group's members with a letter index and keyword search, and either opens a tapped
 * member's profile or, in @ mode, returns one or several chosen members to the caller as AtBean
 * results. initView takes the group id, owner key and name from the intent, falling back to cached
 * group info; initData builds the adapter and then loads members, fetching group detail first when
 * the owner is still unknown. members is the list on screen and is shared with the adapter, title
 * decoration and index bar, so each change is followed by a refresh; allMembers keeps the full
 * load so a search can be undone.
 */
package com.rallato.clientapp.im.group;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.rallato.clientapp.R;
import com.rallato.clientapp.common.common.QzdRouterHelper;
import com.rallato.clientapp.im.group.adapter.ShowGroupMembersAdapter;
import com.rallato.clientapp.im.group.api.GroupInfoService;
import com.rallato.clientapp.im.group.bean.AtBean;
import com.rallato.clientapp.qim.ApiHolder;
import com.rallato.clientapp.qim.api.group.bean.QGroupInfo;
import com.rallato.clientapp.qim.rx.ServerException;
import com.rallato.clientapp.widget.ClearEditText;
import com.rallato.clientapp.vendor.TemplateTitleView;
import com.rallato.clientapp.vendor.utils.KeyboardHeightWatcher;
import com.rallato.clientapp.vendor.utils.KeyboardUtilKt;
import com.rallato.clientapp.vendor.utils.StringUtils;
import com.rallato.clientapp.vendor.utils.ToastUtils;
import com.rallato.greendao.group.GroupMembersPageBean;
import com.rallato.greendao.temp_org.OtherUserBean;
import com.rallato.library.listener.OnItemClickListener;
import com.rallato.library.listener.OnItemClickListener2;
import com.rallato.library.view.ErrorView;
import com.rallato.library.http.ExceptionHandler;
import com.rallato.library.util.keyboard.InputUtils;
import com.rallato.library.widget.decoration.IndexTitleDecoration;
import com.rallato.library.sidebar.IndexBar.widget.IndexBar;
import com.rallato.library.views.EmptyView;
import com.rallato.library.views.WrapContentLinearLayoutManager;
import com.rallato.newlogin.api.common.IBaseHelperProvide;
import com.gardelia.hcanyz.qzdlibrary.base.activity.BaseWhiteStatusActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 显示群成员
 */
public class GroupMembersActivity extends BaseWhiteStatusActivity implements ErrorView, OnItemClickListener, OnItemClickListener2 {

    @BindView(com.rallato.clientapp.im.R.id.top_title)
    TemplateTitleView mTopTitle;
    @BindView(com.rallato.clientapp.im.R.id.group_member_recycler_view)
    RecyclerView mGroupMemberRecyclerView;
    @BindView(com.rallato.clientapp.im.R.id.indexBar)
    IndexBar mIndexBar;
    @BindView(com.rallato.clientapp.im.R.id.tvSideBarHint)
    TextView mTvSideBarHint;


    @BindView(com.rallato.clientapp.im.R.id.search_et)
    ClearEditText mSearchEt;
    @BindView(com.rallato.clientapp.im.R.id.empty_layout)
    EmptyView emptyView;
    private ShowGroupMembersAdapter adapter;
    private IndexTitleDecoration mDecoration;
    /**
     * Rows currently shown; the adapter, the title decoration and the index bar all hold this same
     * list, so it is only cleared and refilled, never reassigned.
     */
    private List<OtherUserBean> members;
    /**
     * Members ticked in multi-select, in tap order; returnSelectedMembers turns them into the
     * result.
     */
    private List<OtherUserBean> selectedMembers;
    /**
     * Full list as loaded, including the "all" row in @ mode; filterMembers and restoreMembers
     * copy from it back into members.
     */
    private List<OtherUserBean> allMembers;
    private IBaseHelperProvide moudleMainProvide;
    private String currentUserId;
    private String companyId;
    private Unbinder unbinder;
    /**
     * From the group_flag extra, -1 when absent; it is passed to the adapter as its mode, and
     * values 0 and 4 make returned names use the nickname alone.
     */
    private int groupFlag;

    private String groupId;
    /**
     * Owner key in the form identifier + ":" + companyId, which loadMembers compares against each
     * member; when still empty after initView, initData loads group detail to find it.
     */
    private String ownerId = "";

    private String groupName;
    /**
     * Set from the at_other extra; in this mode the current user is hidden, an "all" row is added
     * and a tap returns a result instead of opening a profile.
     */
    private boolean atOtherMode;
    /**
     * Starts false, so initListener first installs the plain item click listener; flipped by the
     * title bar's right and left actions.
     */
    private boolean multiSelectMode;

    /**
     * The lists are created here so that members already exists when initData hands it to the
     * adapter and decoration.
     */
    public GroupMembersActivity() {
        members = new ArrayList<>();
        selectedMembers = new ArrayList<>();
        allMembers = new ArrayList<>();
    }

    /**
     * Fetches group detail, takes the owner key from it and the name only if none was passed, then
     * loads members; nothing is loaded when the converted bean is null, and errors go to
     * handleError.
     */
    private void loadGroupInfo(String groupId) {
        getCompositeDisposable().add(GroupInfoService.Companion.fetchGroupDetail(groupId)
                .map(chatGroupBean -> ChatBeanConverter.toChatGroupDetail(chatGroupBean))
                .subscribe(bean -> {
                    if (bean != null) {
                        ownerId = bean.ownerAccount;
                        if (TextUtils.isEmpty(groupName)) {
                            groupName = bean.name;
                        }
                        mTopTitle.setTitleText(groupName);
                        // Uses the field rather than the parameter; from initData both hold the
                        // same id.
                        loadMembers(GroupMembersActivity.this.groupId);
                    }
                }, e -> handleError(e)));
    }

    /**
     * Converts the fetched members into a page bean, reorders or trims them for the current mode,
     * then appends them to both members and allMembers and refreshes the index bar, decoration and
     * adapter.
     */
    private void loadMembers(String groupId) {
        getCompositeDisposable().add(GroupInfoService.Companion.fetchGroupMembers(groupId).map(chatGroupMemberBeans -> {
                    List<OtherUserBean> result = ChatBeanConverter.toOtherUsersFromMembers(chatGroupMemberBeans);
                    GroupMembersPageBean pageBean = new GroupMembersPageBean();
                    pageBean.records = result;
                    return pageBean;
                })
                .subscribe(bean -> {
                    if (bean != null) {
                        if (!StringUtils.isBlankOrNull(ownerId)) {
                            // Lets the adapter mark the owner's row.
                            adapter.setOwnerKey(ownerId);
                        }

                        List<OtherUserBean> records = bean.records;
                        for (int i = 0; i < records.size(); i++) {
                            OtherUserBean userBean = records.get(i);
                            if (!atOtherMode) {//非@模式, 需要将群主绑定到顶部
                                // Example: identifier "u1" with companyId "c9" gives "u1:c9",
                                // which must equal ownerId exactly for the row to be pinned.
                                String owerKey = userBean.getIdentifier() + ":" + userBean.getCompanyId();
                                if (!StringUtils.isBlankOrNull(ownerId) && owerKey.equals(ownerId)) {
                                    // The owner row is flagged top and tagged "↑" so the index bar
                                    // and decoration group it under that heading, then moved to
                                    // position 0.
                                    userBean.setTop(true);
                                    userBean.setBaseIndexTag("↑");
                                    records.remove(userBean);
                                    records.add(0, userBean);
                                }
                            } else {//@模式 ,不需要显示自己
                                // A member counts as the current user only when both the
                                // identifier and the company id match the logged-in values.
                                if (userBean.getIdentifier().equals(currentUserId) && userBean.getCompanyId().equals(companyId)) {
                                    records.remove(userBean);
                                }
                            }
                        }

                        // The count is taken after the current user is removed, so five remaining
                        // members give the label "所有人(5)".
                        if (atOtherMode && records.size() > 0) {//插入所有人
                            // This local shadows the allMembers field only inside this block; the
                            // addAll below targets the field.
                            OtherUserBean allMembers;
                            allMembers = createAllMembersItem(records.size());
                            records.add(0, allMembers);
                        }
                        // Both lists get the same row objects, so a selection flag set on a row is
                        // seen through either list.
                        members.addAll(records);
                        allMembers.addAll(records);
                        //显示侧边栏
                        mIndexBar.setSourceData(members).invalidate();
                        mDecoration.setData(members);
                        adapter.notifyDataSetChanged();
                    }
                }, e -> handleError(e)));
    }

    /**
     * 过滤显示昵称或者用户名包含关键字的成员
     *
     * @param keyword 关键字
     */
    private void filterMembers(String keyword) {
        // Restarts from the full list so each keystroke filters all members rather than the
        // previous result; skipped while nothing has loaded.
        if (allMembers.size() > 0) {
            members.clear();
            members.addAll(allMembers);
        }
        List<OtherUserBean> filterMemebers = new ArrayList<>();
        for (OtherUserBean member : members) {
            String username = member.getUsername();
            String nickname = member.getNickname();
            // A member matches when its username or nickname contains the keyword as a
            // case-sensitive substring, and blank fields are not checked; for example keyword "an"
            // matches username "zhang" even with a blank nickname.
            if (!StringUtils.isBlankOrNull(username) && !StringUtils.isBlankOrNull(nickname)) {
                if (username.contains(keyword) || nickname.contains(keyword)) {
                    filterMemebers.add(member);
                }
            } else if (!StringUtils.isBlankOrNull(username) && username.contains(keyword)) {
                filterMemebers.add(member);
            } else if (!StringUtils.isBlankOrNull(nickname) && nickname.contains(keyword)) {
                filterMemebers.add(member);
            }
        }

        // With no match only the empty view is shown, and members is left unfiltered.
        if (filterMemebers.size() > 0) {
            members.clear();
            members.addAll(filterMemebers);
            showMemberList();
        } else {
            showEmptyView();
        }
    }

    /**
     * Puts the full list back after the search is cleared; in multi-select the "all" row is taken
     * out again, since entering multi-select also removes it.
     */
    private void restoreMembers() {
        if (members != null) {
            members.clear();
            members.addAll(allMembers);
            showMemberList();
            if (multiSelectMode) {
                removeAllMembersItem();
            }
        }
    }

    /**
     * Builds one AtBean per selected member, sends the list back under "atBeans" with RESULT_OK
     * and closes the screen.
     */
    private void returnSelectedMembers() {
        Intent intent = new Intent();
        ArrayList<AtBean> result = new ArrayList<>();
        for (OtherUserBean bean : selectedMembers) {
            String nickname = bean.getNickname();
            String username = bean.getUsername();
            String identifier = bean.getIdentifier();
            String companyId = bean.getCompanyId();
            AtBean atBean = new AtBean();
            atBean.setId(identifier);
            atBean.setCompanyId(companyId);
            // Flags 0 and 4 use the nickname, falling back to the username; other flags use
            // "username(nickname)" when both are present, for example "li(Lee)", else the
            // nickname, else the username.
            if (groupFlag == 4 || groupFlag == 0) {
                if (!StringUtils.isBlankOrNull(nickname)) {
                    atBean.setName(nickname);
                } else {
                    atBean.setName(username);
                }
            } else {
                if (StringUtils.bothNotBlank(username, nickname)) {
                    atBean.setName(username + "(" + nickname + ")");
                } else if (!StringUtils.isBlankOrNull(nickname)) {
                    atBean.setName(nickname);
                } else {
                    atBean.setName(username);
                }
            }
            result.add(atBean);
        }
        intent.putExtra("atBeans", result);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Hides the index bar and list and shows the no-search-result empty state.
     */
    private void showEmptyView() {
        mIndexBar.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
        mGroupMemberRecyclerView.setVisibility(View.GONE);
        emptyView.setEmptyImageByType(100);
        emptyView.setEmptyTitle(com.rallato.clientapp.im.R.string.empty_search_data);
    }

    /**
     * Shows the list again and pushes the current members to the index bar, decoration and
     * adapter; requestLayout lets the index bar measure again after being hidden.
     */
    private void showMemberList() {
        mIndexBar.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
        mGroupMemberRecyclerView.setVisibility(View.VISIBLE);
        mIndexBar.requestLayout();
        mIndexBar.setSourceData(members).invalidate();
        mDecoration.setData(members);
        adapter.notifyDataSetChanged();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        //首先判断如果是落在editText组件上就不处理
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // On a press, the soft keyboard is hidden when InputUtils decides the touch falls
            // outside the focused input, and the event is then dispatched as usual.
            View v = getCurrentFocus();
            if (InputUtils.shouldHideInput(v, ev)) {
                KeyboardUtilKt.hideInputWindowWithView(v);
            }
            return super.dispatchTouchEvent(ev);
        }
        // 必不可少，否则所有的组件都不会有TouchEvent了
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);

    }

    /**
     * Checkable rows report to the check listener, plain rows to the item click listener.
     */
    public void setMultiSelectMode(boolean enable) {
        if (enable) {
            adapter.setCheckable(true);
            adapter.setCheckListener(this);
        } else {
            adapter.setCheckable(false);
            adapter.setItemClickListener(this);
        }
    }

    @Override
    public int createViewByLayoutId() {
        return com.rallato.clientapp.im.R.layout.activity_show_group_members;
    }

    @Override
    public void initView(View parent) {
        moudleMainProvide = IBaseHelperProvide.Companion.getInstance();
        unbinder = ButterKnife.bind(this);
        mTopTitle.setTitleText(getString(com.rallato.clientapp.im.R.string.group_member));

        Intent intent = getIntent();
        // Extras the_group_id, the_owner_id and the_group_name; any of them may be absent.
        groupId = intent.getStringExtra("the_group_id");
        ownerId = intent.getStringExtra("the_owner_id");
        groupName = intent.getStringExtra("the_group_name");

        // Cached group info fills the owner key and name only where the intent left them empty.
        QGroupInfo groupInfo = ApiHolder.groupApi.getGroupInfo(groupId);
        if (groupInfo != null) {
            if (TextUtils.isEmpty(ownerId)) {
                ownerId = groupInfo.getOwerId();
            }
            if (TextUtils.isEmpty(groupName)) {
                groupName = groupInfo.getName();
            }
        }


        groupFlag = intent.getIntExtra("group_flag", -1);
        currentUserId = moudleMainProvide.getUserId();
        companyId = moudleMainProvide.getCompanyId();
        atOtherMode = intent.getBooleanExtra("at_other", false);

        if (atOtherMode) {
            // In @ mode the back arrow is replaced by a cancel text and the right action text
            // appears, which starts multi-select.
            mTopTitle.setBackImg(0);
            mTopTitle.setBackTextContext(getString(com.rallato.clientapp.im.R.string.cancel));
            mTopTitle.setBackTextLeftMargin();
            mTopTitle.setMoreTextContext(getString(com.rallato.clientapp.im.R.string.im_fraward_title_right_trs));
            mTopTitle.setMoreTextColor(getResources().getColor(com.rallato.clientapp.im.R.color.common_3e59cc));
        }

        mTopTitle.setTitleText(groupName);

    }

    @Override
    public void initData() {
        super.initData();
        //初始化数据
        WrapContentLinearLayoutManager manager = new WrapContentLinearLayoutManager(this);
        mGroupMemberRecyclerView.setLayoutManager(manager);
        // Adapter and decoration are built on the same members list, which the load callbacks fill
        // later.
        adapter = new ShowGroupMembersAdapter(this, members);
        adapter.setMode(groupFlag);
        mGroupMemberRecyclerView.setAdapter(adapter);
        mDecoration = new IndexTitleDecoration(this, members);
        mGroupMemberRecyclerView.addItemDecoration(mDecoration);
        //使用indexBar
        mIndexBar.setHintTextView(mTvSideBarHint)
                .setNeedRealIndex(true)
                .setRecyclerView(mGroupMemberRecyclerView)
                .setLayoutManager(manager);

        // Without an owner key the detail request runs first so the owner is known before rows are
        // ordered.
        if (TextUtils.isEmpty(ownerId)) {
            loadGroupInfo(groupId);
        } else {
            loadMembers(groupId);
        }
    }

    @Override
    public void onComplete() {

    }

    @Override
    public void initListener() {
        super.initListener();
        // Left action: outside multi-select, or in @ mode, it closes the screen; otherwise it
        // leaves multi-select, restores the right text, clears the selection and unticks every
        // shown row.
        mTopTitle.setBackListener(v -> {
            if (multiSelectMode) {
                if (atOtherMode) {//去@时,取消按钮负责关闭@页面
                    finish();
                } else { //取消按钮负责取消选中的联系人
                    mTopTitle.setMoreTextContext(getString(com.rallato.clientapp.im.R.string.im_fraward_title_right_trs));
                    multiSelectMode = false;
                    setMultiSelectMode(false);
                    selectedMembers.clear();
                    for (OtherUserBean bean : members) {
                        bean.setSelect(false);
                    }
                    if (atOtherMode) {
                        members.add(0, createAllMembersItem(members.size()));
                    }
                    adapter.notifyDataSetChanged();
                }
            } else {
                finish();
            }
        });

        // Right action: with a selection it returns the result; with none it enters multi-select,
        // removing the "all" row first and switching the text to the finish label.
        mTopTitle.setMoreTextAction(v -> {
            if (selectedMembers.size() > 0) {
                returnSelectedMembers();
            } else {
                removeAllMembersItem();
                mTopTitle.setMoreTextContext(getString(com.rallato.clientapp.im.R.string.im_fraward_finish));
                multiSelectMode = true;
                setMultiSelectMode(true);
                adapter.notifyDataSetChanged();
            }
        });

        // 根据输入框输入值的改变来过滤搜索
        mSearchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // A blank query restores the full list; otherwise the keyword is highlighted and
                // filtering runs on each change.
                if (StringUtils.isBlankOrNull(s.toString())) {
                    restoreMembers();
                } else {
                    adapter.setHighlightKeyword(s.toString());
                    filterMembers(s.toString());
                }
            }
        });
        // The clear button restores the list directly.
        mSearchEt.setOnClickCleanBtnLisener(() -> restoreMembers());
        // The cursor is shown only while the keyboard is up.
        KeyboardHeightWatcher.watch(this, new KeyboardHeightWatcher.KeyboardListener() {
            @Override
            public void onKeyboardHidden(int keyboardHeight) {
                mSearchEt.setCursorVisible(false);
            }

            @Override
            public void onKeyboardShown(int keyboardHeight) {
                mSearchEt.setCursorVisible(true);
            }
        });

        // Installs the listener for the starting mode, which is single click since multiSelectMode
        // starts false.
        setMultiSelectMode(multiSelectMode);
    }


    @Override
    protected void onDestroy() {
        // Bindings are released before the base class tears down.
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroy();
    }

    /**
     * Builds the pseudo-member that stands for everyone; its identifier "all" is how
     * removeAllMembersItem and onItemClick recognise it, and the top flag with "↑" places it in
     * the pinned group. Example: size 8 gives nickname "所有人(8)".
     */
    public OtherUserBean createAllMembersItem(int size) {
        OtherUserBean allMembers = new OtherUserBean();
        allMembers.setIdentifier("all");
        allMembers.setResId(com.rallato.clientapp.im.R.mipmap.ic_group_at);
        allMembers.setNickname("所有人(" + size + ")");
        allMembers.setTop(true);
        allMembers.setBaseIndexTag("↑");
        return allMembers;
    }

    /**
     * Drops rows whose identifier is "all" from the shown list only; allMembers keeps them.
     */
    public void removeAllMembersItem() {
        for (int i = 0; i < members.size(); i++) {
            OtherUserBean userBean = members.get(i);
            if (userBean.getIdentifier().equals("all")) {
                members.remove(i);
            }
        }
    }


    @Override
    public void onItemDrag(View view, int pos) {
        // Toggles the row at pos: an already selected row is removed and unticked, otherwise it is
        // ticked and appended.
        OtherUserBean otherUserBean = members.get(pos);
        if (selectedMembers.contains(otherUserBean)) {
            selectedMembers.remove(otherUserBean);
            otherUserBean.setSelect(false);
        } else {
            otherUserBean.setSelect(true);
            selectedMembers.add(otherUserBean);
        }
        members.set(pos, otherUserBean);
        adapter.notifyItemChanged(pos);
        int size = selectedMembers.size();
        // Three selections give the finish label followed by "(3)"; with none selected no count is
        // shown.
        mTopTitle.setMoreTextContext(getString(com.rallato.clientapp.im.R.string.im_fraward_finish) + (size > 0 ? ("(" + size + ")") : ""));
    }

    @Override
    public void onFailure(int code, String message) {
        // Shows the message only if the context is still valid.
        ToastUtils.showShortToastIfContextValid(this, message);
    }

    /**
     * Server errors carry a code and message that onError shows as a toast; any other throwable
     * goes to ExceptionHandler; null is ignored.
     */
    private void handleError(Throwable e) {
        if (e != null) {
            if (e instanceof ServerException) {
                ServerException serverException = (ServerException) e;
                onError(serverException.code, serverException.msg);
            } else {
                ExceptionHandler.handle(e);
            }
        }
    }

    @Override
    public void onError(int code, String message) {
        ToastUtils.showShortToast(this, message);
    }

    @Override
    public void onItemClick(View view, int pos) {
        // In @ mode the tapped row becomes one AtBean under the "atBean" extra and the screen
        // closes; the "all" row is named "所有人", other rows follow the naming rules of
        // returnSelectedMembers. Otherwise the member's profile opens, given the member's company
        // id and identifier plus the current user's company id.
        OtherUserBean otherUserBean = members.get(pos);
        String account = otherUserBean.getIdentifier();
        String clientId = otherUserBean.getCompanyId();
        if (atOtherMode) {
            String nickname = otherUserBean.getNickname();
            String username = otherUserBean.getUsername();
            AtBean atBean = new AtBean();
            Intent intent = new Intent();
            atBean.setId(account);
            atBean.setCompanyId(clientId);
            if (account.equals("all")) {
                atBean.setName("所有人");
            } else if (groupFlag == 4 || groupFlag == 0) {
                if (!StringUtils.isBlankOrNull(nickname)) {
                    atBean.setName(nickname);
                } else {
                    atBean.setName(username);
                }
            } else {
                if (StringUtils.bothNotBlank(username, nickname)) {
                    atBean.setName(username + "(" + nickname + ")");
                } else if (!StringUtils.isBlankOrNull(nickname)) {
                    atBean.setName(nickname);
                } else {
                    atBean.setName(username);
                }
            }

            intent.putExtra("atBean", atBean);
            setResult(RESULT_OK, intent);
            finish();
        } else {
            QzdRouterHelper.Companion.openUserDetail(this, clientId, account, moudleMainProvide.getCompanyId());
        }
    }


    public <T> void onItemDataClick(T t, int position) {

    }

}
