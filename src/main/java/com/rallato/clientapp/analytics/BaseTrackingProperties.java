/*
 * Base for tracking events. Its constructor seeds the shared Properties with companyId, userId,
 * position and role from the login helper provider, so every subclass instance starts with these
 * keys before adding its own.
 */
package com.rallato.clientapp.analytics;

import com.rallato.newlogin.api.IQzdLoginHelperProvider;

import java.util.Properties;

public abstract class BaseTrackingProperties {

    protected Properties properties = new Properties();
    protected String eventName;

    public BaseTrackingProperties() {
        IQzdLoginHelperProvider loginHelperProvider =  IQzdLoginHelperProvider.Companion.getLoginHelperProvider();
        properties.setProperty("companyId", loginHelperProvider.getCompanyId());
        properties.setProperty("userId", loginHelperProvider.getUserId());
        properties.setProperty("position", loginHelperProvider.getCompanyLogo());//TODO 职位
        properties.setProperty("role", loginHelperProvider.getRoleNames(","));
    }
}
