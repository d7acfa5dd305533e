/*
 * Lists the user's other companies and related entries in a GenericItemAdapter that shares
 * dataList. Rows arrive through the BaseListView callback showBaseBeans, which replaces dataList's
 * contents. Each row tap is dispatched on the bean's click type. Type 0 opens a department's
 * structure if the row has view type 260, and 513 opens a company's structure. 516 opens
 * OutContactActivity for that company with the add button hidden, and 529 opens the phone
 * contacts. Both structure cases pass through openStructure, which builds a department route and
 * opens it.
 */
package com.rallato.clientapp.organizational;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.rallato.clientapp.R;
import com.rallato.clientapp.WhiteBarBaseActivity;
import com.rallato.clientapp.adapter.GenericItemAdapter;
import com.rallato.clientapp.bean.ContactFragmentItemBean;
import com.rallato.clientapp.bean.DepartmentOrgModel;
import com.rallato.clientapp.callback.BaseListView;
import com.rallato.clientapp.common.TemplateTitle;
import com.rallato.clientapp.common.common.QzdRouterHelper;
import com.rallato.clientapp.org.extcontactActivity.OutContactActivity;
import com.rallato.clientapp.presenter.OrgStructurePresenter;
import com.rallato.clientapp.utils.ClientUtils;
import com.rallato.clientapp.vendor.utils.StringUtils;
import com.rallato.clientapp.vendor.utils.ToastUtils;
import com.rallato.library.WeakRefHolder;
import com.rallato.library.bean.BaseBean;
import com.rallato.library.listener.ItemCheckListener;
import com.rallato.library.listener.OnItemClickListener;
import com.rallato.library.entity.ClickableBean;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/app/org/OtherCompanyActivity")
public class OtherCompanyActivity extends WhiteBarBaseActivity implements
        BaseListView, OnItemClickListener, ItemCheckListener {
    private RecyclerView recyclerView;
    /**
     * Shared with the adapter by reference; showBaseBeans refills it in place.
     */
    private List<BaseBean> dataList = new ArrayList<>();
    private GenericItemAdapter adapter;

    /**
     * Sets up the list; the adapter shares dataList, so later updates only
     * need a notify.
     */
    private void initCompanyList() {
        recyclerView = (RecyclerView) findViewById(R.id.other_company_recyclerview);
        recyclerView.setLayoutManager(ClientUtils.createSafeLinearLayoutManager(this, RecyclerView.VERTICAL));
        // The activity acts as both the row click listener and the check listener.
        adapter = new GenericItemAdapter(this, dataList, this, this);
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(View view, int position) {
        // Only an empty list is guarded; the position is not range-checked.
        if (dataList == null || dataList.size() <= 0) {
            return;
        }
        BaseBean temp_bean = dataList.get(position);
        // The bean's click type selects the action; any unlisted type is ignored.
        switch (temp_bean.getClickType()) {
            case 0:
                /** 点击了非按钮式的子项内容 */
                int clickType = ((ClickableBean) dataList.get(position)).getItemViewType();
                if (clickType == 260) {
                    DepartmentOrgModel contactInfo = (DepartmentOrgModel) temp_bean;
                    if (contactInfo == null) {
                        return;
                    }
                    if (view.getId() == R.id.btn_group_tv) {
                        StringUtils.isBlankOrNull(contactInfo.getGroupId());
                    } else {
                        // Any tap other than the group button opens the structure along the row's
                        // department path, using its names and parent ids.
                        openStructure(contactInfo.getCompanyId(), contactInfo.getCompanyName(), contactInfo.getDepartmentNames(), contactInfo.getDepartmentParentIds());
                    }
                }
                break;
            case 513:
                ContactFragmentItemBean companyInfo = (ContactFragmentItemBean) temp_bean;
                String companyId = companyInfo.companyId;
                String companyName = companyInfo.companyName;
                // The company name is passed both as the company and as the only department name,
                // with no ids, so the opened route has no department path.
                openStructure(companyId, companyName, companyName, null);
                break;
            case 516:
                Intent intent = new Intent();
                intent.setClass(OtherCompanyActivity.this, OutContactActivity.class);
                ContactFragmentItemBean mCompanyListBeanRes = (ContactFragmentItemBean) temp_bean;
                intent.putExtra("companyId", mCompanyListBeanRes.companyId);
                intent.putExtra("hideAddBtn", true);
                startActivity(intent);
                break;
            case 529:
                QzdRouterHelper.Companion.openPhoneContact(this, null, false, 0);
                break;
            default:
                break;

        }
    }


    @Override
    public void showBaseBeans(List<BaseBean> data) {
        // Null or empty data is ignored, leaving the previous rows in place.
        if (data == null || data.size() <= 0) {
            return;
        }
        dataList.clear();
        dataList.addAll(data);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showEmpty() {
        showEmptyView();
    }

    @Override
    protected WeakRefHolder createPresenter() {
        return new OrgStructurePresenter(this, this, getCompositeDisposable());
    }

    @Override
    protected int getLayoutId() {

        return R.layout.activity_other_company_org;
    }


    @Override
    protected void initViews() {
        TemplateTitle topTitle = (TemplateTitle) findViewById(R.id.top_title);
        topTitle.setTitleText(this.getResources().getString(R.string.other_team));

        initCompanyList();
    }

    private void openStructure(final String companyId, final String companyName, final String departmentNames, final String departIds) {
        // The route carries the company id, the department ids and the names; the fourth argument
        // is always null.
        String route = QzdRouterHelper.Companion.buildDepartmentRoute("/org/OrgStructureResultFragment", companyId, departIds, null, departmentNames);
        QzdRouterHelper.Companion.openOrgStructureWithIdList(this, route, departmentNames, departIds, departmentNames, companyName, null, null, null);
    }


    @Override
    public void loadPage(int code, String msg) {
        // Messages are shown as a short toast only while the context is still valid.
        ToastUtils.showShortToastIfContextValid(this, msg);
    }

    @Override
    public void onItemCheck(View view, int groupPosition, int childPosition) {
        // groupPosition indexes dataList directly and the row is cast to ContactFragmentItemBean;
        // childPosition is not used.
        ContactFragmentItemBean mGroupOrgModelRes = (ContactFragmentItemBean) dataList.get(groupPosition);
        switch (view.getId()) {
            case R.id.btn_admin_tv:
                break;
            case R.id.btn_group_tv: {
                String groupId = mGroupOrgModelRes.groupId;
                StringUtils.isBlankOrNull(groupId);
            }
            break;
        }
    }
}
