/*
 * Lets the user choose members of a group and remove them from it. Members are read from the
 * static pendingMembers list in initView and filtered into groupMembers. initData builds one
 * adapter over the full list and one over searchResults, and initListener, which needs those
 * adapters, handles taps. A selection is kept both in each bean's select flag and in
 * selectedMembers, and these are pushed to the search header fragment. The title's action button
 * sends kickMembers when groupFlag is 0 and removeMemberNames otherwise; on success it returns the
 * removed identifiers with result code 1001.
 */
package com.rallato.clientapp.im.group;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.android.arouter.launcher.ARouter;
import com.rallato.clientapp.im.R;
import com.rallato.clientapp.im.R2;
import com.rallato.clientapp.im.group.adapter.GroupDeleteMemberAdapter;
import com.rallato.clientapp.qim.ApiHolder;
import com.rallato.clientapp.qim.api.common.bean.QUserIdPart;
import com.rallato.clientapp.qim.rx.ServerException;
import com.rallato.clientapp.vendor.TemplateTitleView;
import com.rallato.clientapp.vendor.utils.ClickUtils;
import com.rallato.clientapp.vendor.utils.ToastUtils;
import com.rallato.greendao.temp_org.OtherUserBean;
import com.rallato.library.http.ExceptionHandler;
import com.rallato.library.views.EmptyView;
import com.rallato.library.views.WrapContentLinearLayoutManager;
import com.rallato.newlogin.api.common.IBaseHelperProvide;
import com.gardelia.hcanyz.qzdlibrary.base.activity.BaseWhiteStatusActivity;
import com.gardelia.hcanyz.qzdlibrary.base.fragment.BaseSelectAndSearchHeadFragment;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 从群聊中移除成员
 */
public class GroupDeleteMemberActivity extends BaseWhiteStatusActivity {

    /**
     * Set by ButterKnife.bind in initView and released in onDestroy.
     */
    private Unbinder unbinder;
    @BindView(R2.id.top_title)
    TemplateTitleView mTopTitle;
    @BindView(R2.id.group_member_recycler_view)
    RecyclerView mGroupMemberRecyclerView;

    @BindView(R2.id.rvSearchResult)
    RecyclerView rvSearchResult;

    @BindView(R2.id.evEmptySearch)
    EmptyView evEmptySearch;

    @BindView(R2.id.illSearchContent)
    View illSearchContent;

    /**
     * Header obtained through ARouter in initView. It shows selectedMembers and reports search
     * text and removals back through WeakSearchListener.
     */
    BaseSelectAndSearchHeadFragment searchHeadFragment;

    /**
     * Read from the "the_group_id" extra and passed to both removal requests.
     */
    private String groupId;

    private GroupDeleteMemberAdapter memberAdapter;

    private GroupDeleteMemberAdapter searchResultAdapter;

    /**
     * 全量群成员列表
     */
    private List<OtherUserBean> groupMembers = new ArrayList<>();

    /**
     * 已选择的群成员列表
     */
    private ArrayList<OtherUserBean> selectedMembers = new ArrayList<>();

    /**
     * 搜索结果列表
     */
    private ArrayList<OtherUserBean> searchResults = new ArrayList<>();

    /**
     * Rebuilt from selectedMembers on each confirm when groupFlag is 0.
     */
    private List<QUserIdPart> selectedMemberIds = new ArrayList<>();

    /**
     * 群标识
     */
    private int groupFlag;

    /**
     * 待展示的群成员列表，页面销毁时清空
     */
    public static List<OtherUserBean> pendingMembers = new ArrayList<>();

    @Override
    public int createViewByLayoutId() {
        return R.layout.activity_delete_group_member;
    }

