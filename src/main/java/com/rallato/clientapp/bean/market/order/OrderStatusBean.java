/*
 * Holds order counts per status: in service, awaiting payment, awaiting confirmation and
 * completed. Each is a plain int that stays 0 until set.
 */
package com.rallato.clientapp.bean.market.order;

import com.rallato.library.bean.BaseBean;

public class OrderStatusBean extends BaseBean {
    /**
     * Fixed serialization id. Keep it unchanged so that existing serialized instances can still be
     * read after compatible field changes.
     */
    private static final long serialVersionUID = -7064507610301426447L;
    private int process;  // 服务中
    private int payment;  // 待付款
    private int toConfirm;  // 待确认
    private int complete;  // 已完成

    public int getProcess() {
        return process;
    }

    public void setProcess(int process) {
        this.process = process;
    }

    public int getPayment() {
        return payment;
    }

    public void setPayment(int payment) {
        this.payment = payment;
    }

    public int getToConfirm() {
        return toConfirm;
    }

    public void setToConfirm(int toConfirm) {
        this.toConfirm = toConfirm;
    }

    public int getComplete() {
        return complete;
    }

    public void setComplete(int complete) {
        this.complete = complete;
    }
}
