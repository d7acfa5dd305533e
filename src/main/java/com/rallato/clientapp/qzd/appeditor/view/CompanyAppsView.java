/*
 * View contract that receives a flat list of company apps and extends the search base view.
 */
package com.rallato.clientapp.qzd.appeditor.view;

import com.rallato.clientapp.bean.CompanyApplicationBean;
import com.rallato.clientapp.callback.SearchBaseView;

import java.util.List;

public interface CompanyAppsView extends SearchBaseView {
    void showApps(List<CompanyApplicationBean> apps);
}