    @Override
    public void initView(View view) {
        unbinder = ButterKnife.bind(this);
        groupId = getIntent().getStringExtra("the_group_id");
        // Is -1 when the extra is absent. A value of 0 takes the kickMembers path and any other
        // value takes removeMemberNames; it also sets the main adapter's mode.
        groupFlag = getIntent().getIntExtra("group_flag", -1);
        mTopTitle.setMoreTextColor(getResources().getColor(R.color.common_3e59cc));
        String ownerId = getIntent().getStringExtra("the_owner_id");

        // runOnCommit defers setup until the replace has been committed, so the fragment is
        // attached before it receives the selection and the listener.
        searchHeadFragment = (BaseSelectAndSearchHeadFragment) ARouter.getInstance().build("/org/SelectAndSearchHeadFragment").navigation();
        getSupportFragmentManager().beginTransaction().replace(R.id.rlSelectAndSearch, searchHeadFragment).runOnCommit(() -> {
            searchHeadFragment.setUserVisibleHint(true);
            if (searchHeadFragment != null) {
                searchHeadFragment.updateData(selectedMembers);
                // The listener reaches the activity through a WeakReference and does nothing once
                // the activity has been collected.
                searchHeadFragment.setSearchListener(new WeakSearchListener(this));
            }
        }).commitAllowingStateLoss();

        // 过滤掉添加、删除按钮项以及群主本人
        if (pendingMembers != null && pendingMembers.size() > 0) {
            // This local is the same list as the static field, under a shorter name.
            List<OtherUserBean> pendingMembers = GroupDeleteMemberActivity.pendingMembers;
            IBaseHelperProvide.Companion.getInstance().getCompanyId();
            // The owner id is parsed into a user id and a company id, and both are needed to
            // recognise the owner below.
            String ownerUserId = QUserIdPart.mapMemberParamMemberIdInfo(ownerId).getUserId();
            String ownerCompanyId = QUserIdPart.mapMemberParamMemberIdInfo(ownerId).getCompanyId();
            // Null entries and the "add_member" and "delete_member" placeholders are skipped. An
            // entry is treated as the owner only when both ids match: with owner u1/c1, a member
            // u1/c2 is kept and u1/c1 is dropped. Each kept member has its select flag cleared so
            // that no earlier selection shows.
            for (OtherUserBean member : pendingMembers) {
                if (member != null
                        && !TextUtils.equals(member.getIdentifier(), "add_member")
                        && !TextUtils.equals(member.getIdentifier(), "delete_member")) {
                    if (TextUtils.equals(member.getIdentifier(), ownerUserId)) {
                        if (!TextUtils.equals(member.getCompanyId(), ownerCompanyId)) {
                            member.setSelect(false);
                            groupMembers.add(member);
                        }
                    } else {
                        member.setSelect(false);
                        groupMembers.add(member);
                    }
                }
            }
        }

        // Only the layout manager is set here; the adapter is attached in initData.
        WrapContentLinearLayoutManager manager = new WrapContentLinearLayoutManager(this);
        mGroupMemberRecyclerView.setLayoutManager(manager);
    }


    @Override
    public void initData() {
        super.initData();
        memberAdapter = new GroupDeleteMemberAdapter(this, groupMembers);
        // Only the main list receives the group mode; the search adapter keeps its default.
        memberAdapter.setMode(groupFlag);
        mGroupMemberRecyclerView.setAdapter(memberAdapter);

        searchResultAdapter = new GroupDeleteMemberAdapter(this, searchResults);
        rvSearchResult.setLayoutManager(new WrapContentLinearLayoutManager(this));
        rvSearchResult.setAdapter(searchResultAdapter);

        evEmptySearch.setImageVisiable(View.GONE);
        evEmptySearch.setEmptyTitle(getString(R.string.empty_search_no_data));
        evEmptySearch.setEmptyTitleShowTopModel(R.dimen.common_126);
        evEmptySearch.setTitleTxtColor(getResources().getColor(R.color.common_999));
    }


