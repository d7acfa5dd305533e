/*
 * Browses a company's organization tree one department at a time, with a breadcrumb bar of labels
 * above the list. initViews sets the title and the search entry. initLabelList then reads
 * companyId and the department path from the intent into labels, and initStructureList attaches
 * the shared dataList. Finally loadStructure asks StructurePresenter for the current department.
 * Results come back through showStructure, which refills dataList with subdepartments, an optional
 * spacer and members. Tapping a department appends a label and reloads; tapping a label cuts the
 * breadcrumb back to it and reloads when the department changes. With fromType 1, tapping a member
 * returns it as result 1001.
 */
package com.rallato.clientapp.organizational;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.rallato.clientapp.R;
import com.rallato.clientapp.WhiteBarBaseActivity;
import com.rallato.clientapp.adapter.GenericItemAdapter;
import com.rallato.clientapp.bean.SpaceBean;
import com.rallato.clientapp.org.phone.bean.StructureDepartmentBean;
import com.rallato.clientapp.org.orgnazition.bean.StructureLabelBean;
import com.rallato.clientapp.bean.StructureUIBean;
import com.rallato.clientapp.callback.StructureView;
import com.rallato.clientapp.common.TemplateTitle;
import com.rallato.clientapp.common.common.QzdRouterHelper;
import com.rallato.clientapp.group.adapter.StructureLabelAdapter;
import com.rallato.clientapp.presenter.StructurePresenter;
import com.rallato.clientapp.utils.ClientUtils;
import com.rallato.clientapp.utils.DialogUtils;
import com.rallato.clientapp.vendor.utils.StringUtils;
import com.rallato.clientapp.vendor.utils.TextCheckUtils;
import com.rallato.clientapp.widget.ClearEditText;
import com.rallato.greendao.temp_org.UserInfoModel;
import com.rallato.library.WeakRefHolder;
import com.rallato.library.listener.OnItemClickListener;
import com.rallato.library.entity.ClickableBean;
import com.rallato.newlogin.api.IQzdLoginHelperProvider;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class OrganizationStructureActivity extends WhiteBarBaseActivity implements View.OnClickListener, OnItemClickListener, StructureView {

    private RecyclerView labelRecyclerView;
    private StructureLabelAdapter labelAdapter;
    private TemplateTitle title;
    /**
     * Breadcrumb path. Index 0 is always the company label built in buildLabels, and departments
     * follow in order of depth.
     */
    private List<StructureLabelBean> labelList = new ArrayList<>();
    /**
     * Rows shown by structureAdapter, mixing department beans, an optional SpaceBean and
     * UserInfoModel members; refilled in place by showStructure.
     */
    private List<Object> dataList = new ArrayList<>();
    private GenericItemAdapter structureAdapter;
    private String companyId;
    /**
     * The department currently shown; it stays null when the intent carries no department path.
     */
    private String departmentId;
    private String companyName;
    /**
     * From the "fromType" extra, default 0; only the value 1 changes behaviour, by making a member
     * tap return that member to the caller.
     */
    private int fromType;
    private IQzdLoginHelperProvider loginHelper;

    private void loadStructure() {
        // Nothing is requested without a company id; a null departmentId is passed through as is.
        if (companyId == null) return;
        ((StructurePresenter) presenter).loadStructure(companyId, departmentId);
    }

    private void initStructureList() {
        RecyclerView dataRecycler = (RecyclerView) findViewById(R.id.company_structure_rv);
        dataRecycler.setNestedScrollingEnabled(false);
        dataRecycler.setLayoutManager(ClientUtils.createSafeLinearLayoutManager(this, RecyclerView.VERTICAL));
        structureAdapter = new GenericItemAdapter(this, dataList, structureClickListener);
        dataRecycler.setAdapter(structureAdapter);
        structureAdapter.notifyDataSetChanged();
    }

    /**
     * Reads the intent and builds the breadcrumb labels: a root label for
     * the company, then one per department path segment.
     */
    private void buildLabels() {
        Intent intent = getIntent();
        companyId = intent.getStringExtra("companyId");
        String departNames = intent.getStringExtra("departNames");
        String departIds = intent.getStringExtra("departIds");
        StructureLabelBean rootLabel = new StructureLabelBean();
        rootLabel.setCompanyId(companyId);
        // companyName is read in initViews before initLabelList runs, so it is already set here.
        if (companyName != null && companyName.length() > 0) {
            rootLabel.setDepartmentName(companyName);
        } else {
            rootLabel.setDepartmentName(loginHelper.getCompanyName());
        }
        labelList.add(rootLabel);
        if (departNames != null && departIds != null) {
            // Both strings must contain ";" to be split; the last id becomes the current
            // department. E.g. ids "a;b" with names "X;Y" give labels root, X(a), Y(b) and
            // department b. The loop walks names only while ids remain, so names beyond the id
            // count get no label.
            if (departIds.contains(";") && departNames.contains(";")) {
                String[] departId = departIds.split(";");
                String[] departName = departNames.split(";");
                departmentId = departId[departId.length - 1];
                for (int i = 0; i < departName.length && i < departId.length; i++) {
                    StructureLabelBean bean = new StructureLabelBean();
                    bean.setCompanyId(companyId);
                    bean.setDepartmentName(departName[i]);
                    bean.setDepartmentId(departId[i]);
                    labelList.add(bean);
                }
            } else {
                // Without ";" in both strings, each whole string becomes a single label. E.g. ids
                // "a" with names "X" give labels root and X(a) and department a; a string holding
                // ";" is then kept unsplit.
                departmentId = departIds;
                StructureLabelBean bean = new StructureLabelBean();
                bean.setCompanyId(companyId);
                bean.setDepartmentName(departNames);
                bean.setDepartmentId(departmentId);
                labelList.add(bean);
            }

        }
        // The deepest label sets the title; with no path this is the root, so the title stays the
        // company name chosen in initViews.
        StructureLabelBean lastBean = labelList.get(labelList.size() - 1);
        title.setTitleText(lastBean.getDepartmentName());
    }

    private void initLabelList() {
        labelRecyclerView = (RecyclerView) findViewById(R.id.action_lables_rv);
        buildLabels();
        LinearLayoutManager linearLayoutManager = ClientUtils.createSafeLinearLayoutManager(this, LinearLayoutManager.HORIZONTAL);
        // Stacking from the end keeps the newest breadcrumb in view at the right.
        linearLayoutManager.setStackFromEnd(true);
        labelRecyclerView.setLayoutManager(linearLayoutManager);
        labelAdapter = new StructureLabelAdapter(this, labelList, true);
        labelRecyclerView.setAdapter(labelAdapter);
        labelAdapter.setListener(labelClickListener);
        labelAdapter.notifyDataSetChanged();
    }

    private OnItemClickListener labelClickListener = new OnItemClickListener() {

        @Override
        public void onItemClick(View view, int position) {
            if (StringUtils.isEmptyList(labelList)) {
                return;
            }
            // Positions beyond the current labels are ignored.
            if (position < labelList.size()) {
                StructureLabelBean curBean = labelList.get(position);
                selectLabel(curBean);

                title.setTitleText(curBean.getDepartmentName());

            }
        }
    };

    private OnItemClickListener structureClickListener = new OnItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {
            if (StringUtils.isEmptyList(dataList)) {
                return;
            }
            // The position is used without a range check; only an empty list is guarded.
            Object object = dataList.get(position);

            // The view type decides the action: 263 rows are entered as departments, 391 rows are
            // members (tagged in showStructure), and any other type does nothing.
            int viewType = ((ClickableBean) dataList.get(position)).getItemViewType();
            switch (viewType) {
                case 263:
                    enterDepartment((StructureDepartmentBean) object);
                    break;
                case 391:
                    UserInfoModel tempMemberBean = (UserInfoModel) object;
                    // The call button inside a member row opens a call dialog for that member's
                    // phone; a tap anywhere else on the row selects the member or opens it.
                    if (view.getId() == R.id.btn_call_phone) {
                        DialogUtils.showCallDialog(OrganizationStructureActivity.this, tempMemberBean.getPhone());
                    } else {
                        if (fromType == 1) {
                            // In picker mode the member goes back under "bean" with result 1001,
                            // and this screen closes.
                            Intent intent = new Intent();
                            intent.putExtra("bean", tempMemberBean);
                            setResult(1001, intent);
                            finish();
                        } else {
                            // A blank identifier opens nothing; the detail screen gets the
                            // logged-in company's id, not this screen's companyId.
                            String userId = tempMemberBean.getIdentifier();
                            if (!StringUtils.isBlankOrNull(userId)) {
                                QzdRouterHelper.Companion.openUserDetail(OrganizationStructureActivity.this, null, userId, IQzdLoginHelperProvider.Companion.getLoginHelperProvider().getCompanyId());
                            }
                        }
                    }
                    break;
            }
        }
    };


    @Override
    public void showEmpty() {
        showEmptyView();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Search is opened with request code 3, so a member picked there with result 1001 is
        // forwarded unchanged to this screen's own caller. Other results are ignored, and super is
        // not called.
        if (requestCode == 3 && resultCode == 1001 && data != null) {
            setResult(1001, data);
            finish();
        }
    }

    @Override
    protected WeakRefHolder createPresenter() {
        return new StructurePresenter(this, this, getCompositeDisposable());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_org_stucture;
    }

    @Override
    protected void initViews() {
        loginHelper = IQzdLoginHelperProvider.Companion.getLoginHelperProvider();
        title = (TemplateTitle) findViewById(R.id.top_title);
        companyName = getIntent().getStringExtra("companyName");
        fromType = getIntent().getIntExtra("fromType", 0);
        if (companyName != null && companyName.length() > 0) {
            title.setTitleText(companyName);
        } else {
            title.setTitleText(loginHelper.getCompanyName());
        }
        ClearEditText clearEditText = (ClearEditText) findViewById(R.id.search_et);
        clearEditText.setOnClickListener(this);
        //设置不可编辑
        clearEditText.setFocusable(false);
        clearEditText.setClickable(true);
        findViewById(R.id.search_lly).setOnClickListener(this);
        // Labels are built before the adapter and load, because buildLabels sets
        // companyId and departmentId that loadStructure needs.
        initLabelList();
        initStructureList();
        loadStructure();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.search_et || v.getId() == R.id.search_lly) {
            onClickSearch(v);
        }
    }

    public void onClickSearch(View v) {
        // Passes the current company and department so the search starts from there; request code
        // 3 matches the check in onActivityResult.
        QzdRouterHelper.Companion.openSearchOrgDepartment(this, companyId, departmentId, fromType, 3);
    }


    /**
     * Cuts the breadcrumb back to the tapped label, keeping it and everything before it. E.g.
     * labels [root, X, Y, Z] with X tapped (index 1) drop indexes 3 and 2. A bean not found by
     * equals leaves start at -1, so every label is removed.
     */
    private void selectLabel(StructureLabelBean bean) {
        int start = -1;
        boolean inLabelList = labelList.contains(bean);
        if (inLabelList) {
            int findIndex = labelList.indexOf(bean);
            start = findIndex;
        }
        for (int i = labelList.size() - 1; i > start; i--) {
            labelList.remove(i);
        }
        labelAdapter.notifyDataSetChanged();

        // A reload happens only when departmentId is set and differs from the label's id, so
        // tapping the current label does nothing more.
        if (departmentId != null && !departmentId.equals(bean.getDepartmentId())) {
            departmentId = bean.getDepartmentId();
            loadStructure();
        }

    }

    /**
     * Pushes the department as a new breadcrumb, scrolls to it, makes it current and reloads it.
     */
    private void enterDepartment(StructureDepartmentBean departmentBean) {
        if (departmentBean == null) {
            return;
        }
        StructureLabelBean labelBean = new StructureLabelBean();
        labelBean.setDepartmentName(departmentBean.getDepartmentName());
        labelBean.setCompanyId(departmentBean.getCompanyId());
        labelBean.setDepartmentId(departmentBean.getDepartmentId());

        labelList.add(labelBean);
        labelAdapter.notifyDataSetChanged();
        labelRecyclerView.scrollToPosition(labelList.size() - 1);

        departmentId = departmentBean.getDepartmentId();
        loadStructure();
        title.setTitleText(labelBean.getDepartmentName());
    }


    @Override
    public void showStructure(StructureUIBean dataBean) {
        // A null result is ignored, and the previous rows stay on screen.
        if (dataBean == null) return;
        dataList.clear();
        structureAdapter.notifyDataSetChanged();
        /** 显示部门数据，用于子部门分支 */
        List<StructureDepartmentBean> departmentBeans = dataBean.getDepartments();
        boolean isDepartmentData = TextCheckUtils.isNonEmptyList(departmentBeans);
        if (isDepartmentData) {
            for (StructureDepartmentBean departmentBean : departmentBeans) {
                dataList.add(departmentBean);
            }
        }
        /** 显示员工数据，用于员工分支 */
        List<UserInfoModel> members = dataBean.getUsers();
        if (TextCheckUtils.isNonEmptyList(members)) {
            if (isDepartmentData) {
                // The spacer is added only when both departments and members are present, to
                // separate the two groups.
                dataList.add(new SpaceBean());
            }
            for (UserInfoModel memberBean : members) {
                // Members are tagged with view type 391 so the adapter and structureClickListener
                // treat them as member rows.
                memberBean.setItemViewType(391);
            }
            dataList.addAll(members);
        }

        structureAdapter.notifyDataSetChanged();
    }

    /**
     * Left empty: clicks on rows go to structureClickListener, which is passed to the adapter, not
     * to this method.
     */
    @Override
    public void onItemClick(View view, int position) {

    }

    @Override
    public void loadPage(int code, String msg) {

    }
}
