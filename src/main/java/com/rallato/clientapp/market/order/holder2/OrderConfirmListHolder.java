/*
 * Renders one group of an order confirmation list from an OrderConfirmListBean: the type name as
 * title, a subtotal line, and a nested list of detail rows whose adapter also receives this row's
 * position from the item view's tag.
 */
package com.rallato.clientapp.market.order.holder2;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rallato.clientapp.R;
import com.rallato.clientapp.adapter.ContractDetailAdapter;
import com.rallato.clientapp.bean.market.order.OrderConfirmListBean;
import com.rallato.clientapp.utils.ClientUtils;
import com.rallato.clientapp.vendor.customview.CustomTextView;
import com.rallato.clientapp.vendor.utils.ParseUtils;
import com.rallato.clientapp.vendor.utils.StringUtils;
import com.rallato.library.LibraryApplication;
import com.rallato.library.bean.BaseBean;
import com.rallato.library.holder.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class OrderConfirmListHolder extends BaseViewHolder {
    private Context context;
    private TextView titleTv;
    private CustomTextView priceTv;
    private RecyclerView recyclerView;
    private List<BaseBean> detailBeans = new ArrayList();

    public OrderConfirmListHolder(ViewGroup viewGroup, @LayoutRes int i) {
        super(viewGroup, i);
        this.context = this.itemView.getContext();
        this.titleTv = (TextView) this.itemView.findViewById(R.id.title_tv);
        this.priceTv = (CustomTextView) this.itemView.findViewById(R.id.price_tv);
        this.recyclerView = (RecyclerView) this.itemView.findViewById(R.id.recycler_view);
    }

    @Override
    public void onClick(View view) {
        if (this.onItemClickListener != null) {
            this.onItemClickListener.onItemClick(view, ParseUtils.parseInt(this.itemView.getTag().toString()));
        }
    }

    @Override
    public <T> void update(T t) {
        if (t != null) {
            // The position comes from the tag the adapter sets before update and is passed to the
            // nested ContractDetailAdapter.
            int parseInt = ParseUtils.parseInt(this.itemView.getTag().toString());
            OrderConfirmListBean orderConfirmListBean = (OrderConfirmListBean) t;
            // The price goes through formatTwoDecimals into order_sub_total_price_str; that text,
            // the order_sub_total_price_str_1 string and color_222222 are then handed to
            // highlightColor, which builds what priceTv shows.
            this.priceTv.setText(StringUtils.highlightColor(LibraryApplication.app, String.format(this.context.getResources().getString(R.string.order_sub_total_price_str), new Object[]{StringUtils.formatTwoDecimals(orderConfirmListBean.getPrice())}), this.context.getResources().getString(R.string.order_sub_total_price_str_1), R.color.color_222222));
            this.titleTv.setText(orderConfirmListBean.getTypeName());
            // An empty detail list removes the previous adapter, so a recycled row shows no old
            // lines.
            if (!StringUtils.isEmptyList(orderConfirmListBean.getDetailBeans())) {
                // Clearing first keeps the reused list to this bean's lines only; a new layout
                // manager and adapter are built on every bind that has details.
                this.detailBeans.clear();
                this.detailBeans.addAll(orderConfirmListBean.getDetailBeans());
                this.recyclerView.setLayoutManager(ClientUtils.createLinearLayoutManager(this.context, 1));
                ContractDetailAdapter contractDetailAdapter = new ContractDetailAdapter<>(this.context, this.detailBeans, parseInt);
                this.recyclerView.setAdapter(contractDetailAdapter);
            } else {
                this.detailBeans.clear();
                this.recyclerView.setAdapter(null);
            }
        }
    }
}
