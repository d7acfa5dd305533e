/*
 * Holds one entry in an order message list: creation time, content, message id, order number and
 * status, amount, product type and sub-projects. Every entry returns view type 4200. compareTo
 * orders entries by createTime, so a list of them can be sorted with Collections.sort. Boxed
 * fields stay null until set, except that getOrderStatus reads a null status as 0.
 */
package com.rallato.clientapp.bean.market.order;

import android.support.annotation.NonNull;

import com.rallato.library.bean.BaseBean;
import com.rallato.library.entity.ClickableBean;

import java.util.List;

public class OrderAssistBean extends BaseBean implements ClickableBean, Comparable {

    /**
     * Set only from outside; nothing in this class derives it from createTime.
     */
    private boolean haveTime;
    /**
     * Boxed Long; compareTo unboxes it, so sorting throws NullPointerException if any entry being
     * compared has no createTime.
     */
    private Long createTime;
    /**
     * Unlike orderStatus, a null here is returned as null, not replaced with a default.
     */
    private Integer itemNumber;
    private String content;
    private String msgId;
    private Integer orderStatus;

    private String orderNumber;

    private String productTypeCode;
    private String amountMoney;


    private List<OrderLibSubProjectBean>  subProjectBeans;


    @Override
    public int getItemViewType() {
        return 4200;
    }

    public boolean isHaveTime() {
        return haveTime;
    }

    public Long getCreateTime() {
        return createTime;
    }

    public Integer getItemNumber() {
        return itemNumber;
    }

    public String getContent() {
        return content;
    }

    public String getMsgId() {
        return msgId;
    }

    public Integer getOrderStatus() {
        // A null status reads as 0 and a stored 3 reads as 3; the field itself stays null, so a
        // later setOrderStatus still decides the value.
        return orderStatus==null?0:orderStatus;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public String getProductTypeCode() {
        return productTypeCode;
    }

    public String getAmountMoney() {
        return amountMoney;
    }

    public List<OrderLibSubProjectBean> getSubProjectBeans() {
        return subProjectBeans;
    }

    public void setHaveTime(boolean haveTime) {
        this.haveTime = haveTime;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    public void setItemNumber(Integer itemNumber) {
        this.itemNumber = itemNumber;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public void setOrderStatus(Integer orderStatus) {
        this.orderStatus = orderStatus;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    public void setProductTypeCode(String productTypeCode) {
        this.productTypeCode = productTypeCode;
    }

    public void setAmountMoney(String amountMoney) {
        this.amountMoney = amountMoney;
    }

    public void setSubProjectBeans(List<OrderLibSubProjectBean> subProjectBeans) {
        this.subProjectBeans = subProjectBeans;
    }

    /**
     * Sorts in ascending createTime order, for example 1000 before 2000. Because the raw
     * Comparable type lets any object through, the cast throws ClassCastException if o is not an
     * OrderAssistBean.
     */
    @Override
    public int compareTo(@NonNull Object o) {
        return this.createTime.compareTo(((OrderAssistBean) o).createTime);
    }
}
