/*
 * Lets the user pick people from several sources: a frequent-contact list, an organization tree, a
 * department page with a breadcrumb, external contacts split into tabs, and a search overlay.
 * Picks collect in the shared list ChatContact.mCommonPersonSelectedBean, whose size drives the
 * finish button and the search-head fragment. The integer intent extra "fromView" decides the
 * pages, the pre-selected people, the selection limit, the first load and what confirming does.
 * The presenter loads data and calls back the show methods. Each show method fills one adapter,
 * marks its rows against selectedBeans and the shared list, and makes its page visible. After
 * every toggle, the other lists holding the same person are synced. pageViews works as an ordered
 * page stack that back navigation walks from its top.
 */
package com.rallato.clientapp.org.groupSelect;

import android.content.Intent;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.rallato.clientapp.common.common.utils.FeatureSwitch;
import com.rallato.clientapp.org.R;
import com.rallato.clientapp.org.R2;
import com.rallato.clientapp.org.groupSelect.adpater.AllSelectedAdapter;
import com.rallato.clientapp.org.groupSelect.adpater.GroupSelectAdapter;
import com.rallato.clientapp.org.groupSelect.adpater.StructureLabelAdapter;
import com.rallato.clientapp.org.groupSelect.bean.AllSelectBean;
import com.rallato.clientapp.org.groupSelect.bean.AllTabBean;
import com.rallato.clientapp.org.groupSelect.bean.BaseTitleBean;
import com.rallato.clientapp.org.groupSelect.bean.CompanyBean;
import com.rallato.clientapp.org.groupSelect.bean.DepartmentInfo;
import com.rallato.clientapp.org.groupSelect.bean.OwnTabBean;
import com.rallato.clientapp.org.groupSelect.bean.ShareTabBean;
import com.rallato.clientapp.org.groupSelect.helper.CommonSelectApi;
import com.rallato.clientapp.org.groupSelect.helper.CommonSelectHelper;
import com.rallato.clientapp.org.groupSelect.controller.GroupSelectPresenter;
import com.rallato.clientapp.org.groupSelect.view.GroupSelectView;
import com.rallato.clientapp.org.home.bean.UserInDepartmentBean;
import com.rallato.clientapp.org.management.vip.VipManageAddActivity;
import com.rallato.clientapp.vendor.TemplateTitleView;
import com.rallato.clientapp.vendor.utils.KeyboardUtilKt;
import com.rallato.clientapp.vendor.utils.StringUtils;
import com.rallato.clientapp.vendor.utils.ToastUtils;
import com.rallato.clientapp.vendor.utils.UtilViewKt;
import com.rallato.clientapp.widget.activitys.OldBaseBlackStatusActivity;
import com.rallato.greendao.temp_org.CommonSelect;
import com.rallato.greendao.temp_org.CommonSelectPersonBean;
import com.rallato.greendao.temp_org.OtherUserBean;
import com.rallato.library.adapter.BaseListAdapter;
import com.rallato.library.bean.BaseTabBean;
import com.rallato.library.bean.org.ChatContact;
import com.rallato.library.bean.org.CurrentOneLevelDepartmentBean;
import com.rallato.library.holder.TabLayout;
import com.rallato.library.views.EmptyView;
import com.rallato.library.views.WrapContentLinearLayoutManager;
import com.rallato.newlogin.api.IQzdLoginHelperProvider;
import com.gardelia.hcanyz.qzdlibrary.base.fragment.BaseSelectAndSearchHeadFragment;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Registered with ARouter under this path, so callers open it through the router and pass
 * "fromView", "isCanAddExt", "forwardMessageId", "isTempMsg" and, in mode 12, "max_select_num" as
 * extras.
 */
@Route(path = "/org/GroupSelectMemberActivity")
public class GroupSelectMemberActivity extends OldBaseBlackStatusActivity<GroupSelectPresenter> implements GroupSelectView {
    @BindView(R2.id.TemplateTitleView)
    TemplateTitleView mTopTitle;

    /**
     * Page made visible by showFrequentUsers, which fills othersAdapter and updates the breadcrumb
     * labels.
     */
    @BindView(R2.id.ll_org_deparment)
    LinearLayout llOrgDeparment;
    @BindView(R2.id.rv_org_im)
    RecyclerView rvOrgIm;
    @BindView(R2.id.rv_out_contact)
    RecyclerView rvOutContact;
    @BindView(R2.id.rv_search_result)
    RecyclerView rvSearchResult;
    /**
     * Search-result overlay. It is always added last to pageViews, so back handling and
     * updateTitleBar reach it first.
     */
    @BindView(R2.id.illSearchContent)
    View illSearchContent;


    /**
     * Adapter and rows for the search overlay, filled by showDepartmentUsers and emptied when a
     * result is picked or the search is cleared.
     */
    private GroupSelectAdapter searchAdapter;
    private List<Object> searchData;
    private GroupSelectAdapter orgAdapter;
    private List<Object> orgData;
    /**
     * Forwarded to CommonSelectApi.openCommonSelect in showError together with isTempMsg.
     */
    private String forwardMessageId;
    /**
     * 是否为阅后即焚消息
     */
    private boolean isTempMsg;
    @BindView(R2.id.ev_empty_search)
    EmptyView evEmptySearch;
    @BindView(R2.id.ev_empty_deparment)
    EmptyView evEmptyDeparment;
    /**
     * Tells showFrequentUsers how to change the breadcrumb: 0 leaves it as built, 1 appends
     * currentDept, 2 trims back to currentDept, 3 restores the previous history snapshot.
     */
    private int navState = 0;
    private StructureLabelAdapter labelAdapter;
    /**
     * When true, showFrequentUsers pushes a copy of the current labels onto labelHistory, so back
     * can return to this level later.
     */
    private boolean pushHistory;
    private List<BaseTabBean> outContactTabs;

    /**
     * Page made visible by showOutContacts; it hosts the external-contact tabs and list.
     */
    @BindView(R2.id.ll_label)
    LinearLayout mLabelLinearLayout;
    @BindView(R2.id.mRecyclerView_list)
    RecyclerView mOthersRecyclerView;
    @BindView(R2.id.rv_organization_list)
    RecyclerView mOrganizationRecyclerView;
    @BindView(R2.id.rv_label_list)
    RecyclerView mLabelRecyclerView;

    /**
     * Read from "isCanAddExt" with a default of 1. It is passed to the presenter's department and
     * frequent-contact loads and feeds the search flag in doSearch.
     */
    public int canAddExt;
    private List<Object> outContactData;
    private AllSelectedAdapter othersAdapter;
    private List<Object> othersData;
    private GroupSelectAdapter imAdapter;
    private List<Object> imData;
    private List<Object> labelData;
    /**
     * Stack of breadcrumb snapshots, one per department page loaded with pushHistory set. Back
     * navigation reads the entry at size - 2.
     */
    private List<List<Object>> labelHistory;
    /**
     * Entry mode from the intent, -1 when absent. It is checked throughout to pick pages, limits,
     * titles and the confirm action.
     */
    private int fromView;
    private Unbinder unbinder;

