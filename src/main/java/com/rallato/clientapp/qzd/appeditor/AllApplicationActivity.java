/*
 * Lists the applications in groups and opens one when its item is checked. initViews binds the
 * views, sets the title, and installs an adapter that reports both clicks and checks back to this
 * activity, then asks the presenter for all apps. The presenter answers with showCategories, which
 * appends the groups to appList, or on failure with loadPage, which shows the message as a toast;
 * showEmpty logs out.
 */
package com.rallato.clientapp.qzd.appeditor;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.rallato.clientapp.R;
import com.rallato.clientapp.WhiteBarBaseActivity;
import com.rallato.clientapp.adapter.GenericItemAdapter;
import com.rallato.clientapp.bean.CompanyApplicationBean;
import com.rallato.clientapp.bean.appbean.FactoryAppBean;
import com.rallato.clientapp.bean.rallato.AllApplicationBean;
import com.rallato.clientapp.common.TemplateTitle;
import com.rallato.clientapp.qzd.appeditor.presenter.AppManagePresenter;
import com.rallato.clientapp.qzd.appeditor.view.AllAppsView;
import com.rallato.clientapp.utils.ClientUtils;
import com.rallato.clientapp.vendor.utils.ToastUtils;
import com.rallato.library.bean.BaseBean;
import com.rallato.library.listener.ItemCheckListener;
import com.rallato.library.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class AllApplicationActivity extends WhiteBarBaseActivity<AppManagePresenter> implements AllAppsView, OnItemClickListener, ItemCheckListener {

    @BindView(R.id.top_title)
    TemplateTitle mTopTitle;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    private GenericItemAdapter adapter;
    /**
     * Holds only AllApplicationBean groups, since showCategories is the one place that fills it;
     * onItemCheck relies on that for its cast.
     */
    private List<BaseBean> appList = new ArrayList<>();

    private Unbinder unbinder;

    private void initData () {
        presenter.loadAllApps();
    }

    @Override
    protected AppManagePresenter createPresenter() {
        return new AppManagePresenter(this, this, getCompositeDisposable());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_all_application;
    }

    @Override
    protected void initViews() {
        unbinder = ButterKnife.bind(this);
        mTopTitle.setTitleText(getResources().getString(R.string.all));
        mRecyclerView.setLayoutManager(ClientUtils.createLinearLayoutManager(this, 1));
        adapter = new GenericItemAdapter(this, appList, this, this);
        mRecyclerView.setAdapter(adapter);
        initData();
    }

    @Override
    public void onItemClick(View view, int position) {

    }

    @Override
    public void onItemCheck(View view, int groupPosition, int childPosition) {
        // groupPosition picks the group in appList and childPosition picks the app inside that
        // group's getApplicationJsonModels list.
        BaseBean appBean = ((AllApplicationBean)appList.get(groupPosition)).getApplicationJsonModels().get(childPosition);
        // The child is cast to CompanyApplicationBean and handed to FactoryAppBean; if that
        // returns null, the check does nothing.
        appBean = FactoryAppBean.getAppBean((CompanyApplicationBean)appBean);
        if(appBean != null){
            appBean.onBeanClick(this);
        }
    }

    @Override
    public void loadPage(int oldAuthCode, String errMsg) {
        ToastUtils.showShortToast(this, errMsg);
    }

    @Override
    public void showError(String errorMsg) {

    }

    @Override
    public void showCategories(List<AllApplicationBean> applicationBeans) {
        // Skips the update once the activity is finishing or destroyed, since the result can
        // arrive after the screen is gone.
        if (!isFinishing() && !isDestroyed()) {
            appList.addAll(applicationBeans);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showEmpty() {
        logout();
    }

    @Override
    protected void onDestroy() {
        unbinder.unbind();
        super.onDestroy();
    }
}
