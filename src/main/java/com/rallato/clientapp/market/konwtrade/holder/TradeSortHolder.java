/*
 * Binds one industry group: its title, a "more" button, a horizontal list of sort items and a
 * vertical list of detail items. update copies each nonempty bean list into a list the holder owns
 * and attaches a new MultiTypeAdapter built on it. Each adapter gets this holder as check listener
 * and the row position parsed from the tag. Check events from either inner list come back through
 * onItemCheck and go out unchanged to this holder's own listener, so nested taps reach the outer
 * screen.
 */
package com.rallato.clientapp.market.konwtrade.holder;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rallato.clientapp.market.R;
import com.rallato.clientapp.market.konwtrade.adapter.MultiTypeAdapter;
import com.rallato.clientapp.market.konwtrade.bean.KnowTradeGroupBean;
import com.rallato.clientapp.vendor.utils.ParseUtils;
import com.rallato.clientapp.vendor.utils.StringUtils;
import com.rallato.library.bean.BaseBean;
import com.rallato.library.listener.ItemCheckListener;
import com.rallato.library.holder.BaseViewHolder;
import com.rallato.library.layout.RecyclerLayoutHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 行业分类的详细分类
 */
public class TradeSortHolder extends BaseViewHolder implements ItemCheckListener{

    private Context context;
    private TextView titleView;
    private TextView moreButton;
    private RecyclerView sortRecyclerView;
    private RecyclerView detailRecyclerView;
    /**
     * Owned by the holder and reused across binds. Each bind clears and refills them before a new
     * adapter wraps them.
     */
    private List<BaseBean> sortList;
    private List<BaseBean> detailList;

    public TradeSortHolder(ViewGroup parent, @LayoutRes int resId) {
        super(parent, resId);
        context = itemView.getContext();
        titleView = itemView.findViewById(R.id.title_tv);
        moreButton = itemView.findViewById(R.id.more_btn);
        sortRecyclerView = itemView.findViewById(R.id.sort_recycler_view);
        detailRecyclerView = itemView.findViewById(R.id.detail_recycler_view);
        moreButton.setOnClickListener(this);
        sortList = new ArrayList<>();
        detailList = new ArrayList<>();
    }

    @Override
    public void onItemCheck(final View view, final int what, int index) {
        if (itemCheckListener != null) {
            itemCheckListener.onItemCheck(view, what, index);
        }
    }

    /**
     * Only the more button is registered here, so this reports the group's row position for it.
     */
    @Override
    public void onClick(View v) {
        // 这里 向上传递itemView 的位置
        if (onItemClickListener != null) {
            onItemClickListener.onItemClick(v, ParseUtils.parseInt(itemView.getTag().toString()));
        }
    }


    @Override
    public <T> void update(T data) {
        if(data == null) {
            return;
        }
        // The adapter must set a numeric tag on itemView before update. That value becomes the
        // outer position handed to both inner adapters.
        int index = ParseUtils.parseInt(itemView.getTag().toString());

        KnowTradeGroupBean groupBean = (KnowTradeGroupBean) data;
        titleView.setText(groupBean.getTradeName());

        // sortBeans
        if (!StringUtils.isEmptyList(groupBean.getSortBeans())) {
            sortList.clear();
            sortList.addAll(groupBean.getSortBeans());
            sortRecyclerView.setLayoutManager(RecyclerLayoutHelper.createLinearLayoutManager(context, LinearLayoutManager.HORIZONTAL));
            MultiTypeAdapter multiTypeAdapter = new MultiTypeAdapter<>(context, sortList, this, index);
            sortRecyclerView.setAdapter(multiTypeAdapter);
        }

        // sortDetailBeans
        if (!StringUtils.isEmptyList(groupBean.getSortDetailBeans())) {
            detailList.clear();
            detailList.addAll(groupBean.getSortDetailBeans());
            detailRecyclerView.setLayoutManager(RecyclerLayoutHelper.createLinearLayoutManager(context, RecyclerView.VERTICAL));
            MultiTypeAdapter multiTypeAdapter = new MultiTypeAdapter<>(context, detailList, this, index);
            detailRecyclerView.setAdapter(multiTypeAdapter);
        }
    }


}
