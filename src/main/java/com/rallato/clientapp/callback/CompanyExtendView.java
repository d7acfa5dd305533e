/*
 * Callback contract for a view that receives a tip string, a CompanyExtendBean, a
 * CompanyAndExtendVO or an integer count, each through its own method.
 */
package com.rallato.clientapp.callback;

import com.rallato.clientapp.bean.CompanyExtendBean;
import com.rallato.clientapp.bean.policysupport.CompanyAndExtendVO;

public interface CompanyExtendView extends SearchBaseView {

    void showExtendTip(String tip);

    void showCompanyExtend(CompanyExtendBean companyExtendBean);

    void showCompanyAndExtend(CompanyAndExtendVO extendVO);

    void showExtendCount(int count);
}
