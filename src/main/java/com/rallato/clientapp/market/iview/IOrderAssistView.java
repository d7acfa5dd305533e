/*
 * Callback for the order assist list: a paged list arrives on success, and a delete reports its
 * raw result object.
 */
package com.rallato.clientapp.market.iview;

import com.rallato.library.bean.ListBaseBean;
import com.rallato.clientapp.bean.market.order.OrderAssistBean;
import com.rallato.clientapp.callback.SearchBaseView;

public interface IOrderAssistView extends SearchBaseView {

    void getOrderAssistListSuccess(ListBaseBean<OrderAssistBean> data);

    void deleteOrderAssistSuccess(Object data);

}
