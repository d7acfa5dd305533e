/*
 * Callback contract for a view that receives users either as a plain UserInfoModel list or wrapped
 * in a ListBaseBean.
 */
package com.rallato.clientapp.callback;

import com.rallato.library.bean.ListBaseBean;
import com.rallato.greendao.temp_org.UserInfoModel;

import java.util.List;

public interface UserListView extends SearchBaseView {


    void showUserList(List<UserInfoModel> userList);

    void showUserPage(ListBaseBean<UserInfoModel> infoListBaseBean);


}
