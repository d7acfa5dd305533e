/*
 * Represents one fee row of a patent case, with an amount, a creation time, a fee type and a
 * payment status. The isTitleView flag, which the only constructor requires, lets one class stand
 * for both a title row and a fee row. Both kinds report view type 386.
 */
package com.rallato.clientapp.bean.policysupport.patent;

import com.rallato.library.bean.BaseBean;
import com.rallato.library.entity.ClickableBean;

public class ExpensesManageModel extends BaseBean implements ClickableBean {
    //金额
    private Long amountOfMoney;
    //生成时间
    private String createTime;
    //费用类型
    private String feeType;
    //缴费状态
    private Integer paymentStatus;

    /**
     * Because both kinds share view type 386, this flag is the only thing that tells a title row
     * from a data row.
     */
    private boolean isTitleView;

    /**
     * No no-argument constructor exists, so every instance must state its row kind when it is
     * created.
     */
    public ExpensesManageModel(boolean isTitleView){
        this.isTitleView = isTitleView;
    }

    public Long getAmountOfMoney() {
        return amountOfMoney;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getFeeType() {
        return feeType;
    }

    /**
     * Nullable Integer, so an unset payment status comes back as null, not 0.
     */
    public Integer getPaymentStatus() {
        return paymentStatus;
    }

    public boolean isTitleView() {
        return isTitleView;
    }

    public void setAmountOfMoney(Long amountOfMoney) {
        this.amountOfMoney = amountOfMoney;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setFeeType(String feeType) {
        this.feeType = feeType;
    }

    public void setPaymentStatus(Integer paymentStatus) {
        this.paymentStatus = paymentStatus;
    }

    /**
     * Lets a row switch kind after construction. The view type still stays 386.
     */
    public void setTitleView(boolean titleView) {
        isTitleView = titleView;
    }

    @Override
    public int getItemViewType() {
        return 386;
    }
}
