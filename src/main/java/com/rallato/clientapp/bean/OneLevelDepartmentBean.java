/*
 * Holds two public lists, OtherUserBean users and CurrentOneLevelDepartmentBean departments, both
 * null until assigned.
 */
package com.rallato.clientapp.bean;

import com.rallato.greendao.temp_org.OtherUserBean;
import com.rallato.library.bean.BaseBean;
import com.rallato.library.bean.org.CurrentOneLevelDepartmentBean;

import java.util.List;

public class OneLevelDepartmentBean extends BaseBean {

    public List<OtherUserBean> users;
    public List<CurrentOneLevelDepartmentBean> departments;

}
