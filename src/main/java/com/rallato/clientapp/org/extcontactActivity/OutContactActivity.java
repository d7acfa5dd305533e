/*
 * Screen that lists external contacts in tabs (own, shared, and all when a feature flag is on),
 * either for browsing or for picking people for a group chat. Tabs are identified by click types
 * 530, 531 and 532, and the list index is click type minus 530. onResume reloads the current tab
 * only while refreshFlag is set. The flag starts true and is set again by a local broadcast.
 * Loading goes through UserDetailPresenter.searchExtPersons and ends in onDataLoaded or showError.
 * In group-select mode, taps toggle entries in selectedBeans, which starts from
 * ChatContact.mSingleSelect and is written back when the title's confirm text is tapped.
 */
package com.rallato.clientapp.org.extcontactActivity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.rallato.clientapp.common.common.QzdRouterHelper;
import com.rallato.clientapp.common.common.utils.SharePreferencesManager;
import com.rallato.clientapp.common.common.utils.FeatureSwitch;
import com.rallato.clientapp.org.R;
import com.rallato.clientapp.org.extcontact.AddExtContactActivity;
import com.rallato.clientapp.org.extcontact.helper.LabelUtils;
import com.rallato.clientapp.org.extcontactActivity.g.ExtContactListCallback;
import com.rallato.clientapp.org.extcontactActivity.h.ExtContactSelectHelper;
import com.rallato.clientapp.org.groupSelect.bean.AllTabBean;
import com.rallato.clientapp.org.groupSelect.bean.OwnTabBean;
import com.rallato.clientapp.org.groupSelect.bean.ShareTabBean;
import com.rallato.clientapp.org.orgnazition.adapter.ContactListAdapter;
import com.rallato.clientapp.org.userdetail.presenter.ExternalView;
import com.rallato.clientapp.org.userdetail.presenter.InvitePresenter;
import com.rallato.clientapp.org.userdetail.presenter.UserDetailPresenter;
import com.rallato.clientapp.vendor.TemplateTitleView;
import com.rallato.clientapp.vendor.utils.StringUtils;
import com.rallato.clientapp.vendor.utils.ToastUtils;
import com.rallato.clientapp.widget.activitys.OldBaseBlackStatusActivity;
import com.rallato.clientapp.widget.qrcode.view.TipDialog;
import com.rallato.greendao.temp_org.AppExternalPersonListVo;
import com.rallato.greendao.temp_org.OtherUserBean;
import com.rallato.library.WeakRefHolder;
import com.rallato.library.bean.BaseBean;
import com.rallato.library.bean.BaseTabBean;
import com.rallato.library.bean.ListBaseBean;
import com.rallato.library.bean.org.ChatContact;
import com.rallato.library.listener.OnItemClickListener;
import com.rallato.library.holder.TabLayout;
import com.rallato.library.views.EmptyView;
import com.rallato.newlogin.api.IQzdLoginHelperProvider;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * <pre>
 * @describe 描述:外部联系人
 * </pre>
 */
@Route(path = "/org/OutContactActivity")
public class OutContactActivity extends OldBaseBlackStatusActivity implements ExternalView, ExtContactListCallback, OnItemClickListener {
    private ContactListAdapter adapter;
    private List<BaseTabBean> tabs = new ArrayList<>();
    /**
     * Row index of the last add-button tap, with -1 meaning none. showInviteSuccess uses it to
     * update that row's apply count.
     */
    private int pendingPhonePosition = -1;
    private InvitePresenter invitePresenter;
    /**
     * Holds a click type, not an index. 530 is the own tab, and the tab index is selectedTab -
     * 530.
     */
    private int selectedTab = 530;
    private TabLayout tabLayout;
    private List<AppExternalPersonListVo> contacts = new ArrayList<>();
    /**
     * Holds one OtherUserBean per chosen contact. contains and remove depend on OtherUserBean
     * equality to find a matching entry.
     */
    public List<BaseBean> selectedBeans = new ArrayList<>();
    private RecyclerView recyclerView;
    /**
     * Starts true so the first onResume loads the list. The refresh broadcast sets it again.
     */
    private AtomicBoolean refreshFlag = new AtomicBoolean(true);
    private EmptyView emptyView;
    private String companyId;
    private TemplateTitleView titleView;
    private boolean fromGroupSelect;//来源，来自群选择
    /**
     * Selection size when the screen opened, compared on back to detect changes. Only the count is
     * compared, so removing one contact and adding another leaves it equal and no prompt appears.
     */
    private int initialSelectCount;
    private boolean hideAddButton;

    @Override
    protected int getLayoutId() {
        return R.layout.org_activity_out_contact;
    }

