package com.rallato.clientapp.org.createOrganization.contract;

import com.rallato.greendao.login.LoginCompanyModel;
import com.rallato.library.view.BaseView;

/**
 * 展示公司信息
 */
public interface CompanyInfoView extends BaseView {
    /**
     * 请求用户公司信息成功
     */
    void showCompanyInfo(LoginCompanyModel companyInfo);
}
