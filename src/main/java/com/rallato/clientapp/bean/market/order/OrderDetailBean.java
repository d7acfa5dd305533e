/*
 * Models an order's detail as a three-level tree. The order holds ServiceBranchBean groups, each
 * group holds SpuList products, and each product holds OrderDetailItem entries. The order level
 * carries money, status, payment and time fields along with its contract links. Each nested level
 * implements ClickableBean with its own fixed view type: 4101, 4100 and 4102; the outer class
 * reports none. All list fields stay null until set, and amounts and prices are kept as strings.
 */
package com.rallato.clientapp.bean.market.order;

import com.rallato.library.bean.BaseBean;
import com.rallato.library.entity.ClickableBean;

import java.util.List;

/**
 * @Description: 订单详情
 */
public class OrderDetailBean extends BaseBean{

    /**
     * Kept as text exactly as received, so any arithmetic needs parsing first.
     */
    private String amountMoney;
    private String contact;
    /**
     * A list of ContractInfoModel rows, each with view type 4211; null until setContractInfo runs.
     */
    private List<ContractInfoModel> contractInfo;
    private String identifier;
    private String invitationCode;
    /**
     * Primitive int fields such as itemNumber, orderStatus, orderType, payStatus and payType read
     * as 0 when never set, which cannot be told apart from a real 0.
     */
    private int itemNumber;
    private String orderNumber;
    private int orderStatus;
    /**
     * orderTime and payTime are plain longs; nothing in this class converts their units or checks
     * them.
     */
    private long orderTime;
    /**
     * isPersonalType tests this value.
     */
    private int orderType;
    private int payStatus;
    private long payTime;
    private int payType;
    private String remark;
    /**
     * The top of the nested tree; null until setServiceBranches runs, so callers must check for
     * null before walking it.
     */
    private List<ServiceBranchBean> serviceBranches;

    public String getAmountMoney() {
        return amountMoney;
    }

    public String getContact() {
        return contact;
    }

    public List<ContractInfoModel> getContractInfo() {
        return contractInfo;
    }

    public String getIdentifier() {
        return identifier;
    }

    public String getInvitationCode() {
        return invitationCode;
    }

