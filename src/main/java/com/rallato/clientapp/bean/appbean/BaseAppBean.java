/*
 * Base tile that wraps an AppInfo and lets subclasses act on it through the protected bean field.
 * Any AppInfo may be wrapped, but getBean and getItemViewType only see it when it is a
 * CompanyApplicationBean, and they return null and 0 otherwise.
 */
package com.rallato.clientapp.bean.appbean;

import com.rallato.clientapp.bean.CompanyApplicationBean;
import com.rallato.clientapp.common.common.provider.AppInfo;
import com.rallato.library.entity.ClickableBean;
import com.rallato.library.bean.BaseBean;

/**
 * 应用基类
 */

public class BaseAppBean extends BaseBean implements ClickableBean {
    protected AppInfo bean;

    public BaseAppBean(AppInfo baseBean, int spanSize) {
        // A null baseBean leaves bean null, and subclasses that read bean must allow for that.
        if (baseBean != null) {
            bean = baseBean;
            bean.setIconId(spanSize);
        }
    }

    public CompanyApplicationBean getBean() {
        // A wrapped AppInfo of any other type yields null here, even though bean itself is set.
        if (bean instanceof CompanyApplicationBean) {
            return (CompanyApplicationBean) bean;
        }
        return null;
    }

    @Override
    public int getItemViewType() {
        if (bean instanceof CompanyApplicationBean) {
            return ((CompanyApplicationBean) bean).getItemViewType();
        }
        return 0;
    }

    /**
     * Accepts only CompanyApplicationBean, so a value set here is always visible to getBean and
     * getItemViewType.
     */
    public void setBean(CompanyApplicationBean bean) {
        this.bean = bean;
    }

    /**
     * Does nothing when no AppInfo is wrapped.
     */
    public void setUnRead(boolean unRead) {
        if (bean != null) {
            bean.setUnReadFlag(unRead);
        }
    }

    @Override
    public String toString() {
        return "BaseAppBean{" +
                "bean=" + bean +
                '}';
    }
}
