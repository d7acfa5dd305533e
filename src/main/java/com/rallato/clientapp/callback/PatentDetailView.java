/*
 * Callback contract for a view that receives one ShowPatenAndCRightDetailBean.
 */
package com.rallato.clientapp.callback;

import com.rallato.clientapp.bean.policysupport.ShowPatenAndCRightDetailBean;

public interface PatentDetailView extends SearchBaseView {

    void showPatentDetail(ShowPatenAndCRightDetailBean detailBean);
}
