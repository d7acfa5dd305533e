/*
 * Searches the company's members in one of two modes set by the optional extra: browse mode opens
 * or returns a tapped person, and pick mode selects people to receive allotments for an order.
 * Typing drives performSearch, and results come back through showUserList or showDegreeUserList.
 * Those callbacks fill mSearchResults page by page, using mPageIndex and mTotalPages shared with
 * onLoadMore and showErrorCode. In pick mode, taps toggle users in mSelectedUsers up to
 * mCanAllotNum, and confirming sends them through AllotDegreePresenter, whose callback showAllotId
 * finishes the screen.
 */
package com.rallato.clientapp.org.orgnazition;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.gson.reflect.TypeToken;
import com.rallato.clientapp.common.common.QzdRouterHelper;
import com.rallato.clientapp.common.refresh.RefreshEvent;
import com.rallato.clientapp.org.R;
import com.rallato.clientapp.org.orgnazition.adapter.ContactListAdapter;
import com.rallato.clientapp.org.orgnazition.adapter.SelectedContactAdapter;
import com.rallato.clientapp.org.orgnazition.keylistener.OrgAllotView;
import com.rallato.clientapp.org.orgnazition.keylistener.UserSearchView;
import com.rallato.clientapp.org.orgnazition.presenter.AllotDegreePresenter;
import com.rallato.clientapp.org.orgnazition.presenter.UserSearchPresenter;
import com.rallato.clientapp.vendor.utils.JsonUtils;
import com.rallato.clientapp.vendor.utils.KeyboardUtilKt;
import com.rallato.clientapp.vendor.utils.StringUtils;
import com.rallato.clientapp.vendor.utils.ToastUtils;
import com.rallato.clientapp.widget.activitys.OldBaseBlackStatusActivity;
import com.rallato.clientapp.widget.dialog.TipDialogs;
import com.rallato.greendao.temp_org.UserInfoModel;
import com.rallato.library.bean.ListBaseBean;
import com.rallato.library.listener.OnItemClickListener;
import com.rallato.library.listener.OnItemClickListener2;
import com.rallato.library.layout.RecyclerLayoutHelper;
import com.rallato.library.views.EmptyView;
import com.rallato.library.views.SearchTitleView;
import com.rallato.newlogin.api.IQzdLoginHelperProvider;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/org/SearchOrgActivity")
public class SearchOrgActivity extends OldBaseBlackStatusActivity<UserSearchPresenter> implements UserSearchView, OrgAllotView, OnLoadMoreListener {
    private Unbinder mUnbinder;
    @BindView(R.layout.holder_filterview_group_start_padding)
    SearchTitleView mSearchLayout;
    @BindView(com.rallato.clientapp.R.layout.activity_password_modify_ok_layout)
    EmptyView mEmptyLayout;
    @BindView(com.rallato.clientapp.R.layout.activity_image_preview)
    RecyclerView mCompanyStructureRv;
    @BindView(R.layout.abc_alert_dialog_material)
    RecyclerView mSelectContactRv;
    @BindView(com.rallato.clientapp.R.layout.holder_home_search_item)
    RelativeLayout mSelectLayout;
    @BindView(com.rallato.clientapp.R.layout.holder_has_title_container_layout)
    TextView mSelectBtn;
    @BindView(com.rallato.clientapp.R.layout.holder_order_contract_info)
    SmartRefreshLayout mSmartRefreshLayout;
    private ContactListAdapter mAdapter;
    private SelectedContactAdapter mSelectedAdapter;
    private String mCompanyId;
    private boolean mOptional;//是否为可勾选分配的页面
    private String mOrderCode;//分配使用的订单编号
    private int mCanAllotNum;//还能分配多少人
    private AllotDegreePresenter mPresenter;

    /**
     * User ids from the noSelectedUserIdList extra, sent with every browse-mode company search;
     * null when the extra is absent.
     */
    private List<String> mNoSelectedIds;

    /**
     * Rows shown by mAdapter. The list is only cleared and appended in place, each time followed
     * by notifyDataSetChanged, and click positions index straight into it.
     */
    private List<UserInfoModel> mSearchResults = new ArrayList<>();
    /**
     * Membership is tested with contains, which uses UserInfoModel.equals, and markSelectState
     * reapplies it to each new result page.
     */
    private List<UserInfoModel> mSelectedUsers = new ArrayList<>();//已经选择的人员
    /**
     * Filled from the json extra in pick mode.
     */
    private List<String> mAllotedIds = new ArrayList<>();

