/*
 * Renders a service-product card inside a Qiyu customer-service chat and opens the matching detail
 * page when the card is tapped. The chat framework inflates the layout returned by
 * getViewHolderResid, calls inflateFindView to look up the child views, and then calls
 * onSelfBindContentView for each message. That method casts the attachment and hands it to
 * showServiceDetailCase, which fills in the title, the price and an optional round icon. A tap
 * goes through onItemClick to toStartDetail, which chooses a router call from the attachment's
 * category code.
 */
package com.rallato.clientapp.market.detail.qiyu;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rallato.clientapp.common.common.QzdRouterHelper;
import com.rallato.clientapp.market.R;
import com.rallato.clientapp.qiyukf.message.CommonQiyuAttachment;
import com.rallato.clientapp.qiyukf.message.CommonQiyuViewHolder;
import com.rallato.clientapp.vendor.utils.ImageLoadUtils;
import com.rallato.clientapp.vendor.utils.StringUtils;

/**
 * @Msg: 七鱼服务商品简要信息
 */
public class QiyuServiceProductMsgViewHolder extends CommonQiyuViewHolder {
    private ImageView headView;
    private TextView headTv;
    private TextView tv_service_title;
    private TextView tv_service_price;
    private RelativeLayout itemLayout;
    private int mTitleKey;

    @Override
    public int getViewHolderResid() {
        return R.layout.qiyu_service_product_view;
    }

    @Override
    public void inflateFindView() {
        itemLayout = findView(R.layout.qiyu_service_product_view);
        headView = (ImageView) findViewById(R.id.iv_head);
        // headTv is looked up here only so that showServiceDetailCase can hide it; the card shows
        // its icon through headView alone.
        headTv = (TextView) findViewById(R.id.head_iv);
        tv_service_title = findViewById(R.id.service_title_tv);
        tv_service_price = findViewById(R.id.service_price_tv);
    }

    @Override
    protected void onItemClick() {
        // The cast assumes every message bound to this holder carries a
        // QiyuMarketServiceProductMsgAttachment; any other attachment type throws
        // ClassCastException on tap.
        QiyuMarketServiceProductMsgAttachment tap = (QiyuMarketServiceProductMsgAttachment) message.getAttachment();
        toStartDetail(context, tap);
    }

    @Override
    public void onSelfBindContentView(CommonQiyuAttachment qiyuAttachment, Context context) {
        // This uses the same cast as onItemClick, so binding also fails on any other attachment
        // type.
        QiyuMarketServiceProductMsgAttachment tap = (QiyuMarketServiceProductMsgAttachment) qiyuAttachment;
        showServiceDetailCase(tap);
    }

    /***
     * 显示服务商品的名称、价格与图标
     ***/
    public void showServiceDetailCase(QiyuMarketServiceProductMsgAttachment tap) {
        // A null attachment leaves every view as it is, so a recycled card keeps the text from its
        // previous message.
        if (null != tap) {
            tv_service_title.setText(StringUtils.orDoubleDash(tap.getServiceName()));
            tv_service_price.setText(StringUtils.orDoubleDash(tap.getServicePrice()));

            headTv.setVisibility(View.GONE);
            // A null or blank icon URL hides the image. Any other URL makes it visible and loads
            // it as a circle.
            if (StringUtils.isBlankOrNull(tap.getServiceIconUrl())) {
                if (headView != null) {
                    headView.setVisibility(View.GONE);
                }
            } else {
                if (headView != null) {
                    headView.setVisibility(View.VISIBLE);
                }
                ImageLoadUtils.loadCircleImageSized(context, tap.getServiceIconUrl(), 0, headView);
            }

        }
    }

    /**
     * 按服务分类类型打开对应的详情页面
     **/
    public void toStartDetail(Context context, QiyuMarketServiceProductMsgAttachment tap) {
        // Switching on a String throws NullPointerException when the category is null. A code that
        // matches no case falls out of the switch, so the tap does nothing.
        switch (tap.getServiceCategoryType()) {
            case "1000001":
            case "1000002":
            case "1000003":
                // The three codes in this group open the generic product detail page with every
                // extra argument null.
                QzdRouterHelper.Companion.openProductDetail(context, tap.getServiceId(), null, null, null);
                break;
            case "2":
                QzdRouterHelper.Companion.openTradeMarkTransactionDetail(context, tap.getServiceId(), null);
                break;
            case "3":
                QzdRouterHelper.Companion.openPatentTransactionDetail(context, tap.getServiceId(), null);
                break;

            case "3000003":
                // This code uses the same product page as the first group but passes true as the
                // last argument.
                QzdRouterHelper.Companion.openProductDetail(context, tap.getServiceId(), null, null, true);
                break;
        }

    }


}
