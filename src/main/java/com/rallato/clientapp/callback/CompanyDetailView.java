/*
 * Callback contract for a view that receives one CompanyDetailBean or a tip string.
 */
package com.rallato.clientapp.callback;

import com.rallato.clientapp.bean.CompanyDetailBean;

/**
 * @description 公司详情显示Interface
 */
public interface CompanyDetailView extends SearchBaseView {

    void showCompanyDetail(CompanyDetailBean detail);

    void showTip(String errorTxt);
}