    @Override
    protected WeakRefHolder createPresenter() {
        return new UserDetailPresenter(this, this, getCompositeDisposable());
    }

    /***
     * 方法描述：界面初始化
     *
     */
    @Override
    protected void initContent() {
        pageName = IQzdLoginHelperProvider.Companion.getLoginHelperProvider().getCompanyName();
        companyId = getIntent().getStringExtra("companyId");
        fromGroupSelect = getIntent().getBooleanExtra("fromGroupSelect", false);
        hideAddButton = getIntent().getBooleanExtra("hideAddBtn", false);
        // Order matters here. initTitle fills selectedBeans before the list is built. initTabData
        // must come before initTabs because the tab layout is sized from tabs. The adapter made in
        // initContactList must exist before onTabSelected can run.
        initTitle();
        registerRefreshReceiver();
        invitePresenter = new InvitePresenter(this, this, getCompositeDisposable());
        findViewById(R.id.llOutContact).setVisibility(View.VISIBLE);
        initEmptyView();
        initTabData();
        initTabs();
        initContactList();
    }

    private void initTabs() {
        tabLayout = findViewById(R.id.search_tab);
        // The tab layout is sized from tabs, which has two entries, or three when the feature flag
        // is on.
        tabLayout.init(null, tabs.size());
        tabLayout.setTabItemClickLisener(new TabLayout.OnTabItemClickListener() {
            @Override
            public void onTabItemClick(View view, int postion) {
                onTabSelected(postion);
            }
        });
        tabLayout.setTabData(tabs);
    }

    private void initTabData() {
        tabs.add(new OwnTabBean());
        tabs.add(new ShareTabBean());
        if (FeatureSwitch.isFlag2Enabled()) {
            tabs.add(new AllTabBean());
        }
        // With selectedTab at 530, index 0, the own tab, is marked selected.
        tabs.get(selectedTab - 530).setSelected(true);
    }

    private void initTitle() {
        titleView = findViewById(R.id.out_top_title);
        titleView.setBackListener(view -> onBackPressed());
        if (fromGroupSelect) {
            // Group-select copies the shared selection, so changes stay local until the user
            // confirms.
            selectedBeans.addAll(ChatContact.mSingleSelect);
            initialSelectCount = selectedBeans.size();
            titleView.setMoreImg(0);
            titleView.setMoreTextColor(getResources().getColor(R.color.common_3e59cc));
            // Confirm replaces ChatContact.mSingleSelect with the local selection and returns
            // RESULT_OK.
            titleView.setMoreTextAction(view -> {
                ChatContact.mSingleSelect.clear();
                ChatContact.mSingleSelect.addAll(selectedBeans);
                setResult(RESULT_OK);
                finish();
            });
        } else {
            // In browse mode, the title's image opens the add-contact screen.
            titleView.setMoreImgAction(v -> startAddContact());
            titleView.getMoreImageView().setPadding(getResources().getDimensionPixelOffset(R.dimen.common_3), getResources().getDimensionPixelOffset(R.dimen.common_3), getResources().getDimensionPixelOffset(R.dimen.common_3), getResources().getDimensionPixelOffset(R.dimen.common_3));
        }
    }

