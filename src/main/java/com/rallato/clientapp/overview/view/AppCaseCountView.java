/*
 * View contract for showing case-count data or an error message, extending SearchBaseView.
 */
package com.rallato.clientapp.overview.view;

import com.rallato.clientapp.bean.policysupport.ipoverview.AppCaseCountInfo;
import com.rallato.clientapp.callback.SearchBaseView;

public interface AppCaseCountView extends SearchBaseView {

    void showError(String msg);

    void showCaseCount(AppCaseCountInfo info);
}
