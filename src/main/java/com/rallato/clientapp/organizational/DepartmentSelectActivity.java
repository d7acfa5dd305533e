/*
 * Lets the user pick departments of the current company by walking down its tree, level by level.
 * tabItems is the breadcrumb strip: its first entry is the string "首页" and each deeper level adds
 * a StructureLabelBean. departments holds the rows of the level on screen; CompanyInfoPresenter
 * reloads it through showDepartments, while the top level is a single locally built root row. In
 * single mode one tap returns that department at once; in multi mode taps toggle rows,
 * selectedDepartments collects them across levels, and the confirm button returns them. The
 * selection leaves with result code 1001 under the "datas" extra. initViews must run first: it
 * binds views, reads extras, creates the presenter, then calls initData and initLists in that
 * order.
 */
package com.rallato.clientapp.organizational;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.rallato.clientapp.R;
import com.rallato.clientapp.WhiteBarBaseActivity;
import com.rallato.clientapp.bean.CompanyOP;
import com.rallato.clientapp.org.orgnazition.bean.StructureLabelBean;
import com.rallato.clientapp.bean.search.DepartmentCreateBean;
import com.rallato.clientapp.callback.CompanyOrgView;
import com.rallato.clientapp.common.TemplateTitle;
import com.rallato.clientapp.group.DisplayGroupSelectActivity;
import com.rallato.clientapp.group.adapter.StructureLabelAdapter;
import com.rallato.clientapp.listener.OnItemLongClickListener;
import com.rallato.clientapp.listener.OnItemSelectedListener;
import com.rallato.clientapp.organizational.adapter.SelectDepartmentAdapter;
import com.rallato.clientapp.presenter.CompanyInfoPresenter;
import com.rallato.clientapp.utils.ClientUtils;
import com.rallato.clientapp.vendor.utils.KeyboardUtilKt;
import com.rallato.clientapp.vendor.utils.StringUtils;
import com.rallato.clientapp.vendor.utils.ToastUtils;
import com.rallato.library.LibraryApplication;
import com.rallato.library.WeakRefHolder;
import com.rallato.library.bean.org.CurrentOneLevelDepartmentBean;
import com.rallato.library.listener.OnItemClickListener;
import com.rallato.library.views.WrapContentLinearLayoutManager;
import com.rallato.newlogin.api.IQzdLoginHelperProvider;
import com.rallato.newlogin.api.common.IBaseHelperProvide;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@Route(path = "/app/org/DepartmentSelectActivity")
public class DepartmentSelectActivity extends WhiteBarBaseActivity implements CompanyOrgView {

    @BindView(R.id.top_title)
    TemplateTitle topTitle;
    @BindView(R.id.tab_recycler_view)
    RecyclerView tabRecyclerView;
    @BindView(R.id.department_recycler_view)
    RecyclerView departmentRecyclerView;
    @BindView(R.id.add_department_rly)
    RelativeLayout addDepartmentRly;
    @BindView(R.id.all_select_cb)
    CheckBox allSelectCB;
    @BindView(R.id.all_select_lly)
    LinearLayout allSelectLLy;
    @BindView(R.id.select_num_rly)
    RelativeLayout selectNumRly;
    @BindView(R.id.select_title)
    TextView selectTitle;
    @BindView(R.id.select_btn)
    TextView selectBtn;

    private Unbinder unbinder;

    private String titleName;

    private String companyId;

    private String companyName;

    private List<Object> tabItems = new ArrayList<>();

    /**
     * Kept after a create request so showData can build the new row from the name and parent it
     * was sent with.
     */
    DepartmentCreateBean createRequest;

    public StructureLabelAdapter tabAdapter;

    private SelectDepartmentAdapter departmentAdapter;

    private List<CurrentOneLevelDepartmentBean> departments = new ArrayList<>();

    private List<CurrentOneLevelDepartmentBean> selectedDepartments = new ArrayList<>();

    private int tabPosition = 0;

