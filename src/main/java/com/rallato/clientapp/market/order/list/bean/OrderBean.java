/*
 * Carries one order row for an order list: amounts, creation time, item count, status, an owner
 * identifier and the order's sub-project beans. Beyond plain accessors it works out three answers.
 * It checks whether the offline flag equals 1, whether the product-type codes count as a service
 * product through OrderCommonUtils, and whether the order's identifier matches the logged-in user
 * from the login helper provider. It also keeps a local selection flag and reports one fixed item
 * view type as a ClickableBean.
 */
package com.rallato.clientapp.market.order.list.bean;

import com.rallato.clientapp.market.OrderCommonUtils;
import com.rallato.clientapp.vendor.utils.StringUtils;
import com.rallato.library.bean.BaseBean;
import com.rallato.library.entity.ClickableBean;
import com.rallato.newlogin.api.IQzdLoginHelperProvider;

import java.util.List;

public class OrderBean extends BaseBean implements ClickableBean {

    private String amountMoney;
    private String content;
    private String createTime;
    private String identifier;
    private int itemNumber;
    private String msgId;
    private String orderNumber;
    private int orderStatus; // 订单状态
    /**
     * Starts at 0; only isOfflineFlag interprets it, and only the value 1 counts.
     */
    private int offlineFlag = 0;
    private String productTypeCodes;
    private String viewTotalAmount;
    private List<SubProjectBean> subProjectBeans;

    /**
     * Starts false and changes only through setSelect; no other member reads or writes it.
     */
    private boolean isSelect = false;

    public String getAmountMoney() {
        return amountMoney;
    }

    public void setAmountMoney(String amountMoney) {
        this.amountMoney = amountMoney;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getIdentifier() {
        return identifier;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public int getItemNumber() {
        return itemNumber;
    }

    public void setItemNumber(int itemNumber) {
        this.itemNumber = itemNumber;
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }


    public String getOrderNumber() {
        return orderNumber;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    public int getOfflineFlag() {
        return offlineFlag;
    }

    public void setOfflineFlag(int offlineFlag) {
        this.offlineFlag = offlineFlag;
    }

    /**
     * True only for exactly 1, so 0, 2 or -1 all give false; getOfflineFlag returns the raw
     * number.
     */
    public boolean isOfflineFlag() {
        return offlineFlag == 1;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    /**
     * These accessors read and write the productTypeCodes field, although their bean property name
     * is productTypeCode.
     */
    public String getProductTypeCode() {
        return productTypeCodes;
    }

    public void setProductTypeCode(String productTypeCodes) {
        this.productTypeCodes = productTypeCodes;
    }

    public String getViewTotalAmount() {
        return viewTotalAmount;
    }

    public void setViewTotalAmount(String viewTotalAmount) {
        this.viewTotalAmount = viewTotalAmount;
    }

    public List<SubProjectBean> getSubProjectBeans() {
        return subProjectBeans;
    }

    public void setSubProjectBeans(List<SubProjectBean> subProjectBeans) {
        this.subProjectBeans = subProjectBeans;
    }

    /**
     * Passes the raw productTypeCodes string, which may be null, to OrderCommonUtils, and the
     * answer rests entirely on that helper's code check.
     */
    public boolean isManagementConsultancyOrder() {
        return OrderCommonUtils.Companion.isServiceProductCode(productTypeCodes);
    }

    /**
     * The blank-or-null test runs first, so a missing identifier gives false without calling
     * equals. Otherwise the comparison is an exact, case-sensitive match against the identifier
     * the login helper provider reports for the current user.
     */
    public boolean isOwnOrder() {
        return !StringUtils.isBlankOrNull(identifier) && identifier.equals(IQzdLoginHelperProvider.Companion.getLoginHelperProvider().getIdentifier());
    }

    /**
     * Returns the same constant for every order, whatever its status or flags.
     */
    @Override
    public int getItemViewType() {
        return 4098;
    }
}