    @SuppressLint("CheckResult")
    @Override
    public void initListener() {
        super.initListener();
        // A position from the main list indexes groupMembers directly.
        memberAdapter.setMemberActionListener((view, pos) -> {
            toggleSelect(groupMembers, pos);
            memberAdapter.notifyDataSetChanged();
        });
        illSearchContent.setOnClickListener(v -> resetSearch());
        // The bean toggled here is the same object held in groupMembers, so after the search
        // closes the main list shows the new flag.
        searchResultAdapter.setMemberActionListener((view, pos) -> {
            toggleSelect(searchResults, pos);
            resetSearch();
            memberAdapter.notifyDataSetChanged();
        });
        mTopTitle.setMoreTextAction(v -> {
            // Taps less than 800 ms apart are ignored, which keeps a double tap from sending a
            // second request.
            if (ClickUtils.ClickThrottle.isFastClick(800)) return;
            // With nothing selected, the action only closes the screen.
            if (selectedMembers != null && selectedMembers.size() > 0) {
                if (groupFlag == 0) {
                    selectedMemberIds = ChatBeanConverter.toUserIdParts(selectedMembers);
                    if (selectedMemberIds != null && selectedMemberIds.size() > 0) {
                        // Only a true result closes the screen. On false nothing happens and the
                        // screen stays, and errors go to showDeleteError.
                        ApiHolder.groupApi.kickMembers(groupId, selectedMemberIds).
                                subscribe(aBoolean -> {
                                    if (aBoolean) {
                                        if (selectedMembers != null && selectedMembers.size() > 0) {
                                            ArrayList<String> destroyList = new ArrayList<>();
                                            ArrayList<String> companyIds = new ArrayList<>();
                                            for (int i = 0; i < selectedMembers.size(); i++) {
                                                destroyList.add(selectedMembers.get(i).getIdentifier());
                                                // Identifiers and company ids are added at the same
                                                // index, so the two extras stay parallel.
                                                companyIds.add(selectedMembers.get(i).getCompanyId());
                                            }
                                            Intent intent = new Intent();
                                            intent.putExtra("delete_member_list", destroyList);
                                            intent.putExtra("delete_member_company_list_extgroup", companyIds);
                                            // setResult is called before finish so that the caller
                                            // receives the lists.
                                            setResult(1001, intent);
                                        }
                                        ToastUtils.showShortToast(this, getString(R.string.del_members_success_str));
                                        finish();
                                    }
                                }, this::showDeleteError);
                    }
                } else {
                    // This path sends identifiers only. Its result carries no company list and no
                    // toast is shown.
                    String[] destroyList = new String[selectedMembers.size()];
                    for (int i = 0; i < selectedMembers.size(); i++) {
                        destroyList[i] = selectedMembers.get(i).getIdentifier();
                    }
                    ApiHolder.groupApi
                            .removeMemberNames(groupId, destroyList)
                            .subscribe(aBoolean -> {
                                if (aBoolean) {
                                    if (selectedMembers != null && selectedMembers.size() > 0) {
                                        ArrayList<String> destroyList1 = new ArrayList<>();
                                        for (int i = 0; i < selectedMembers.size(); i++) {
                                            destroyList1.add(selectedMembers.get(i).getIdentifier());
                                        }
                                        Intent intent = new Intent();
                                        intent.putExtra("delete_member_list", destroyList1);
                                        setResult(1001, intent);
                                    }
                                    finish();
                                }
                            }, this::showDeleteError);
                }
            } else {
                finish();
            }
        });
    }

    /**
     * Which list to update is decided from the flag before it is flipped: a selected bean is
     * removed from selectedMembers and an unselected one is appended. The button count and the
     * header are then refreshed. Callers ignore the returned bean.
     */
    private OtherUserBean toggleSelect(List<OtherUserBean> items, int pos) {
        OtherUserBean item = items.get(pos);
        if (item.isSelect) {
            removeSelected(item);
        } else {
            selectedMembers.add(item);
        }
        item.setSelect(!item.isSelect());

        updateFinishButton(selectedMembers.size());
        if (searchHeadFragment != null) {
            searchHeadFragment.updateData(selectedMembers);
        }
        return item;
    }

    /**
     * For example, a size of 3 shows the del_members_finish_num text formatted with 3, and a size
     * of 0 disables and hides the button.
     */
    private void updateFinishButton(int size) {
        // 更新完成按钮的状态
        if (size == 0) {
            mTopTitle.getMoreTextView().setEnabled(false);
            mTopTitle.getMoreTextView().setText(R.string.im_finish_btn);
            mTopTitle.getMoreTextView().setVisibility(View.GONE);
        } else {
            mTopTitle.getMoreTextView().setEnabled(true);
            mTopTitle.getMoreTextView().setText(String.format(getString(R.string.del_members_finish_num),size));
            mTopTitle.getMoreTextView().setVisibility(View.VISIBLE);
        }
    }

    class WeakSearchListener implements BaseSelectAndSearchHeadFragment.OnSearchListener {
        private WeakReference<GroupDeleteMemberActivity> activityRef;

        public WeakSearchListener(GroupDeleteMemberActivity imSelectContactActivity) {
            this.activityRef = new WeakReference<>(imSelectContactActivity);
        }

        @Override
        public void onSearch(String keyword) {
            GroupDeleteMemberActivity imSelectContactActivity = activityRef.get();
            if (imSelectContactActivity != null) {
                imSelectContactActivity.handleSearch(keyword);
            }
        }

        @Override
        public void onRemoveSelected(Object item) {
            GroupDeleteMemberActivity imSelectContactActivity = activityRef.get();
            if (imSelectContactActivity != null) {
                imSelectContactActivity.toggleMemberSelect(item);
            }
        }