    /**
     * Overwritten in initViews from the "isSingle" extra, which defaults to false there.
     */
    private boolean isSingle = true;

    /**
     * Created lazily by getRootDepartment and reused, so its select flag persists while moving
     * between levels.
     */
    private CurrentOneLevelDepartmentBean rootDepartment;

    private CompanyInfoPresenter companyInfoPresenter;

    @Override
    public void showEmpty() {
        logout();
    }

    @Override
    public void showCompany(CompanyOP bean) {

    }

    @Override
    public void showDepartments(List<CurrentOneLevelDepartmentBean> data) {
        // A loaded level replaces the whole row list; in multi mode the new rows first take their
        // select flags from matching entries in selectedDepartments.
        departments.clear();
        departments.addAll(data);

        if (!isSingle) {
            syncSelectState(data);
            refreshSelectState();
        }
        departmentAdapter.notifyDataSetChanged();
    }

    @Override
    public void showInfo(Object data) {

    }

    @Override
    public void showData(Object data) {
        // data is taken as the new department's id; the row is appended to whichever level is on
        // screen, starting unselected.
        ToastUtils.showShortToastIfContextValid(this, "部门创建成功");
        CurrentOneLevelDepartmentBean bean = new CurrentOneLevelDepartmentBean();
        bean.setCompanyId(createRequest.getCompanyId());
        bean.setDepartmentId(data.toString());
        bean.setDepartmentName(createRequest.getDepartmentName());
        bean.setDepartmentParentId(createRequest.getDepartmentParentId());
        bean.setSelect(false);
        departments.add(bean);
        departmentAdapter.notifyDataSetChanged();
    }

    @Override
    public void loadPage(int errorCode, String errorMsg) {
        ToastUtils.showShortToastIfContextValid(this, errorMsg);
        // On a load or create error the current level is emptied as well as toasted.
        departments.clear();
        departmentAdapter.notifyDataSetChanged();
    }

    @OnClick({R.id.all_select_lly, R.id.add_department_rly, R.id.select_title, R.id.select_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.all_select_lly://全选
                // The checkbox is flipped here rather than by its own click, and the new state is
                // applied to every row of the current level.
                allSelectCB.setChecked(!allSelectCB.isChecked());
                setAllSelected(allSelectCB.isChecked());
                break;
            case R.id.add_department_rly://创建同级
                showCreateDialog();
                break;
            case R.id.select_title: //跳转至已选部门
                // Opens the selected-list screen only when something is selected; its result
                // returns through onActivityResult under request code 1000.
                if (selectedDepartments.size() > 0) {
                    Intent intent = new Intent(this, DisplayGroupSelectActivity.class);
                    intent.putExtra("datas", (Serializable) selectedDepartments);
                    intent.putExtra("isChat", false);
                    startActivityForResult(intent, 1000);
                }
                break;
            case R.id.select_btn://确认
                finishWithSelection();
                break;

            default:
                break;
        }
    }

    /**
     * 创建部门
     */
    private void showCreateDialog() {
        final Dialog editDialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar);
        editDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        editDialog.setContentView(R.layout.create_department_dialog);
        EditText nameEt = (EditText) editDialog.findViewById(R.id.name_et);

        editDialog.findViewById(R.id.cancel).setOnClickListener(v -> editDialog.dismiss());

