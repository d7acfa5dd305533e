/*
 * Plain holder for three authentication strings: an auth type, a code id and an identifier. Each
 * is read and written through its own getter and setter, with no checks or derived values.
 */
package com.rallato.clientapp.bean;

import com.rallato.library.bean.BaseBean;

public class AuthenticateModel  extends BaseBean {

    private String authType;
    private String codeId;
    private String identifier;

    public String getAuthType() {
        return authType;
    }

    public String getCodeId() {
        return codeId;
    }

    public String getIdentifier() {
        return identifier;
    }

    public void setAuthType(String authType) {
        this.authType = authType;
    }

    public void setCodeId(String codeId) {
        this.codeId = codeId;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }
}
