/*
 * Display callbacks for the user-detail screen, on top of ContactView's messages, called by
 * UserDetailPresenter according to request code.
 */
package com.rallato.clientapp.org.userdetail.presenter;

import com.rallato.clientapp.org.userdetail.bean.AppExternalDetailModel;
import com.rallato.clientapp.org.userdetail.bean.UserCompanyDetailsModel;
import com.rallato.library.bean.BaseBean;

import java.util.List;

public interface UserDetailView extends ContactView {
    /**
     * Gets each company model after its display rows have been attached.
     */
    void showUserCompanies(List<UserCompanyDetailsModel> data);
    void showExternalDetail(AppExternalDetailModel data);
    void showCompanyDetail(UserCompanyDetailsModel data);
    void showResult(BaseBean msg);
    void showContactResult(String msg);

}
