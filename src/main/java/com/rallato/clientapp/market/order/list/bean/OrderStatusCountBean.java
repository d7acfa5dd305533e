/*
 * Holds the count of orders in each of four states (complete, payment, process, to confirm) as
 * plain ints, all 0 until set. A fixed serialVersionUID keeps its Java serialization identity
 * stable across changes to the class shape.
 */
package com.rallato.clientapp.market.order.list.bean;

import com.rallato.library.bean.BaseBean;

/**
 * 各订单状态的数量
 */
public class OrderStatusCountBean extends BaseBean {

    private static final long serialVersionUID = -7064507610301426447L;
    private int complete;
    private int payment;
    private int process;
    private int toConfirm;

    public int getComplete() {
        return complete;
    }

    public void setComplete(int complete) {
        this.complete = complete;
    }

    public int getPayment() {
        return payment;
    }

    public void setPayment(int payment) {
        this.payment = payment;
    }

    public int getProcess() {
        return process;
    }

    public void setProcess(int process) {
        this.process = process;
    }

    public int getToConfirm() {
        return toConfirm;
    }

    public void setToConfirm(int toConfirm) {
        this.toConfirm = toConfirm;
    }

}
