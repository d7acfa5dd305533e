/*
 * Describes one company an account can log in under, identified by companyId together with the
 * account identifier, and serves as a list item whose view type is always TYPE_OTHER_COMPANY_ITEM.
 */
package com.rallato.greendao.login;

import com.rallato.library.bean.BaseBean;
import com.rallato.library.entity.ClickableBean;

public class LoginCompany extends BaseBean implements ClickableBean {
    private String companyId; //公司唯一标识
    private String identifier; //登录账号的唯一标识
    private String companyAbbreviation;//公司简述
    private String companyName;//公司名称

    /**
     * Returned by getItemViewType for every instance, whatever its fields hold.
     */
    public static final int TYPE_OTHER_COMPANY_ITEM = 274;

    /**
     * Stores the four values as given, with no null or format checks.
     */
    public LoginCompany(String companyId, String identifier, String companyAbbreviation, String companyName) {
        this.companyId = companyId;
        this.identifier = identifier;
        this.companyAbbreviation = companyAbbreviation;
        this.companyName = companyName;
    }

    public String getCompanyAbbreviation() {
        return companyAbbreviation;
    }

    public String getCompanyId() {
        return companyId;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getIdentifier() {
        return identifier;
    }

    public void setCompanyAbbreviation(String companyAbbreviation) {
        this.companyAbbreviation = companyAbbreviation;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    @Override
    public int getItemViewType() {
        return TYPE_OTHER_COMPANY_ITEM;
    }

    /**
     * Leaves all four fields null.
     */
    public LoginCompany() {
    }
}
