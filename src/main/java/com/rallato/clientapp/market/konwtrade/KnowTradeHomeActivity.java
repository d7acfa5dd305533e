/*
 * Runs one list whose first entry is a KnowTradeItem and whose later entries are one group bean
 * per product kind. initViews builds the list and the adapter, then starts the presenter's load.
 * showTradeKnowledge replaces everything after the first entry with a patent group and a trademark
 * group. The adapter reports taps through two listeners: onItemClick for a group's "more" and
 * onItemCheck for a single product. Each checks the position against items before casting.
 */
package com.rallato.clientapp.market.konwtrade;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.rallato.clientapp.BaseActivity;
import com.rallato.clientapp.common.common.QzdRouterHelper;
import com.rallato.clientapp.market.R;
import com.rallato.clientapp.market.detail.view.TradeKnowledgeView;
import com.rallato.clientapp.market.konwtrade.adapter.KnowTradeAdapter;
import com.rallato.clientapp.market.konwtrade.bean.KnowTradeGroupBean;
import com.rallato.clientapp.market.konwtrade.bean.KnowTradeItem;
import com.rallato.clientapp.market.konwtrade.bean.RecommendBean;
import com.rallato.clientapp.market.konwtrade.bean.RecommendProductBean;
import com.rallato.clientapp.market.konwtrade.bean.SortDetailBean;
import com.rallato.clientapp.market.konwtrade.presenter.TradePresenter;
import com.rallato.clientapp.market.search.PatentTradingActivity;
import com.rallato.clientapp.market.search.TrademarkTradingActivity;
import com.rallato.clientapp.vendor.utils.ToastUtils;
import com.rallato.library.listener.ItemCheckListener;
import com.rallato.library.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 知产交易首页: a banner, then the recommended patents and trademarks for sale in two groups. A
 * group's "more" opens its trading list; a product opens its transaction detail.
 */
@Route(path = "/market/KnowTradeHomeActivity")
public class KnowTradeHomeActivity extends BaseActivity<TradePresenter> implements TradeKnowledgeView, ItemCheckListener, OnItemClickListener {
    /**
     * These are the keys stored in each group bean. Both click handlers compare only against
     * PATENT, so any other key leads to the trademark pages.
     */
    private static final int PATENT = 1;
    private static final int TRADEMARK = 2;

    /**
     * After initViews, index 0 holds the KnowTradeItem and group beans follow from index 1.
     */
    private final List<Object> items = new ArrayList<>();
    private KnowTradeAdapter<Object> adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_know_trade_home;
    }

    @Override
    protected TradePresenter createPresenter() {
        return new TradePresenter(this, this, getCompositeDisposable());
    }

    @Override
    protected void initViews() {
        findViewById(R.id.back_iv).setOnClickListener(v -> finish());
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Adding this entry before any data arrives keeps index 0 taken. showTradeKnowledge relies
        // on that when it clears from index 1.
        items.add(new KnowTradeItem());
        adapter = new KnowTradeAdapter<>(this, items);
        adapter.setClickListener(this);
        adapter.setSortListener(this);
        recyclerView.setAdapter(adapter);
        // The load starts only once the adapter exists, because its result arrives in
        // showTradeKnowledge, which notifies the adapter.
        presenter.loadData();
    }

    @Override
    public void showTradeKnowledge(RecommendBean recommendBean) {
        // Dropping the earlier groups first means a repeated load does not stack duplicates. If
        // the bean is null, only the first entry remains.
        items.subList(1, items.size()).clear();
        if (recommendBean != null) {
            items.add(group(PATENT, getString(R.string.know_trade_patent_group), recommendBean.getRecommendPatentPositions()));
            items.add(group(TRADEMARK, getString(R.string.know_trade_trademark_group), recommendBean.getRecommendTrademarkPositions()));
        }
        adapter.notifyDataSetChanged();
    }

    private static KnowTradeGroupBean group(int key, String name, List<SortDetailBean> details) {
        KnowTradeGroupBean bean = new KnowTradeGroupBean();
        bean.setKey(key);
        bean.setTradeName(name);
        // A null list becomes an empty one, so onItemCheck can call size() on it without a null
        // check.
        bean.setSortDetailBeans(details == null ? new ArrayList<>() : details);
        return bean;
    }

    /** "More" of a group: its trading list. */
    @Override
    public void onItemClick(View itemView, int position) {
        // Position 0 returns here, because the KnowTradeItem is not a group.
        if (position < 0 || position >= items.size() || !(items.get(position) instanceof KnowTradeGroupBean)) {
            return;
        }
        if (((KnowTradeGroupBean) items.get(position)).getKey() == PATENT) {
            startActivity(new android.content.Intent(this, PatentTradingActivity.class));
        } else {
            startActivity(new android.content.Intent(this, TrademarkTradingActivity.class));
        }
    }

    /**
     * A product of a group's row: position is the group's place (the row holder's tag suffix), operate the row within
     * the group, as TradeProductHolder reports them.
     */
    @Override
    public void onItemCheck(View view, int position, int operate) {
        if (position < 0 || position >= items.size() || !(items.get(position) instanceof KnowTradeGroupBean)) {
            return;
        }
        KnowTradeGroupBean group = (KnowTradeGroupBean) items.get(position);
        List<SortDetailBean> details = group.getSortDetailBeans();
        if (operate < 0 || operate >= details.size()) {
            return;
        }
        // The view id picks the product within the row: lly_2 is the second product, lly_3 the
        // third, and any other view the first. For example, a tap on lly_3 in row 1 of the
        // trademark group opens product index 2 of details.get(1).
        int slot = view.getId() == R.id.lly_2 ? 1 : view.getId() == R.id.lly_3 ? 2 : 0;
        List<RecommendProductBean> products = details.get(operate).getRecommendProductDtoList();
        // A row may hold fewer products than it has slots, so a tap on an empty slot does nothing.
        if (slot >= products.size()) {
            return;
        }
        String productId = products.get(slot).getProductId();
        if (group.getKey() == PATENT) {
            QzdRouterHelper.Companion.openPatentTransactionDetail(this, productId, null);
        } else {
            QzdRouterHelper.Companion.openTradeMarkTransactionDetail(this, productId, null);
        }
    }

    @Override
    public void showError(int code, String msg) {
        ToastUtils.showShortToastIfContextValid(this, msg);
    }

    @Override
    public void onLoginInvalid() {
        logout();
    }
}
