/*
 * Combined search result holding the matched departments and users in two public lists, each null
 * until assigned.
 */
package com.rallato.clientapp.org.groupSelect.bean;

import com.rallato.greendao.temp_org.OtherUserBean;
import com.rallato.library.bean.BaseBean;
import com.rallato.library.bean.org.CurrentOneLevelDepartmentBean;

import java.util.List;

/**
 * 部门和人的combine 搜索结果
 */

public class SearchResultBean extends BaseBean {

    public List<CurrentOneLevelDepartmentBean> departments;
    public List<OtherUserBean> users;

}