    @BindView(R2.id.ev_empty_outContact)
    EmptyView evEmptyOutContact;

    @BindView(R2.id.common_tab)
    TabLayout outContactTab;
    private AllSelectedAdapter outContactAdapter;
    /**
     * Holds the last value given to setSearchMode. It is passed to the adapters'
     * setSelectionEnabled and checked by onConfirm and onBackPressed in mode 10.
     */
    public boolean isSearching = false;
    /**
     * Upper bound on the shared selection size, checked by canSelectMore and canSelectMoreFrom. It
     * stays unlimited unless prepareSelectedData sets it.
     */
    private int maxSelectNum = Integer.MAX_VALUE;
    /**
     * Toast text shown when a pick would go past maxSelectNum; each limited mode sets its own
     * string.
     */
    private String limitTip = "";
    private BaseSelectAndSearchHeadFragment searchHeadFragment;
    /**
     * Department whose members are being requested. showFrequentUsers uses it to append the
     * breadcrumb or trim back to it.
     */
    private DepartmentInfo currentDept;
    /**
     * Pages in stacking order. Index 0 is the root page, which shows "cancel" in the title and
     * exits on back. It is the IM list in modes 3, 5 and 6 and the organization list otherwise.
     */
    private List<View> pageViews = new ArrayList<>();
    private IQzdLoginHelperProvider loginHelper;
    /**
     * People pre-selected for this mode, passed with extraSelectedBeans to markCommonStates every
     * time a list is filled.
     */
    private List<Object> selectedBeans = new ArrayList<>();
    private List<Object> extraSelectedBeans = new ArrayList<>();
    /**
     * Index of the chosen external-contact tab. It indexes outContactTabs and picks the type name
     * sent to loadExternalContacts.
     */
    private int selectedTabIndex = 0;
    /**
     * Company whose external contacts were last opened, reused when the user switches tabs.
     */
    private String outContactCompanyId;


    @Override
    protected int getLayoutId() {
        return R.layout.org_activity_group_select_member;
    }

    @Override
    public void initContent() {
        // loginHelper has to be set before setupForFrom, because buildSelfUserBean reads it for
        // the modes that pre-select the current user.
        loginHelper = IQzdLoginHelperProvider.Companion.getLoginHelperProvider();
        pageName = loginHelper.getCompanyName();
        // Views are bound before any title or list setup, since every following step touches bound
        // fields.
        unbinder = ButterKnife.bind(this);
        fromView = getIntent().getIntExtra("fromView", -1);
        canAddExt = getIntent().getIntExtra("isCanAddExt", 1);
        forwardMessageId = getIntent().getStringExtra("forwardMessageId");
        isTempMsg = getIntent().getBooleanExtra("isTempMsg", false);
        setupTitle();
        // The first page acts as root, so the text "cancel" replaces the image back arrow.
        // updateTitleBar swaps the two as pages change.
        mTopTitle.getmImgBack().setVisibility(View.GONE);
        mTopTitle.setBackTextLeftMargin();
        mTopTitle.setBackListener(v -> onBackPressed());
        mTopTitle.getmImgBack().setOnClickListener(v -> onBackPressed());
        mTopTitle.setMoreTextAction(view -> onConfirm());
        mTopTitle.adjustMoreTextLayout();
        // The left action icon jumps straight back to the organization list and drops the
        // breadcrumb history. updateTitleBar shows it only while that history is non-empty.
        mTopTitle.getmIvActionbarLeft().setOnClickListener(v -> {
            resetOrgNavigation();
            hideKeyboardAndReset();
        });
        setupForFrom(fromView);
        // The search head is created through ARouter by path and put into the rlSelectAndSearch
        // container.
        searchHeadFragment = (BaseSelectAndSearchHeadFragment) ARouter.getInstance()
                .build("/org/SelectAndSearchHeadFragment").navigation();
        FragmentManager fm = getSupportFragmentManager();
        // The listener and the first count refresh run in runOnCommit, which fires only after the
        // replace transaction has been applied.
        fm.beginTransaction().replace(R.id.rlSelectAndSearch, searchHeadFragment).runOnCommit(() -> {
            searchHeadFragment.setUserVisibleHint(true);
            if (searchHeadFragment != null) {
                // The activity is wrapped in a WeakReference holder, which forwards the fragment's
                // search and removal callbacks to doSearch and deselectItem.
                searchHeadFragment.setSearchListener(new WeakActivityListener(this));
                refreshSelectedCount();
            }
        }).commitAllowingStateLoss();
    }

    /**
     * Pre-selection data is prepared before any list exists, and every adapter is created before a
     * load starts, so the presenter callbacks find their adapters ready. The order pages are added
     * sets the back-navigation order: IM list (modes 3, 5, 6 only), organization list, department
     * page, external contacts, search overlay.
     */
    private void setupForFrom(int from) {
        prepareSelectedData(from);

        pageViews.clear();
        initImList();
        if (from == 5 || from == 6 || from == 3) {
            pageViews.add(rvOrgIm);
        }

        initOrgList();
        pageViews.add(mOrganizationRecyclerView);

        initLabelAndOthers();
        pageViews.add(llOrgDeparment);

        initOutContactList();
        pageViews.add(mLabelLinearLayout);

        initSearchList();
        pageViews.add(illSearchContent);

        switch (from) {
            case 2:
            case 4:
            case 7:
            case 11:
            case 12:
            case 13:
                setSearchMode(false);
                // Clearing the disposable container, which the presenter shares (see
                // createPresenter), disposes any pending presenter work before the first load.
                getCompositeDisposable().clear();
                presenter.loadOrgDepartments(canAddExt, true);
                break;

            case 3:
            case 6:
                setSearchMode(false);
                getCompositeDisposable().clear();
                // Modes 3 and 6 start on the frequent-contact list and pass the intent's
                // canAddExt. Mode 5 passes true as the second flag and forces 1.
                presenter.loadFrequentContacts(true, false, canAddExt);
                break;

            case 5:
                setSearchMode(false);
                getCompositeDisposable().clear();
                presenter.loadFrequentContacts(true, true, 1);
                break;
            // Modes not listed, such as 1 or 10, start no load here.
            default:
                break;
        }
    }