    private String mKeyword;
    /**
     * 1-based page to request next: reset to 1 on every text change, raised by onLoadMore and
     * lowered again when a request fails.
     */
    private int mPageIndex = 1;
    /**
     * Page count from the last response; 0 when the response was null, which turns load-more off.
     */
    private int mTotalPages;
    /**
     * Notice key registered in initContent, fired in showAllotId when the current user was among
     * those allotted, and removed in onDestroy.
     */
    private String mAllotKey="Allot_Degree_Key";

    /**
     * fromType=1，点击后返回所选人员
     */
    private int mFromType;
    /**
     * adapter列表 item点击回调
     */
    private OnItemClickListener mItemClickListener = new OnItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {

            // Returns without action while there are no results, as after clearSearchResults.
            if (StringUtils.isEmptyList(mSearchResults)) {
                return;
            }
            UserInfoModel user = mSearchResults.get(position);

            // fromType 1 hands the tapped user back to the caller under the bean extra with result
            // code 1001. Any other value opens that user's detail page within the logged-in
            // company, skipped when the identifier is blank.
            if (mFromType == 1) {
                Intent intent = new Intent();
                intent.putExtra("bean", user);
                setResult(1001, intent);
                finish();
            } else {
                String targetId = user.getIdentifier();
                if (!StringUtils.isBlankOrNull(targetId)) {
                    QzdRouterHelper.Companion.openCvsDetailForUser(targetId, IQzdLoginHelperProvider.Companion.getLoginHelperProvider().getCompanyId(), null, null, false, true, false, SearchOrgActivity.this);
                }
            }
        }
    };

    /**
     * Pick-mode row listener; initAdapters installs it only when mOptional is true.
     */
    private OnItemClickListener2 mSelectItemListener = (holder, i) -> {
        toggleUserSelection(i);
    };


    /**
     * 分配完成回调
     */
    @Override
    public void showAllotId(String allotId) {
        // Compares each selected identifier with the logged-in user's, and the notice fires once
        // per match. The consult home for mOrderCode then opens and the screen closes with
        // RESULT_OK in every case.
        for (UserInfoModel user : mSelectedUsers) {
            if (user.getIdentifier().equals(IQzdLoginHelperProvider.Companion.getLoginHelperProvider().getIdentifier())) {
                RefreshEvent.Companion.getInstance().notifyNoticeKey(mAllotKey, true);
            }
        }
        QzdRouterHelper.Companion.openDegreeConsultHome(this, 0, mOrderCode);
        finishWithCode(RESULT_OK);
    }


    /**
     * 搜索成功,显示人员列表
     */
    @Override
    public void showDegreeUserList(ListBaseBean<UserInfoModel> data) {
        // Responses arriving after the activity is finishing or destroyed are dropped, so no views
        // are touched then.
        if (!isFinishing() && !isDestroyed()) {
            mSmartRefreshLayout.finishLoadMore();
            // Page 1 replaces the list and later pages append. Example: page 1 returns 20 rows and
            // 3 pages, and load-more appends pages 2 and 3. At page 3, load-more turns off because
            // 3 < 3 is false.
            if (mPageIndex == 1) {
                mSearchResults.clear();
            }
            if (null != data && !StringUtils.isEmptyList(data.getRecords())) {

                List<UserInfoModel> items = data.getRecords();
                // Selection flags are reapplied before rows are added, so previously picked users
                // show as picked on fresh pages.
                markSelectState(items);
                for (UserInfoModel model : items) {
                    model.setItemViewType(551);
                }
                mSearchResults.addAll(items);
                mAdapter.notifyDataSetChanged();

            }
            mTotalPages = null != data ? data.getPages() : 0;
            mSmartRefreshLayout.setEnableLoadMore(mPageIndex < mTotalPages);

            // The empty view reflects the whole accumulated list, not just this page.
            showEmptyState(mSearchResults.isEmpty());
        }
    }


    /**
     * 监听搜索事件
     */
    @Override
    public void initListener() {

        mSearchLayout.setTextChangedListener(new SearchTitleView.OnTextChangedListener() {
            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Every edit with non-empty text restarts from page 1 and searches; deleting all
                // text clears the list instead.
                if (mSearchLayout.getInputText().length() > 0) {
                    mPageIndex = 1;
                    performSearch();
                } else {
                    clearSearchResults();
                }
            }
        });

        mSearchLayout.setSearchListener(new SearchTitleView.OnSearchActionListener() {
            @Override
            public void onSearchClick() {
                KeyboardUtilKt.showKeyBoard(mSearchLayout.getEditTextView());
            }

            @Override
            public void onClearClick() {
                clearSearchResults();
            }

            @Override
            public void onCancelClick() {
                finishWithCode(RESULT_CANCELED);
            }
        });

        mSelectBtn.setOnClickListener(v -> {
            // Cancelling the confirm dialog closes the whole screen with RESULT_CANCELED rather
            // than returning to the search.
            TipDialogs.showCommonTipV2(this, "", getResources().getString(R.string.allot_degree), null, getResources().getString(R.string.cancel), null, getResources().getString(R.string.confirm), confirmed -> {

                if (confirmed) {
                    submitAllotment();
                } else {
                    finishWithCode(RESULT_CANCELED);
                }

            });

        });

    }

    /**
     * 设置已选择数量
     */
    private void updateSelectedCount() {
        // The format string receives the selected count and the limit as strings, e.g. "2" and
        // "5"; the button is enabled only while at least one user is picked.
        mSelectBtn.setText(String.format(getResources().getString(R.string.common_allocated), "" + mSelectedUsers.size(), "" + mCanAllotNum));
        if (mSelectedUsers.size() > 0) {
            mSelectBtn.setEnabled(true);
        } else {
            mSelectBtn.setEnabled(false);
        }
    }

    /**
     * Hides the empty view rather than showing it, so a cleared box shows neither rows nor the
     * no-data message, and the keyboard reopens.
     */
    private void clearSearchResults() {
        mSearchResults.clear();
        mAdapter.notifyDataSetChanged();
        mEmptyLayout.setVisibility(View.INVISIBLE);
        KeyboardUtilKt.showKeyBoard(mSearchLayout.getEditTextView());
    }

    private void performSearch() {
        mKeyword = mSearchLayout.getInputText();


        // Nothing is requested when StringUtils.isBlankOrNull rejects the keyword. Pick mode
        // queries pending-allot users for the order, and browse mode queries the whole company.
        if (!StringUtils.isBlankOrNull(mKeyword)) {
            if (mOptional) {
                requestSearch(mKeyword, mPageIndex, mOrderCode);
            } else {
                searchByCompany(mKeyword);
            }
        }

    }

    private void searchByCompany(String keyword) {
        // Reads mCompanyId.length(), so the companyId extra must be present; an empty id shows a
        // toast and sends nothing.
        if (mCompanyId.length() > 0) {
            presenter.searchUser(mPageIndex, keyword, mCompanyId, mNoSelectedIds);
        } else {
            ToastUtils.showShortToastIfContextValid(this, "公司ID不能为空");
        }
    }

    /**
     * 显示是否有数据
     */
    private void showEmptyState(boolean empty) {
        mCompanyStructureRv.setVisibility(empty ? View.GONE : View.VISIBLE);
        mEmptyLayout.setVisibility(empty ? View.VISIBLE : View.GONE);
    }

    /**
     * 更多人员列表数据
     */
    @Override
    public void showUserList(ListBaseBean<UserInfoModel> data) {
        // Same paging flow as showDegreeUserList, but without selection marking and with the
        // keyword passed to the adapter.
        if (!this.isFinishing() && !this.isDestroyed()) {
            mSmartRefreshLayout.finishLoadMore();
            if (mPageIndex == 1) {
                mSearchResults.clear();
            }
            if (null != data && !StringUtils.isEmptyList(data.getRecords())) {
                for (UserInfoModel model : data.getRecords()) {
                    model.setItemViewType(551);
                }
                mSearchResults.addAll(data.getRecords());
                mAdapter.setKeyword(mKeyword);
                mAdapter.notifyDataSetChanged();
            }
            mTotalPages = null != data ? data.getPages() : 0;
            mSmartRefreshLayout.setEnableLoadMore(mPageIndex < mTotalPages);

            showEmptyState(mSearchResults.isEmpty());

        }
    }

    /**
     * 显示错误码
     */
    @Override
    public void showErrorCode(int code, int action, String message) {
        // Steps back from the page that failed so the next load-more asks for it again. Page 2
        // failing returns to 1, and a failure on page 1 is clamped back to 1.
        mPageIndex--;
        if (mPageIndex < 1) {
            mPageIndex = 1;
        }
        if (!isFinishing() && !isDestroyed()) {
            mSmartRefreshLayout.finishLoadMore();
        }
        ToastUtils.showShortToastIfContextValid(this, message);
    }

    @Override
    public void onLoginInvalid() {
        gotoLogin();
    }

    @Override
    public void onBackPressed() {
        finishWithCode(RESULT_CANCELED);
    }

    /**
     * setResult comes before finish so the caller receives the code.
     */
    private void finishWithCode(int resultCode) {
        setResult(resultCode);
        finish();
    }

    @Override
    protected void onDestroy() {
        // Unbinds views and drops the notice key added in initContent before the base class tears
        // down.
        mUnbinder.unbind();
        RefreshEvent.Companion.getInstance().removeNoticeKey(mAllotKey);
        super.onDestroy();
    }

    private void submitAllotment() {
        // The allot presenter is created on the first confirm and reused afterwards.
        if (mPresenter == null) {
            mPresenter = new AllotDegreePresenter(this, this);
        }
        List<String> userIds = new ArrayList<>();
        // Identifiers are sent in selection order.
        for (UserInfoModel user : mSelectedUsers) {
            userIds.add(user.getIdentifier());
        }
        mPresenter.allotDegree(this, mOrderCode, userIds);
    }

    /**
     * 移出已经选择的用户
     */
    private void removeSelectedUser(int position) {
        // Every search row equal to the removed user is unflagged, then the user leaves the
        // selected list.
        UserInfoModel user = mSelectedUsers.get(position);
        for (UserInfoModel model : mSearchResults) {
            if (model.equals(user)) {
                model.setSelect(false);
            }
        }
        mSelectedUsers.remove(position);

        mAdapter.notifyDataSetChanged();
        mSelectedAdapter.notifyDataSetChanged();

        updateSelectedCount();

    }

    /**
     * 切换用户的选择状态
     */
    private void toggleUserSelection(int position) {

        boolean isTips = true;
        UserInfoModel user = mSearchResults.get(position);
        int status = user.getStatus();
        // Status 1 users and already allocated users cannot be picked; a toast explains and
        // nothing changes.
        if (status == 1) {
            ToastUtils.showShortToastIfContextValid(this, getResources().getString(R.string.account_not_activated));
            return;
        }

        if (user.getAllocated()) {
            ToastUtils.showShortToastIfContextValid(this, getResources().getString(R.string.degree_allocated));
            return;
        }


        // Deselecting is always allowed, but selecting stops at mCanAllotNum. Example: with a
        // limit of 2 and two picked, a third tap only shows the toast, while tapping a picked user
        // removes it. With the default limit of 0, nobody can be picked.
        if (mSelectedUsers.contains(user)) {
            mSelectedUsers.remove(user);
            user.setSelect(false);
        } else {
            if (mSelectedUsers.size() >= mCanAllotNum) {
                ToastUtils.showShortToastIfContextValid(this, getResources().getString(R.string.degree_all_allocated));
                isTips = false;
                return;
            }

            mSelectedUsers.add(user);
            user.setSelect(true);
        }

        if (isTips) {
            mSearchResults.set(position, user);
            mAdapter.notifyDataSetChanged();

            mSelectedAdapter.notifyDataSetChanged();

            updateSelectedCount();
        }
    }

    /**
     * 分页加载
     */
    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // When already on the last page, only the loading indicator is stopped.
        if (mPageIndex < mTotalPages) {
            mPageIndex++;

            performSearch();
        } else {
            mSmartRefreshLayout.finishLoadMore();

        }
    }

    @Override
    public void showError(int businessCode, String exceptionMessage) {
        // Unlike showErrorCode, this leaves mPageIndex unchanged.
        if (!isFinishing() && !isDestroyed()) {
            mSmartRefreshLayout.finishLoadMore();
        }
        ToastUtils.showShortToastIfContextValid(this, exceptionMessage);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_org_stucture_search;
    }

    /**
     * 初始化空数据视图
     */
    private void initEmptyView() {
        mEmptyLayout.setImageVisiable(View.GONE);
        mEmptyLayout.setEmptyTitle(R.string.state_view_no_date);
        mEmptyLayout.showTitleOnTop();
        mEmptyLayout.setTitleTxtColor(getResources().getColor(R.color.common_999));

    }

    /**
     * 初始化人员列表与已勾选人列表adapter
     */
    private void initAdapters() {


        mCompanyStructureRv.setLayoutManager(RecyclerLayoutHelper.createLinearLayoutManager(this, RecyclerView.VERTICAL));

        // Both modes enable load-more. Pick mode also adds the horizontal selected-user strip,
        // whose taps call removeSelectedUser.
        if (mOptional) {
            mSmartRefreshLayout.setEnableLoadMore(true);
            mSmartRefreshLayout.setOnLoadMoreListener(this);


            mAdapter = new ContactListAdapter<>(this, mSearchResults, mSelectItemListener);
            mSelectContactRv.setLayoutManager(RecyclerLayoutHelper.createLinearLayoutManager(this, RecyclerView.HORIZONTAL));

            mSelectedAdapter = new SelectedContactAdapter(this, mSelectedUsers);
            mSelectContactRv.setAdapter(mSelectedAdapter);

            mSelectedAdapter.setListener((holder, i) -> {

                removeSelectedUser(i);

            });
            updateSelectedCount();
        } else {
            mSmartRefreshLayout.setEnableLoadMore(true);
            mSmartRefreshLayout.setOnLoadMoreListener(this);
            mAdapter = new ContactListAdapter<>(this, mSearchResults, mItemClickListener);
        }

        mCompanyStructureRv.setAdapter(mAdapter);
    }

    @Override
    protected void initContent() {
        pageName = IQzdLoginHelperProvider.Companion.getLoginHelperProvider().getCompanyName();
        // Views are bound before any of them is used below, and the notice key is registered here
        // for showAllotId.
        mUnbinder = ButterKnife.bind(this);
        RefreshEvent.Companion.getInstance().addNoticeKey(mAllotKey);
        mCompanyId = getIntent().getStringExtra("companyId");
        getIntent().getStringExtra("currentDepartId");
        mFromType = getIntent().getIntExtra("fromType", 0);
        mOptional = getIntent().getBooleanExtra("optional", false);
        // Null when the caller did not pass the list.
        mNoSelectedIds = getIntent().getStringArrayListExtra("noSelectedUserIdList");

        mSelectLayout.setVisibility(mOptional ? View.VISIBLE : View.GONE);
        if (mOptional) {
            mSearchLayout.setInputHintText(getResources().getString(R.string.common_distribution_degree));
            String participators = getIntent().getStringExtra("json");
            mCanAllotNum = getIntent().getIntExtra("canAllotNum", 0);
            mOrderCode = getIntent().getStringExtra("orderCode");
            // The json extra must hold a JSON array of strings.
            mAllotedIds.addAll(JsonUtils.JsonParser.getGson().fromJson(participators, new TypeToken<List<String>>() {
            }.getType()));
        } else {
            mSearchLayout.setInputHintText(getResources().getString(R.string.search_default));
            RecyclerLayoutHelper.requestInputFocus(mSearchLayout.getEditTextView());
        }
        // initAdapters runs after the extras are read because it branches on mOptional.
        initAdapters();
        initEmptyView();

    }

    @Override
    protected UserSearchPresenter createPresenter() {
        return new UserSearchPresenter(this, this, getCompositeDisposable());
    }

    /**
     * 待分配人员搜索
     */
    private void requestSearch(String keyword, int pageNo, String taskNo) {
        if (mCompanyId.length() > 0) {
            presenter.findWaitDegreeAllot(keyword, mCompanyId, pageNo, taskNo);
        } else {
            ToastUtils.showShortToastIfContextValid(this, "公司ID不能为空");
        }
    }

    /**
     * Sets each item's select flag to whether mSelectedUsers contains it; with nothing picked,
     * every item is cleared.
     */
    public void markSelectState(List<UserInfoModel> items) {
        if (items == null) {
            return;
        }
        if (mSelectedUsers.size() > 0) {

            for (int i = 0; i < items.size(); i++) {

                UserInfoModel model = items.get(i);

                if (mSelectedUsers.contains(model)) {
                    items.get(i).setSelect(true);
                } else {
                    items.get(i).setSelect(false);
                }
            }
        } else {
            for (int i = 0; i < items.size(); i++) {

                items.get(i).setSelect(false);
            }
        }
    }
}
