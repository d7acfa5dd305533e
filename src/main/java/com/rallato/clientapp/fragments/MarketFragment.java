/*
 * Builds the market list screen and asks ShopHomePresenter for the home data once the view exists
 * and on each pull-to-refresh. The presenter answers through the IShopHomeView callbacks:
 * updateShopHomeUi fills the adapter, showEmpty clears it, and loadPage shows the error message.
 * Each of these ends the refresh spinner. The empty view's own text is saved when the view is made
 * and put back before every load, because loadPage overwrites it with the error message. A tapped
 * item is handed back here through SelectCallback and opens itself.
 */
package com.rallato.clientapp.fragments;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.gardelia.hcanyz.qzdlibrary.base.fragment.BaseFragment;
import com.rallato.clientapp.common.common.QzdRouterHelper;
import com.rallato.clientapp.market.R;
import com.rallato.clientapp.market.iview.IShopHomeView;
import com.rallato.clientapp.market.presenter.ShopHomePresenter;
import com.rallato.clientapp.market.search.MarketMainSearchActivity;
import com.rallato.clientapp.market.views.home.adapters.MarketListAdapter;
import com.rallato.clientapp.market.views.viewholder.home.bean.AdvertDTO;
import com.rallato.clientapp.market.views.viewholder.home.bean.ShowShopHomeBean;
import com.rallato.library.bean.BaseBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.List;

/**
 * 市场: the market tab of the home screen. It lists the shop's recommended areas (services, patent
 * and trademark trading, government support) from the backend; the search bar opens the market
 * search, the cart and my-orders buttons open theirs, and an item opens its product.
 */
@Route(path = "/app/market/marketFragment")
public class MarketFragment extends BaseFragment implements IShopHomeView, MarketListAdapter.SelectCallback {
    private ShopHomePresenter presenter;
    private MarketListAdapter adapter;
    private SmartRefreshLayout refreshLayout;
    private TextView emptyView;
    private CharSequence emptyText;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_market_home, container, false);
        refreshLayout = rootView.findViewById(R.id.refresh_layout);
        emptyView = rootView.findViewById(R.id.empty_tv);
        // Kept so that loadHome can undo the error message that loadPage writes into this same
        // view.
        emptyText = emptyView.getText();
        RecyclerView recyclerView = rootView.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new MarketListAdapter(getContext());
        // The adapter is given this fragment's child fragment manager rather than the activity's.
        adapter.setFragmentManager(getChildFragmentManager());
        adapter.setCallback(this);
        recyclerView.setAdapter(adapter);

        rootView.findViewById(R.id.search_tv).setOnClickListener(v -> MarketMainSearchActivity.start(getContext()));
        rootView.findViewById(R.id.shop_cart_iv).setOnClickListener(v -> QzdRouterHelper.Companion.openShopCart(getContext()));
        rootView.findViewById(R.id.my_order_tv).setOnClickListener(v -> QzdRouterHelper.Companion.openMyOrderList(getContext(), 0));
        refreshLayout.setOnRefreshListener(layout -> loadHome());
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The presenter is created here, not in onCreateView, and shares the base fragment's
        // composite disposable for its requests.
        presenter = new ShopHomePresenter(getContext(), this, getMCompositeDisposable());
        loadHome();
    }

    private void loadHome() {
        emptyView.setText(emptyText);
        presenter.getShopHome();
    }

    @Override
    public void updateShopHomeUi(BaseBean data) {
        refreshLayout.finishRefresh();
        // Only a ShowShopHomeBean carries items. Any other bean, or null, becomes a null list, so
        // the adapter is emptied and the empty view shows, as with a bean whose recommends list
        // has 0 entries.
        List<? extends BaseBean> items = data instanceof ShowShopHomeBean ? ((ShowShopHomeBean) data).getGoodsRecommends() : null;
        adapter.setItems(items);
        emptyView.setVisibility(items == null || items.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * Left empty: this layout has no banner, so banner data is dropped.
     */
    @Override
    public void updateBannerUi(List<AdvertDTO> data) {
    }

    @Override
    public void showEmpty() {
        refreshLayout.finishRefresh();
        adapter.setItems(null);
        emptyView.setVisibility(View.VISIBLE);
    }

    /** The home request failed with this code and message. */
    @Override
    public void loadPage(int errorCode, String message) {
        refreshLayout.finishRefresh();
        // The list keeps the items from the last successful load; only the empty view changes, now
        // holding the message until the next loadHome restores the saved text.
        emptyView.setText(message);
        emptyView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onItemSelected(BaseBean bean) {
        // getActivity() is null once the fragment is detached, so a late click does nothing.
        if (bean != null && getActivity() != null) {
            bean.onBeanClick(getActivity());
        }
    }

    @Override
    public void onDestroyView() {
        // Guards against a view destroyed before onViewCreated set the presenter; clearing drops
        // its link to this view.
        if (presenter != null) {
            presenter.clearReference();
        }
        super.onDestroyView();
    }
}
