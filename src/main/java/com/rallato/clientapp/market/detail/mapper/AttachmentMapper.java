/*
 * Converts product, trademark, patent and order detail beans into the message objects used for the
 * Qiyu chat, so a detail or order page can send a card describing what the user is asking about.
 * Each method is a stateless static mapping that returns null for a null input and otherwise
 * builds one new object field by field. The three product-like mappers fill the same
 * QiyuMarketServiceProductMsgAttachment fields, differing only in where the id, name, category
 * code and price come from.
 */
package com.rallato.clientapp.market.detail.mapper;

import android.content.Context;

import com.rallato.clientapp.market.R;
import com.rallato.clientapp.market.detail.bean.ProductDetailBean;
import com.rallato.clientapp.market.detail.bean.ServerPatentTransactionModel;
import com.rallato.clientapp.market.detail.bean.ServerTrademarkTransactionModel;
import com.rallato.clientapp.market.detail.qiyu.QiyuMarketServiceProductMsgAttachment;
import com.rallato.clientapp.market.order.bean.OrderDetailVO;
import com.rallato.clientapp.market.order.qiyu.OrderQiyuAttendMessage;
import com.rallato.clientapp.vendor.utils.CheckUtils;

/**
 * <p>
 * Description: 模型转化
 * </p>
 */

public class AttachmentMapper {


    /**
     * 产品模型转附件
     */
    public static QiyuMarketServiceProductMsgAttachment
    productToAttachment(Context context, ProductDetailBean detailBean) {
        // A null bean yields null rather than an empty attachment, so callers must check the
        // result before sending it.
        if (detailBean == null) {
            return null;
        }
        QiyuMarketServiceProductMsgAttachment attachment = new QiyuMarketServiceProductMsgAttachment();
        attachment.setServiceId(detailBean.getProductId());
        attachment.setServiceCategoryType(detailBean.getProductTypeCode());
        String[] images = detailBean.getImageAry();
        // Only the first image is used as the icon; a null or empty array gives an empty string
        // instead of failing on index 0.
        attachment.setServiceIconUrl(images == null || images.length == 0 ? "" : images[0]);
        attachment.setServiceName(detailBean.getProductName());
        // Builds a starting-price label from the minimum price, e.g. if formatPrice gives "99" the
        // text is "99/件起", which is then placed into the localized total-price template via
        // String.format.
        String skuPriceText = CheckUtils.formatPrice(detailBean.getMinPrice()) + "/件起";
        attachment.setServicePrice(String.format(context.getString(R.string.pay_home_total_price_str),
                skuPriceText));
        return attachment;
    }

    /**
     * 商标模型转附件
     */
    public static QiyuMarketServiceProductMsgAttachment
    trademarkToAttachment(ServerTrademarkTransactionModel trademarkTransactionModel) {
        if (trademarkTransactionModel == null) {
            return null;
        }
        QiyuMarketServiceProductMsgAttachment attachment = new QiyuMarketServiceProductMsgAttachment();
        attachment.setServiceId(trademarkTransactionModel.getTrademarkId());
        // Trademarks use a fixed category code here, while products take their code from the bean.
        attachment.setServiceCategoryType("3");
        String[] images = trademarkTransactionModel.getImageAry();
        attachment.setServiceIconUrl(images == null || images.length == 0 ? "" : images[0]);
        attachment.setServiceName(trademarkTransactionModel.getTrademarkName());
        // The price is the customer price turned into text by string concatenation, with no
        // formatting or template, unlike the product case.
        attachment.setServicePrice(trademarkTransactionModel.getCustomerPrice() + "");
        return attachment;
    }

    /**
     * 专利模型转附件
     */
    public static QiyuMarketServiceProductMsgAttachment
    patentToAttachment(ServerPatentTransactionModel patentTransactionModel) {
        if (patentTransactionModel == null) {
            return null;
        }
        QiyuMarketServiceProductMsgAttachment attachment = new QiyuMarketServiceProductMsgAttachment();
        attachment.setServiceId(patentTransactionModel.getPatentId());
        // Patents likewise use a fixed category code rather than one read from the bean.
        attachment.setServiceCategoryType("2");
        String[] images = patentTransactionModel.getImageAry();
        attachment.setServiceIconUrl(images == null || images.length == 0 ? "" : images[0]);
        attachment.setServiceName(patentTransactionModel.getPatentName());
        attachment.setServicePrice(patentTransactionModel.getCustomerPrice() + "");
        return attachment;
    }

    /**
     * 订单转附言消息
     */
    public static OrderQiyuAttendMessage orderToAttendMessage(Context context, OrderDetailVO orderDetailVO) {
        if (orderDetailVO == null) {
            return null;
        }
        // The message carries just the order number, the displayed amount and the offline flag
        // taken from the order detail.
        OrderQiyuAttendMessage attendMessage = new OrderQiyuAttendMessage();
        attendMessage.setOrderNumber(orderDetailVO.getOrderNumber());
        attendMessage.setOrderPrice(orderDetailVO.getViewAmountMoney());
        attendMessage.setOfflineFlag(orderDetailVO.isOfflineFlag());
        return attendMessage;
    }
}