    /**
     * Fills selectedBeans (shown as pre-selected) and extraSelectedBeans, and sets the limit.
     * Copying ChatContact.mCommonPersonSelectedBean and then clearing it makes the shared list
     * count only new picks. For example, mode 6 with 4 carried-over people gives selectedBeans
     * size 5, so maxSelectNum becomes 1000 - 5 = 995.
     */
    private void prepareSelectedData(int from) {
        extraSelectedBeans.clear();
        selectedBeans.clear();

        switch (from) {
            case 6:
                // No break here, so mode 6 falls into case 3 and adds the carried-over people
                // after the current user.
                selectedBeans.add(buildSelfUserBean());
            case 3:
                selectedBeans.addAll(ChatContact.mCommonPersonSelectedBean);
                ChatContact.mCommonPersonSelectedBean.clear();
                maxSelectNum = (1000 - selectedBeans.size());
                limitTip = getString(R.string.not_select_limit_tip);
                break;

            case 5:
                selectedBeans.add(buildSelfUserBean());
                maxSelectNum = (1000 - selectedBeans.size());
                limitTip = getString(R.string.not_select_limit_tip);
                break;

            case 12:
                // Mode 12 puts the current user in extraSelectedBeans rather than selectedBeans,
                // and takes its limit from "max_select_num", unlimited by default.
                extraSelectedBeans.add(buildSelfUserBean());
                selectedBeans.addAll(ChatContact.mCommonPersonSelectedBean);
                ChatContact.mCommonPersonSelectedBean.clear();
                maxSelectNum = getIntent().getIntExtra("max_select_num", Integer.MAX_VALUE);
                limitTip = getString(R.string.not_select_limit_tip_web);
                break;

            case 11:
                selectedBeans.add(buildSelfUserBean());
                // With the current user pre-selected, the limit becomes 100 - 1 = 99 new picks.
                maxSelectNum = (100 - selectedBeans.size());
                limitTip = getString(R.string.not_select_limit_tip_add_schedule);
                break;
            case 7:
                selectedBeans.addAll(ChatContact.mCommonPersonSelectedBean);
                ChatContact.mCommonPersonSelectedBean.clear();
                maxSelectNum = (1000 - selectedBeans.size());
                limitTip = getString(R.string.not_select_limit_tip_web);
                break;

            case 4:
            case 13:
                // Modes 4 and 13 set no limit. They only pass the current user as an extra bean.
                extraSelectedBeans.add(buildSelfUserBean());
                break;

            default:
                break;
        }
    }

    public void setupTitle() {
        switch (fromView) {
            case 11:
                mTopTitle.setTitleText(getResources().getString(R.string.select_other_member));
                break;
            case 12:
            case 13:
                mTopTitle.setTitleText(getResources().getString(R.string.select_number));
                break;
            case 4:
                mTopTitle.setTitleText(getResources().getString(R.string.shared_scope));
                break;
            default:
                mTopTitle.setTitleText(getResources().getString(R.string.select_chat_contact));
                break;
        }

        mTopTitle.setBackTextContext(getResources().getString(R.string.cancel));
    }

    @Override
    public GroupSelectPresenter createPresenter() {
        // The presenter gets this activity as both context and view, and shares its
        // CompositeDisposable. That is why the many getCompositeDisposable().clear() calls cancel
        // presenter work.
        return new GroupSelectPresenter(this, this, getCompositeDisposable());
    }


    /**
     * Builds a new OtherUserBean for the logged-in user on each call, with identifier, company id,
     * user name and real name taken from loginHelper.
     */
    private OtherUserBean buildSelfUserBean() {
        OtherUserBean selfBean = new OtherUserBean();
        selfBean.identifier = loginHelper.getIdentifier();
        selfBean.companyId = loginHelper.getCompanyId();
        selfBean.username = loginHelper.getUserName();
        selfBean.nickname = loginHelper.getRealName();
        return selfBean;
    }


    /**
     * IM/frequent list. Title rows with click type 0 ask the presenter for the selected list. Type
     * 1 rows carrying a List extra switch to the organization list with those items. Person rows
     * toggle selection within the limit.
     */
    private void initImList() {
        rvOrgIm.setLayoutManager(UtilViewKt.createLayoutManager(this, 1));
        imData = new ArrayList<>();
        imAdapter = new GroupSelectAdapter(this, imData);
        imAdapter.setListener(item -> {
            if (item instanceof BaseTitleBean) {
                BaseTitleBean baseTitleBean = (BaseTitleBean) item;
                if (baseTitleBean.getClickType() == 0) {
                    onActionItemClick(baseTitleBean);
                } else if (baseTitleBean.getClickType() == 1) {
                    getCompositeDisposable().clear();
                    if (baseTitleBean.getExtra() != null && baseTitleBean.getExtra() instanceof List) {

                        List<Object> list = (List<Object>) baseTitleBean.getExtra();
                        for (Object companyObject : list) {
                            if (companyObject instanceof CompanyBean) {
                                ((CompanyBean) companyObject).isFold = false;
                            }
                        }
                        showUsers(list);
                    }
                }
                hideKeyboardAndReset();
            } else if (item instanceof CommonSelectPersonBean) {
                CommonSelectPersonBean bean = (CommonSelectPersonBean) item;
                // canSelectMore refuses only new picks that would pass maxSelectNum; deselecting
                // always goes through.
                if (canSelectMore(bean)) {
                    bean.setCommonSelected(!bean.getCommonSelected());
                    imAdapter.notifyDataSetChanged();
                    // The bean's flag is flipped first, then toggleCommonSelect updates the shared
                    // selection, and refreshSelectedCount then reads the new size.
                    CommonSelectHelper.toggleCommonSelect(bean);
                    refreshSelectedCount();
                }
                hideKeyboardAndReset();
            }
        });
        rvOrgIm.setAdapter(imAdapter);
    }


