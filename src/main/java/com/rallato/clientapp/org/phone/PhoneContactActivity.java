/*
 * Shows one of three lists chosen by the viewType extra. Value 32 is phone contacts with add or
 * invite buttons, 33 is a paged friend list with search, and 34 is phone contacts with
 * multi-select. FriendListPresenter loads data and calls back showContacts, showFriends or
 * showLoadError. FriendApplyPresenter sends friend requests and calls onApplied. The contacts list
 * is the single instance shared by the adapter, the index bar and the title decoration, so every
 * change is made in place and followed by a notify. Selections live either in a pond provider or
 * in the SelectionManager singleton, depending on the isNewStore extra. Confirming finishes the
 * screen with RESULT_OK.
 */
package com.rallato.clientapp.org.phone;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.util.SparseArray;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.rallato.clientapp.base.BaseRudenessActivity;
import com.rallato.clientapp.common.common.QzdRouterHelper;
import com.rallato.clientapp.common.common.select.CommonSelectBean;
import com.rallato.clientapp.common.common.select.IListPondProvider;
import com.rallato.clientapp.common.common.url.LoginHelper;
import com.rallato.clientapp.common.common.utils.SharePreferencesManager;
import com.rallato.clientapp.org.R;
import com.rallato.clientapp.org.phone.adapter.PhoneContactAdapter;
import com.rallato.clientapp.org.phone.contacts.FriendApplyPresenter;
import com.rallato.clientapp.org.phone.contacts.FriendApplyView;
import com.rallato.clientapp.org.phone.contacts.FriendListPresenter;
import com.rallato.clientapp.org.phone.contacts.FriendListView;
import com.rallato.clientapp.org.selection.SelectionManager;
import com.rallato.clientapp.widget.ClearEditText;
import com.rallato.clientapp.vendor.TemplateTitleView;
import com.rallato.clientapp.vendor.utils.ScreenAdapter;
import com.rallato.clientapp.vendor.utils.StringUtils;
import com.rallato.clientapp.vendor.utils.UtilViewKt;
import com.rallato.clientapp.vendor.utils.eyes.StatusBarUtils;
import com.rallato.greendao.contact.ContactInfo;
import com.rallato.greendao.contact.UserAddressBookModel;
import com.rallato.greendao.temp_org.UserInfoModel;
import com.rallato.library.bean.org.ChatContact;
import com.rallato.library.sidebar.IndexBar.bean.BaseIndexPinyinBean;
import com.rallato.library.widget.decoration.IndexTitleDecoration;
import com.rallato.library.listener.OnItemClickListener;
import com.rallato.library.sidebar.IndexBar.widget.IndexBar;
import com.rallato.library.views.EmptyView;
import com.rallato.library.xrecyclerview.XRecyclerView;
import com.rallato.newlogin.api.IQzdLoginHelperProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述：通讯录列表页面【手机通讯录列表】【好友列表】【选择手机联系人列表】
 */
