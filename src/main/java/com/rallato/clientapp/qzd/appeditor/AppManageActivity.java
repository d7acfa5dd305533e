/*
 * Shows the user's pinned apps and all app categories, and lets the user edit the pinned set.
 * showCategories splits the loaded groups: the type "100" group fills the draggable edit grid, the
 * originalMyApps snapshot and a home row of at most six items, while every other group goes to the
 * expandable category list. enterEditMode and exitEditMode swap which views are visible. In edit
 * mode, taps go through handleEditClick to addToMyApps or removeFromMyApps, which keep the myApp
 * flags in allApps in step with the grid. Done sends the grid's application ids in order to the
 * presenter, and exitEditMode discards unsaved edits by restoring the grid from originalMyApps.
 */
package com.rallato.clientapp.qzd.appeditor;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.graphics.Color;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.android.vlayout.layout.GridLayoutHelper;
import com.rallato.clientapp.R;
import com.rallato.clientapp.WhiteBarBaseActivity;
import com.rallato.clientapp.adapter.GenericItemAdapter;
import com.rallato.clientapp.bean.CompanyApplicationBean;
import com.rallato.clientapp.bean.appbean.FactoryAppBean;
import com.rallato.clientapp.bean.rallato.AllApplicationBean;
import com.rallato.clientapp.common.TemplateTitle;
import com.rallato.clientapp.qzd.appeditor.adapter.AppCategoryAdapter;
import com.rallato.clientapp.qzd.appeditor.presenter.AppManagePresenter;
import com.rallato.clientapp.qzd.appeditor.view.AllAppsView;
import com.rallato.clientapp.qzd.appeditor.widget.CustomExpandableListView;
import com.rallato.clientapp.qzd.appeditor.widget.DragForScrollView;
import com.rallato.clientapp.utils.ClientUtils;
import com.rallato.clientapp.vendor.decoration.DividerDecoration;
import com.rallato.clientapp.vendor.utils.SystemUtilsKt;
import com.rallato.clientapp.vendor.utils.ToastUtils;
import com.rallato.library.bean.BaseBean;
import com.rallato.library.listener.OnItemClickListener;
import com.rallato.newlogin.api.common.IBaseHelperProvide;
import com.gardelia.hcanyz.qzdlibrary.QZDContext;
import com.gardelia.hcanyz.qzdlibrary.base.holder.ViewHolderHelper;
import com.gardelia.hcanyz.qzdlibrary.base.recyclerview.ThrottledDelegateAdapter;
import com.gardelia.hcanyz.qzdlibrary.helper.lifecycle.SimpleViewModel;
import com.gardelia.hcanyz.qzdlibrary.helper.lifecycle.Event;
import com.gardelia.hcanyz.qzdlibrary.helper.viewhelper.ViewHelperKt;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * @describe( 原始app Activity )
 */
public class AppManageActivity extends WhiteBarBaseActivity<AppManagePresenter> implements AllAppsView {


    @BindView(R.id.top_title)
    TemplateTitle mTopTitle;
    @BindView(R.id.tv_drag_tip)
    TextView mTvDragTip;
    @BindView(R.id.gridview)
    RecyclerView mGridview;
    @BindView(R.id.expandableListView)
    CustomExpandableListView mExpandableListView;
    @BindView(R.id.sv_index)
    DragForScrollView mSvIndex;
    @BindView(R.id.tv_edit)
    TextView mTvEdit;
    @BindView(R.id.title_operation)
    RelativeLayout mTitleOperation;
    @BindView(R.id.top_back)
    TextView mTopBack;
    @BindView(R.id.top_done)
    TextView mTopDone;
    @BindView(R.id.EditMyAppLayout)
    LinearLayout mEditMyAppLayout;
    @BindView(R.id.MyAppLayout)
    LinearLayout mMyAppLayout;
    @BindView(R.id.MyAppRav)
    RecyclerView mMyAppRav;

    @BindView(R.id.moreAppIv)
    ImageView mMoreAppIv;

    /**
     * Adapter for the horizontal home row; it is built over homeApps, which showCategories clears
     * and refills in place rather than reassigning.
     */
    private GenericItemAdapter myAppAdapter;

    // 所有应用
    private List<AllApplicationBean> allApps = new ArrayList<>();
    /**
     * At most the first six pinned apps, shown in the home row while not editing.
     */
    private List<CompanyApplicationBean> homeApps = new ArrayList<>();
    //首页应用记录
    private List<CompanyApplicationBean> originalMyApps = new ArrayList<>();

