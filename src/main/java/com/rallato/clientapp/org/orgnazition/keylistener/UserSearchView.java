/*
 * View callbacks through which UserSearchPresenter delivers paged user lists and request errors.
 */
package com.rallato.clientapp.org.orgnazition.keylistener;

import com.rallato.greendao.temp_org.UserInfoModel;
import com.rallato.library.bean.ListBaseBean;
import com.rallato.library.view.BaseView;

public interface UserSearchView extends BaseView {


    /**
     * requestType identifies which request failed, so one view can tell failures of different
     * searches apart.
     */
    void showErrorCode(int requestType, int errorCode, String message);

    void showUserList(ListBaseBean<UserInfoModel> data);

    void showDegreeUserList(ListBaseBean<UserInfoModel> data);
}
