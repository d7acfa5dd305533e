/*
 * Both values are plain strings with no setters, and a missing one stays null.
 */
package com.rallato.clientapp.bean.policysupport;

import com.rallato.library.bean.BaseBean;

/**
 * 项目申报条件：条件名与企业需满足的值
 */
public class ProjectApplyForCompanyBean extends BaseBean {
    private String conditionName;
    private String conditionValue;

    public String getConditionName() {
        return conditionName;
    }

    public String getConditionValue() {
        return conditionValue;
    }
}