    /**
     * Cap on the edit grid's size: 8 + 3 = 11, so addToMyApps refuses a twelfth app and shows a
     * toast naming 11 instead.
     */
    private int maxAppCount = 8 + 3;

    private Unbinder unbinder;

    // 可拖拽-可交换效果-的实现类
    private ItemTouchHelper itemTouchHelper = new ItemTouchHelper(new ItemTouchHelper.Callback() {
        // Long-pressing any grid cell starts a drag, so no separate drag handle is needed.
        @Override
        public boolean isLongPressDragEnabled() {
            // 打开拖拽开关
            return true;
        }

        @Override
        public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            // GridLayoutManager is tested first because it is a subclass of LinearLayoutManager. A
            // grid may drag in all four directions and a plain list only up and down, while any
            // other manager gets 0, which disables drag. Swipe flags are always 0.
            if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
                // 设置拖拽的方向
                int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
                int swipeFlags = 0;
                return makeMovementFlags(dragFlags, swipeFlags);
            } else if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                // 设置拖拽的方向
                int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
                int swipeFlags = 0;
                return makeMovementFlags(dragFlags, swipeFlags);
            }
            return 0;
        }

        // Left empty because swipe flags are always 0, so a swipe never completes.
        @Override
        public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {

        }

        @Override
        public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
            // Moves one item rather than swapping two. Dragging from 1 to 3 swaps (1,2) then
            // (2,3), so the item from 1 lands at 3 and the old items 2 and 3 shift up by one; the
            // second loop does the same in the other direction. The data changes before
            // notifyItemMoved so the animation matches it, and this order is what Done sends.
            int from = viewHolder.getAdapterPosition();
            int to = target.getAdapterPosition();
            // 交换数据
            if (from < to) {
                for (int i = from; i < to; i++) {
                    Collections.swap(editAdapter.getMDatas(), i, i + 1);
                }
            } else {
                for (int i = from; i > to; i--) {
                    Collections.swap(editAdapter.getMDatas(), i, i - 1);
                }
            }
            // 刷新列表
            editAdapter.notifyItemMoved(from, to);
            return true;
        }

        /**
         * 拖拽状态改变
         */
        @Override
        public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
            // Only active drag states tint the cell; the idle state is handled by clearView.
            if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
                viewHolder.itemView.setBackgroundColor(Color.parseColor("#E9E9E9"));
            }
            super.onSelectedChanged(viewHolder, actionState);
        }

        /**
         * 拖拽结束
         */
        @Override
        public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            // The full refresh after release rebinds every cell so each one shows the final order.
            super.clearView(recyclerView, viewHolder);
            // 从拖拽中释放时回复原来的背景色
            viewHolder.itemView.setBackgroundColor(0);
            editAdapter.notifyDataSetChanged();

        }
    });


    /**
     * Null until showCategories first runs, which is why enterEditMode and exitEditMode check it
     * before use.
     */
    private AppCategoryAdapter expandableAdapter;

    @Override
    protected int getLayoutId() {
        return com.rallato.clientapp.R.layout.activity_menu_manage;
    }

    @Override
    protected void initViews() {
        // Views must be bound before anything below touches them; the Unbinder is released in
        // onDestroy.
        unbinder = ButterKnife.bind(this);
        mTopTitle.setTitleText(getResources().getString(R.string.all));
        // Any tap on the home row opens edit mode rather than the tapped app.
        myAppAdapter = new GenericItemAdapter<>(this, homeApps, new OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {
                enterEditMode();
            }
        });
        mMyAppRav.setLayoutManager(ClientUtils.createSafeLinearLayoutManager(AppManageActivity.this, LinearLayoutManager.HORIZONTAL));
        mMyAppRav.setAdapter(myAppAdapter);


        // The grid starts empty; showCategories and the edit methods later change its data through
        // editAdapter.getMDatas().
        List datas = new ArrayList<>();
        // Four columns, matching the 4 passed to bindNoScrollGridLayoutManager below.
        GridLayoutHelper gridLayoutHelper = new GridLayoutHelper(4);
        QZDContext.Builder builder = QZDContext.Companion.builder();
        builder.attach(this);
        QZDContext context = builder.build();
        editAdapter = new ThrottledDelegateAdapter<>(datas, gridLayoutHelper, new ViewHolderHelper(context), new String[]{"default"});
        ViewHelperKt.bindNoScrollGridLayoutManager(mGridview, editAdapter, 4);

        mGridview.addItemDecoration(new DividerDecoration(Color.parseColor("#FFFFFF"),
                getResources().getDimensionPixelSize(R.dimen.common_20),
                getResources().getDimensionPixelSize(R.dimen.common_20)));
        // Drag-to-reorder is attached only to the edit grid, not to the home row or the category
        // list.
        itemTouchHelper.attachToRecyclerView(mGridview);


        initListeners();

        loadAppData();
    }


    private void initListeners() {
        // Item taps from the grid's view holders arrive as events on this activity-scoped view
        // model rather than through an adapter listener.
        SimpleViewModel vm = ViewModelProviders.of(this).get(SimpleViewModel.class);
        vm.getEventLiveData().observe(this, (Observer<Event<Object>>) event -> {
            if (event != null) {
                String action = event.getAction();
                switch (action) {
                    case "AppItemViewHolder_item_click_action":

                        CompanyApplicationBean itemData = (CompanyApplicationBean) event.getData();
                        // isEditor is set on grid items by enterEditMode and addToMyApps.
                        // Otherwise a tap opens the app, but only while the title is visible, and
                        // enterEditMode hides it.
                        if (!itemData.isEditor) {
                            //编辑态不能进入下一页面
                            if (mTopTitle.getVisibility() == View.VISIBLE) {
                                openApp(itemData);
                            }
                        } else {
                            handleEditClick(itemData);
                        }
                        break;

                }
            }
        });

        // Consuming every group click stops groups from collapsing, which keeps the all-expanded
        // state that showCategories sets.
        mExpandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v,
                                        int groupPosition, long id) {
                /**
                 * 对于您这个场景，消耗掉就好了
                 */
                return true;
            }
        });

        // Enters edit mode only when isVersionOrLater with these arguments is false and editing is
        // enabled; returning false leaves the long click unconsumed.
        mExpandableListView.setOnItemLongClickListener((parent, view, position, id) -> {
            if (!SystemUtilsKt.isVersionOrLater(this, 0, 8, 0, 0)
                    && IBaseHelperProvide.Companion.getInstance().isEditEnabled()) {
                enterEditMode();
            }
            return false;
        });
    }

    private void loadAppData() {
        //获取App应用
        presenter.loadAllApps();
    }


    /**
     * myApp 2 is never changed here; 0 adds the app and any other value removes it, so repeated
     * taps toggle between the two.
     */
    private void handleEditClick(CompanyApplicationBean appData) {
        if (appData.getMyApp() != 2) {
            if (appData.getMyApp() == 0) {
                addToMyApps(appData);
            } else {
                removeFromMyApps(appData);
            }
        }

    }

    @OnClick({R.id.tv_edit, R.id.top_back, R.id.top_done,
            R.id.moreAppIv, R.id.EditMyAppLayout}
    )
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.top_done:
                // If the grid still matches the snapshot taken by showCategories, nothing is sent.
                // Otherwise only the ids are sent, in grid order, which is the order the drags
                // produced.
                if (ClientUtils.isSameList(editAdapter.getMDatas(), originalMyApps)) {
                    //未编辑状态，直接返回
                    exitEditMode();
                } else {
                    List<String> newSorts = new ArrayList<>();
                    for (CompanyApplicationBean companyApplicationBean :
                            (List<CompanyApplicationBean>) editAdapter.getMDatas()) {
                        newSorts.add(companyApplicationBean.getApplicationId());
                    }
                    presenter.updateMyApps(newSorts);
                }
                break;

            // All three ids fall through to the same call.
            case R.id.moreAppIv://进入编辑，显示更多应用入口
            case R.id.tv_edit:
            case R.id.EditMyAppLayout://进入编辑状态
                enterEditMode();
                break;

            case R.id.top_back:
                exitEditMode();
                break;
        }
    }

    /**
     * 退出编辑状态，恢复首页应用列表
     */
    private void exitEditMode() {
        // These visibility changes are the exact reverse of those in enterEditMode.
        mEditMyAppLayout.setVisibility(View.VISIBLE);
        mTopTitle.setVisibility(View.VISIBLE);
        mTvEdit.setVisibility(View.VISIBLE);
        mMyAppRav.setVisibility(View.VISIBLE);
        mMyAppLayout.setVisibility(View.GONE);
        mTitleOperation.setVisibility(View.GONE);
        mTvDragTip.setVisibility(View.GONE);
        mGridview.setVisibility(View.GONE);
        // The guard needs at least two groups, so with a single group its fold state is left as it
        // is.
        if (allApps.size() > 1) {
            allApps.get(0).setPackUp(false);// 全部应用分组展开
        }
        // Replacing the grid with originalMyApps drops any unsaved adds, removes and drags.
        editAdapter.getMDatas().clear();
        editAdapter.getMDatas().addAll(originalMyApps);
        // Runs after the grid is reset, so myApp flags are rebuilt from the original list, not the
        // edited one.
        initAppStates();
        if (null != expandableAdapter) {
            expandableAdapter.disableEditMode();
        }

        editAdapter.notifyDataSetChanged();
    }

    /**
     * 初始化app状态，以保持数据一致
     */
    private void initAppStates() {
        // An empty grid means nothing is pinned, so every flag except 2 is reset to 0.
        if (editAdapter.getMDatas().size() == 0) {
            for (int i = 0; i < allApps.size(); i++) {
                for (int j = 0; j < allApps.get(i).getApplicationJsonModels().size(); j++) {
                    //不动系统配置
                    if (allApps.get(i).getApplicationJsonModels().get(j).getMyApp() != 2) {
                        allApps.get(i).getApplicationJsonModels().get(j).setMyApp(0);
                    }

                }
            }
        } else {
            // Covers every group, like the empty-grid branch.
            for (int i = 0; i < allApps.size(); i++) {
                for (int j = 0; j < allApps.get(i).getApplicationJsonModels().size(); j++) {
                    //不动系统配置
                    if (allApps.get(i).getApplicationJsonModels().get(j).getMyApp() == 2) {
                        continue;
                    }
                    // Membership uses List.contains and so depends on
                    // CompanyApplicationBean.equals; an app listed in several groups is flagged in
                    // each of them.
                    if (editAdapter.getMDatas().contains(allApps.get(i).getApplicationJsonModels().get(j))) {
                        allApps.get(i).getApplicationJsonModels().get(j).setMyApp(1);
                    } else {
                        allApps.get(i).getApplicationJsonModels().get(j).setMyApp(0);
                    }
                }
            }
        }

    }


    private void enterEditMode() {
        // The grid click handler reads the title's visibility, so hiding it here stops grid taps
        // from opening apps.
        mEditMyAppLayout.setVisibility(View.GONE);
        mTvEdit.setVisibility(View.GONE);
        mTopTitle.setVisibility(View.GONE);
        mMyAppRav.setVisibility(View.GONE);
        mMyAppLayout.setVisibility(View.VISIBLE);
        mTvDragTip.setVisibility(View.VISIBLE);
        mTitleOperation.setVisibility(View.VISIBLE);
        mGridview.setVisibility(View.VISIBLE);
        // Group 0 is folded in edit mode and unfolded again in exitEditMode.
        if (allApps.size() > 1) {
            allApps.get(0).setPackUp(true);// 全部应用分组收缩
        }
        // Flagging every grid item as isEditor routes its taps to handleEditClick instead of
        // opening it.
        for (CompanyApplicationBean companyApplicationBean : (List<CompanyApplicationBean>) editAdapter.getMDatas()) {
            companyApplicationBean.isEditor = true;
        }
        editAdapter.notifyDataSetChanged();
        if (null != expandableAdapter) {
            expandableAdapter.enableEditMode();
        }
    }


    @Override
    public void showError(String msg) {
        // Returns early if the activity is closing, because the steps below touch views and start
        // a reload.
        if (isFinishing() || isDestroyed()) {
            return;
        }
        // For any message, this leaves edit mode, reloads so that showCategories rebuilds every
        // list, and then sends the local action.
        ToastUtils.showShortToast(this, getResources().getString(R.string.edit_success));
        exitEditMode();
        loadAppData();//刷新数据
        sendLocalAction("com.qzd.service.application");
    }

    public void removeFromMyApps(CompanyApplicationBean app) {
        // remove matches by equals and does nothing if the app is absent; updateAppStatus runs
        // either way.
        if (editAdapter.getMDatas().size() > 0) {
            editAdapter.getMDatas().remove(app);
        }
        updateAppStatus(app, false);
    }

    public void openApp(CompanyApplicationBean appData) {
        // A null bean from the factory means the tap does nothing.
        BaseBean bean = FactoryAppBean.getAppBean(appData);
        if (bean != null) {
            bean.onBeanClick(this);
        }
    }


    @Override
    public void showCategories(List<AllApplicationBean> allApps) {
        if (isFinishing() || isDestroyed()) {
            return;
        }
        //首页信息更新
        editAdapter.getMDatas().clear();
        // All four lists are cleared first, so a reload after saving replaces the data instead of
        // appending to it.
        originalMyApps.clear();
        this.allApps.clear();
        homeApps.clear();

        for (AllApplicationBean item : allApps) {
            // Group type "100" holds the pinned apps. It goes to the grid and the snapshot but not
            // to the category list, and a second such group would be appended to both.
            if ("100".equals(item.getType())) {
                List<CompanyApplicationBean> myApps = item.getApplicationJsonModels();
                editAdapter.getMDatas().addAll(myApps);
                originalMyApps.addAll(myApps);

                List<CompanyApplicationBean> homedAllApps = new ArrayList<>();
                // Example: 9 pinned apps give a home row of items 0 to 5 and show the more icon; 6
                // or fewer are all shown and the icon is hidden.
                if (myApps.size() > 6) {
                    homedAllApps.addAll(myApps.subList(0, 6));
                    mMoreAppIv.setVisibility(View.VISIBLE);
                } else {
                    homedAllApps.addAll(myApps);
                    mMoreAppIv.setVisibility(View.GONE);
                }
                homeApps.addAll(homedAllApps);
                // The home row items are the same objects as those in the grid and the snapshot,
                // so this view type is set on those entries too.
                for (CompanyApplicationBean companyApplicationBean : homeApps) {
                    companyApplicationBean.setItemViewType(4210);
                }
            } else {
                this.allApps.add(item);
            }

        }
        // The home row section is hidden when nothing is pinned.
        mEditMyAppLayout.setVisibility(homeApps.size() == 0 ? View.GONE : View.VISIBLE);
        // A fresh adapter is created on each load, and every one of its groups is then expanded.
        expandableAdapter = new AppCategoryAdapter(this, this.allApps);
        mExpandableListView.setAdapter(expandableAdapter);
        for (int i = 0; i < expandableAdapter.getGroupCount(); i++) {
            mExpandableListView.expandGroup(i);
        }
        mExpandableListView.setGroupIndicator(null);

        // Category taps use the adapter's own edit flag, switched by enableEditMode and
        // disableEditMode, to choose between editing and opening.
        expandableAdapter.setOnAppClickListener(data -> {
            if (expandableAdapter.isEditMode()) {
                handleEditClick(data);
            } else {
                openApp(data);
            }
        });

        expandableAdapter.setCallback(new AppManageListener(this));
        expandableAdapter.notifyDataSetChanged();
        myAppAdapter.notifyDataSetChanged();//刷新首页应用列表，刷新我的应用列表
        editAdapter.notifyDataSetChanged();


    }

    @Override
    public void loadPage(int errorCode, String errorMsg) {
        // Only -100 also leaves edit mode; the message is shown for any code.
        if (errorCode == -100) {
            //没有更新需求，回退回去
            exitEditMode();
        }
        ToastUtils.showShortToast(this, errorMsg);
    }

    @Override
    public void showEmpty() {
        // An empty result logs the user out.
        logout();
    }

    /**
     * Created in initViews; the drag callback above reads it only while a drag is in progress,
     * which is after that.
     */
    private ThrottledDelegateAdapter editAdapter;

    @Override
    protected AppManagePresenter createPresenter() {
        return new AppManagePresenter(this, this, getCompositeDisposable());
    }

    public void addToMyApps(CompanyApplicationBean item) {
        // The limit counts the whole grid, so once it holds 11 items every add is refused until
        // one is removed.
        if (editAdapter.getMDatas().size() >= maxAppCount) {
            ToastUtils.showShortToast(this, getResources().getString(R.string.home_max_apps_tips, maxAppCount + ""));
        } else {
            // The flag means a later tap on this app in the grid removes it again.
            item.isEditor = true;
            editAdapter.getMDatas().add(item);
            updateAppStatus(item, true);
        }
    }

    /**
     * Matches by applicationId rather than by object, so every copy of the app across groups
     * changes except those with myApp 2. Example: isAdd true sets each match to 1, and false sets
     * it to 0.
     */
    private void updateAppStatus(CompanyApplicationBean editData, boolean isAdd) {
        for (int i = 0; i < allApps.size(); i++) {
            for (int j = 0; j < allApps.get(i).getApplicationJsonModels().size(); j++) {
                if (allApps.get(i).getApplicationJsonModels().get(j).getApplicationId().equals(editData.getApplicationId())
                        && allApps.get(i).getApplicationJsonModels().get(j).getMyApp() != 2) {
                    //人为编辑的更改我的应用状态，动态配置不更改
                    allApps.get(i).getApplicationJsonModels().get(j).setMyApp(isAdd ? 1 : 0);
                }
            }
        }


        // Both views are refreshed because the grid list and the category flags may both have
        // changed.
        expandableAdapter.notifyDataSetChanged();
        editAdapter.notifyDataSetChanged();
    }


    @Override
    protected void onDestroy() {
        // Bindings are cleared before the base class finishes destroying the activity.
        unbinder.unbind();
        super.onDestroy();

    }


}
