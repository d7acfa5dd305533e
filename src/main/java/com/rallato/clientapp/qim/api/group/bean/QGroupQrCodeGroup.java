/*
 * Extends QGroup with a company name and a join-mode code for group data tied to a QR code.
 */
package com.rallato.clientapp.qim.api.group.bean;

import com.rallato.clientapp.qim.api.group.common.JoinMode;

/**
 * 二维码群信息
 */
public class QGroupQrCodeGroup extends QGroup {
    /**
     * 公司名称
     */
    private String companyName;
    /**
     * 入群方式
     */
    private int addType;

    public int getAddType() {
        return addType;
    }

    /**
     * Decodes addType through JoinMode.valueOfByType. addType is 0 until it is set.
     */
    public JoinMode getAddTypeEnum() {
        return JoinMode.valueOfByType(this.getAddType());
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setAddType(int addType) {
        this.addType = addType;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }
}