    /**
     * 方法描述：：添加局部广播
     *
     */
    private void registerRefreshReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.refresh.out.contact.action");
        // Registered here and unregistered in onDestroy.
        LocalBroadcastManager.getInstance(OutContactActivity.this).registerReceiver(refreshReceiver, filter);
    }

    private BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("com.refresh.out.contact.action".equals(intent.getAction())) {
                // This only sets the flag. The reload happens on the next onResume, so a broadcast
                // received while another screen is on top causes one reload when this screen
                // returns.
                refreshFlag.set(true);
            }
        }
    };

    private void startAddContact() {
        Intent intent = new Intent(OutContactActivity.this, AddExtContactActivity.class);
        startActivity(intent);
    }

    /**
     * 设置empty显示与否
     */
    private void setEmptyVisible(boolean isEmpty) {
        // The empty view and the list are never shown together.
        emptyView.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
        recyclerView.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onLoginInvalid() {
        gotoLogin();
    }

    @Override
    public void showInviteFailed() {
    }

    /**
     * 加载联系人
     */
    private void loadContacts(int enterpriseType, String labelIds) {
        // Clearing the composite disposes every subscription in it, so an earlier tab's load
        // cannot arrive after this one. Invite requests share the same composite, so any still
        // pending are disposed too.
        getCompositeDisposable().clear();
        ((UserDetailPresenter) presenter).searchExtPersons(enterpriseType, companyId, labelIds, -1, 1000, getCompositeDisposable());
    }

    /**
     * 切换标签并加载对应的联系人
     */
    private void onTabSelected(int postion) {
        int clickType = tabs.get(postion).getClickType();
        // The list is emptied only when the tab really changes. Tapping the current tab reloads
        // without blanking it first.
        if (clickType != selectedTab) {
            contacts.clear();
            adapter.notifyDataSetChanged();
            selectedTab = clickType;
        }
        // Each click type maps to an enterprise type and label key: 530 to (2, "own"), 531 to (3,
        // "share"), 532 to (1, "all").
        switch (selectedTab) {
            case 530:
                loadContacts(2, "own");
                break;
            case 531:
                loadContacts(3, "share");
                break;
            case 532:
                loadContacts(1, "all");
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        if (fromGroupSelect) {
            // If the count changed, a dialog asks before leaving, and its cancel action does
            // nothing. In browse mode, RESULT_OK is always returned.
            if (selectedBeans.size() != initialSelectCount) {
                TipDialog.show(getSupportFragmentManager(), "确认取消此操作吗?", o -> finish(), true, o -> {
                });
            } else {
                finish();
            }
        } else {
            setResult(RESULT_OK);
            finish();
        }
    }

    private void toggleSelect(int position) {
        AppExternalPersonListVo appChatBean = contacts.get(position);
        // A new bean is built on every tap, so finding an existing selection depends on equality,
        // not identity.
        OtherUserBean bean = new OtherUserBean(appChatBean.getExtIdentifier(), appChatBean.getName(), appChatBean.getHeadPortrait());
        bean.setCompanyName(getResources().getString(R.string.out_contact_title));
        bean.setUserType(1);
        boolean selected = selectedBeans.contains(bean);
        // Disabled rows, such as those greyed out by ExtContactSelectHelper, are not toggled. The
        // confirm text is still shown for them.
        if (appChatBean.isEnable()) {
            if (selected) {
                selectedBeans.indexOf(bean);
                selectedBeans.remove(bean);
                appChatBean.setSelect(false);
            } else {
                appChatBean.setSelect(true);
                selectedBeans.add(bean);
            }
            contacts.set(position, appChatBean);
            adapter.notifyItemChanged(position);
        }
        showConfirmText();
    }

    private void showConfirmText() {
        titleView.setMoreTextContext("确定");
    }

    private void initContactList() {
        recyclerView = findViewById(R.id.out_contact_list);
        recyclerView.setLayoutManager(LabelUtils.createLayoutManager(this, LinearLayout.VERTICAL));
        adapter = new ContactListAdapter(this, contacts, this);
        adapter.setSelectable(fromGroupSelect);
        adapter.setAddHidden(hideAddButton);
        recyclerView.setAdapter(adapter);
        // The list is empty at this point. Rows arrive with the first onResume load.
        adapter.notifyDataSetChanged();
    }

    /**
     * 初始化空数据视图
     */
    private void initEmptyView() {
        emptyView = findViewById(R.id.evEmptyOutContact);
        // The empty view's button opens the add-contact screen, like the title image in browse
        // mode.
        if (emptyView != null) {
            emptyView.setBtnOnClickLisenner(view -> startAddContact());
            emptyView.setEmptyImageByType(14);
            emptyView.setBtnText(getResources().getString(R.string.to_add));
        }
    }

    @Override
    protected void onDestroy() {
        if (refreshReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(refreshReceiver);
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (refreshFlag.get()) {
            refreshFlag.set(false);
            // For example, selectedTab 531 gives index 1, and the shared tab is selected and
            // reloaded.
            int select = selectedTab - 530;
            tabLayout.setSelect(select);
            onTabSelected(select);
        }
    }

    @Override
    public void showInviteSuccess(String message) {
        // Adds one to the stored friend-apply count for the tapped row's phone, then redraws that
        // row.
        if (pendingPhonePosition != -1) {
            String phone = contacts.get(pendingPhonePosition).getPhone();
            SharePreferencesManager.INSTANCE.saveFriendApplyTimes(phone, SharePreferencesManager.INSTANCE.getFriendApplyTimes(phone) + 1);
            adapter.notifyItemChanged(pendingPhonePosition);
        }
    }

    @Override
    public void onDataLoaded(int event, ListBaseBean<AppExternalPersonListVo> result) {
        // The list is cleared first, so old rows never mix with the new result.
        contacts.clear();
        Log.i("luck_ces", ": showOutContact result:" + event);
        // A null record list shows the empty view without setting a per-tab title.
        if (result.getRecords() == null) {
            setEmptyVisible(true);
        } else {
            if (result.getRecords().size() > 0) {
                setEmptyVisible(false);
                List<AppExternalPersonListVo> records = result.getRecords();
                // Group-select keeps only records with a non-blank extIdentifier, the value
                // toggleSelect uses to build the bean. Records that ChatContact.mSingleSelect
                // already contains are marked selected.
                if (fromGroupSelect) {
                    for (int i = 0; i < records.size(); i++) {
                        if (!StringUtils.isBlankOrNull(((AppExternalPersonListVo) records.get(i)).getExtIdentifier())) {
                            AppExternalPersonListVo o = (AppExternalPersonListVo) records.get(i);
                            ((AppExternalPersonListVo) records.get(i)).setSelect(ChatContact.mSingleSelect.contains(o));
                            contacts.add((AppExternalPersonListVo) records.get(i));
                        }
                    }
                    // Earlier chosen ones are greyed out after filtering. If every record was filtered out, the empty
                    // view shows the generic empty title.
                    ExtContactSelectHelper.disableSelected(contacts);
                    if (contacts.size() <= 0) {
                        setEmptyVisible(true);
                        emptyView.setEmptyTitle(getResources().getString(R.string.empty_data));
                    }
                } else {
                    // Both branches add the record, so browse mode keeps every record.
                    for (int i = 0; i < records.size(); i++) {
                        if (StringUtils.isBlankOrNull(((AppExternalPersonListVo) records.get(i)).getExtIdentifier())) {
                            contacts.add((AppExternalPersonListVo) records.get(i));
                        } else {
                            contacts.add((AppExternalPersonListVo) records.get(i));
                        }
                    }
                }
                adapter.notifyDataSetChanged();
            } else {
                setEmptyVisible(true);
                // Each tab gets its own empty state. All has no add button. Shared has no button
                // and a grey title. Own shows the add button only when not picking for a group.
                switch (selectedTab) {
                    case 532:
                        emptyView.setBtnClickViewShow(false);
                        emptyView.setEmptyTitle(R.string.empty_data);
                        break;
                    case 531:
                        emptyView.setBtnClickViewShow(false);
                        emptyView.setTitleTxtColor(getResources().getColor(R.color.common_999));
                        emptyView.setEmptyTitle(R.string.out_contact_empty_str);
                        break;
                    case 530:
                        emptyView.setBtnClickViewShow(!fromGroupSelect);
                        emptyView.setTitleTxtColor(getResources().getColor(R.color.common_999));
                        emptyView.setEmptyTitle(R.string.out_contact_empty_str);
                        break;
                    default:
                        break;
                }
            }
        }
    }

    @Override
    public void showError(int event, String msg) {
        // Code 107 on the all tab puts the message in the empty view. Every other error is shown
        // as a toast.
        if (selectedTab == 532) {
            if (event == 107) {
                setEmptyVisible(true);
                emptyView.setBtnClickViewShow(false);
                emptyView.setEmptyTitle(msg);
            } else {
                ToastUtils.showShortToastIfContextValid(this, msg);
            }
        } else {
            ToastUtils.showShortToastIfContextValid(this, msg);
        }
    }

    /***
     * 方法描述：列表item点击
     */
    @Override
    public void onItemClick(View view, int postion) {
        if (!fromGroupSelect) {
            // The add button sends a friend request when the contact has an extIdentifier, and
            // otherwise a promotion SMS to its phone. If neither is set, nothing is sent, but
            // pendingPhonePosition is still updated.
            if (view.getId() == R.id.contact_add) {
                AppExternalPersonListVo extPersonListVo = contacts.get(postion);
                pendingPhonePosition = postion;
                String extIdentifier = extPersonListVo.getExtIdentifier();
                if (extIdentifier != null && extIdentifier.length() > 0) {
                    invitePresenter.sendFriendRequest(extIdentifier);
                } else {
                    String phone = extPersonListVo.getPhone();
                    if (phone != null && phone.length() > 0) {
                        List<String> list = new ArrayList<>();
                        list.add(phone);
                        invitePresenter.sendPromotionSms(list);
                    }
                }
            } else {
                AppExternalPersonListVo extPersonListVo = contacts.get(postion);
                extPersonListVo.getExtPersonId();
                String extIdentifier = extPersonListVo.getExtIdentifier();
                // Other taps open the user detail page with the contact's company, its identifier
                // and the signed-in user's company id.
                QzdRouterHelper.Companion.openUserDetail(OutContactActivity.this, extPersonListVo.getExtCompanyId(), extIdentifier, IQzdLoginHelperProvider.Companion.getLoginHelperProvider().getCompanyId());
            }
        } else {
            // In group-select mode, every tap toggles selection instead of opening details.
            toggleSelect(postion);
        }
    }
}
