/*
 * API data holder, implementing IApiBean, with eight public String fields and getters that return
 * them unchanged. There are no setters: fields are assigned directly and stay null until then.
 */
package com.rallato.clientapp.common.rallato.detail;

import com.rallato.clientapp.common.common.api.bean.IApiBean;

public class H5DetailBean implements IApiBean {

    /**
     * tradeStatus : txt
     * subTitle : txt
     * title : txt
     * iconUrl : txt
     * companyName : txt
     * subType : txt
     * url : txt
     * oriUrl : txt
     */

    public String tradeStatus;
    public String subTitle;
    public String title;
    public String iconUrl;
    public String companyName;
    public String subType;
    /**
     * url and oriUrl are independent fields; nothing here derives one from the other.
     */
    public String url;
    public String oriUrl;

    public String getTradeStatus() {
        return tradeStatus;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getTitle() {
        return title;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getSubType() {
        return subType;
    }

    public String getUrl() {
        return url;
    }

    public String getOriUrl() {
        return oriUrl;
    }
}
