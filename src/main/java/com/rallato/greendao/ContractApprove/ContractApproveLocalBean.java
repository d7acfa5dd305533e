/*
 * Holds a locally cached contract approval record. It has four nullable fields, and entries can be
 * built empty and filled through setters, or built at once with the all-arguments constructor. No
 * setter validates anything, and unset fields stay null.
 */
package com.rallato.greendao.ContractApprove;

import com.rallato.library.bean.BaseBean;

/**
 * Describe:       合同审批本地缓存
 */
public class ContractApproveLocalBean extends BaseBean {
    /**
     * Boxed Long, so the id can be null, unlike a primitive.
     */
    private Long id;
    private String keyValue;
    private String identifier;
    private String companyId;

    public ContractApproveLocalBean() {
    }


    public String getCompanyId() {
        return this.companyId;
    }

    public Long getId() {
        return this.id;
    }

    public String getIdentifier() {
        return this.identifier;
    }

    public String getKeyValue() {
        return this.keyValue;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public void setKeyValue(String keyValue) {
        this.keyValue = keyValue;
    }

    /**
     * The argument order is id, keyValue, identifier, companyId, which matches the field order.
     */
    public ContractApproveLocalBean(Long id, String keyValue, String identifier,
            String companyId) {
        this.id = id;
        this.keyValue = keyValue;
        this.identifier = identifier;
        this.companyId = companyId;
    }


}
