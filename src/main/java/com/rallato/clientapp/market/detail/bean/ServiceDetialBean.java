/*
 * Describes one service entry and, through toStartDetail, opens the detail screen that matches its
 * serviceCategoryType. The fields are public and also have plain getters and setters, so both
 * routes read and write the same values.
 */
package com.rallato.clientapp.market.detail.bean;

import android.content.Context;

import com.rallato.clientapp.common.common.QzdRouterHelper;
import com.rallato.library.bean.BaseBean;

public class ServiceDetialBean extends BaseBean {
    public String serviceCategoryType;
    public String serviceIconUrl;
    public String serviceId;
    public String serviceName;
    public String servicePrice;

    public String getServiceCategoryType() {
        return serviceCategoryType;
    }

    public String getServiceIconUrl() {
        return serviceIconUrl;
    }

    public String getServiceId() {
        return serviceId;
    }

    public String getServiceName() {
        return serviceName;
    }

    public String getServicePrice() {
        return servicePrice;
    }

    public void setServiceCategoryType(String serviceCategoryType) {
        this.serviceCategoryType = serviceCategoryType;
    }

    public void setServiceIconUrl(String serviceIconUrl) {
        this.serviceIconUrl = serviceIconUrl;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public void setServicePrice(String servicePrice) {
        this.servicePrice = servicePrice;
    }

    /**
     * Any category not listed opens nothing; a null serviceCategoryType throws
     * NullPointerException at the switch, as a Java switch on a string does.
     */
    public void toStartDetail(Context context) {
        // 按服务类别打开对应的详情页
        switch (serviceCategoryType) {
            // These three codes share one call, with every optional argument null.
            case "1000001":
            case "1000002":
            case "1000003":
                QzdRouterHelper.Companion.openProductDetail(context, serviceId, null, null, null);
                break;
            case "3000003":
                // Same product detail call as above, differing only in passing true as the last
                // argument.
                QzdRouterHelper.Companion.openProductDetail(context, serviceId, null, null, true);
                break;
            case "2":
                QzdRouterHelper.Companion.openTradeMarkTransactionDetail(context, serviceId, null);
                break;
            // Type "3" opens the patent trade detail.
            case "3":
                QzdRouterHelper.Companion.openPatentTransactionDetail(context, serviceId, null);
                break;
        }
    }
}