    public int getItemNumber() {
        return itemNumber;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public long getOrderTime() {
        return orderTime;
    }

    public int getOrderType() {
        return orderType;
    }

    public int getPayStatus() {
        return payStatus;
    }

    public long getPayTime() {
        return payTime;
    }

    public int getPayType() {
        return payType;
    }

    public String getRemark() {
        return remark;
    }

    public List<ServiceBranchBean> getServiceBranches() {
        return serviceBranches;
    }

    /**
     * Reads the value through getOrderType rather than the field. Only 1 counts as personal, so an
     * unset type of 0, or 2, returns false.
     */
    public boolean isPersonalType() {
        return getOrderType() == 1;
    }

    public void setAmountMoney(String amountMoney) {
        this.amountMoney = amountMoney;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public void setContractInfo(List<ContractInfoModel> contractInfo) {
        this.contractInfo = contractInfo;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public void setInvitationCode(String invitationCode) {
        this.invitationCode = invitationCode;
    }

    public void setItemNumber(int itemNumber) {
        this.itemNumber = itemNumber;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    public void setOrderTime(long orderTime) {
        this.orderTime = orderTime;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public void setPayStatus(int payStatus) {
        this.payStatus = payStatus;
    }

    public void setPayTime(long payTime) {
        this.payTime = payTime;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setServiceBranches(List<ServiceBranchBean> serviceBranches) {
        this.serviceBranches = serviceBranches;
    }

    /**
     * One product-type group within the order, with its own amount, status, item count and case
     * ids, plus the SpuList products under it. Every instance returns view type 4101.
     */
    public static class ServiceBranchBean extends BaseBean implements ClickableBean {

        private String amountMoney;
        /**
         * Case ids for this group as plain strings; null until set.
         */
        private List<String> caseIds;
        private int itemNumber;
        private int orderStatus;
        private String productTypeCode;
        /**
         * A plain stored field, unlike the deprecated progress bean, which recomputes the name
         * from its code on every read.
         */
        private String productTypeName;
        /**
         * Products under this group; each SpuList holds its own OrderDetailItem list in turn.
         */
        private List<SpuList> spuList;

        public String getAmountMoney() {
            return amountMoney;
        }

        public List<String> getCaseIds() {
            return caseIds;
        }

        public int getItemNumber() {
            return itemNumber;
        }

        public int getOrderStatus() {
            return orderStatus;
        }

        public String getProductTypeCode() {
            return productTypeCode;
        }

        public String getProductTypeName() {
            return productTypeName;
        }

        public List<SpuList> getSpuList() {
            return spuList;
        }

        public void setAmountMoney(String amountMoney) {
            this.amountMoney = amountMoney;
        }

        public void setCaseIds(List<String> caseIds) {
            this.caseIds = caseIds;
        }

        public void setItemNumber(int itemNumber) {
            this.itemNumber = itemNumber;
        }

        public void setOrderStatus(int orderStatus) {
            this.orderStatus = orderStatus;
        }

        public void setProductTypeCode(String productTypeCode) {
            this.productTypeCode = productTypeCode;
        }

        public void setProductTypeName(String productTypeName) {
            this.productTypeName = productTypeName;
        }

        public void setSpuList(List<SpuList> spuList) {
            this.spuList = spuList;
        }

        @Override
        public int getItemViewType() {
            return 4101;
        }
    }

    /**
     * One product inside a group: company, image, quantity, product id, name and type, plus the
     * OrderDetailItem entries ordered for it. Despite its name it is a single bean, not a list,
     * and every instance returns view type 4100.
     */
    public static class SpuList extends BaseBean implements ClickableBean{

        private String companyId;
        private String image;
        /**
         * Quantity as an int; 0 when unset.
         */
        private int number;
        /**
         * The innermost level of the tree; null until setOrderItems runs.
         */
        private List<OrderDetailItem> orderItems;
        private String productId;
        private String productName;
        private String productTypeCode;

        public String getCompanyId() {
            return companyId;
        }

        public String getImage() {
            return image;
        }

        public int getNumber() {
            return number;
        }

        public List<OrderDetailItem> getOrderItems() {
            return orderItems;
        }

        public String getProductId() {
            return productId;
        }

        public String getProductName() {
            return productName;
        }

        public String getProductTypeCode() {
            return productTypeCode;
        }

        public void setCompanyId(String companyId) {
            this.companyId = companyId;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public void setNumber(int number) {
            this.number = number;
        }

        public void setOrderItems(List<OrderDetailItem> orderItems) {
            this.orderItems = orderItems;
        }

        public void setProductId(String productId) {
            this.productId = productId;
        }

        public void setProductName(String productName) {
            this.productName = productName;
        }

        public void setProductTypeCode(String productTypeCode) {
            this.productTypeCode = productTypeCode;
        }

        @Override
        public int getItemViewType() {
            return 4100;
        }
    }

    /**
     * The innermost level: one ordered item tied to a case, with case status, company, image,
     * quantity, price, product fields, SKU descriptions and a trademark type name. Every instance
     * returns view type 4102.
     */
    public static class OrderDetailItem  extends BaseBean implements ClickableBean{

        private String caseId;
        /**
         * An int status that reads as 0 when unset; nothing here maps it to text.
         */
        private int caseStatus;
        private String companyId;
        private String companyName;
        private String image;
        private int number;
        /**
         * The price is kept as a string, like the amounts above, so it must be parsed before any
         * arithmetic.
         */
        private String price;
        private String productId;
        private String productName;
        private String productTypeCode;
        /**
         * SKU description lines; null until setSkuDescs runs.
         */
        private List<String> skuDescs;
        private String trademarkTypeName;

        public String getCaseId() {
            return caseId;
        }

        public int getCaseStatus() {
            return caseStatus;
        }

        public String getCompanyId() {
            return companyId;
        }

        public String getCompanyName() {
            return companyName;
        }

        public String getImage() {
            return image;
        }

        public int getNumber() {
            return number;
        }

        public String getPrice() {
            return price;
        }

        public String getProductId() {
            return productId;
        }

        public String getProductName() {
            return productName;
        }

        public String getProductTypeCode() {
            return productTypeCode;
        }

        public List<String> getSkuDescs() {
            return skuDescs;
        }

        public String getTrademarkTypeName() {
            return trademarkTypeName;
        }

        public void setCaseId(String caseId) {
            this.caseId = caseId;
        }

        public void setCaseStatus(int caseStatus) {
            this.caseStatus = caseStatus;
        }

        public void setCompanyId(String companyId) {
            this.companyId = companyId;
        }

        public void setCompanyName(String companyName) {
            this.companyName = companyName;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public void setNumber(int number) {
            this.number = number;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public void setProductId(String productId) {
            this.productId = productId;
        }

        public void setProductName(String productName) {
            this.productName = productName;
        }

        public void setProductTypeCode(String productTypeCode) {
            this.productTypeCode = productTypeCode;
        }

        public void setSkuDescs(List<String> skuDescs) {
            this.skuDescs = skuDescs;
        }

        public void setTrademarkTypeName(String trademarkTypeName) {
            this.trademarkTypeName = trademarkTypeName;
        }

        @Override
        public int getItemViewType() {
            return 4102;
        }
    }
}
