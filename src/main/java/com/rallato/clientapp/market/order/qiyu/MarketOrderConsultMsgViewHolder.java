/*
 * Renders an order consultation message in a chat list and opens that order's detail when the item
 * is tapped. The holder inflates its own layout, looks up four views, and on bind fills them from
 * the attachment, which is cast to OrderQiyuAttendMessage.
 */
package com.rallato.clientapp.market.order.qiyu;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.rallato.clientapp.common.common.QzdRouterHelper;
import com.rallato.clientapp.market.R;
import com.rallato.clientapp.qiyukf.message.CommonQiyuAttachment;
import com.rallato.clientapp.qiyukf.message.CommonQiyuViewHolder;

/**
 * 专人服务message
 *
 */
public class MarketOrderConsultMsgViewHolder extends CommonQiyuViewHolder {
    private ImageView headViewImg;
    private TextView headTv;
    private TextView orderNumberTv;
    private TextView orderPriceTv;

    // 跳转到消息对应的订单详情
    private void switchAndJumpJsonBean() {
        // The message is cast to OrderQiyuAttendMessage; nothing happens when either it or the
        // context is null.
        OrderQiyuAttendMessage message = (OrderQiyuAttendMessage) getMessage();
        if (message != null && context != null) {
            QzdRouterHelper.Companion.openOrderDetail(context, message.getOrderNumber());
        }
    }

    @Override
    public int getViewHolderResid() {
        return R.layout.market_qiyu_order_consultation_message;
    }

    @Override
    public void inflateFindView() {
        headViewImg = findViewById(R.id.iv_head);
        headTv = findViewById(R.id.head_iv);
        orderNumberTv = findViewById(R.id.service_order_title_tv);
        orderPriceTv = findViewById(R.id.service_order_state_content_tv);
    }

    /**
     * The base click handling runs before the jump to the order detail.
     */
    @Override
    protected void onItemClick() {
        super.onItemClick();
        switchAndJumpJsonBean(); // 跳转用默认回调实现方法
    }

    /**
     * 修改布局
     */
    @Override
    public void onSelfBindContentView(CommonQiyuAttachment bean, Context context) {
        if (bean != null) {
            // Any non-null attachment bound here is treated as an OrderQiyuAttendMessage.
            OrderQiyuAttendMessage tempBean = (OrderQiyuAttendMessage) bean;
            showOrderDetailNumCase(tempBean);
        }
    }

    @SuppressLint("SetTextI18n")
    public void showOrderDetailNumCase(OrderQiyuAttendMessage orderQiyuAttendMessage) {
        // Hides the text header and shows a fixed image in its place.
        if (headViewImg != null) {
            headTv.setVisibility(View.GONE);
            headViewImg.setBackgroundResource(R.mipmap.market_qiyu_service_order_detail_8210);
            headViewImg.setVisibility(View.VISIBLE);
        }
        if (context != null) {
            // Offline orders and other orders use different format strings, each filled with the
            // order number.
            if (orderQiyuAttendMessage.isOfflineFlag()) {
                orderNumberTv.setText(String.format(context.getString(R.string.qykf_test_order_number), orderQiyuAttendMessage.getOrderNumber()));
            } else {
                orderNumberTv.setText(String.format(context.getString(R.string.qykf_test_order_number_case), orderQiyuAttendMessage.getOrderNumber()));
            }

            // The price string is shown as is, with no formatting.
            orderPriceTv.setText(orderQiyuAttendMessage.getOrderPrice());
        }
    }
}
