/*
 * Holds one order as a list row: its identifiers, amounts kept as strings, status, item count,
 * creation time and nested sub-project list, plus a selection flag the screen can toggle. Besides
 * plain accessors it works out three answers: whether the order is offline, whether it belongs to
 * the logged-in account, and whether its product type code counts as a service product. The last
 * two are computed on each call by asking outside helpers, not stored.
 */
package com.rallato.clientapp.bean.market.order;

import com.rallato.clientapp.market.OrderCommonUtils;
import com.rallato.clientapp.vendor.utils.StringUtils;
import com.rallato.library.bean.BaseBean;
import com.rallato.library.entity.ClickableBean;
import com.rallato.newlogin.api.IQzdLoginHelperProvider;

import java.util.List;

/**
 * 类描述：订单实体bean
 */
public class OrderLibBean extends BaseBean implements ClickableBean {

    private String identifier;//订单标识
    private String orderNumber;//订单编号
    private String amountMoney;//订单金额
    private String viewTotalAmount;//外显总额
    private int orderStatus;//订单状态
    private String content;//商品标题
    private String productTypeCodes;//商品类型
    private int itemNumber;//商品个数
    private String createTime;//创建时间
    private String msgId;//消息id
    /**
     * Defaults to 0. isOfflineFlag returns true only for the exact value 1, so any other number,
     * such as 2, reads as not offline.
     */
    private int offlineFlag = 0;//离线订单标识，为1表示线下订单
    /**
     * Selection state for the UI, separate from the order data; false until setSelect is called.
     */
    private boolean isSelect = false;//是否选中

    public String getAmountMoney() {
        return amountMoney;
    }

    public String getContent() {
        return content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getIdentifier() {
        return identifier;
    }

    public int getItemNumber() {
        return itemNumber;
    }

    public String getMsgId() {
        return msgId;
    }

    public int getOfflineFlag() {
        return offlineFlag;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    /**
     * The getter and setter use the singular name but read and write the productTypeCodes field.
     */
    public String getProductTypeCode() {
        return productTypeCodes;
    }

    public List<OrderLibSubProjectBean> getSubProjectBeans() {
        return subProjectBeans;
    }

    /**
     * Null until setSubProjectBeans runs. The getter hands back this same list reference, so
     * changing the returned list changes this bean.
     */
    private List<OrderLibSubProjectBean> subProjectBeans;

    public String getViewTotalAmount() {
        return viewTotalAmount;
    }

    public boolean isOfflineFlag() {
        return offlineFlag == 1;
    }

    /**
     * Compares this order's identifier with the one the login helper reports at call time. A null
     * or blank identifier returns false before equals is reached, so an order with no identifier
     * never counts as the user's own. If the helper's identifier is null, equals also gives false.
     */
    public boolean isOwnOrder() {
        if (StringUtils.isBlankOrNull(this.identifier)) return false;
        return this.identifier.equals(IQzdLoginHelperProvider.Companion.getLoginHelperProvider().getIdentifier());
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setAmountMoney(String amountMoney) {
        this.amountMoney = amountMoney;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public void setItemNumber(int itemNumber) {
        this.itemNumber = itemNumber;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public void setOfflineFlag(int offlineFlag) {
        this.offlineFlag = offlineFlag;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    public void setProductTypeCode(String productTypeCode) {
        this.productTypeCodes = productTypeCode;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public void setSubProjectBeans(List<OrderLibSubProjectBean> subProjectBeans) {
        this.subProjectBeans = subProjectBeans;
    }

    public void setViewTotalAmount(String viewTotalAmount) {
        this.viewTotalAmount = viewTotalAmount;
    }

    /**
     * Worked out from productTypeCodes on every call, so a later setProductTypeCode changes the
     * answer; which codes qualify is decided in OrderCommonUtils.
     */
    public boolean isManagementConsultancyOrder() {
        return OrderCommonUtils.Companion.isServiceProductCode(this.productTypeCodes);
    }

    /**
     * Fixed view-type constant, different from the ones the sub-project and tab beans return.
     */
    @Override
    public int getItemViewType() {
        return 4098;
    }
}
