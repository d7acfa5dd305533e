/*
 * Shows a contact's detail screen. It reads the identifier, company id and an in-house flag from
 * the launching intent, asks UserDetailPresenter to load the detail, and then fills the header,
 * info list, labels, card and action bar from whichever view callback the presenter invokes.
 * Colleagues arrive through showUserCompanies, which either renders one company directly or builds
 * a tab strip whose tabs re-run showCompanyDetail; external contacts arrive through
 * showExternalDetail. The overflow menu offers add or remove frequent contact, or edit, and a
 * shared isRequesting flag blocks it while a request runs until a result callback clears the flag.
 */
package com.rallato.clientapp.org.userdetail;

import android.arch.lifecycle.ViewModelProviders;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.support.design.widget.AppBarLayout;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayout;
import com.rallato.clientapp.common.common.QzdRouterHelper;
import com.rallato.clientapp.common.common.url.LoginHelper;
import com.rallato.clientapp.common.common.utils.FeatureSwitch;
import com.rallato.clientapp.common.widget.popcommonitem.CustomPopWindow;
import com.rallato.clientapp.org.R;
import com.rallato.clientapp.org.extcontact.AddOrUpdateExtContactActivity;
import com.rallato.clientapp.org.extcontact.helper.LabelUtils;
import com.rallato.clientapp.org.userdetail.adapter.UserDetailAdapter;
import com.rallato.clientapp.org.userdetail.bean.AppExternalDetailModel;
import com.rallato.clientapp.org.userdetail.bean.UserCompanyDetailsModel;
import com.rallato.clientapp.org.userdetail.presenter.ExternalView;
import com.rallato.clientapp.org.userdetail.presenter.UserDetailPresenter;
import com.rallato.clientapp.org.userdetail.presenter.UserDetailView;
import com.rallato.clientapp.vendor.DrawableTextView;
import com.rallato.clientapp.vendor.utils.AvatarUtils;
import com.rallato.clientapp.vendor.utils.CheckUtils;
import com.rallato.clientapp.vendor.utils.ImageLoadUtils;
import com.rallato.clientapp.vendor.utils.SystemUtilsKt;
import com.rallato.clientapp.vendor.utils.ToastUtils;
import com.rallato.clientapp.widget.dialog.MenuDialog;
import com.rallato.clientapp.widget.dialog.MenuItemBase;
import com.rallato.clientapp.widget.dialog.MenuItemCallBackBase;
import com.rallato.clientapp.widget.imagepreview.ImageBean2;
import com.rallato.clientapp.widget.imagepreview.ImageMenuListener;
import com.rallato.clientapp.widget.imagepreview.ImagePreviewBuilder;
import com.rallato.clientapp.widget.menu.PreviewMenuHelper;
import com.rallato.clientapp.widget.popwindow.PopBean;
import com.rallato.clientapp.widget.popwindow.PopViewModel;
import com.rallato.library.bean.BaseBean;
import com.rallato.library.views.EmptyView;
import com.rallato.newlogin.api.IQzdLoginHelperProvider;
import com.gardelia.hcanyz.qzdlibrary.QZDContext;
import com.gardelia.hcanyz.qzdlibrary.base.activity.BaseActivity;
import com.gardelia.hcanyz.qzdlibrary.base.holder.ViewHolderHelper;
import com.gardelia.hcanyz.qzdlibrary.base.recyclerview.ThrottledDelegateAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

/**
 * 外部联系人
 */
@Route(path = "/org/UserDetailActivity")
public class UserDetailActivity extends BaseActivity implements UserDetailView, ExternalView, View.OnClickListener {

    /**
     * Null until showCompanyDetail sets it. showMenu offers "add" when it is false and "remove"
     * when it is true; while it is still null, an in-house contact gets an empty menu.
     */
    private Boolean contact;
    /**
     * Starts as the intent extra, then showCompanyDetail overwrites it with the selected company's
     * value. It drives the send-button label, the chat route and the add and remove requests.
     */
    private String identifier;
    private String phone;
    /**
     * Set like identifier: first from the intent, then from each company shown.
     * updateMoreVisibility compares it with the logged-in company id.
     */
    private String companyId;
    private UserDetailPresenter presenter;
    private ImageView headImage;
    private TextView headText;
    /**
     * Image opened by the avatar tap. bindHeader sets it to null for departed or inactive users,
     * so showPersonCard then returns without opening a preview.
     */
    private String headPortrait;
    private TextView titleText;
    /**
     * The same list object is handed to infoAdapter. bindHeader refills it in place and notifies
     * the adapter, so it must not be reassigned.
     */
    private List<Object> infoItems = new ArrayList();
    private UserDetailAdapter infoAdapter;

