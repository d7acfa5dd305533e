/*
 * Turns order screen actions into OrderHttpManager requests, each tagged with a fixed integer
 * request code, and routes the results back to the view. onSuccess and onFailure switch on that
 * code and cast the one stored view to the order interface that the code belongs to. This lets one
 * presenter class serve the list, detail, case progress, status, assist and submit screens. A
 * screen may only trigger codes whose interface it implements, or the cast throws
 * ClassCastException. The screen's CompositeDisposable is handed to the manager at construction.
 */
package com.rallato.clientapp.market.presenter;

import android.content.Context;

import com.rallato.library.bean.ListBaseBean;
import com.rallato.clientapp.bean.market.order.OrderAssistBean;
import com.rallato.clientapp.bean.market.order.OrderCaseProgressBean;
import com.rallato.clientapp.bean.market.order.OrderDetailBean;
import com.rallato.clientapp.bean.market.order.OrderLibBean;
import com.rallato.clientapp.bean.market.order.OrderStatusBean;
import com.rallato.clientapp.bean.market.order.VerifyOrderVO;
import com.rallato.clientapp.callback.SearchBaseView;
import com.rallato.clientapp.market.cart.bean.ItemModelMsg;
import com.rallato.clientapp.market.iview.IGoodsOrderCaseProgressView;
import com.rallato.clientapp.market.iview.IGoodsOrderDetailListView;
import com.rallato.clientapp.market.iview.IGoodsOrderDetailView;
import com.rallato.clientapp.market.iview.IGoodsOrderStatusView;
import com.rallato.clientapp.market.iview.IGoodsOrderView;
import com.rallato.clientapp.market.iview.IOrderAssistView;
import com.rallato.clientapp.market.iview.ISubmitOrderView;
import com.rallato.clientapp.market.request.OrderHttpManager;
import com.rallato.library.WeakRefHolder;
import com.rallato.library.http.ApiCallback;

import io.reactivex.disposables.CompositeDisposable;

import java.util.List;

public class GoodsOrderPresenter extends WeakRefHolder implements ApiCallback {

    private OrderHttpManager model;
    /**
     * Held as the base type; each callback casts it to the interface that matches the request
     * code.
     */
    private SearchBaseView mView;

    /**
     * The view is registered through setReference and also kept in mView, which every callback
     * uses; the manager is given this presenter as its ApiCallback.
     */
    public GoodsOrderPresenter(Context mContext, SearchBaseView view, CompositeDisposable mDisposable) {
        setReference(view);
        model = new OrderHttpManager(mContext, this);
        model.setDisposable(mDisposable);
        mView = view;
    }

    public void getOrderList(Integer pageNo, Integer pageSize) {
        // Code 1; the result arrives in case 1 as a ListBaseBean of OrderLibBean for the order
        // list view.
        model.queryOrderList(1, pageNo, pageSize);
    }

    public void getOrderCaseProgress(String orderNo) {
        // Code 4 pairs with case 4, which hands a list of OrderCaseProgressBean to the case
        // progress view.
        model.queryOrderCaseProgress(4, orderNo);
    }

    public void getOrderDetailList(String orderNo) {
        // Code 3, not 2, so the result is delivered as a list through IGoodsOrderDetailListView;
        // case 2 is the single-bean detail path.
        model.queryOrderDetail(3, orderNo);
    }

    /**
     * 删除订单
     */
    public void deleteOrder(OrderLibBean bean) {
        // Code 7 with type 1 and an empty reason; case 7 then reports type 1 to
        // delOrCancelOrderSuccess so the view can tell a delete from a cancel.
        model.cancelOrder(7, bean, 1, "");
    }

    /**
     * 取消订单
     */
    public void cancelOrder(OrderLibBean bean, String reason) {
        // Code 8 with type 2 and the given reason; case 8 reports type 2 back to the same view
        // method.
        model.cancelOrder(8, bean, 2, reason);
    }

    /**
     * 再次购买
     */
    public void buyAgain(String orderNo) {
        // Code 18; case 18 passes the returned ItemModelMsg to bugAgainSuccess.
        model.queryOrderItemModel(18, orderNo);
    }

    /**
     * 订单校验
     */
    public void validateOrder(List<String> orderNumbers) {
        // Code 19 has its own failure branch, so a rejected validation reaches validateOrderError
        // instead of loadPage.
        model.queryOrdersByNumbers(19, orderNumbers);
    }

    @Override
    public void onSuccess(int requestCode, Object object) {
        // Each cast below is unchecked and assumes the object type that goes with its code; codes
        // not listed fall to default and are ignored.
        switch (requestCode) {
            case 1:
                // 订单列表
                ((IGoodsOrderView) mView).getOrderListSuccess((ListBaseBean<OrderLibBean>) object);
                break;
            case 2:
                // 订单详情
                ((IGoodsOrderDetailView) mView).getOrderDetailSuccess((OrderDetailBean) object);
                break;
            case 3:
                // 订单详情列表
                ((IGoodsOrderDetailListView) mView).getOrderDetailListSuccess((List<OrderDetailBean>) object);
                break;
            case 4:
                // 订单案件进展
                ((IGoodsOrderCaseProgressView) mView).getOrderCaseProgressSuccess((List<OrderCaseProgressBean>) object);
                break;
            case 5:
                // 创建订单
                ((ISubmitOrderView) mView).submitOrderSuccess((OrderLibBean) object);
                break;
            case 6:
                // 订单状态数量
                ((IGoodsOrderStatusView) mView).getOrderStatusSuccess((OrderStatusBean) object);
                break;
            case 7:
                // 删除订单
                ((IGoodsOrderView) mView).delOrCancelOrderSuccess(1, (OrderLibBean) object);
                break;
            case 8:
                // 取消订单
                ((IGoodsOrderView) mView).delOrCancelOrderSuccess(2, (OrderLibBean) object);
                break;
            case 9:
                ((IOrderAssistView) mView).getOrderAssistListSuccess((ListBaseBean<OrderAssistBean>) object);
                break;
            case 16:
                ((IOrderAssistView) mView).deleteOrderAssistSuccess(object);
                break;
            case 17:
                // 提交之前的校验
                ((ISubmitOrderView) mView).verifyGoodsSuccess((VerifyOrderVO) object);
                break;
            case 18:
                // 再次购买
                ((IGoodsOrderView) mView).bugAgainSuccess((ItemModelMsg) object);
                break;
            case 19:
                // 订单校验成功
                ((IGoodsOrderView) mView).validateOrderSuccess((String) object);
                break;
            default:
                break;
        }
    }

    @Override
    public void onFailure(int requestCode, int errorCode, String errorMsg) {
        // Error code 103 takes priority over the request code: a failed validation (code 19) with
        // error 103 calls showEmpty, not validateOrderError.
        if (errorCode == 103) {
            mView.showEmpty();
        } else {
            // Only submit (5), the pre-submit check (17) and order validation (19) send errors to
            // their own methods; any other request, e.g. a failed order list load (code 1), goes
            // to loadPage with the code and message.
            switch (requestCode) {
                case 5:
                    ((ISubmitOrderView) mView).submitGoodsError(errorCode, errorMsg);
                    break;
                case 17:
                    ((ISubmitOrderView) mView).verifyGoodsError(errorCode, errorMsg);
                    break;
                case 19:
                    // 订单校验的错误回调
                    ((IGoodsOrderView) mView).validateOrderError(errorCode, errorMsg);
                    break;
                default:
                    mView.loadPage(errorCode, errorMsg);
                    break;
            }
        }
    }
}
