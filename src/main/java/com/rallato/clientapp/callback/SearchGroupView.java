/*
 * Extends the list contract with three result callbacks, for UserInfoModel users,
 * SearchChatGroupBean groups and a general BaseBean list, so one view can take each kind.
 */
package com.rallato.clientapp.callback;

import com.rallato.clientapp.bean.search.SearchChatGroupBean;
import com.rallato.greendao.temp_org.UserInfoModel;
import com.rallato.library.bean.BaseBean;

import java.util.List;

public interface SearchGroupView extends SearchListView {


    void showUsers(List<UserInfoModel> list);


    void showChatGroups(List<SearchChatGroupBean> list);


    void showBaseBeanList(List<BaseBean> beanList);
}
