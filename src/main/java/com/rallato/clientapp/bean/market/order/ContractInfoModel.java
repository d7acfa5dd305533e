/*
 * Holds one contract attached to an order: a contract number, a name, a product type code and a
 * url. Every instance returns view type 4211, and OrderDetailBean keeps a list of these in its
 * contractInfo field.
 */
package com.rallato.clientapp.bean.market.order;

import com.rallato.library.bean.BaseBean;
import com.rallato.library.entity.ClickableBean;

public class ContractInfoModel extends BaseBean implements ClickableBean {

    private String contractNo;
    private String name;
    private String productTypeCode;
    /**
     * Stored as a plain string; no code here checks its format before it is used.
     */
    private String url;

    public String getContractNo() {
        return contractNo;
    }

    public String getName() {
        return name;
    }

    public String getProductTypeCode() {
        return productTypeCode;
    }

    public String getUrl() {
        return url;
    }

    public void setContractNo(String contractNo) {
        this.contractNo = contractNo;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setProductTypeCode(String productTypeCode) {
        this.productTypeCode = productTypeCode;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public int getItemViewType() {
        return 4211;
    }
}
