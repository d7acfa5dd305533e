/*
 * Binds one service-branch group in an order detail: the business logo and name taken from the
 * product type code, the item count, the total amount, a progress button and a vertical nested
 * list of the group's products. update flattens each product into one list shared with a
 * ContractDetailAdapter, adding the product row, a styled caption row, then that product's order
 * item rows. The holder passes itself to that adapter as check listener and relays those callbacks
 * to its own itemCheckListener.
 */
package com.rallato.clientapp.viewholder;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.rallato.clientapp.R;
import com.rallato.clientapp.adapter.ContractDetailAdapter;
import com.rallato.clientapp.bean.TextSpaceBean;
import com.rallato.clientapp.bean.market.order.OrderDetailBean;
import com.rallato.clientapp.market.ordersupport.OrderBusinessHelper;
import com.rallato.clientapp.utils.ClientUtils;
import com.rallato.clientapp.vendor.customview.CustomTextView;
import com.rallato.clientapp.vendor.utils.ParseUtils;
import com.rallato.library.bean.BaseBean;
import com.rallato.library.holder.BaseViewHolder;
import com.rallato.library.listener.ItemCheckListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * @Description 案件分组 Item Holder
 */
public class ServiceBranchViewHolder extends BaseViewHolder implements ItemCheckListener {

    private Context context;
    private TextView caseNameView;    //案件名称
    private TextView caseNumView;    //数量
    private CustomTextView priceView;    //金额
    private TextView progressButton; //查看进度
    private ImageView logoView;    //案件logo
    /**
     * This list is shared with the adapter and is rebuilt in place on every bind.
     */
    private List<BaseBean> items; //spu列表
    private final ContractDetailAdapter adapter;


    public ServiceBranchViewHolder(@NonNull ViewGroup parent, @LayoutRes int layoutResId) {
        super(parent, layoutResId);
        context = itemView.getContext();
        caseNameView = itemView.findViewById(R.id.case_name_tv);
        caseNumView = itemView.findViewById(R.id.case_num_tv);
        priceView = itemView.findViewById(R.id.case_price_tv);
        logoView = itemView.findViewById(R.id.logo_iv);
        progressButton = itemView.findViewById(R.id.service_progress_btn);
        RecyclerView recyclerView = itemView.findViewById(R.id.recycler_view);
        // Only the progress button gets a listener here. Its taps report the row position parsed
        // from the item view's tag.
        progressButton.setOnClickListener(this);
        items = new ArrayList<>();
        recyclerView.setLayoutManager(ClientUtils.createLinearLayoutManager(context, RecyclerView.VERTICAL));
        adapter = new ContractDetailAdapter<>(context, items, this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        if(onItemClickListener != null){
            onItemClickListener.onItemClick(v, ParseUtils.parseInt(itemView.getTag().toString()));
        }
    }

    @Override
    public void onItemCheck(View v, int pos, int action) {
        if(itemCheckListener != null){
            itemCheckListener.onItemCheck(v, pos, action);
        }
    }

    @Override
    public <T> void update(@Nullable T data) {
        if(data == null){
            return;
        }
        OrderDetailBean.ServiceBranchBean bean = (OrderDetailBean.ServiceBranchBean) data;
        logoView.setImageResource(OrderBusinessHelper.getBusinessDrawableRes(context.getResources(),bean.getProductTypeCode()));
        caseNameView.setText(OrderBusinessHelper.getBusinessName(context.getResources(),bean.getProductTypeCode()));
        //订单完成时展示案件进度
        if(bean.getOrderStatus() == 3){
            // The button shows only when the status equals 3 and the product type code is listed
            // in the string array. A listed code with any other status still hides it.
            List<String> orderCaseBusiness = Arrays.asList(context.getResources().getStringArray(R.array.order_business_code_progress_orders));
            progressButton.setVisibility(orderCaseBusiness.contains(bean.getProductTypeCode()) ? View.VISIBLE : View.GONE);
        }else{
            progressButton.setVisibility(View.GONE);
        }
        caseNumView.setText(context.getResources().getString(R.string.cart_goods_num, String.valueOf(bean.getItemNumber())));
        // The template is fetched without arguments and filled by String.format with the amount.
        priceView.setText(String.format(context.getResources().getString(R.string.contract_detail_total_sum), bean.getAmountMoney()));

        items.clear();
        // getSpuList must not be null. For each product the list gets the product, a caption, then
        // its order items. For example, products with 1 and 3 items give 3 + 5 = 8 rows.
        if(!bean.getSpuList().isEmpty()) {
            for(OrderDetailBean.SpuList spuList : bean.getSpuList()){
                items.add(spuList);
                // A new caption bean is built per product. Its dimension values are truncated to
                // int, and its height is WRAP_CONTENT, so SpaceViewHolder applies it.
                TextSpaceBean spaceBean = new TextSpaceBean();
                spaceBean.setStyleResId(R.style.font_26_999);
                spaceBean.setMarginTop((int) context.getResources().getDimension(R.dimen.dimen_size_19));
                spaceBean.setPaddingHorizontal((int) context.getResources().getDimension(R.dimen.left_margin));
                spaceBean.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
                spaceBean.setSpaceTitle(context.getResources().getString(R.string.order_detail_case_type));
                items.add(spaceBean);
                items.addAll(spuList.getOrderItems());
            }
        }
        // The whole nested list is rebuilt, so the adapter is notified of a full data change
        // rather than single rows.
        adapter.notifyDataSetChanged();
    }
}
