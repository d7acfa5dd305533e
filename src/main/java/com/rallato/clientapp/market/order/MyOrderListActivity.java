/*
 * Shows the order list as a tab strip above a ViewPager, with one MyOrderListFragment for each
 * status key in the resource arrays. initViews binds the views, then buildTabs fills three lists
 * (tab beans, fragments and titles) from those arrays, and initViewPager hands them to the adapter
 * and the tab layout. A tab is marked selected when its key equals the "queryStatus" intent extra,
 * and the pager opens on that tab. After that, tab clicks move the pager and page changes move the
 * tab selection, so the two stay in step.
 */
package com.rallato.clientapp.market.order;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnPageChange;
import butterknife.Unbinder;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.rallato.clientapp.R;
import com.rallato.clientapp.WhiteBarBaseActivity;
import com.rallato.clientapp.adapter.TabFragmentStateAdapter;
import com.rallato.clientapp.bean.market.order.OrderLibTabBean;
import com.rallato.clientapp.common.TemplateTitle;
import com.rallato.clientapp.market.order.fragment.MyOrderListFragment;
import com.rallato.clientapp.market.presenter.GoodsOrderPresenter;
import com.rallato.library.bean.BaseTabBean;
import com.rallato.library.holder.TabLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 我的订单列表
 */
@Deprecated
@Route(path = "/app/market/MyOrderListActivity")
public class MyOrderListActivity extends WhiteBarBaseActivity<GoodsOrderPresenter> {

    @BindView(R.id.top_title)
    TemplateTitle topTitle;
    @BindView(R.id.project_tab)
    TabLayout tabLayout;
    @BindView(R.id.view_pager)
    ViewPager view_pager;
    /**
     * Returned by ButterKnife.bind in initViews and released in onDestroy.
     */
    private Unbinder unbinder;
    /**
     * Filled in the same order as the resource arrays, so index i in fragments and tabBeans
     * describes the same tab.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private List<BaseTabBean> tabBeans = new ArrayList<>();
    /**
     * Replaced in buildTabs by a fixed-size list view over the title array, so it cannot be added
     * to later.
     */
    private List<String> tabTitles = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my_contract;
    }


    @Override
    protected void initViews() {
        // Binding must come first because every following line reads a bound view.
        unbinder = ButterKnife.bind(this);
        topTitle.setTitleText(getString(R.string.order_list_title));
        topTitle.setBackgroundResource(R.color.color_FBFBFB);
        // buildTabs must finish before initViewPager, which hands the filled lists to the adapter
        // and the tab layout.
        buildTabs();
        initViewPager();
    }

    private void buildTabs() {
        Intent intent = getIntent();
        // Defaults to 0 when the extra is absent, and no tab is marked selected if no key equals
        // that value.
        int type = intent.getIntExtra("queryStatus", 0);

        String[] title = getResources().getStringArray(R.array.contract_tab_value_orders);
        // The loop indexes the key array by the title count, so the key array must be at least as
        // long as the title array or the loop throws.
        int[] key = getResources().getIntArray(R.array.contract_tab_key_orders);
        tabTitles = Arrays.asList(title);
        for (int i = 0; i < title.length; i++) {
            OrderLibTabBean contractTabBean = new OrderLibTabBean();
            contractTabBean.setKey(key[i]);
            contractTabBean.setTabTitle(title[i]);
            // Example: queryStatus 2 with keys {0, 1, 2} marks only the third tab, and every tab
            // whose key equals the type is marked.
            if (key[i] == type) {
                contractTabBean.setSelected(true);
            }
            tabBeans.add(contractTabBean);
            MyOrderListFragment fragment = new MyOrderListFragment();
            Bundle data = new Bundle();
            // Each fragment gets its own tab key under the same "queryStatus" argument name that
            // the activity itself reads.
            data.putInt("queryStatus", key[i]);
            fragment.setArguments(data);
            fragments.add(fragment);
        }
    }

    private void initViewPager() {
        TabFragmentStateAdapter tabFragmentStateAdapter = new TabFragmentStateAdapter(getSupportFragmentManager(), fragments, tabTitles);
        view_pager.setAdapter(tabFragmentStateAdapter);
        // Keeps up to four pages on each side of the current one alive, so switching between
        // nearby tabs does not rebuild their fragments.
        view_pager.setOffscreenPageLimit(4);
        // The tab layout is sized for the tab count before its data is set.
        tabLayout.init(null, tabBeans.size());
        tabLayout.setTabItemClickLisener((itemView, position) -> view_pager.setCurrentItem(position));
        tabLayout.setTabData(tabBeans);
        // The pager follows the tab that was marked selected in buildTabs.
        view_pager.setCurrentItem(tabLayout.getSelectPosition());
    }

    /**
     * Reached through the view binding's onPageSelected, so both swipes and programmatic page
     * changes update the tab strip.
     */
    @OnPageChange(value = R.id.view_pager)
    public void OnPageChange(int position) {
        tabLayout.setSelect(position);
    }


    @Override
    protected GoodsOrderPresenter createPresenter() {
        return null;
    }

    /**
     * The views are unbound only after the base class finishes its own teardown.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }


}