    /**
     * Starts from the intent extra, defaulting to true. showCompanyDetail forces it to true and
     * showExternalDetail to false, and showMenu picks its items from it.
     */
    private boolean isMyCompany;
    private EmptyView permissionEmptyView;
    private EmptyView noUserEmptyView;
    /**
     * Last external detail received, passed whole to the edit screen by startEditContact.
     */
    private AppExternalDetailModel externalDetailModel;
    /**
     * Stays null unless showExternalDetail has run.
     */
    private Long extPersonId;

    DrawableTextView followerView;        // 跟进人

    LinearLayout followerLayout;

    View followerLine;

    TextView sendMsgText;
    LinearLayout sendMsgLayout;
    LinearLayout makePhoneLayout;
    RecyclerView infoRecyclerView;

    TextView nameTextView;        // 联系人名称

    TextView nicknameTextView;    // 联系人昵称

    TextView companyTextView;     // 隶属企业

    FlexboxLayout labelsFlex;     // 已选标签

    LinearLayout labelsLayout;

    View labelsLine;

    RelativeLayout cardLayout;

    View cardLine;

    LinearLayout sendLayout;
    private LinearLayout labelsContainer;
    private ImageView moreButton;
    View scrollView;
    /**
     * Built only on the first showMenu call, around the view inflated then. Later calls refresh
     * the shared popAdapter instead of rebuilding the window.
     */
    private CustomPopWindow popWindow = null;
    private ThrottledDelegateAdapter popAdapter = null;
    /**
     * One-request lock shared by the menu actions. The add path and confirmDelete set it.
     * onLoginInvalid, showInviteFailed, showError and the success callbacks clear it, and showMenu
     * refuses to open while it is set.
     */
    private AtomicBoolean isRequesting = new AtomicBoolean(false);
    private BroadcastReceiver closeReceiver;
    private RecyclerView popRecyclerView;
    private MenuDialog confirmDialog;
    /**
     * Items of the confirm dialog. popListener indexes into this field, so it must hold the same
     * list the dialog was given.
     */
    private List<MenuItemBase> popItems;

    /**
     * Stays null when the user belongs to a single company, and the tab adapter then reports zero
     * tabs.
     */
    List<UserCompanyDetailsModel> companyList = null;
    UserCompanyDetailsModel currentCompany;

    /**
     * Maps a tapped dialog row to its item by position and runs that item's callback.
     */
    private MenuDialog.OnItemClickListener popListener = new MenuDialog.OnItemClickListener() {
        @Override
        public void onItemClick(int position) {
            MenuItemCallBackBase itemCallBack = popItems.get(position).getCallBack();
            itemCallBack.onItemClick(UserDetailActivity.this, UserDetailActivity.this, null, position);
        }
    };

    /**
     * Creates the presenter on first use, the same lazy pattern used by showMenu and
     * confirmDelete. It is called at start-up and after add or remove results, so the contact flag
     * and the menu reflect the new state.
     */
    private void loadDetail() {
        if (presenter == null) {
            presenter = new UserDetailPresenter(this, this, getCompositeDisposable());
        }
        presenter.loadUserDetail(identifier, companyId);
    }

    /**
     * The outer scroll view does the scrolling. The list gets a layout manager that never scrolls
     * and has nested scrolling turned off, so it lays out all rows inside the page.
     */
    private void setupInfoList() {
        infoRecyclerView.setLayoutManager(createLayoutManager(LinearLayoutManager.VERTICAL));
        infoRecyclerView.setNestedScrollingEnabled(false);
        infoAdapter = new UserDetailAdapter(this, infoItems);
        infoRecyclerView.setAdapter(infoAdapter);
        //支持自动换行
        labelsFlex.setFlexWrap(FlexWrap.WRAP);
        //主轴方向
        labelsFlex.setFlexDirection(FlexDirection.ROW);
    }