    /**
     * Organization list. Company rows expand or collapse, person rows toggle selection, and
     * department-user rows either open external contacts or rebuild the breadcrumb and load that
     * department.
     */
    private void initOrgList() {
        mOrganizationRecyclerView.setLayoutManager(UtilViewKt.createLayoutManager(this, 1));
        orgData = new ArrayList<>();
        orgAdapter = new GroupSelectAdapter(this, orgData);
        orgAdapter.setListener(item -> {
            if (item instanceof BaseTitleBean) {
                onActionItemClick((BaseTitleBean) item);
            } else if (item instanceof CompanyBean) {
                CompanyBean bean = (CompanyBean) item;
                int index = orgAdapter.items.indexOf(item);
                // Expanding inserts the company's showDepartments right after it. For example, a
                // company at index 2 with 3 departments puts them at 3 to 5. Collapsing uses
                // removeAll, which drops every equal entry wherever it sits.
                if (bean.isFold) {
                    bean.isFold = !bean.isFold;
                    orgAdapter.items.addAll(index + 1, bean.showDepartments);
                    orgAdapter.notifyDataSetChanged();
                } else {
                    bean.isFold = !bean.isFold;
                    orgAdapter.items.removeAll(bean.showDepartments);
                    orgAdapter.notifyDataSetChanged();
                }
                hideKeyboardAndReset();
            } else if (item instanceof CommonSelectPersonBean) {
                CommonSelectPersonBean bean = (CommonSelectPersonBean) item;
                if (canSelectMore(bean)) {
                    bean.setCommonSelected(!bean.getCommonSelected());
                    orgAdapter.notifyDataSetChanged();
                    // The same person may also be listed on the IM page, so its selected flag is
                    // mirrored there before the shared list is updated.
                    CommonSelectHelper.syncCommonSelected(imData, bean);
                    CommonSelectHelper.toggleCommonSelect(bean);
                    refreshSelectedCount();
                    imAdapter.notifyDataSetChanged();
                }
                hideKeyboardAndReset();
            } else if (item instanceof UserInDepartmentBean) {
                UserInDepartmentBean bean = (UserInDepartmentBean) item;
                // External-contact rows are recognised by their default drawable. They reset to
                // the first tab, remember the company for later tab switches, and load its
                // contacts; showOutContacts then shows that page.
                if (bean.getDefaultResId() == R.drawable.org_icon_external_buddy) {
                    selectedTabIndex = 0;
                    outContactCompanyId = bean.getCompanyId();
                    outContactTab.setSelect(selectedTabIndex);
                    getCompositeDisposable().clear();
                    presenter.loadExternalContacts(0, bean.getCompanyId(), CommonSelectHelper.getSelectTypeName(0), false);

                } else {
                    // A department row rebuilds the breadcrumb from scratch. navState 0 keeps
                    // showFrequentUsers from appending again, and pushHistory records the rebuilt
                    // trail as one history step.
                    labelAdapter.items.clear();
                    labelAdapter.items.add("通讯录");
                    navState = 0;
                    pushHistory = true;
                    currentDept = null;
                    String allParentNames = bean.getDepartmentNames();
                    String allParentId = bean.getDepartmentParentIds();
                    if (!StringUtils.isBlankOrNull(allParentNames) && !StringUtils.isBlankOrNull(allParentId)) {
                        // A company root entry with department id "0" is added only when the
                        // parent path is not "0" itself.
                        if (!allParentId.equals("0")) {
                            DepartmentInfo first = new DepartmentInfo(loginHelper.getCompanyId(), loginHelper.getCompanyName(), "0");
                            labelData.add(first);
                        }
                        // Names and parent ids are ";"-separated and paired up to the shorter
                        // array. For example, names "A;B" with ids "10;11" give the labels root,
                        // company, A(10), B(11); B becomes currentDept and the departments under
                        // parent 11 are loaded.
                        String[] departmentNames = allParentNames.split(";");
                        String[] departmentParentIds = allParentId.split(";");
                        int minCount = Math.min(departmentParentIds.length, departmentNames.length);
                        int lastIndex = minCount - 1;
                        String targetParentId = departmentParentIds[lastIndex];
                        String companyId = bean.getCompanyId();
                        for (int i = 0; i < minCount; i++) {
                            DepartmentInfo info = new DepartmentInfo(companyId, departmentNames[i], departmentParentIds[i]);
                            labelData.add(info);
                            if (i == lastIndex) {
                                currentDept = info;
                                navState = 0;
                            }

                        }
                        labelAdapter.notifyDataSetChanged();
                        scrollLabelToEnd();
                        presenter.loadRootDepartments(bean.getCompanyId(), targetParentId);
                    }

                }
                hideKeyboardAndReset();
            }
        });
        mOrganizationRecyclerView.setAdapter(orgAdapter);

    }

    private void initLabelAndOthers() {
        // 标签列表
        initLabelList();

        // 其他成员列表
        initOthersList();
    }

    /**
     * Horizontal breadcrumb. Tapping a label calls navigateToLabel with fromBack true, which loads
     * that level and pushes a new history snapshot.
     */
    private void initLabelList() {
        WrapContentLinearLayoutManager mLabelList = new WrapContentLinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        mLabelRecyclerView.setLayoutManager(mLabelList);
        mLabelRecyclerView.setItemAnimator(new DefaultItemAnimator());

        labelData = new ArrayList<>();
        labelHistory = new ArrayList<>();

        // 设置标签
        labelAdapter = new StructureLabelAdapter(this, labelData);
        mLabelRecyclerView.setAdapter(labelAdapter);
        labelAdapter.setListener((view, position) -> {
            navigateToLabel(position, true);
            hideKeyboardAndReset();
        });
    }

    /**
     * Department member page. Sub-department rows drill down with navState 1 so their label is
     * appended. The select-all row sets every enabled member at once. Person rows toggle, then
     * recompute the select-all row.
     */
    private void initOthersList() {
        mOthersRecyclerView.setLayoutManager(UtilViewKt.createLayoutManager(this, 1));
        othersData = new ArrayList<>();
        othersAdapter = new AllSelectedAdapter(this, othersData);
        othersAdapter.setListener(item -> {
            if (item instanceof CurrentOneLevelDepartmentBean) {
                CurrentOneLevelDepartmentBean bean = (CurrentOneLevelDepartmentBean) item;
                currentDept = new DepartmentInfo(bean.getCompanyId(), bean.departmentName, bean.departmentId);
                navState = 1;
                pushHistory = true;
                // The breadcrumb and history change only when showFrequentUsers handles the
                // response, not here.
                presenter.loadRootDepartments(bean.getCompanyId(), bean.getDepartmentId());
                hideKeyboardAndReset();

            } else if (item instanceof AllSelectBean) {
                AllSelectBean allBean = (AllSelectBean) item;
                // The limit check counts every enabled member not yet selected, so select-all is
                // refused as a whole rather than filled in part.
                if (canSelectMoreFrom(othersAdapter.items, allBean)) {
                    allBean.setCommonSelected(!allBean.getCommonSelected());
                    for (Object obj : othersAdapter.items) {
                        if (obj instanceof CommonSelectPersonBean) {
                            CommonSelectPersonBean subBean = (CommonSelectPersonBean) obj;
                            // Disabled members keep their own state, but are still synced into the
                            // IM and organization lists and passed to toggleCommonSelect.
                            if (!subBean.getCommonUnEnable()) {
                                subBean.setCommonSelected(allBean.getCommonSelected());
                            }
                            CommonSelectHelper.syncCommonSelected(imData, subBean);
                            CommonSelectHelper.syncCommonSelected(orgData, subBean);
                            CommonSelectHelper.toggleCommonSelect(subBean);

                        }
                    }
                    refreshSelectedCount();
                    imAdapter.notifyDataSetChanged();
                    orgAdapter.notifyDataSetChanged();
                    othersAdapter.notifyDataSetChanged();
                }
                hideKeyboardAndReset();

            } else if (item instanceof CommonSelectPersonBean) {
                CommonSelectPersonBean bean = (CommonSelectPersonBean) item;
                if (canSelectMore(bean)) {
                    bean.setCommonSelected(!bean.getCommonSelected());
                    // After one member changes, the select-all row is re-derived so it stays
                    // checked only while every enabled member is selected.
                    updateSelectionState(othersAdapter);
                    othersAdapter.notifyDataSetChanged();
                    CommonSelectHelper.syncCommonSelected(imData, bean);
                    CommonSelectHelper.syncCommonSelected(orgData, bean);
                    CommonSelectHelper.toggleCommonSelect(bean);
                    refreshSelectedCount();
                    imAdapter.notifyDataSetChanged();
                    orgAdapter.notifyDataSetChanged();
                }
                hideKeyboardAndReset();
            }
        });
        mOthersRecyclerView.setAdapter(othersAdapter);
        evEmptyDeparment.setEmptyImage(R.mipmap.empty_bg_contract);
        evEmptyDeparment.setEmptyTitle(R.string.empty_mumber);
        evEmptyDeparment.setTitleTxtColor(getResources().getColor(R.color.common_999));
    }

