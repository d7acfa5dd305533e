/*
 * Callback contract for a view that receives a ServiceDemandBean through two separately named
 * methods, or a ServiceDemandVO through a third.
 */
package com.rallato.clientapp.callback;

import com.rallato.clientapp.bean.serviceapply.ServiceDemandBean;
import com.rallato.clientapp.bean.serviceapply.ServiceDemandVO;

public interface ServiceDemandView extends SearchBaseView {

    void showDemand(ServiceDemandBean demandBean);

    void showDemandVO(ServiceDemandVO demandVO);

    void showDemandDetail(ServiceDemandBean demandBean);
}
