/*
 * Renders a recommendation row as a title above a nested RecyclerView whose children come from a
 * new SubRecommendAdapter built on each bind. update switches on the row's recommend code.
 * Government-support and patent-transaction rows get a vertical list, trademark-transaction rows
 * get a two-column grid with padding decoration, and the banner image is shown only for government
 * support. The nested adapter is handed this holder's item-check listener and row position, so
 * child taps reach that listener tagged with this row. The "more" button reports the row index
 * through the click listener.
 */
package com.rallato.clientapp.market.views.home.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.rallato.clientapp.R;
import com.rallato.clientapp.market.views.viewholder.home.bean.ShopRecommendDTO;
import com.rallato.clientapp.utils.ClientUtils;
import com.rallato.clientapp.vendor.decoration.GridPaddingDecoration;
import com.rallato.clientapp.vendor.utils.ParseUtils;
import com.rallato.library.bean.BaseBean;
import com.rallato.library.holder.BaseViewHolder;

import java.util.List;

/**
 * 推荐区块的列表布局：政策扶持、商标交易和专利交易
 */
public class RecommendRecyclerHolder extends BaseViewHolder {

    /** The position of this row (setPosition); -1 until set. */
    private int position = -1;

    private ImageView bannerImage;

    private TextView titleView;
    private RecyclerView recyclerView;

    /**
     * 子内容
     */
    private SubRecommendAdapter subAdapter;


    public RecommendRecyclerHolder(ViewGroup parent, int layoutId) {
        super(parent, layoutId);
        initViews();
    }

    /**
     * All decorations are removed so that a holder last bound as a grid does not keep the grid
     * spacing in list mode.
     */
    private void setupRecycler(List<? extends BaseBean> items) {
        recyclerView.setLayoutManager(ClientUtils.createSafeLinearLayoutManager(itemView.getContext(),RecyclerView.VERTICAL));
        while (recyclerView.getItemDecorationCount() > 0) {
            recyclerView.removeItemDecorationAt(0);
        }
        subAdapter = new SubRecommendAdapter(itemView.getContext());
        subAdapter.setCheckListener(itemCheckListener);
        subAdapter.setPosition(position);
        recyclerView.setAdapter(subAdapter);
        // SubRecommendAdapter.setItems ignores null or empty input, but the adapter here is brand
        // new, so such a row simply shows no children.
        subAdapter.setItems(items);
    }

    private <T> void bindData(T bean) {
        // A null bean leaves the previous content in place.
        if (bean == null) return;
        ShopRecommendDTO model = (ShopRecommendDTO) bean;
        titleView.setText(model.getViewName());
        // Any other recommend code updates only the title; banner, padding and nested list stay as
        // they were after this holder's last bind.
        switch (model.getRecommendCode()) {
            case "SHOP-HOME-GOVERNMENT-SUPPORT-AREA":
                bannerImage.setVisibility(View.VISIBLE);
                recyclerView.setPadding(0, itemView.getResources().getDimensionPixelSize(R.dimen.dimen_size_10), 0, itemView.getResources().getDimensionPixelSize(R.dimen.dimen_size_30));
                recyclerView.setBackgroundColor(itemView.getResources().getColor(R.color.color_white));
                setupRecycler(model.getPublicySupportList());
                break;
            case "SHOP-HOME-TRADEMARK-TRANSACTION-AREA":
                bannerImage.setVisibility(View.GONE);
                recyclerView.setBackgroundColor(itemView.getResources().getColor(R.color.color_white));
                recyclerView.setPadding(0, 0, 0, 0);
                setupGrid(model, 2);
                break;
            case "SHOP-HOME-PATENT-TRANSACTION-AREA":
                bannerImage.setVisibility(View.GONE);
                recyclerView.setPadding(0, 0, 0, itemView.getResources().getDimensionPixelSize(R.dimen.dimen_size_30));
                recyclerView.setBackgroundColor(itemView.getResources().getColor(R.color.color_white));
                setupRecycler(model.getRecommendPatentTransactionDtoList());
                break;
        }
    }

    private void initViews() {
        recyclerView = itemView.findViewById(R.id.sub_recycler_view);
        titleView = itemView.findViewById(R.id.service_title_tv);
        bannerImage = itemView.findViewById(R.id.iv_markt_style_project_banner);
        itemView.findViewById(R.id.more_btn).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.more_btn) {
            if (onItemClickListener != null) {
                // The row index comes from the item view's tag, set by the outer adapter in
                // onBindViewHolder.
                onItemClickListener.onItemClick(v, ParseUtils.parseInt(itemView.getTag().toString()));
            }
        }
    }

    @Override
    public <T>void update(T bean) {
        bindData(bean);
    }

    /**
     * 绑定数据
     *
     * @param number 每行展示多少个
     */
    private void setupGrid(ShopRecommendDTO items, int number) {
        recyclerView.setLayoutManager(ClientUtils.createSafeGridLayoutManager(itemView.getContext(),number));
        subAdapter = new SubRecommendAdapter(itemView.getContext());
        subAdapter.setCheckListener(itemCheckListener);
        subAdapter.setPosition(position);
        recyclerView.setAdapter(subAdapter);
        int outRight = (int) recyclerView.getContext().getResources().getDimension(R.dimen.common_10);
        int inRight = (int) recyclerView.getContext().getResources().getDimension(R.dimen.common_20);
        // 复用时先移除之前添加的间距，避免重复叠加
        while (recyclerView.getItemDecorationCount() > 0) {
            recyclerView.removeItemDecorationAt(0);
        }
        // number is the span count, and the same value tells GridPaddingDecoration how many
        // columns to space; with 2, trademark-transaction products fill two columns.
        recyclerView.addItemDecoration(new GridPaddingDecoration(outRight, outRight, inRight, outRight, outRight, outRight, number));
        subAdapter.setItems(items.getRecommendProductDtoList());
    }

    /**
     * Keeps the row position, which the sub list hands to its children.
     */
    @Override
    public void setPosition(int position) {
        super.setPosition(position);
        this.position = position;
    }
}