    /**
     * External-contact page: tabs above a person list. Only person rows toggle selection, though
     * any tap ends the search and hides the keyboard.
     */
    private void initOutContactList() {
        //***************外部联系人***************//
        initOutContactTabs();
        outContactData = new ArrayList<>();
        outContactAdapter = new AllSelectedAdapter(this, outContactData);
        outContactAdapter.setListener(item -> {
            if (item instanceof CommonSelectPersonBean) {
                CommonSelectPersonBean bean = (CommonSelectPersonBean) item;
                if (canSelectMore(bean)) {
                    bean.setCommonSelected(!bean.getCommonSelected());
                    outContactAdapter.notifyDataSetChanged();
                    CommonSelectHelper.toggleCommonSelect(bean);
                    refreshSelectedCount();
                    CommonSelectHelper.syncCommonSelected(imData, bean);
                    CommonSelectHelper.syncCommonSelected(orgData, bean);
                    imAdapter.notifyDataSetChanged();
                    orgAdapter.notifyDataSetChanged();
                }
            }
            hideKeyboardAndReset();
        });
        rvOutContact.setLayoutManager(UtilViewKt.createLayoutManager(this, 1));
        rvOutContact.setAdapter(outContactAdapter);
        evEmptyOutContact.setEmptyImage(R.mipmap.empty_bg_contract);
        evEmptyOutContact.setEmptyTitle(R.string.empty_contact);
        evEmptyOutContact.setTitleTxtColor(getResources().getColor(R.color.common_999));
    }

    /**
     * Tapping the overlay outside the results closes the search. Picking a result closes the
     * overlay, empties it, and pushes the new state into all four other lists.
     */
    private void initSearchList() {
        illSearchContent.setOnClickListener(v -> clearSearch());
        searchData = new ArrayList<>();
        searchAdapter = new GroupSelectAdapter(this, searchData);
        searchAdapter.setListener(item -> {
            if (item instanceof CommonSelectPersonBean) {
                CommonSelectPersonBean bean = (CommonSelectPersonBean) item;
                if (canSelectMore(bean)) {
                    bean.setCommonSelected(!bean.getCommonSelected());
                    illSearchContent.setVisibility(View.GONE);
                    updateTitleBar(illSearchContent);
                    searchAdapter.items.clear();
                    searchAdapter.notifyDataSetChanged();
                    CommonSelectHelper.toggleCommonSelect(bean);
                    refreshSelectedCount();
                    CommonSelectHelper.syncCommonSelected(imData, bean);
                    CommonSelectHelper.syncCommonSelected(orgData, bean);
                    CommonSelectHelper.syncCommonSelected(othersData, bean);
                    // othersData may hold the picked person, so the department page's select-all
                    // row is recomputed after the sync.
                    updateSelectionState(othersAdapter);
                    CommonSelectHelper.syncCommonSelected(outContactData, bean);
                    imAdapter.notifyDataSetChanged();
                    orgAdapter.notifyDataSetChanged();
                    othersAdapter.notifyDataSetChanged();
                    outContactAdapter.notifyDataSetChanged();
                }
            }
        });
        rvSearchResult.setLayoutManager(UtilViewKt.createLayoutManager(this, 1));
        rvSearchResult.setAdapter(searchAdapter);
        evEmptySearch.setImageVisiable(View.GONE);
        evEmptySearch.setEmptyTitle(getString(R.string.empty_search_no_data));
        evEmptySearch.setEmptyTitleShowTopModel(R.dimen.common_126);
        evEmptySearch.setTitleTxtColor(getResources().getColor(R.color.common_999));
    }

    /**
     * The local list shadows the field selectedBeans, so a new empty list goes to loadSelected;
     * the first argument true differs from the confirm path.
     */
    private void onActionItemClick(BaseTitleBean baseTitleBean) {
        if (baseTitleBean.getClickType() == 0) {

            ArrayList<Object> selectedBeans = new ArrayList<>();
            getCompositeDisposable().clear();
            presenter.loadSelected(true, selectedBeans);


        }
        hideKeyboardAndReset();
    }

    /**
     * Runs after almost every click, so any active search in the head fragment ends and the
     * keyboard closes.
     */
    private void hideKeyboardAndReset() {
        KeyboardUtilKt.hideInputWindow(this);
        if (searchHeadFragment != null) {
            searchHeadFragment.endSearch();
        }
    }

    /**
     * Department page callback. It first adjusts the breadcrumb according to navState, optionally
     * pushes a history snapshot, then fills the member list and its select-all row.
     */
    @Override
    public void showFrequentUsers(List<Object> list) {
        showOnlyView(llOrgDeparment);
        if (navState == 1) {
            labelAdapter.items.add(currentDept);
            labelAdapter.notifyDataSetChanged();
            scrollLabelToEnd();
        } else if (navState == 2) {
            // Trims from the end back to currentDept by identity and never removes index 0. For
            // example, labels [root, co, A, B, C] with currentDept A remove C and then B. If
            // currentDept is missing, everything but the root label goes.
            int index = labelAdapter.items.size() - 1;
            while (index > 0) {
                if (labelAdapter.items.get(index) == currentDept) {
                    break;
                } else {
                    labelAdapter.items.remove(index);
                }
                index--;
            }
            labelAdapter.notifyDataSetChanged();
            scrollLabelToEnd();
        } else if (navState == 3) {
            // Restores the second-to-last snapshot and drops the last one. For example, history
            // [h0, h1, h2] shows h1 and leaves [h0, h1]. navigateToLabel only sets state 3 when
            // that index is at least 0, so at least two snapshots exist here.
            labelAdapter.items.clear();
            labelAdapter.items.addAll(labelHistory.get(labelHistory.size() - 2));
            labelAdapter.notifyDataSetChanged();
            labelHistory.remove(labelHistory.size() - 1);
            scrollLabelToEnd();
        }
        if (pushHistory) {
            labelHistory.add(new ArrayList<>(labelAdapter.items));
        }

        othersAdapter.items.clear();
        othersAdapter.items.addAll(list);
        // Rows are first marked against the pre-selected beans, then synced with the shared list,
        // and only then is the select-all row derived from the result.
        CommonSelectHelper.markCommonStates(othersAdapter.items, selectedBeans, extraSelectedBeans);
        CommonSelectHelper.syncSelectedFromChat(othersAdapter.items);
        updateSelectionState(othersAdapter);
        othersAdapter.notifyDataSetChanged();
        mOthersRecyclerView.scrollToPosition(0);
        toggleEmptyState(evEmptyDeparment, list, mOthersRecyclerView);
    }

