/*
 * Describes one service entry: a type taken from the ServiceType constants, a logo int and a name.
 * Unlike most beans here, it implements ClickableBean without extending BaseBean. Its view type is
 * fixed.
 */
package com.rallato.clientapp.bean;

import com.rallato.library.entity.ClickableBean;

public class MeServiceItemBean implements ClickableBean {
    private int serviceType;
    private int serviceLogo;
    private String serviceName;

    /**
     * The empty constructor leaves type and logo at 0, which matches no ServiceType constant, and
     * leaves the name null.
     */
    public MeServiceItemBean(){}
    public MeServiceItemBean(int serviceType, int serviceLogo, String serviceName) {
        this.serviceType = serviceType;
        this.serviceLogo = serviceLogo;
        this.serviceName = serviceName;
    }

    public int getServiceLogo() {
        return serviceLogo;
    }

    public String getServiceName() {
        return serviceName;
    }

    public int getServiceType() {
        return serviceType;
    }

    public void setServiceLogo(int serviceLogo) {
        this.serviceLogo = serviceLogo;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public void setServiceType(int serviceType) {
        this.serviceType = serviceType;
    }

    @Override
    public int getItemViewType() {
        return 4215;
    }


    /**
     * Values 1 through 5 for serviceType; setServiceType accepts any int without checking it
     * against them.
     */
    public static class ServiceType {
        public static final int ITEM_TYPE_SHOP = 1;//商圈
        public static final int ITEM_TYPE_SUPPORT = 2;//赚钱
        public static final int ITEM_TYPE_INVITE = 3;//邀请
        public static final int ITEM_TYPE_FEEDBACK = 4;//反馈
        public static final int ITEM_TYPE_SETTING = 5;//设置
    }


}
