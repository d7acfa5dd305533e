/*
 * Holds a company's authentication status. The Integer getters turn a null field into 0, so
 * getters and direct field reads can disagree.
 */
package com.rallato.greendao.auth;

import com.rallato.library.bean.BaseBean;

/**
 * Describe:    公司认证认证状态
 */
public class CompanyAuthLevelStatusModel extends BaseBean {

    public String companyId;  //公司id
    public boolean authError;
    public Integer authType;
    public Integer hasAuthentication;
    public Integer hasAuthLevel;


    /**
     * A null authType reads as 0 here, but the public field itself still holds null.
     */
    public Integer getAuthType() {
        return authType == null ? 0 : authType;
    }

    public CompanyAuthLevelStatusModel(){

    }

    public boolean isAuthError() {
        return authError;
    }

    public Integer getHasAuthLevel() {
        return hasAuthLevel == null ? 0 : hasAuthLevel;
    }

    public Integer getHasAuthentication() {
        return hasAuthentication == null ? 0 : hasAuthentication;
    }

}