    /**
     * 组织架构
     */
    @Override
    public void showUsers(List<Object> list) {
        showOnlyView(mOrganizationRecyclerView);
        orgAdapter.items.clear();
        orgAdapter.items.addAll(list);
        CommonSelectHelper.markCommonStates(orgAdapter.items, selectedBeans, extraSelectedBeans);
        CommonSelectHelper.syncSelectedFromChat(orgAdapter.items);
        orgAdapter.notifyDataSetChanged();
    }

    @Override
    public void showDepartments(List<Object> list) {
        showOnlyView(rvOrgIm);
        imAdapter.items.clear();
        imAdapter.items.addAll(list);
        CommonSelectHelper.markCommonStates(imAdapter.items, selectedBeans, extraSelectedBeans);
        CommonSelectHelper.syncSelectedFromChat(imAdapter.items);
        // Row selection on this page follows isSearching, the flag last set by setSearchMode.
        imAdapter.setSelectionEnabled(isSearching);
        imAdapter.notifyDataSetChanged();
    }

    @Override
    public void showSearchResults(List<Object> contacts) {
        showOnlyView(rvOrgIm);
        imAdapter.items.clear();
        imAdapter.items.addAll(contacts);
        CommonSelectHelper.markCommonStates(imAdapter.items, selectedBeans, extraSelectedBeans);
        CommonSelectHelper.syncSelectedFromChat(imAdapter.items);
        imAdapter.setSelectionEnabled(isSearching);
        imAdapter.notifyDataSetChanged();
    }

    /**
     * Keeps the newest, rightmost breadcrumb label in view after labels are added or trimmed.
     */
    private void scrollLabelToEnd() {
        mLabelRecyclerView.smoothScrollToPosition(labelData.size() - 1);
    }

    @Override
    public void showOutContacts(List<Object> objects) {
        showOnlyView(mLabelLinearLayout);
        outContactAdapter.items.clear();
        outContactAdapter.items.addAll(objects);
        CommonSelectHelper.markCommonStates(outContactAdapter.items, selectedBeans, extraSelectedBeans);
        CommonSelectHelper.syncSelectedFromChat(outContactAdapter.items);
        outContactAdapter.notifyDataSetChanged();
        rvOutContact.scrollToPosition(0);
        toggleEmptyState(evEmptyOutContact, objects, rvOutContact);
    }

    @Override
    public void hideLoading() {
        outContactAdapter.items.clear();
        outContactAdapter.notifyDataSetChanged();
        rvOutContact.scrollToPosition(0);
        toggleEmptyState(evEmptyOutContact, null, rvOutContact);
    }

    @Override
    public void showDepartmentUsers(String title, List<Object> objects) {
        illSearchContent.setVisibility(View.VISIBLE);
        updateTitleBar(illSearchContent);
        searchAdapter.items.clear();
        searchAdapter.items.addAll(objects);
        CommonSelectHelper.markCommonStates(searchAdapter.items, selectedBeans, extraSelectedBeans);
        CommonSelectHelper.syncSelectedFromChat(searchAdapter.items);
        searchAdapter.setTitle(title);
        searchAdapter.setSelectionEnabled(isSearching);
        searchAdapter.notifyDataSetChanged();
        rvSearchResult.scrollToPosition(0);
        toggleEmptyState(evEmptySearch, objects, rvSearchResult);
    }


    /**
     * Derives the select-all row from the person rows after it. The scan runs backwards and
     * returns at the first AllSelectBean, and it stops weighing people once one enabled unselected
     * person is seen. For example, [All, P1 enabled selected, P2 disabled, P3 enabled unselected]
     * leaves All enabled and unchecked; with no enabled person, All is disabled and unchecked.
     */
    public void updateSelectionState(BaseListAdapter adapter) {
        if (adapter == null || adapter.items == null) {
            return;
        }
        boolean isSelectAll = true;
        boolean isExistOneMember = false;
        for (int i = adapter.items.size() - 1; i >= 0; i--) {
            Object obj = adapter.items.get(i);
            if (isSelectAll && obj instanceof CommonSelectPersonBean) {
                CommonSelectPersonBean bean = (CommonSelectPersonBean) obj;
                boolean enable = !bean.getCommonUnEnable();
                if (enable) {
                    isExistOneMember = true;
                }
                if (enable && !bean.getCommonSelected()) {
                    isSelectAll = false;
                }
            } else if (obj instanceof AllSelectBean) {
                if (isExistOneMember) {
                    AllSelectBean bean = (AllSelectBean) obj;
                    bean.setCommonUnEnable(false);
                    bean.setCommonSelected(isSelectAll);
                } else {
                    AllSelectBean bean = (AllSelectBean) obj;
                    bean.setCommonUnEnable(true);
                    bean.setCommonSelected(false);
                }
                return;
            }
        }
    }

    /**
     * true turns the right title button into a borderless, enabled button with the forward text.
     * false turns it into the styled "finish" button, disabled until updateFinishCount sees a
     * non-zero count.
     */
    private void setSearchMode(boolean enable) {
        if (orgAdapter != null) {
            orgAdapter.setSelectionEnabled(enable);

            orgAdapter.notifyDataSetChanged();
        }
        if (searchAdapter != null) {
            searchAdapter.setSelectionEnabled(enable);
            searchAdapter.notifyDataSetChanged();
        }
        if (enable) {
            mTopTitle.setMoreTextContext(getString(R.string.im_fraward_title_right_trs));
            mTopTitle.getMoreTextView().setBackground(null);
            mTopTitle.getMoreTextView().setEnabled(true);
        } else {
            mTopTitle.setMoreTextContext(getString(R.string.finish));
            mTopTitle.getMoreTextView().setBackgroundResource(R.drawable.common_btn_sure_selector_3e59cc_758cde);
            mTopTitle.getMoreTextView().setEnabled(false);
        }
        isSearching = enable;
    }


    /**
     * Relays the search-head callbacks to the activity through a WeakReference, and does nothing
     * once the reference is cleared. State changes are ignored.
     */
    class WeakActivityListener implements BaseSelectAndSearchHeadFragment.OnSearchListener {

        private WeakReference<GroupSelectMemberActivity> activityRef;

        public WeakActivityListener(GroupSelectMemberActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onSearch(String input) {
            GroupSelectMemberActivity activity = activityRef.get();
            if (activity != null) {
                activity.doSearch(input);
            }
        }

        @Override
        public void onRemoveSelected(Object obj) {
            GroupSelectMemberActivity activity = activityRef.get();
            if (activity != null) {
                activity.deselectItem(obj);
            }
        }

        @Override
        public void onSearchStateChanged(boolean isSearching) {
        }
    }

