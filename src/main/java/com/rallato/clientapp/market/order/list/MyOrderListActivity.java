/*
 * Builds a tabbed order list screen from two paired resource arrays, one of tab titles and one of
 * integer tab keys. Each key becomes a "queryStatus" argument for its own MyOrderListFragment, and
 * the fragments are shown in a ViewPager under a custom TabLayout. initContent binds the views and
 * sets the title, then calls buildTabs and initViewPager in that order. The tab whose key equals
 * the launching intent's "queryStatus" extra starts selected, and tab clicks and page swipes keep
 * strip and pager in step.
 */
package com.rallato.clientapp.market.order.list;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnPageChange;
import butterknife.Unbinder;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.rallato.clientapp.market.R;
import com.rallato.clientapp.market.order.list.bean.OrderTabBean;
import com.rallato.clientapp.market.order.list.presenter.OrderListPresenter;
import com.rallato.clientapp.vendor.TemplateTitleView;
import com.rallato.clientapp.widget.activitys.OldBaseBlackStatusActivity;
import com.rallato.library.bean.BaseTabBean;
import com.rallato.library.holder.TabLayout;
import com.rallato.newlogin.api.IQzdLoginHelperProvider;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@Route(path = "/market/MyOrderListActivity")
public class MyOrderListActivity extends OldBaseBlackStatusActivity<OrderListPresenter> {

    @BindView(R.id.common_title_view)
    TemplateTitleView        topTitle;
    @BindView(R.id.project_tab)
    TabLayout         tabLayout;
    @BindView(R.id.view_pager)
    ViewPager     viewPager;

    private Unbinder         unbinder;
    private List<Fragment>   fragments = new ArrayList<>();
    private List<BaseTabBean> tabs     = new ArrayList<>();
    private List<String>     titles    = new ArrayList<>();

    /**
     * Walks the title array and reads the key array at the same index, so the key array must be at
     * least as long as the title array. Each index yields one tab bean and one fragment whose
     * "queryStatus" argument is that key. A missing intent extra reads as 0; if no key equals it,
     * no bean is flagged selected. Example: keys {0, 1, 2} with extra 1 flags the second tab.
     */
    private void buildTabs() {
        int queryStatus = getIntent().getIntExtra("queryStatus", 0);
        String[] tabTitles = getResources().getStringArray(R.array.contract_tab_value_orders);
        int[] tabKeys = getResources().getIntArray(R.array.contract_tab_key_orders);
        // Replaces the empty initial list with a fixed-size view of the title array, which the
        // adapter receives as page titles.
        titles = Arrays.asList(tabTitles);
        for (int i = 0; i < tabTitles.length; i++) {
            OrderTabBean bean = new OrderTabBean();
            bean.setKey(tabKeys[i]);
            bean.setTabTitle(tabTitles[i]);
            if (tabKeys[i] == queryStatus) {
                bean.setSelected(true);
            }
            tabs.add(bean);
            Fragment fragment = new MyOrderListFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("queryStatus", tabKeys[i]);
            fragment.setArguments(bundle);
            fragments.add(fragment);
        }
    }

    /**
     * Must run after buildTabs, because the adapter and the tab strip read the fragments,
     * titles and tabs lists filled there.
     */
    private void initViewPager() {
        OrderCaseTabAdapter adapter = new OrderCaseTabAdapter(getSupportFragmentManager(), fragments, titles);
        viewPager.setAdapter(adapter);
        // Keeps up to four pages on each side of the current one alive, so swiping between nearby
        // tabs does not tear down their fragments and lists.
        viewPager.setOffscreenPageLimit(4);
        tabLayout.init(null, tabs.size());
        // Tab-to-page direction of the sync; OnPageChange below handles page-to-tab.
        tabLayout.setTabItemClickLisener((View v, int position) -> {
            viewPager.setCurrentItem(position);
        });
        tabLayout.setTabData(tabs);
        // Opens the pager on the position the strip reports as selected after receiving the beans
        // flagged in buildTabs.
        viewPager.setCurrentItem(tabLayout.getSelectPosition());
    }

    /**
     * Called through the generated binding's onPageSelected so a swipe also moves the tab
     * highlight.
     */
    @OnPageChange(R.id.view_pager)
    public void OnPageChange(int position) {
        tabLayout.setSelect(position);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The unbinder is null if initContent never ran, so unbinding is skipped in that case.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_list_layout;
    }

    @Override
    protected void initContent() {
        // pageName is taken from the company name supplied by the login helper provider.
        pageName = IQzdLoginHelperProvider.Companion.getLoginHelperProvider().getCompanyName();
        unbinder = ButterKnife.bind(this);
        topTitle.setTitleText(getString(R.string.order_list_title));
        topTitle.setBackgroundResource(R.color.common_fbfbfb);
        // Tabs must be built before initViewPager, which hands the filled lists to the adapter and
        // strip.
        buildTabs();
        initViewPager();
    }

    /**
     * No presenter is created at activity level; each MyOrderListFragment builds its own
     * OrderListPresenter.
     */
    @Override
    protected OrderListPresenter createPresenter() {
        return null;
    }
}
