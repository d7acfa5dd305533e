/*
 * API result for a joint search, holding users and external contacts as two lists of the same item
 * model.
 */
package com.rallato.clientapp.org.groupSelect.bean;

import com.rallato.clientapp.common.common.api.bean.IApiBean;

import java.util.List;

/**
 * 联合搜索人和外联model
 */

public class UniteSearchUserAndExtModel implements IApiBean {


    /**
     * exts : []
     * users : []
     */

    private List<UniteUserAndExtSimpleInfoModel> exts;
    /**
     * Both lists are null until set, and the getters and setters pass the list reference through
     * unchanged.
     */
    private List<UniteUserAndExtSimpleInfoModel> users;

    public List<UniteUserAndExtSimpleInfoModel> getExts() {
        return exts;
    }

    public List<UniteUserAndExtSimpleInfoModel> getUsers() {
        return users;
    }

    public void setExts(List<UniteUserAndExtSimpleInfoModel> exts) {
        this.exts = exts;
    }

    public void setUsers(List<UniteUserAndExtSimpleInfoModel> users) {
        this.users = users;
    }
}