    private void notifyAdapter(RecyclerView.Adapter adapter) {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Called from onDestroy to empty the lists behind every adapter except search.
     */
    private void clearAllLists() {
        labelData.clear();
        imData.clear();
        orgData.clear();
        othersData.clear();
        outContactData.clear();
    }

    /**
     * Acts on the right title button by mode. Modes 1, 2, 3 and 7 return code 1001, while 4 and 13
     * return RESULT_OK; the picks themselves stay in the shared ChatContact list. Modes 5 and 6
     * hand the selection to the presenter. Mode 10 only leaves search mode. Mode 11 adds the
     * current user to the shared list before returning. Mode 12 opens VipManageAddActivity.
     */
    private void onConfirm() {
        switch (fromView) {
            case 1:
            case 2:
            case 3:
            case 7:
                setResult(1001);
                finish();
                break;
            case 4:
            case 13:
                setResult(RESULT_OK);
                finish();
                break;
            case 5:
                getCompositeDisposable().clear();
                presenter.loadSelected(false, ChatContact.mCommonPersonSelectedBean);
                break;
            case 6:
                ArrayList<Object> extraBeans = new ArrayList<>();
                extraBeans.addAll(selectedBeans);
                // Mode 6 sends the pre-selected people, the current user among them, followed by
                // the new picks.
                extraBeans.addAll(ChatContact.mCommonPersonSelectedBean);
                getCompositeDisposable().clear();
                presenter.loadSelected(false, extraBeans);
                break;
            case 10:
                if (isSearching) {
                    setSearchMode(false);
                }
                break;
            case 11:
                ChatContact.mCommonPersonSelectedBean.add(buildSelfUserBean());
                setResult(RESULT_OK);
                finish();
                break;
            case 12:
                startActivity(new Intent(this, VipManageAddActivity.class));
                finish();
                break;
            default:
                finish();
        }
    }


    @Override
    public void showError(String ex) {
        ChatContact.mCommonPersonSelectedBean.clear();
        if (!StringUtils.isBlankOrNull(ex)) {
            CommonSelectApi.openCommonSelect(ex, forwardMessageId, isTempMsg, this);
        }
        finish();
    }

    @Override
    public void finish() {
        super.finish();
        if (fromView == 5 || fromView == 6) {
            ChatContact.mCommonPersonSelectedBean.clear();
        }
    }

    @Override
    protected void onDestroy() {
        if (unbinder != null) {
            unbinder.unbind();
        }
        clearAllLists();
        if (fromView == 3 || fromView == 2) {
            ChatContact.clear();
        }
        super.onDestroy();
    }

    /**
     * Hides and empties the overlay. Since the overlay is hidden when updateTitleBar runs, the
     * title falls back to the topmost visible page.
     */
    private void clearSearch() {
        illSearchContent.setVisibility(View.GONE);
        updateTitleBar(illSearchContent);
        searchAdapter.items.clear();
        searchAdapter.notifyDataSetChanged();
        if (searchHeadFragment != null) {
            searchHeadFragment.endSearch();
        }
    }

    /**
     * Cancels pending loads, drops all breadcrumb history and shows the organization list; the
     * breadcrumb labels themselves are kept.
     */
    private void resetOrgNavigation() {
        getCompositeDisposable().clear();
        labelHistory.clear();
        showOnlyView(mOrganizationRecyclerView);
    }

    /**
     * A non-empty query starts a presenter search; the first flag is true when canAddExt is 1 or
     * the mode is 3. An empty query closes the overlay instead.
     */
    private void doSearch(String query) {
        if (!query.isEmpty()) {
            getCompositeDisposable().clear();
            boolean searchFlag = canAddExt == 1 || fromView == 3;
            presenter.searchPersons(searchFlag, canAddExt, query, false);

        } else {
            clearSearch();
        }
    }

    /**
     * Called when the user removes a pick in the search head. Only that bean's flag is cleared
     * here. The visible lists are then resynced from the shared list and every adapter is redrawn.
     */
    private void deselectItem(Object obj) {
        if (obj instanceof CommonSelectPersonBean) {
            ((CommonSelectPersonBean) obj).setCommonSelected(false);
            clearVisibleSelections();
            notifyAdapter(imAdapter);
            notifyAdapter(orgAdapter);
            notifyAdapter(othersAdapter);
            notifyAdapter(outContactAdapter);
            notifyAdapter(searchAdapter);
        }
        updateFinishCount(ChatContact.mCommonPersonSelectedBean.size());
    }

    /**
     * Resyncs only the lists of the visible page and the pages below it. For example, on the
     * department page the IM, organization and department lists are refreshed and select-all is
     * re-derived.
     */
    private void clearVisibleSelections() {
        if (mLabelLinearLayout.getVisibility() == View.VISIBLE) {
            CommonSelectHelper.syncSelectedFromChat(imData);
            CommonSelectHelper.syncSelectedFromChat(orgData);
            CommonSelectHelper.syncSelectedFromChat(outContactData);
        } else if (llOrgDeparment.getVisibility() == View.VISIBLE) {
            CommonSelectHelper.syncSelectedFromChat(imData);
            CommonSelectHelper.syncSelectedFromChat(orgData);
            CommonSelectHelper.syncSelectedFromChat(othersData);
            updateSelectionState(othersAdapter);
        } else if (mOrganizationRecyclerView.getVisibility() == View.VISIBLE) {
            CommonSelectHelper.syncSelectedFromChat(imData);
            CommonSelectHelper.syncSelectedFromChat(orgData);
        } else if (rvOrgIm.getVisibility() == View.VISIBLE) {
            CommonSelectHelper.syncSelectedFromChat(imData);
        }
    }

    /**
     * Builds two tabs, plus a third when FeatureSwitch.isFlag2Enabled(). Tapping any tab other
     * than the current one reloads external contacts for outContactCompanyId with that tab's type
     * name.
     */
    private void initOutContactTabs() {
        outContactTabs = new ArrayList<>();
        outContactTabs.add(new OwnTabBean());
        outContactTabs.add(new ShareTabBean());
        if (FeatureSwitch.isFlag2Enabled()) {
            outContactTabs.add(new AllTabBean());
        }
        outContactTabs.get(selectedTabIndex).setSelected(true);
        outContactTab.init(null, outContactTabs.size());
        outContactTab.setTabItemClickLisener((v, position) -> {
            if (position != selectedTabIndex) {
                selectedTabIndex = position;
                getCompositeDisposable().clear();
                presenter.loadExternalContacts(0, outContactCompanyId, CommonSelectHelper.getSelectTypeName(selectedTabIndex), false);
            }
        });
        outContactTab.setTabData(outContactTabs);
    }

    /**
     * Serves two callers. With fromBack true (a breadcrumb tap), index 0 resets to the
     * organization list, and tapping the last label or a non-department label loads nothing. With
     * fromBack false (the back key), the index points into labelHistory, and a negative one
     * resets. Since && binds tighter than ||, the first check reads (fromBack and index <= 0) or
     * (not fromBack and index < 0).
     */
    private void navigateToLabel(int index, boolean fromBack) {
        if (fromBack && index <= 0 || !fromBack && index < 0) {
            resetOrgNavigation();
            return;
        }
        currentDept = null;
        if (fromBack) {
            if (index != (labelData.size() - 1)) {
                Object obj = labelData.get(index);
                if (obj instanceof DepartmentInfo) {
                    currentDept = (DepartmentInfo) obj;
                    navState = 2;
                }
            }
        } else {
            // The last label of the target snapshot is the department to reload. navState 3 makes
            // showFrequentUsers restore that snapshot, and pushHistory false keeps it from being
            // pushed again.
            List<Object> dummy = labelHistory.get(index);
            Object obj = dummy.get(dummy.size() - 1);
            if (obj instanceof DepartmentInfo) {
                currentDept = (DepartmentInfo) obj;
                navState = 3;
            }
        }
        pushHistory = fromBack;
        if (currentDept != null) {
            presenter.loadRootDepartments(currentDept.getCompanyId(), currentDept.getDepartmentId());
        }
    }


    /**
     * Updates the finish button and hands the shared selection to the search head, which displays
     * the picks.
     */
    private void refreshSelectedCount() {
        updateFinishCount(ChatContact.mCommonPersonSelectedBean.size());
        if (searchHeadFragment != null) {
            searchHeadFragment.updateData(ChatContact.mCommonPersonSelectedBean);
        }
    }

    /**
     * Zero picks disables the button with the plain "finish" text. For example, 3 picks enable it
     * with finish_num formatted with 3.
     */
    private void updateFinishCount(int count) {
        if (count == 0) {
            mTopTitle.getMoreTextView().setEnabled(false);
            mTopTitle.getMoreTextView().setText(R.string.finish);
        } else {
            mTopTitle.getMoreTextView().setEnabled(true);
            mTopTitle.getMoreTextView().setText(String.format(getString(R.string.finish_num), count));
        }
    }

    /**
     * The title bar is updated for the target before visibility changes. Every other page in
     * pageViews is hidden, so one page is visible at a time apart from the overlay.
     */
    private void showOnlyView(View viewToShow) {
        updateTitleBar(viewToShow);
        for (View view : pageViews) {
            if (view == viewToShow) {
                view.setVisibility(View.VISIBLE);
            } else {
                view.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Scans pages from the top and acts on the first visible one. The root page either enters
        // search mode (mode 10 only) or clears the shared selection and closes. The overlay closes
        // the search. The department page steps back one breadcrumb level. The external-contact
        // page returns to the organization list. Any other page hides itself and shows the page
        // below.
        for (int i = pageViews.size() - 1; i >= 0; i--) {
            View view = pageViews.get(i);
            if (view.getVisibility() != View.VISIBLE) continue;
            if (i == 0) {
                if (fromView == 10 && !isSearching) {
                    setSearchMode(true);
                    return;
                } else {
                    ChatContact.mCommonPersonSelectedBean.clear();
                    super.onBackPressed();
                    return;
                }

            } else if (view == illSearchContent) {
                KeyboardUtilKt.hideInputWindow(this);
                clearSearch();
                return;
            } else if (view == llOrgDeparment) {
                // With fewer than two history snapshots the index is negative, and navigateToLabel
                // then resets to the organization list.
                int historyIndex = labelHistory.size() - 2;
                navigateToLabel(historyIndex, false);
                break;
            } else if (view == mLabelLinearLayout) {
                mLabelLinearLayout.setVisibility(View.GONE);
                mOrganizationRecyclerView.setVisibility(View.VISIBLE);
                updateTitleBar(mOrganizationRecyclerView);
                return;
            } else {
                view.setVisibility(View.GONE);
                View preview = pageViews.get(i - 1);
                preview.setVisibility(View.VISIBLE);
                updateTitleBar(preview);
                break;
            }
        }
    }

    private void updateTitleBar(View visibleView) {
        // A hidden overlay is never the real top page, so the topmost visible page in pageViews is
        // used instead.
        if (visibleView == illSearchContent && illSearchContent.getVisibility() != View.VISIBLE) {
            for (int i = pageViews.size() - 1; i >= 0; i--) {
                View view = pageViews.get(i);
                if (view.getVisibility() == View.VISIBLE) {
                    visibleView = view;
                    break;
                }
            }
        }
        // The root page shows the text "cancel" and hides both icons. Deeper pages show the back
        // arrow, plus the reset icon when breadcrumb history exists.
        if (visibleView == pageViews.get(0)) {
            mTopTitle.getmImgBack().setVisibility(View.GONE);
            mTopTitle.getTvBack().setVisibility(View.VISIBLE);
            mTopTitle.setBackTextContext(getResources().getString(R.string.cancel));
            mTopTitle.getmIvActionbarLeft().setVisibility(View.GONE);
        } else {
            mTopTitle.getmImgBack().setVisibility(View.VISIBLE);
            mTopTitle.getTvBack().setVisibility(View.GONE);
            mTopTitle.getmIvActionbarLeft().setVisibility(labelHistory.size() > 0 ? View.VISIBLE : View.GONE);
        }

    }


    /**
     * Only a new pick is checked: with maxSelectNum 99 and 99 already selected, 99 + 1 > 99 shows
     * limitTip and refuses.
     */
    private boolean canSelectMore(CommonSelectPersonBean bean) {
        if (!bean.getCommonSelected()) {
            if (ChatContact.mCommonPersonSelectedBean.size() + 1 > maxSelectNum) {
                ToastUtils.showLongToast(this, limitTip);
                return false;
            }
        }
        return true;
    }

    /**
     * For a select-all pick, counts the enabled members not yet selected. For example, 95 selected
     * plus 6 such members against a limit of 99 gives 101 > 99, so the pick is refused; clearing
     * select-all is always allowed.
     */
    private boolean canSelectMoreFrom(List<Object> objectList, CommonSelect bean) {
        if (!bean.getCommonSelected()) {
            int diff = 0;
            for (Object obj : objectList) {
                if (obj instanceof CommonSelectPersonBean) {
                    CommonSelectPersonBean subBean = (CommonSelectPersonBean) obj;
                    if (!subBean.getCommonUnEnable()) {
                        if (!subBean.getCommonSelected()) {
                            diff += 1;
                        }
                    }
                }
            }
            if ((ChatContact.mCommonPersonSelectedBean.size() + diff) > maxSelectNum) {
                ToastUtils.showLongToast(this, limitTip);
                return false;
            }
        }
        return true;
    }

    /**
     * Only an empty, non-null list shows the empty view. Null is treated as content, so the list
     * view stays visible.
     */
    public void toggleEmptyState(EmptyView emptyView, List<Object> source, View listView) {
        boolean isEmpty = source != null && source.size() == 0;
        emptyView.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
        listView.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
    }


}
