/*
 * Connects the order list views to OrderListModel: each public loader calls one model method with
 * a fixed request code, and the model reports back through this class's ApiCallback methods.
 * onSuccess and onFailure pick the view interface by that request code and cast the single view to
 * it, so the view passed in must implement every interface its request codes lead to. Code 103 on
 * failure overrides the request code and signals an invalid login.
 */
package com.rallato.clientapp.market.order.list.presenter;

import android.content.Context;

import com.rallato.clientapp.market.cart.bean.ItemModelMsg;
import com.rallato.clientapp.market.order.list.bean.GoodsPriceInfoBean;
import com.rallato.clientapp.market.order.list.bean.OrderBean;
import com.rallato.clientapp.market.order.list.bean.OrderStatusCountBean;
import com.rallato.clientapp.market.order.list.bean.ProductTypeBean;
import com.rallato.clientapp.market.order.list.model.OrderListModel;
import com.rallato.clientapp.market.order.list.view.OrderCaseProgressView;
import com.rallato.clientapp.market.order.list.view.OrderListView;
import com.rallato.clientapp.market.order.list.view.OrderProductView;
import com.rallato.clientapp.market.order.list.view.OrderSubmitView;
import com.rallato.library.WeakRefHolder;
import com.rallato.library.bean.ListBaseBean;
import com.rallato.library.http.ApiCallback;
import com.rallato.library.view.BaseView;

import io.reactivex.disposables.CompositeDisposable;

import java.util.List;

/**
 * 订单列表Presenter层
 *
 */
public class OrderListPresenter  extends WeakRefHolder implements ApiCallback {
    /**
     * Created in the constructor with this presenter as its listener, so all replies come back
     * here.
     */
    private OrderListModel requestModel;
    /**
     * Kept as a direct reference and cast to OrderListView, OrderCaseProgressView,
     * OrderProductView or OrderSubmitView in the callbacks.
     */
    private BaseView view;

    public OrderListPresenter(Context context, BaseView view, CompositeDisposable compositeDisposable){
        this.setReference(view);
        this.requestModel = new OrderListModel(context, this);
        this.requestModel.setDisposable(compositeDisposable);
        this.view = view;
    }

    /**
     * 获取订单列表
     *
     * @param queryStatus 查询类型
     * @param current     服务器的页码index
     */
    public void loadOrderList(Integer queryStatus, Integer current) {
        // Request code 1 returns a ListBaseBean of OrderBean to showOrderList.
        this.requestModel.getOrderList(1, queryStatus, current);
    }

    /**
     * 获取案件进度
     * @param orderNumber 订单编号
     */
    public void loadCaseProgress(String orderNumber){
        // Request code 4 delivers a List of ProductTypeBean to OrderCaseProgressView.
        this.requestModel.getCaseProgress(4, orderNumber);
    }

    /**
     * 订单删除
     *
     * @param orderBean   订单bean
     */
    public void submitGoods(OrderBean orderBean) {
        // Request code 7 with operate 1 and an empty reason deletes the order; the view then
        // receives action 1 with the same bean.
        this.requestModel.deleteOrder(7, orderBean,1, "");
    }

    /**
     * 订单取消
     *
     * @param orderBean   订单bean
     * @param cancel      取消原因
     */
    public void cancelOrder(OrderBean orderBean, String cancel) {
        // Request code 8 with operate 2 cancels with the given reason; the view then receives
        // action 2.
        this.requestModel.deleteOrder(8, orderBean, 2, cancel);
    }


    /**
     * 再次下单 订单重新购买
     *
     * @param orderNumber     订单编号
     */
    public void repurchase(String orderNumber) {
        // Code 18 leads to bugAgainSuccess with an ItemModelMsg.
        this.requestModel.repurchase(18, orderNumber);
    }

    /**
     * 订单验证
     *
     * @param orderNumberList 订单编号
     */
    public void validateOrder(List<String> orderNumberList) {
        // Code 19 leads to validateOrderSuccess on success and to validateOrderError on failure,
        // rather than to the generic showError.
        this.requestModel.validateOrder(19, orderNumberList);
    }


    @Override
    public void onSuccess(int requestCode, Object data) {
        // The cast in each branch throws ClassCastException if the view lacks that interface or
        // the data has another type; unknown codes are ignored.
        switch (requestCode){
            case 1:
                ((OrderListView) this.view).showOrderList((ListBaseBean<OrderBean>)data);
                break;
            case 4:
                //获取案件进度
                ((OrderCaseProgressView) this.view).getOrderCaseProgressSuccess((List<ProductTypeBean>)data);
                break;
            case 6:
                ((OrderProductView) this.view).showOrderProduct((OrderStatusCountBean)data);
                break;
            case 7:
                //删除
                ((OrderListView)this.view).showOrderAction(1, (OrderBean)data);
                break;
            case 8:
                //取消
                ((OrderListView)this.view).showOrderAction(2, (OrderBean)data);
                break;
            case 17:
                //验证商品
                ((OrderSubmitView)this.view).showVerifyGoods((GoodsPriceInfoBean) data);
                break;
            case 18:
                ((OrderListView)this.view).bugAgainSuccess((ItemModelMsg) data);
                break;
            case 19:
                ((OrderListView)this.view).validateOrderSuccess((String) data);
                break;
            case 5:
                //提交商品
                ((OrderSubmitView)this.view).showSubmitGoods((OrderBean)data);
                break;
            default:
                break;
        }
    }

    @Override
    public void onFailure(int requestCode, int code, String msg) {
        // Checked before the request code, so an invalid login wins even for codes 5, 17 and 19,
        // which have their own error handlers.
        if (code == 103) {
            this.view.onLoginInvalid();
        } else {
            switch (requestCode){
                case 5:
                    //提交商品
                    ((OrderSubmitView)this.view).submitGoodsError(code, msg);
                    break;
                case 17:
                    //验证商品
                    ((OrderSubmitView)this.view).verifyGoodsError(code, msg);
                    break;
                case 19:
                    //订单验证
                    ((OrderListView)this.view).validateOrderError(code, msg);
                    break;
                default:
                    // Every other request code, including 1, 4, 7, 8 and 18, falls back to the
                    // view's generic showError.
                    this.view.showError(code, msg);
                    break;
            }
        }
    }
}