@Route(path = "/org/PhoneContactActivity")
public class PhoneContactActivity extends BaseRudenessActivity implements FriendApplyView,
        OnItemClickListener, View.OnClickListener, FriendListView, XRecyclerView.LoadingListener {

    private PhoneContactAdapter adapter;

    /**
     * Displayed rows. This is the same list instance given to the adapter and
     * IndexTitleDecoration, so it must be mutated in place, never reassigned.
     */
    private List<BaseIndexPinyinBean> contacts = new ArrayList<>();
    /**
     * Unfiltered friend rows. Only showFriends fills this list; filterContacts and clearing the
     * search restore contacts from it.
     */
    private List<BaseIndexPinyinBean> allContacts = new ArrayList<>();
    /**
     * Paging state set by showFriends. A pageCount of 0 means no paging info yet, and
     * showLoadError sets pageIndex to -1.
     */
    private int pageIndex = 0;
    private int pageCount = 0;


    private FriendApplyPresenter friendPresenter; // 申请好友
    private FriendListPresenter contactPresenter; // 联系人列表

    // 32-手机通讯录 33-好友列表 34-选择手机联系人
    private int viewType = 32;
    /**
     * Row whose add button was pressed last. onApplied reads it to find the contact to update, and
     * it is never reset to -1 afterwards.
     */
    private int selectedPosition = -1;

    private RecyclerView recyclerView;
    private TextView sideBarHint;
    private IndexBar indexBar;
    private IndexTitleDecoration itemDecoration;
    private LinearLayoutManager layoutManager;

    private EmptyView emptyView;
    private TemplateTitleView titleView;
    ClearEditText searchEdit;

    //选择相关
    private SelectionManager selectionStore; // 选择数据的保存
    /**
     * Read from the isNewStore extra. It decides whether pondProvider, keyed by phone number, or
     * selectionStore, keyed by the row object, holds selections. Only the matching one is
     * initialised.
     */
    private boolean newStore; // 是否使用新的选择数据源
    private RelativeLayout selectBar; // 选择栏
    private TextView selectedCountView;
    private TextView confirmView;
    private IListPondProvider<CommonSelectBean> pondProvider;

    /**
     * Rebuilds contacts from allContacts and keeps rows whose nickname or username contains the
     * keyword as a case-sensitive substring. Every row is cast to UserInfoModel, so this only fits
     * friend mode, where rows come from showFriends.
     */
    private void filterContacts(String keyword) {
        contacts.clear();
        contacts.addAll(allContacts);
        List<BaseIndexPinyinBean> tmpList = new ArrayList<>();
        for (BaseIndexPinyinBean bean : contacts) {
            UserInfoModel cont = (UserInfoModel) bean;
            // For example, keyword "an" with nicknames "Dan" and "Bob" keeps only Dan. A blank
            // name field is skipped rather than matched.
            if ((!StringUtils.isBlankOrNull(cont.getNickname()) && cont.getNickname().contains(keyword)) || (!StringUtils.isBlankOrNull(cont.getUsername()) && cont.getUsername().contains(keyword))) {
                tmpList.add(bean);
            }

        }
        if (tmpList.size() > 0) {
            contacts.clear();
            contacts.addAll(tmpList);
            showList();
        } else {
            // When nothing matches, contacts still holds the full list, but the empty view hides
            // it.
            showEmpty();
        }

    }

    @Override
    public void onLoadMore() {
        // In friend mode this requests page 1 again through requestFirstPage; other modes ignore
        // it.
        if (viewType == 33) {
            requestFirstPage();
        }
    }

    @Override
    public void showError(int errorCode, String errorMessage) {

    }

    @Override
    public void onItemClick(View view, int position) {
        // Guards against clicks arriving while no rows are loaded.
        if (contacts == null || contacts.size() <= 0) {
            return;
        }

        switch (viewType) {
            case 32:
                // In phone mode, only the add button inside a row reacts. A contact with a linked
                // account model gets a friend request by identifier. Otherwise a promotion SMS
                // goes to the row's phone number, if one is present.
                if (view.getId() == R.id.contact_add) {
                    ContactInfo info = (ContactInfo) contacts.get(position);
                    // Stored before the request so onApplied can update this row when the reply
                    // arrives.
                    selectedPosition = position;
                    UserAddressBookModel phone = info.getModel();
                    if (phone != null) {
                        friendPresenter.applyFriend(phone.getIdentifier());
                    } else {
                        String phoneStr = info.getPhone();
                        if (phoneStr != null && phoneStr.length() > 0) {
                            List<String> phones = new ArrayList<>();
                            phones.add(phoneStr);
                            friendPresenter.sendPromotionSms(phones);
                        }
                    }
                }
                break;
            case 33:
                UserInfoModel user = (UserInfoModel) contacts.get(position);
                String tempKey = user.getIdentifier();
                if (!StringUtils.isBlankOrNull(tempKey)) {
                    // The user detail page opens with the logged-in user's current company id.
                    String companyId = IQzdLoginHelperProvider.Companion.getLoginHelperProvider().getCompanyId();
                    QzdRouterHelper.Companion.openUserDetail(this, null, tempKey, companyId);
                }
                break;
            case 34:
                // In select mode, the row's state is flipped in the store, and the counter and
                // confirm button are refreshed right away.
                toggleSelect(position);
                refreshSelectedCount();
                break;
            default:
        }
    }


    /**
     * Copies the store's selection state onto each row's select flag, so rows reflect selections
     * made elsewhere. The new store matches rows by phone number and skips rows that are not
     * ContactInfo. The old store matches by row object and casts every row to ContactInfo.
     */
    private void updateSelectState() {
        int size;
        if (newStore) {
            size = contacts.size();
            for (int i = 0; i < size; i++) {
                BaseIndexPinyinBean info = contacts.get(i);
                if (info instanceof ContactInfo) {
                    ContactInfo tmp = (ContactInfo) info;
                    String phone = tmp.getPhone();
                    if (pondProvider.isExist(phone)) {
                        tmp.setSelect(true);
                    } else {
                        tmp.setSelect(false);
                    }
                }
            }
        } else {
            size = contacts.size();
            for (int i = 0; i < size; i++) {
                if (selectionStore.containsSelected(contacts.get(i))) {
                    ((ContactInfo) contacts.get(i)).setSelect(true);
                } else {
                    ((ContactInfo) contacts.get(i)).setSelect(false);
                }
            }
        }

    }

    /**
     * Creates the list presenter lazily, then starts the load for the current mode. Friends go
     * through the paging path.
     */
    private void loadContacts() {
        if (contactPresenter == null) {
            contactPresenter = new FriendListPresenter(this, this, getCompositeDisposable());
        }

        switch (viewType) {
            case 32:
                contactPresenter.loadContacts(false);
                break;
            case 33:
                requestFirstPage();
                break;
            case 34:
                contactPresenter.loadContacts(true);
                break;
            default:
        }

    }

    private void requestFirstPage() {
        if (contactPresenter == null) {
            contactPresenter = new FriendListPresenter(this, this, getCompositeDisposable());
        }
        pageIndex = 1;
        // With no paging info yet, such as on first load or after onRefresh, all friends are
        // requested as one page of Integer.MAX_VALUE size. Otherwise page 1 is requested with 20
        // per page, because pageIndex is 1 and any known pageCount is at least 1.
        if (pageCount == 0) {
            contactPresenter.loadFriends(0, pageIndex, Integer.MAX_VALUE);
        } else if (pageIndex <= pageCount) {
            contactPresenter.loadFriends(0, pageIndex, 20);
        }
    }

    private void updateTitle(int type) {
        if (titleView == null) {
            titleView = findViewById(R.id.top_title);
        }
        // This default title is replaced in each known mode below.
        titleView.setTitleText("手机通讯录");
        switch (type) {
            case 32:
                selectBar.setVisibility(View.GONE);
                titleView.setTitleText(getResources().getString(R.string.org_contact_str));
                break;
            case 33:
                // Only friend mode shows the search box and the add-buddy text in the title bar.
                // The select bar is visible only in mode 34.
                searchEdit.setVisibility(View.VISIBLE);
                selectBar.setVisibility(View.GONE);
                titleView.setTitleText(getResources().getString(R.string.org_friend_str));
                titleView.setMoreTextContext(getResources().getString(R.string.title_addbuddy));
                break;
            case 34:
                selectBar.setVisibility(View.VISIBLE);
                titleView.setTitleText(getResources().getString(R.string.org_contact_str));
                break;
            default:
        }
    }

    private void initSelectStore() {

        // Must run after newStore is read, since it initialises only the store that mode will use.
        if (newStore) {
            pondProvider = QzdRouterHelper.Companion.getSelectPondProvider();
        } else {
            selectionStore = SelectionManager.getInstance();
        }
    }

    private void initViews() {
        friendPresenter = new FriendApplyPresenter(this, this, getCompositeDisposable());
        emptyView = findViewById(R.id.empty_layout);
        // viewType and newStore are read before initSelectStore, updateTitle, refreshSelectedCount
        // and loadContacts, all of which branch on them.
        viewType = getIntent().getIntExtra("viewType", 32);
        newStore =  getIntent().getBooleanExtra("isNewStore", false);
        initSelectStore(); // 初始化选择数据源
        searchEdit = findViewById(R.id.search_et);
        searchEdit.setOnClickListener(this);
        recyclerView = findViewById(R.id.phone_contact_rView);
        layoutManager = createLayoutManager(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        adapter = new PhoneContactAdapter(this, contacts, this);
        recyclerView.setAdapter(adapter);

        // 右边索引
        sideBarHint = findViewById(R.id.tvSideBarHint);
        indexBar = findViewById(R.id.indexBar);
        // The decoration and the index bar read the same contacts list as the adapter, so they
        // stay aligned with it.
        itemDecoration = new IndexTitleDecoration(this, contacts);
        recyclerView.addItemDecoration(itemDecoration);
        indexBar
                .setHintTextView(sideBarHint)
                .setNeedRealIndex(true)
                .setRecyclerView(recyclerView)
                .setLayoutManager(layoutManager);
        selectedCountView = findViewById(R.id.selected_count_tv);
        selectedCountView.setOnClickListener(this);
        confirmView = findViewById(R.id.btn_confirm_view);
        confirmView.setOnClickListener(this);
        selectBar = findViewById(R.id.select_bar_layout);
        // updateTitle and refreshSelectedCount touch selectBar, confirmView and selectedCountView,
        // so all three views are looked up first.
        updateTitle(viewType);
        refreshSelectedCount(); // 刷新选择数量
        // The load starts last, after every view that showContacts or showFriends touches is
        // ready.
        loadContacts();
    }


    /**
     * 选择&取消选择
     */
    private void toggleSelect(int pos) {
        // The new store keys each selection by phone number and stores a CommonSelectBean with the
        // name and phone. The old store keys by the row object itself. Either way, only this row
        // is redrawn.
        if (newStore) {
            BaseIndexPinyinBean orgBean = contacts.get(pos);
            if (!(orgBean instanceof ContactInfo)) {
                return;
            }
            ContactInfo info = (ContactInfo) orgBean;
            String key = info.getPhone();
            if (pondProvider.isExist(key)) {
                pondProvider.removeItem(key);
                info.setSelect(false);
            } else {
                CommonSelectBean selectBean = new CommonSelectBean(info.name, key);
                selectBean.setPhone(info.phone);
                pondProvider.addItem(selectBean);
                info.setSelect(true);
            }
            adapter.notifyItemChanged(pos);
        } else {
            if (selectionStore.containsSelected(contacts.get(pos))) {
                // 已经选择，需要去掉选择
                selectionStore.removeSelected(contacts.get(pos));
                ((ContactInfo) contacts.get(pos)).setSelect(false);
            } else {
                // 未选择，需要添加选择
                selectionStore.addSelected(contacts.get(pos));
                ((ContactInfo) contacts.get(pos)).setSelect(true);
            }
            adapter.notifyItemChanged(pos);
        }
    }

    /**
     * In the new store, the pond already holds the result, so finishing is enough. In the old
     * store, the snapshot is saved and the merged selection is copied into the static
     * ChatContact.mSingleSelect before clearAll empties the store. That order matters, because
     * clearing first would lose the merge.
     */
    private void confirmSelection() {
        if (newStore) {
            setResult(RESULT_OK);
            finish();
        } else {
            selectionStore.saveSnapshot();
            ChatContact.mSingleSelect.clear();
            ChatContact.mSingleSelect.addAll(selectionStore.mergeSaved());
            selectionStore.clearAll();
            setResult(RESULT_OK);
            finish();
        }
    }

    private void showSelectedCount() {
        if (!newStore) {
            SparseArray<Object> summary = selectionStore.getSummary();
            ((Integer) summary.get(1)).intValue();
        }

    }

    private void showEmpty() {
        emptyView.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
        // The empty view is given image type 14 and the empty_data title.
        emptyView.setEmptyImageByType(14);
        emptyView.setEmptyTitle(R.string.empty_data);
    }

    /**
     * Disables confirm and shows a grey plain label when nothing is selected. Otherwise it enables
     * confirm and formats the count, so a total of 3 inserts "3人" into str_selected_title.
     */
    private void refreshSelectedCount() {
        String tipMsg = "";
        if (newStore) {
            int total = pondProvider.size();
            if (total == 0) {
                confirmView.setEnabled(false);
                tipMsg = getResources().getString(R.string.has_selected_title);
                selectedCountView.setTextColor(getResources().getColor(R.color.common_444));
            } else {
                confirmView.setEnabled(true);
                tipMsg = String.format(getResources().getString(R.string.str_selected_title), "" + total + "人");
                selectedCountView.setTextColor(getResources().getColor(R.color.common_3e59cc));
            }
            selectedCountView.setText(tipMsg);
        } else {
            SparseArray<Object> summary = selectionStore.getSummary();
            // In the old store's summary, key 2 holds a StringBuilder and key 1 holds the selected
            // count. When structure entries are also selected, the chat title uses the builder's
            // text as its second argument.
            StringBuilder builder = (StringBuilder) summary.get(2);
            int count = (int) summary.get(1);
            if (count == 0) {
                confirmView.setEnabled(false);
                tipMsg = getResources().getString(R.string.has_selected_title);
                selectedCountView.setTextColor(getResources().getColor(R.color.common_444));
            } else {
                confirmView.setEnabled(true);
                if (selectionStore.getStructureCount() > 0) {
                    tipMsg = String.format(getResources().getString(R.string.str_chat_selected_title), "" + count + "人", builder);
                } else {
                    tipMsg = String.format(getResources().getString(R.string.str_selected_title), "" + count + "人");
                }
                selectedCountView.setTextColor(getResources().getColor(R.color.common_3e59cc));
            }
            selectedCountView.setText(tipMsg);
        }

    }

    /**
     * The index bar and the decoration get the current list before the adapter is notified, so
     * headers and the side index match the rows drawn.
     */
    private void showList() {
        emptyView.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
        indexBar.requestLayout();
        indexBar.setSourceData(contacts).invalidate();
        itemDecoration.setData(contacts);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void finish() {
        // Every call to finish reports RESULT_OK, including calls that do not come from
        // confirmSelection.
        setResult(RESULT_OK);
        super.finish();
    }

    @Override
    public void showLoadError() {
        // Marks paging as failed and shows the empty view.
        pageIndex = -1;
        showEmpty();
    }

    @Override
    public void showContacts(List<? extends BaseIndexPinyinBean> models) {
        if (models != null && models.size() > 0) {
            recyclerView.setVisibility(View.VISIBLE);
            // New rows are appended, and allContacts is not touched, so search and filtering have
            // data only in friend mode.
            contacts.addAll(models);
            // In select mode, flags are synced before drawing, so rows already in the store appear
            // checked.
            if (viewType == 34) {
                updateSelectState();
            }
            indexBar.setSourceData(contacts).invalidate();
            itemDecoration.setData(contacts);
            adapter.notifyDataSetChanged();
            refreshSelectedCount();
        } else {
            showEmpty();
        }
    }

    @Override
    public void onLoginInvalid() {
        LoginHelper.Companion.login(this, false, null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 2000 with RESULT_OK re-syncs selection flags and the counter from the
        // store.
        if (requestCode == 2000 && resultCode == RESULT_OK) {
            if (viewType == 34) {
                updateSelectState();
            }
            indexBar.setSourceData(contacts).invalidate();
            itemDecoration.setData(contacts);
            adapter.notifyDataSetChanged();
            refreshSelectedCount();
        } else if (requestCode == 1000 && resultCode == 1001) {
            // The search screen, opened in onClick with request code 1000, returns its keyword
            // under "key" with result 1001. With no data, the keyword is cleared and the full
            // friend list is restored.
            if (!StringUtils.isEmptyObject(data)) {
                String keyword = data.getStringExtra("key");
                searchEdit.setText(keyword);
                adapter.setKeyword(keyword);
                filterContacts(keyword);
            } else {
                searchEdit.setText("");
                adapter.setKeyword("");
                if (allContacts.size() > 0) {
                    contacts.clear();
                    contacts.addAll(allContacts);
                    showList();
                } else {
                    showEmpty();
                }
            }
        }
    }

    @Override
    public void onApplied(String s) {
        if (selectedPosition != -1) {
            ContactInfo orgInfo = (ContactInfo) contacts.get(selectedPosition);
            // The apply counter is keyed by the account identifier when the contact has one,
            // otherwise by phone number. It is persisted, then the row is redrawn so the adapter
            // can show the new count.
            String identify = identityOf(orgInfo);
            SharePreferencesManager the = SharePreferencesManager.INSTANCE;
            int times = the.getFriendApplyTimes(identify);
            the.saveFriendApplyTimes(identify, ++times);
            adapter.notifyItemChanged(selectedPosition);
        }
    }


    @Override
    public void showFriends(int pageIndex, int pageCount, List<UserInfoModel> models) {
        // The paging values come from the presenter, and the rows are appended to both the visible
        // list and the unfiltered list.
        this.pageIndex = pageIndex;
        this.pageCount = pageCount;
        if (models != null && models.size() > 0) {
            allContacts.addAll(models);
            contacts.addAll(models);
            showList();
        } else {
            showEmpty();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_confirm_view) {
            confirmSelection();
        } else if (id == R.id.selected_count_tv) {
            showSelectedCount();
        } else if (id == R.id.search_et) {
            // Opens the search screen with the current text and request code 1000; the result
            // comes back in onActivityResult.
            QzdRouterHelper.Companion.openSearchProject(this, 4096, UtilViewKt.getTextString(searchEdit), 1, 1000);
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Window features are requested before super.onCreate and setContentView, since features
        // cannot be requested once content is set.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().requestFeature(Window.FEATURE_CONTENT_TRANSITIONS);
        setStatusColor(getResources().getColor(R.color.common_white));
        super.onCreate(savedInstanceState);
        // Density is adapted to a 750-unit design width before the layout is inflated, so the
        // inflated views use it.
        ScreenAdapter.applyDensity(this, 750.0F);
        setContentView(R.layout.activity_phone_contact);
        initViews();
    }

    @Override
    protected void onDestroy() {
        // Presenters drop their reference to this activity, so callbacks that arrive after destroy
        // do not reach it.
        if (contactPresenter != null) {
            contactPresenter.clearReference();
        }
        if (friendPresenter != null) {
            friendPresenter.clearReference();
        }
        super.onDestroy();
    }

    @Override
    public void onRefresh() {
        if (viewType == 33) {
            // Resetting both counters makes requestFirstPage take the single-page path. Rows
            // already in the lists are not cleared here.
            pageIndex = 0;
            pageCount = 0;
            requestFirstPage();
        }
    }

    public LinearLayoutManager createLayoutManager(int orientation) {
        return new LinearLayoutManager(this, orientation, false) {
            @Override
            public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
                // An IndexOutOfBoundsException thrown during layout is caught and logged, instead
                // of crashing the activity.
                try {
                    super.onLayoutChildren(recycler, state);
                } catch (IndexOutOfBoundsException e) {
                    e.printStackTrace();
                }
            }
        };
    }

    public void setStatusColor(int colorId) {
        StatusBarUtils.setStatusBarColor(this, colorId);
    }

    private String identityOf(ContactInfo info) {
        if (info == null) {
            return "";
        }
        // Null gives an empty key. A linked account with a non-empty identifier uses
        // getIdentify(); otherwise the phone number is used, so contacts without an account are
        // counted per number.
        if (info.getModel() != null && info.getModel().getIdentifier().length() > 0) {
            return info.getIdentify();
        } else {
            return info.getPhone();
        }
    }

    @Override
    public void showError() {
    }

}