        /**
         * Only edit == true is forwarded.
         */
        @Override
        public void onSearchStateChanged(boolean edit) {
            GroupDeleteMemberActivity imSelectContactActivity = activityRef.get();
            if (imSelectContactActivity != null && edit) {
                imSelectContactActivity.onSearchDismissed();
            }
        }
    }

    /**
     * A non-empty keyword opens the results overlay, refilters, highlights the keyword and shows
     * either the list or a no-match message naming the keyword. An empty keyword closes the
     * search.
     */
    private void handleSearch(String keyword) {
        if (!keyword.isEmpty()) {
            illSearchContent.setVisibility(View.VISIBLE);
            filterMembers(keyword);
            searchResultAdapter.setFilterKeyword(keyword);
            evEmptySearch.setEmptyTitle(String.format(getString(R.string.empty_search_no_data_person), keyword));
            updateEmptyVisibility(evEmptySearch, searchResults, rvSearchResult);
        } else {
            resetSearch();
        }
    }

    /**
     * Entries are matched by hashCode, and only the first match is removed. If there is no match,
     * selectedMembers is left unchanged.
     */
    private void removeSelected(OtherUserBean dataItem) {
        int selectedCount = selectedMembers.size();
        int removeIndex = -1;
        for (int index = 0; index < selectedCount; index++) {
            OtherUserBean bean = selectedMembers.get(index);
            if (dataItem.hashCode() == bean.hashCode()) {
                removeIndex = index;
                break;
            }
        }
        if (removeIndex != -1) {
            selectedMembers.remove(removeIndex);
        }
    }

    private void onSearchDismissed() {
    }

    /**
     * 更新空布局显隐
     */
    public void updateEmptyVisibility(EmptyView emptyView, List<OtherUserBean> list, View view) {
        // A null list counts as non-empty, so the view stays visible and the empty view is hidden.
        boolean isEmpty = list != null && list.size() == 0;
        emptyView.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
        view.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
    }


    /**
     * The results hold the same bean objects as groupMembers, so flags changed in either list show
     * in both.
     */
    private void filterMembers(String keyword) {
        searchResults.clear();
        for (OtherUserBean bean : groupMembers) {
            if (matchesKeyword(keyword, bean)) {
                searchResults.add(bean);
            }
        }
    }

    /**
     * Clears the results shown by the search adapter and asks the header to leave search mode.
     */
    private void resetSearch() {
        illSearchContent.setVisibility(View.GONE);
        searchResultAdapter.items.clear();
        searchResultAdapter.notifyDataSetChanged();
        if (searchHeadFragment != null) {
            searchHeadFragment.endSearch();
        }
    }


    /**
     * The match is a case-sensitive substring test on username or nickname. For example, "an"
     * matches "Dan" but not "DAN".
     */
    private boolean matchesKeyword(String keyword, OtherUserBean member) {
        return (member.username != null && member.username.contains(keyword)) ||
                (member.nickname != null && member.nickname.contains(keyword));
    }

    /**
     * Items that are not OtherUserBean are ignored.
     */
    private void toggleMemberSelect(Object item) {
        if (item instanceof OtherUserBean) {
            handleMemberToggle((OtherUserBean) item);
        }
    }

    /**
     * Called for removals from the header, so unlike toggleSelect it does not push the selection
     * back to the header.
     */
    private void handleMemberToggle(OtherUserBean member) {
        // The bean's flag flips and selectedMembers follows it, so the button count stays in step.
        if (member.isSelect) {
            removeSelected(member);
        } else {
            selectedMembers.add(member);
        }
        member.isSelect = !member.isSelect;
        searchResultAdapter.notifyDataSetChanged();
        memberAdapter.notifyDataSetChanged();
        updateFinishButton(selectedMembers.size());
    }

    /**
     * A ServerException shows the generic failure toast, any other error goes to ExceptionHandler,
     * and null is ignored.
     */
    private void showDeleteError(Throwable throwable) {
        if (throwable != null) {
            if (throwable instanceof ServerException) {
                ToastUtils.showShortToast(this, getString(R.string.del_members_failed_str));
            } else {
                ExceptionHandler.handle(throwable);
            }
        }
    }

    @Override
    protected void onDestroy() {
        if (unbinder != null) {
            // Clears the bound view fields.
            unbinder.unbind();
        }
        if (pendingMembers != null) {
            // pendingMembers is static, so it is cleared here to stop the next launch from
            // starting with this screen's members.
            pendingMembers.clear();
        }
        super.onDestroy();
    }
}
