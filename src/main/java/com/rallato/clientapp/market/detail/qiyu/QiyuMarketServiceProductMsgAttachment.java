/*
 * Packs one service product into a chat message attachment. The constructor records this class's
 * own name as the target class, createViewHolder supplies the holder that draws the card, and
 * getQiyuProductDetail turns the name, price and icon into the chat library's ProductDetail. The
 * remaining members are plain properties that the sender fills in before the attachment is used.
 */
package com.rallato.clientapp.market.detail.qiyu;

import com.qiyukf.unicorn.api.ProductDetail;
import com.rallato.clientapp.qiyukf.message.CommonQiyuAttachment;
import com.rallato.clientapp.qiyukf.message.CommonQiyuViewHolder;

/**
 * 七鱼服务商品消息: the product a user asks customer service about (id, category type, icon, name,
 * price), sent as a card into the chat and drawn by QiyuServiceProductMsgViewHolder.
 */
public class QiyuMarketServiceProductMsgAttachment extends CommonQiyuAttachment {
    private String serviceId;
    private String serviceCategoryType;
    private String serviceIconUrl;
    private String serviceName;
    private String servicePrice;

    public QiyuMarketServiceProductMsgAttachment() {
        // The stored target class is this class's fully qualified name, so moving or renaming the
        // class changes that stored value.
        setTargetClass(QiyuMarketServiceProductMsgAttachment.class.getName());
    }

    @Override
    public CommonQiyuViewHolder createViewHolder() {
        return new QiyuServiceProductMsgViewHolder();
    }

    @Override
    public ProductDetail getQiyuProductDetail() {
        // Only three fields reach the product detail: the name becomes the title, the price the
        // description and the icon url the picture. serviceId and serviceCategoryType are not
        // passed on.
        return new ProductDetail.Builder()
                .setTitle(serviceName)
                .setDesc(servicePrice)
                .setPicture(serviceIconUrl)
                .build();
    }

    public String getServiceId() {
        return serviceId;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    public String getServiceCategoryType() {
        return serviceCategoryType;
    }

    public void setServiceCategoryType(String serviceCategoryType) {
        this.serviceCategoryType = serviceCategoryType;
    }

    public String getServiceIconUrl() {
        return serviceIconUrl;
    }

    public void setServiceIconUrl(String serviceIconUrl) {
        this.serviceIconUrl = serviceIconUrl;
    }

    public String getServiceName() {
        return serviceName;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public String getServicePrice() {
        return servicePrice;
    }

    public void setServicePrice(String servicePrice) {
        this.servicePrice = servicePrice;
    }
}