        editDialog.findViewById(R.id.ok).setOnClickListener(v -> {
            editDialog.dismiss();
            // The trimmed name is sent as entered; the dialog is dismissed first whether or not
            // the request later succeeds.
            createDepartment(nameEt.getText().toString().trim());
        });
        editDialog.show();

    }

    /**
     * 刷新已经选中的部门
     */
    private void updateSelectionUi() {
        // Confirm is enabled only while at least one department is selected.
        if (selectedDepartments.size() > 0) {
            selectBtn.setEnabled(true);
        } else {
            selectBtn.setEnabled(false);
        }
        // The count is formatted into the string resource and that same count text is then
        // highlighted in the result.
        selectTitle.setText(StringUtils.highlightColor(LibraryApplication.app,
                String.format(getResources().getString(R.string.select_department_num), selectedDepartments.size() + ""),
                selectedDepartments.size() + "", R.color.color_3e59cc));
    }

    /**
     * 创建部门
     */
    private void createDepartment(String name) {
        createRequest = new DepartmentCreateBean();
        createRequest.setCompanyId(companyId);
        createRequest.setDepartmentName(name);
        // The parent is the department of the deepest breadcrumb; when only the "首页" string
        // remains, the root id "0" is used. Example: tabs ["首页"] give parent "0", and tabs ["首页",
        // label with id "12"] give "12".
        Object lastTab = tabItems.get(tabItems.size() - 1);
        String parentId = lastTab instanceof StructureLabelBean ? ((StructureLabelBean) lastTab).getDepartmentId() : getRootDepartment().getDepartmentId();
        createRequest.setDepartmentParentId(parentId);
        companyInfoPresenter.createDepartment(createRequest);
    }

    /**
     * 根据当前层级和单选模式控制全选按钮的显示
     */
    private void updateAllSelectVisibility(String parentId) {
        // "-1" is the parent id of the synthetic root, so it marks the top level, where only the
        // root row is shown and select-all is hidden; below that, it is shown only in multi mode.
        if (parentId.equals("-1")) {
            allSelectLLy.setVisibility(View.GONE);
        } else {
            if (isSingle) {
                allSelectLLy.setVisibility(View.GONE);
            } else {
                allSelectLLy.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 获取初始化数据
     */
    private void initData() {
        // Must run before getRootDepartment is first called, because the root row takes its name
        // from companyName.
        IBaseHelperProvide provide = IQzdLoginHelperProvider.Companion.getLoginHelperProvider();
        companyId = provide.getCompanyId();
        companyName = provide.getCompanyName();
    }

    /**
     * tab切换
     */
    private void selectTab(int position) {
        // A negative position comes from onBackPressed at the top level, where tabItems.size() - 2
        // is -1, and closes the screen.
        if (position < 0) {
            finish();
            return;
        }
        tabPosition = position;
        // The top level is rebuilt locally with just the root row; no request is sent.
        if (tabPosition == 0) {//如果是首页
            updateAllSelectVisibility("-1");
            departments.clear();
            departments.add(getRootDepartment());
            departmentAdapter.notifyDataSetChanged();
        } else {
            // Tapping the last tab, the level already shown, sends no request; any earlier tab
            // reloads that tab's children.
            if (tabPosition != tabItems.size() - 1) {
                String parentId = ((StructureLabelBean) tabItems.get(position)).getDepartmentId();
                updateAllSelectVisibility(parentId);
                companyInfoPresenter.loadDepartments(companyId, parentId);
            }
        }
        // Breadcrumbs deeper than the chosen tab are dropped. Example: with four tabs and position
        // 1, indices 3 and 2 are removed, leaving two.
        for (int i = tabItems.size() - 1; i > position; i--) {
            tabItems.remove(i);
        }
        tabAdapter.notifyDataSetChanged();
    }

    private CurrentOneLevelDepartmentBean getRootDepartment() {
        if (rootDepartment == null) {
            // The root is a synthetic row with id "0", parent "-1" and children flagged, so it can
            // be opened like any other department.
            CurrentOneLevelDepartmentBean bean = new CurrentOneLevelDepartmentBean();
            bean.setDepartmentId("0");
            bean.setDepartmentParentId("-1");
            bean.setHasChildren(1);
            bean.setDepartmentName(companyName);
            rootDepartment = bean;
        }
        return rootDepartment;
    }

    /**
     * 初始化数据
     */
    private void initRootDepartment() {
        // Runs from initLists before departmentAdapter exists, so the root row is in the list the
        // adapter is built over; refreshSelectState touches only the bound views.
        CurrentOneLevelDepartmentBean root = getRootDepartment();
        departments.clear();
        departments.add(root);
        syncSelectState(departments);
        refreshSelectState();
    }

    private void initLists() {
        // 进入公司
        tabItems.clear();
        // The first breadcrumb is a plain string; code that reads tab departments checks for
        // StructureLabelBean or casts only at positions above 0.
        tabItems.add("首页");
        WrapContentLinearLayoutManager tagMyLayoutManager = new WrapContentLinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
        tabRecyclerView.setLayoutManager(tagMyLayoutManager);
        tabRecyclerView.setItemAnimator(new DefaultItemAnimator());
        tabAdapter = new StructureLabelAdapter(this, tabItems, false);
        tabRecyclerView.setAdapter(tabAdapter);
        tabAdapter.setListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                selectTab(position);
            }
        });
        initRootDepartment();


        departmentRecyclerView.setLayoutManager(new WrapContentLinearLayoutManager(this, RecyclerView.VERTICAL, false));
        departmentRecyclerView.setItemAnimator(new DefaultItemAnimator());
        departmentAdapter = new SelectDepartmentAdapter(this, departments);
        departmentAdapter.setSingleSelect(isSingle);
        departmentRecyclerView.setAdapter(departmentAdapter);
        departmentAdapter.setCheckListener(new OnItemLongClickListener() {
            @Override
            public void onLongClick(View view, int position) {
                // In single mode a tap replaces any preset selection with this one department and
                // returns at once.
                CurrentOneLevelDepartmentBean s = departments.get(position);
                if (isSingle) {
                    selectedDepartments.clear();
                    selectedDepartments.add(s);
                    finishWithSelection();
                } else {
                    // Multi mode toggles the row's flag; the contains check, which uses equals,
                    // keeps an equal entry from being added twice.
                    if (s.isSelect()) {
                        s.setSelect(false);
                        selectedDepartments.remove(s);
                    } else {
                        s.setSelect(true);
                        if (!selectedDepartments.contains(s)) {
                            selectedDepartments.add(s);
                        }
                    }
                    refreshSelectState();
                    departmentAdapter.notifyItemChanged(position);
                }

            }
        });
        departmentAdapter.setNextLevelListener(new OnItemSelectedListener() {
            @Override
            public void onSelected(View view, int position) {
                // Opening a row pushes its breadcrumb before loading; the children then replace
                // the list through showDepartments.
                StructureLabelBean item = new StructureLabelBean(departments.get(position).getDepartmentName(),
                        companyId, departments.get(position).getDepartmentId());
                tabItems.add(item);
                tabAdapter.notifyDataSetChanged();
                // Keeps the newest breadcrumb visible in the horizontal strip.
                tabRecyclerView.scrollToPosition(tabItems.size() - 1);
                updateAllSelectVisibility(item.getDepartmentId());
                companyInfoPresenter.loadDepartments(companyId, item.getDepartmentId());
            }
        });
    }

    /**
     * 全部选择
     */
    private void setAllSelected(boolean selected) {
        // Only the rows of the current level change; selections made on other levels stay in
        // selectedDepartments.
        for (CurrentOneLevelDepartmentBean bean : departments) {
            bean.setSelect(selected);
        }
        departmentAdapter.notifyDataSetChanged();
        if (selected) {
            for (CurrentOneLevelDepartmentBean bean : departments) {
                if (!selectedDepartments.contains(bean)) {
                    selectedDepartments.add(bean);
                }
            }
        } else {
            for (CurrentOneLevelDepartmentBean bean : departments) {
                selectedDepartments.remove(bean);
            }
        }
        updateSelectionUi();
    }


    /**
     * 判断是否已经全部选择
     */
    private boolean isAllSelected() {
        // An empty level counts as all selected, so the select-all box is checked when there are
        // no rows.
        for (CurrentOneLevelDepartmentBean bean : departments) {
            if (!bean.isSelect) {
                return false;
            }
        }
        return true;
    }

    private void finishWithSelection() {
        Intent intent = new Intent();
        intent.putExtra("datas", (Serializable) selectedDepartments);
        // 1001 is also the result code onActivityResult expects back from
        // DisplayGroupSelectActivity; the list travels under the same "datas" key both ways.
        setResult(1001, intent);
        finish();

    }

    /**
     * 刷新所有选中状态
     */
    private void refreshSelectState() {
        boolean isAll = isAllSelected();
        allSelectCB.setChecked(isAll);
        updateSelectionUi();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        //获取当前获得焦点的View
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (ClientUtils.isTouchOutsideEditText(v, ev)) {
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1000 && resultCode == 1001) {
            if (!StringUtils.isEmptyObject(data)) {
                selectedDepartments.clear();
                // The returned list replaces the selection; every row's flag is cleared first so
                // rows missing from it end up unselected, then the rest are re-marked.
                selectedDepartments.addAll((List<CurrentOneLevelDepartmentBean>) data.getSerializableExtra("datas"));
                for (CurrentOneLevelDepartmentBean bean : departments) {
                    bean.setSelect(false);
                }
                syncSelectState(departments);
                refreshSelectState();
                departmentAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public WeakRefHolder createPresenter() {
        return companyInfoPresenter;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_department_select;
    }

    @Override
    public void onBackPressed() {
        // Goes up one breadcrumb level. Example: with tabs ["首页", A, B] this selects index 1; with
        // only ["首页"] it passes -1 and the screen finishes.
        selectTab(tabItems.size() - 2);
    }

    @Override
    public void initViews() {
        unbinder = ButterKnife.bind(this);

        // A preset selection may arrive in "datas"; when absent, an empty list is created below.
        selectedDepartments = (List<CurrentOneLevelDepartmentBean>) getIntent().getSerializableExtra("datas");
        isSingle = getIntent().getBooleanExtra("isSingle", false);
        titleName = getIntent().getStringExtra("titleName");
        if (StringUtils.isBlankOrNull(titleName)) {
            titleName = "添加同事";
        }

        // Select-all starts hidden in both modes; updateAllSelectVisibility shows it later for
        // lower levels in multi mode, and the selected-count bar is shown only in multi mode.
        if (isSingle) {//单选全选按钮不显示
            allSelectLLy.setVisibility(View.GONE);
            selectNumRly.setVisibility(View.GONE);
        } else {
            allSelectLLy.setVisibility(View.GONE);
            selectNumRly.setVisibility(View.VISIBLE);
        }

        if (selectedDepartments == null) {
            selectedDepartments = new ArrayList<CurrentOneLevelDepartmentBean>();
        }
        // Must exist before initLists wires listeners that call it.
        companyInfoPresenter = new CompanyInfoPresenter(this, this, getCompositeDisposable());

        topTitle.setTitleText(titleName);
        // Back moves up one level like the system back key, while the more action closes the
        // screen without setting a result.
        topTitle.setBackImgAction(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        topTitle.setMoreTextAction(v -> finish());

        initData();
        initLists();

    }

    @Override
    protected void onDestroy() {
        if (unbinder != null) {
            unbinder.unbind();
        }
        // The breadcrumb list is cleared after unbinding and before the base class is destroyed.
        tabItems.clear();
        super.onDestroy();
    }


    /**
     * 统一选中状态
     */
    private void syncSelectState(List<CurrentOneLevelDepartmentBean> bean) {
        for (CurrentOneLevelDepartmentBean item : bean) {
            for (int i = 0; i < selectedDepartments.size(); i++) {
                CurrentOneLevelDepartmentBean selected = selectedDepartments.get(i);
                // Each row copies the flag of the first selected entry that is equal but not the
                // same object; entries that are the row itself are skipped since they already
                // share its flag. Example: a loaded row equal to a selected entry whose flag is
                // true becomes selected.
                if (selected != item && selected.equals(item)) {
                    item.setSelect(selected.isSelect);
                    break;
                }

            }
        }
    }
}