    /**
     * Styles both empty views and wires the more and back buttons. Both empty views must already
     * be bound by bindViews.
     */
    private void setupEmptyViews() {
        permissionEmptyView.setBackgroundColor(getResources().getColor(R.color.common_f5f5f5));
        permissionEmptyView.setEmptyImage(R.mipmap.empty_bg_contract);
        permissionEmptyView.setEmptyTitle(R.string.empty_no_perssion_txt);
        permissionEmptyView.setTitleTxtColor(getResources().getColor(R.color.common_999));
        noUserEmptyView.setEmptyImage(R.mipmap.empty_bg_contract);
        noUserEmptyView.setEmptyTitle(R.string.empty_contact);
        noUserEmptyView.setTitleTxtColor(getResources().getColor(R.color.common_999));
        moreButton.setOnClickListener(view -> showMenu(view));
        findViewById(R.id.img_back).setOnClickListener(view -> finish());
    }

    /**
     * Builds one tab per entry in companyList. No ViewPager is attached, so each tap moves the
     * indicator by hand and renders that company.
     */
    private void setupCompanyTabs() {
        MagicIndicator magicIndicator = findViewById(R.id.magic_indicator);
        magicIndicator.setVisibility(View.VISIBLE);
        magicIndicator.setBackgroundColor(Color.parseColor("#ffffff"));
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setScrollPivotX(0.65f);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                if (companyList == null) {
                    return 0;
                }

                return companyList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                final ColorTransitionPagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                // getCount returns zero while companyList is null, so index always refers to a
                // real entry here.
                simplePagerTitleView.setText(companyList.get(index).getCompanyName());
                simplePagerTitleView.setNormalColor(getResources().getColor(R.color.common_999));
                simplePagerTitleView.setSelectedTextSize(getResources().getDimensionPixelSize(R.dimen.common_28));
                simplePagerTitleView.setSelectedColor(getResources().getColor(R.color.common_222));
                simplePagerTitleView.setNormalTextSize(getResources().getDimensionPixelSize(R.dimen.common_28));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Without a pager, selecting and then scrolling with zero offset snaps the
                        // indicator under the tapped tab.
                        magicIndicator.onPageSelected(index);
                        magicIndicator.onPageScrolled(index, 0.0f, 0);
                        if (companyList != null) {
                            UserCompanyDetailsModel companyDetailsModel = companyList.get(index);
                            // Compares references, so tapping the already selected tab does not
                            // re-render it.
                            if (companyDetailsModel != currentCompany) {
                                currentCompany = companyDetailsModel;
                                showCompanyDetail(currentCompany);
                            }
                        }
                    }
                });

                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
                // MODE_EXACTLY draws the line at the fixed width set below rather than matching
                // the title width.
                linePagerIndicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                linePagerIndicator.setLineHeight(getResources().getDimensionPixelSize(R.dimen.common_8));
                linePagerIndicator.setLineWidth(getResources().getDimensionPixelSize(R.dimen.common_13));
                linePagerIndicator.setRoundRadius(getResources().getDimensionPixelSize(R.dimen.common_4));
                linePagerIndicator.setStartInterpolator(new AccelerateInterpolator());
                linePagerIndicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                linePagerIndicator.setColors(getResources().getColor(R.color.common_222));
                return linePagerIndicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
    }

    /**
     * Order matters. The extras must be read before loadDetail uses identifier and companyId, and
     * bindViews must run before the setup methods and presenter callbacks touch the views.
     * popAdapter starts with an empty list, and showMenu fills it.
     */
    private void initData2() {
        isMyCompany = getIntent().getBooleanExtra("isMyCompany", true);
        companyId = getIntent().getStringExtra("companyId");
        identifier = getIntent().getStringExtra("identifier");

        //pop弹出
        List datas = new ArrayList();
        LinearLayoutHelper layoutHelper = new LinearLayoutHelper();
        QZDContext.Builder contextBuilder = QZDContext.Companion.builder();
        contextBuilder.attach(this);
        QZDContext qzdContext = contextBuilder.build();
        ViewHolderHelper viewHolderHelper = new ViewHolderHelper(qzdContext);
        popAdapter = new ThrottledDelegateAdapter(datas, layoutHelper, viewHolderHelper, new String[]{"pop"});

        titleText = findViewById(R.id.title);
        bindViews();
        bindClickListeners();
        setupInfoList();
        setupEmptyViews();
        loadDetail();
        registerCloseReceiver();
        // The label depends only on identifier: chat text when it is non-blank, SMS text
        // otherwise. The click handler also needs companyId before it opens chat.
        sendMsgText.setText(getString(!CheckUtils.isBlankOrNull(identifier) ? R.string.out_contact_detail_send_msg : R.string.out_contact_detail_send_sms));
    }

    private void bindClickListeners() {
        this.findViewById(R.id.ll_send_msg).setOnClickListener(this);
        this.findViewById(R.id.ll_make_phone).setOnClickListener(this);
        headImage.setOnClickListener(this);
    }

    /**
     * Registered with LocalBroadcastManager, so only in-process broadcasts with this action close
     * the screen. onDestroy unregisters the same receiver instance.
     */
    private void registerCloseReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("close_out_contact_detail");
        closeReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                if (action != null) {
                    switch (action) {
                        case "close_out_contact_detail":
                            // Avoids calling finish on a screen that is already closing or gone.
                            if (!isFinishing() && !isDestroyed()) {
                                finish();
                            }
                            break;
                        default:
                            break;
                    }
                }
            }
        };
        LocalBroadcastManager.getInstance(this).registerReceiver(closeReceiver, intentFilter);
    }

    /**
     * Builds a one-item confirm list whose only row calls confirmDelete. The dialog is created
     * once and later reused by swapping in the new items, and the listener is set again in both
     * branches.
     */
    private void showDeleteDialog() {
        popItems = new ArrayList();
        String normalStr = getResources().getString(R.string.btn_sure);
        // The confirm text is passed as both the full string and the part to highlight, so the
        // whole label is drawn in the highlight color.
        MenuItemBase bean = new MenuItemBase(CheckUtils.highlightColor(this, normalStr, normalStr, R.color.common_f43530), (context, parent, args, position) -> {
            confirmDelete();
        });
        popItems.add(bean);
        if (confirmDialog == null) {
            confirmDialog = new MenuDialog(this, popItems);
            confirmDialog.setTitle(getResources().getString(R.string.dialog_cancel_common_contact_str));
            confirmDialog.setCancelText(getResources().getString(R.string.btn_no_sure));
            confirmDialog.setShowCancel(true);
            confirmDialog.setItemClickListener(popListener);
        } else {
            confirmDialog.setItemClickListener(popListener);
            confirmDialog.setItems(popItems);
        }
        confirmDialog.show();
    }

    /**
     * Records the contact as recent only when both ids are non-blank; otherwise nothing is saved.
     */
    private void saveRecentContact() {
        if (!CheckUtils.isBlankOrNull(identifier) && !CheckUtils.isBlankOrNull(companyId)) {
            QzdRouterHelper.Companion.getContactService().addRecentContact(identifier, companyId);
        }
    }

    /**
     * Opens a one-image preview with forward and save menu items. ImagePreviewBuilder.INSTANCE is
     * a single shared object, so reset runs first, and then this preview's images, counter, menu
     * and start index are applied before start.
     */
    private void showPersonCard(String headPortrait) {
        if (headPortrait == null) {
            return;
        }
        List<ImageBean2> urls = new ArrayList<>();
        ImageBean2 imageBean = new ImageBean2(headPortrait);
        urls.add(imageBean);

        ArrayList<MenuItemBase<ImageBean2, ImageMenuListener>> popItems = new ArrayList<>();
        PreviewMenuHelper.INSTANCE.addForwardItem(getResources().getString(R.string.transition_to_qzd_btn), popItems);
        PreviewMenuHelper.INSTANCE.addSaveImageItem(getResources().getString(R.string.btn_save_image_str), popItems);
        ImagePreviewBuilder.INSTANCE.reset();
        ImagePreviewBuilder.INSTANCE.setImageBeans(urls);
        ImagePreviewBuilder.INSTANCE.setShowCounter(true);
        ImagePreviewBuilder.INSTANCE.setMenuBeans(popItems);
        ImagePreviewBuilder.INSTANCE.setStartPosition(0);
        ImagePreviewBuilder.INSTANCE.start(this);
    }

    /**
     * Each optional row (follower, labels, card) is shown or hidden together with its divider
     * line, so no divider is left over a missing row.
     */
    private void bindExternalDetail(AppExternalDetailModel bean) {
        externalDetailModel = bean;
        String username = null;
        if (externalDetailModel.getFollower() != null) {
            username = externalDetailModel.getFollower().getUsername();
            followerView.setText(username);
            followerLayout.setVisibility(View.VISIBLE);
            followerLine.setVisibility(View.VISIBLE);
        } else {
            followerLayout.setVisibility(View.GONE);
            followerLine.setVisibility(View.GONE);
        }
        companyTextView.setText(externalDetailModel.getCompanyName());
        // LabelUtils fills labelsFlex, and its boolean result alone decides whether the labels row
        // and its line appear.
        if (LabelUtils.showLabels(this, externalDetailModel.getCodeOrders(), externalDetailModel.getLabelCodes(), externalDetailModel.getLabelNames(), labelsFlex, null)) {
            labelsLayout.setVisibility(View.VISIBLE);
            labelsLine.setVisibility(View.VISIBLE);
        } else {
            labelsLayout.setVisibility(View.GONE);
            labelsLine.setVisibility(View.GONE);
        }
        String cardPic = bean.getPersonCardUrl();
        if (CheckUtils.isBlankOrNull(cardPic)) {
            cardLayout.setVisibility(View.GONE);
            cardLine.setVisibility(View.GONE);
        } else {
            cardLayout.setVisibility(View.VISIBLE);
            cardLine.setVisibility(View.VISIBLE);
            // The listener keeps this call's card URL, so a later detail with a different card
            // replaces it.
            cardLayout.setOnClickListener((v) -> {
                showPersonCard(cardPic);
            });
        }
    }

    /**
     * Builds the menu items, then returns without showing anything while a request is in flight.
     * For example, an in-house contact with contact == false gets one "add" item, contact == true
     * gets "remove", and an external contact always gets "edit".
     */
    private void showMenu(View view) {
        List<PopBean> items;
        if (isMyCompany) {
            items = new ArrayList<>();
            if (contact != null && !contact) {
                items.add(new PopBean(0, getResources().getString(R.string.add_frequent_str), () -> {
                    // The add path takes the request lock itself. onRequestFinished,
                    // onRequestError, showMessage, showContactResult, showErrorMessage and
                    // showError release it.
                    if (!isRequesting.get()) {
                        isRequesting.set(true);
                        if (identifier != null && identifier.length() > 0) {
                            if (presenter == null) {
                                presenter = new UserDetailPresenter(this, this, getCompositeDisposable());
                            }
                            presenter.addContact(identifier);
                        }
                    }
                }));
            } else if (contact != null && contact) {
                items.add(new PopBean(0, getResources().getString(R.string.delete_frequent_str), () -> {
                    // The remove path does not take the lock here. It only opens the confirm
                    // dialog, and confirmDelete takes the lock once the user confirms.
                    if (!isRequesting.get()) {
                        if (identifier != null && identifier.length() > 0) {
                            showDeleteDialog();
                        }
                    }
                }));
            }
        } else {
            items = new ArrayList<>();
            items.add(new PopBean(0, getResources().getString(R.string.editor_out_contact_str), () -> {
                startEditContact();
            }));
        }

        // Checked after the items are built, so the popup never opens over a running add or
        // delete.
        if (isRequesting.get()) {
            return;
        }
        View v = View.inflate(this, R.layout.layout_feature_user_menu_org, null);
        popRecyclerView = v.findViewById(R.id.customer_pop_recyclerview);
        popRecyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        // The window keeps the view from its first build. The shared adapter, whose data is
        // replaced here, is what carries the new items to it.
        popAdapter.replaceAllData(items);
        popRecyclerView.setAdapter(popAdapter);
        if (popWindow == null) {
            CustomPopWindow.Builder builder = new CustomPopWindow.Builder(this);

            builder.setView(v);
            popWindow = builder.build();
        }
        popWindow.showAsDropDown(view);
    }

    /**
     * Takes the lock before the request. The presenter's result or error callback must release it,
     * or the menu stays blocked.
     */
    private void confirmDelete() {
        isRequesting.set(true);
        if (presenter == null) {
            presenter = new UserDetailPresenter(this, this, getCompositeDisposable());
        }
        presenter.deleteContact(identifier);
    }

    /**
     * For an in-house contact, extPersonId can still be null and externalDetailModel unset when
     * this runs.
     */
    private void startEditContact() {
        Intent it = new Intent(this, AddOrUpdateExtContactActivity.class);
        it.putExtra("detailbean", externalDetailModel);
        it.putExtra("extPersonId", extPersonId);
        it.putExtra("companyId", companyId);
        startActivity(it);
    }

    /**
     * Looks up every view the other methods use. Nothing may touch these fields before this runs
     * during initView.
     */
    private void bindViews() {
        followerView = findViewById(R.id.stv_follower);
        followerLayout = findViewById(R.id.llfollower);
        followerLine = findViewById(R.id.vfollowerLine);
        sendMsgLayout = findViewById(R.id.ll_send_msg);
        sendMsgText = findViewById(R.id.stv_send_msg);
        TextView makePhoneText = findViewById(R.id.stv_make_phone);
        makePhoneLayout = findViewById(R.id.ll_make_phone);
        AppBarLayout appbarLayout = findViewById(R.id.app_bar_layout);
        infoRecyclerView = findViewById(R.id.out_info_recyclerview);
        nameTextView = findViewById(R.id.out_contact_name);
        nicknameTextView = findViewById(R.id.out_contact_nick_name);
        companyTextView = findViewById(R.id.out_contact_company);
        sendLayout = findViewById(R.id.send_layout);
        headImage = findViewById(R.id.head_image);
        headText = findViewById(R.id.head_tv);
        moreButton = findViewById(R.id.ivMore);
        scrollView = findViewById(R.id.root_scrollview);
        permissionEmptyView = findViewById(R.id.evEmpty);
        noUserEmptyView = findViewById(R.id.evNoUserEmpty);

        labelsContainer = findViewById(R.id.out_contact_labels_layout);
        labelsFlex = findViewById(R.id.labels_flex);
        labelsLayout = findViewById(R.id.llLables);
        labelsLine = findViewById(R.id.vLabelsLine);
        cardLayout = findViewById(R.id.rlCard);
        cardLine = findViewById(R.id.vCardLine);
    }

    /**
     * Defaults to true until showCompanyDetail assigns it. showExternalDetail does not set it and
     * reuses whatever value is current.
     */
    private Boolean visible = true;

    @Override
    public void showInviteFailed() {
        isRequesting.set(false);
    }

    @Override
    public void showUserCompanies(List<UserCompanyDetailsModel> companies) {
        // With exactly one company, no tabs are built and companyList stays null. With two, two
        // tabs appear and the first is rendered. An empty list builds an empty strip and falls
        // through to showError, which shows the no-user view.
        if (companies.size() == 1) {
            currentCompany = companies.get(0);
            showCompanyDetail(currentCompany);
        } else {
            companyList = companies;
            setupCompanyTabs();
            if (companyList.size() > 0) {
                // 缺省显示第一个企业
                currentCompany = companies.get(0);
                showCompanyDetail(currentCompany);
            } else {
                currentCompany = null;
                showError(0, "");
            }
        }
    }

    @Override
    public void initListener() {
        super.initListener();
        // The PopViewModel is scoped to this activity and publishes the tapped popup item. The
        // observer runs that item's callback, then dismisses the popup window built in showMenu.
        PopViewModel viewModel = ViewModelProviders.of(this).get(PopViewModel.class);
        viewModel.getClickedItem().observe(this, (bean) -> {
            if (bean != null) {
                bean.getItemCallBack().onCallBack();
            }
            popWindow.dismiss();
        });
    }

    @Override
    public void initView(View view) {
        // All screen setup happens through initData2 here, after the base class has handled the
        // view.
        super.initView(view);
        initData2();
    }

    @Override
    public void showResult(BaseBean baseModel) {

    }

    @Override
    public void showInviteSuccess(String code) {
    }

    @Override
    public void onLoginInvalid() {
        isRequesting.set(false);
        LoginHelper.Companion.login(this, false, null);
    }

    @Override
    public void onClick(View v) {
        onViewClicked(v);
    }

    @Override
    protected void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(closeReceiver);
        super.onDestroy();
    }

    /**
     * The send button opens in-app chat when both ids are known, falls back to SMS when only a
     * phone is known, and otherwise does nothing. The call button needs a phone, and the avatar
     * opens the preview.
     */
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.ll_send_msg) {
            if (!CheckUtils.isBlankOrNull(identifier) && !CheckUtils.isBlankOrNull(companyId)) {
                QzdRouterHelper.Companion.openCvsDetailForUser(identifier, companyId, null, null, false,
                        false, false, this);
            } else if (!CheckUtils.isBlankOrNull(phone)) {
                SystemUtilsKt.sendSms(this, phone, "");
            }
        } else if (id == R.id.ll_make_phone) {
            if (!CheckUtils.isBlankOrNull(phone)) {
                SystemUtilsKt.dialPhone(this, phone);
            }
        } else if (id == R.id.head_image) {
            showPersonCard(headPortrait);
        }
    }

    /**
     * Both scroll directions are disabled, so the outer view scrolls instead. onLayoutChildren
     * swallows IndexOutOfBoundsException, so a layout pass that throws it is dropped instead of
     * crashing.
     */
    public LinearLayoutManager createLayoutManager(int orientation) {
        return new LinearLayoutManager(this, orientation, false) {

            @Override
            public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
                try {
                    super.onLayoutChildren(recycler, state);
                } catch (IndexOutOfBoundsException e) {
                }
            }

            @Override
            public boolean canScrollHorizontally() {
                return false;
            }

            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };

    }

    @Override
    public int createViewByLayoutId() {
        return R.layout.activity_out_contact_detail;
    }

    @Override
    public void showMessage(String message) {
        loadDetail();
        sendBroadCast("com.refresh.frequent.contact.action");
        ToastUtils.showShortToast(this, getResources().getString(R.string.add_success));
        isRequesting.set(false);
    }

    @Override
    public void showContactResult(String message) {
        loadDetail();
        ToastUtils.showShortToast(this, getResources().getString(R.string.cancel_success));
        isRequesting.set(false);
    }

    @Override
    public void showCompanyDetail(UserCompanyDetailsModel data) {
        isMyCompany = true;
        boolean isLeaveOffice;
        boolean isInactive;
        noUserEmptyView.setVisibility(View.GONE);
        labelsContainer.setVisibility(View.GONE);
        contact = data.getContact();
        identifier = data.getIdentifier();
        companyId = data.getCompanyId();
        // A null quitStatus counts as not departed.
        isLeaveOffice = data.getQuitStatus() != null && data.getQuitStatus().intValue() == 1;
        isInactive = data.getStatus() == 1;
        visible = data.getVisible();
        bindHeader(data.getUsername(), data.getNickname(), data.getHeadPortrait(), data.getShowItemInfos(), isLeaveOffice, isInactive);

        // Runs after identifier and companyId are replaced, so the recent-contact entry uses the
        // company being shown.
        saveRecentContact();
        companyTextView.setText(data.getCompanyName());
        if (isLeaveOffice) {
            moreButton.setVisibility(View.GONE);
            sendLayout.setVisibility(View.GONE);
            scrollView.setVisibility(View.GONE);
            permissionEmptyView.setVisibility(View.VISIBLE);
        } else {
            phone = data.getPhone();
            scrollView.setVisibility(View.VISIBLE);
            permissionEmptyView.setVisibility(View.GONE);
            if (isInactive) {
                sendLayout.setVisibility(View.GONE);
                moreButton.setVisibility(View.GONE);
            } else {
                updateActionVisibility();
                updatePhoneVisibility(phone, visible);
                sendMsgLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void showExternalDetail(AppExternalDetailModel data) {
        isMyCompany = false;
        noUserEmptyView.setVisibility(View.GONE);
        boolean isLeaveOffice = data.getQuitStatus() != null && data.getQuitStatus().intValue() == 1;
        boolean isInactive = data.getStatus() == 1;

        bindHeader(data.getName(), "", data.getHeadPortrait(), data.getShowItemInfos(), isLeaveOffice, isInactive);
        companyTextView.setText(data.getCompanyName());

        saveRecentContact();
        if ("0".equals(data.isHideDetailInfo())) {
            moreButton.setVisibility(FeatureSwitch.isFlag2Enabled() ? View.VISIBLE : View.GONE);
            sendLayout.setVisibility(isLeaveOffice ? View.GONE : View.VISIBLE);
            scrollView.setVisibility(View.VISIBLE);
            permissionEmptyView.setVisibility(View.GONE);
            phone = data.getPhone();
            // A null id becomes 0. Otherwise the value is read through intValue and widened to
            // long.
            extPersonId = (data.getExtPersonId() == null) ? 0L : (long) data.getExtPersonId().intValue();
            labelsContainer.setVisibility(View.VISIBLE);
            bindExternalDetail(data);
            if (isInactive) {
                sendLayout.setVisibility(View.GONE);
                moreButton.setVisibility(View.GONE);
            } else {
                // visible is not set on this path, so it keeps its default or the value from an
                // earlier company.
                updatePhoneVisibility(phone, visible);
                sendMsgLayout.setVisibility(View.VISIBLE);
            }
        } else {
            moreButton.setVisibility(View.GONE);
            sendLayout.setVisibility(View.GONE);
            scrollView.setVisibility(View.GONE);
            permissionEmptyView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Viewing your own entry hides the action bar and menu. For others, the bar shows and the menu
     * appears only for members of the logged-in company. identifier must be non-null here;
     * showCompanyDetail sets it just before calling this.
     */
    public void updateActionVisibility() {
        String userId = IQzdLoginHelperProvider.Companion.getLoginHelperProvider().getIdentifier();
        if (identifier.equals(userId)) {
            sendLayout.setVisibility(View.GONE);
            moreButton.setVisibility(View.GONE);
        } else {
            sendLayout.setVisibility(View.VISIBLE);
            updateMoreVisibility(moreButton);
        }
    }

    private void updateMoreVisibility(ImageView moreButton) {
        // 仅当前登录企业的成员显示更多按钮
        if (companyId != null && companyId.equals(IQzdLoginHelperProvider.Companion.getLoginHelperProvider().getCompanyId())) {
            moreButton.setVisibility(View.VISIBLE);
        } else {
            moreButton.setVisibility(View.GONE);
        }
    }

    /**
     * A phone containing "*" counts as masked and hides the call button. For example,
     * "138****1111" is hidden, while "13800001111" shows only when visible is true.
     */
    private void updatePhoneVisibility(String phone, Boolean visible) {
        if (phone == null || phone.contains("*")) {
            makePhoneLayout.setVisibility(View.GONE);
        } else {
            makePhoneLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void showErrorMessage(String message) {
        loadDetail();
        sendBroadCast("com.refresh.frequent.contact.action");
        ToastUtils.showShortToast(this, getResources().getString(R.string.cancel_success));
        isRequesting.set(false);
    }

    /**
     * Avatar priority is departed badge, then inactive badge, then photo, then text avatar built
     * from the name. The first two clear headPortrait, so tapping the badge opens no preview. The
     * nickname is always cleared, and the info rows are replaced only when itemInfos is non-empty,
     * so an empty list leaves the previous rows in place.
     */
    private void bindHeader(String name, String nickName, String headPortrait, List<BaseBean> itemInfos, boolean isLeaveOffice, boolean isInactive) {
        this.headPortrait = headPortrait;
        titleText.setText(name);
        if (isLeaveOffice) {
            this.headPortrait = null;
            headText.setVisibility(View.GONE);
            headImage.setVisibility(View.VISIBLE);
            ImageLoadUtils.loadIdCornerImage(this, R.mipmap.common_leave_office, headImage);
        } else if (isInactive) {
            this.headPortrait = null;
            headText.setVisibility(View.GONE);
            headImage.setVisibility(View.VISIBLE);
            ImageLoadUtils.loadIdCornerImage(this, R.mipmap.common_inactive, headImage);
        } else {
            if (CheckUtils.isBlankOrNull(this.headPortrait)) {
                headImage.setVisibility(View.GONE);
                headText.setVisibility(View.VISIBLE);
                headText.setText(AvatarUtils.INSTANCE.getAvatarText(name));
            } else {
                headImage.setVisibility(View.VISIBLE);
                headText.setVisibility(View.GONE);
                ImageLoadUtils.loadCircleImageSized(this, this.headPortrait, R.mipmap.common_icon_head_defult, headImage);
            }
        }
        nameTextView.setText(name);
        nicknameTextView.setText("");
        if (itemInfos != null && itemInfos.size() > 0) {
            infoItems.clear();
            infoItems.addAll(itemInfos);
            infoAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showError(int code, String message) {
        isRequesting.set(false);
        noUserEmptyView.setVisibility(View.VISIBLE);
        moreButton.setVisibility(View.GONE);
    }
}
