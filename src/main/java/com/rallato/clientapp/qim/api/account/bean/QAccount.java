/*
 * Account record of identifier, token, company id and active flag. It acts as a value object:
 * equality and hashing use only the first three fields, and toString hides the token.
 */
package com.rallato.clientapp.qim.api.account.bean;

import android.support.annotation.NonNull;

import com.rallato.clientapp.qim.http.bean.QIApiBean;

import java.util.Objects;

public class QAccount implements QIApiBean {
    // 用户唯一标识
    private String identifier;
    // token
    private String token;
    // 公司id
    private String companyId;
    // 是否激活
    private Boolean active;

    public QAccount(String identifier, String token, String companyId, Boolean active) {
        this.identifier = identifier;
        this.token = token;
        this.companyId = companyId;
        this.active = active;
    }

    /**
     * active is left out, so two accounts that differ only in active are equal. The exact class
     * check means an instance of a subclass never equals a QAccount.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || QAccount.class != obj.getClass()) return false;
        QAccount that = (QAccount) obj;
        return Objects.equals(identifier, that.identifier) &&
                Objects.equals(token, that.token) &&
                Objects.equals(companyId, that.companyId);
    }

    public Boolean getActive() {
        return active;
    }

    public String getCompanyId() {
        return companyId;
    }

    public String getIdentifier() {
        return identifier;
    }

    public String getToken() {
        return token;
    }

    /**
     * Hashes the same three fields that equals compares, which keeps hashCode consistent with
     * equals.
     */
    @Override
    public int hashCode() {
        return Objects.hash(identifier, token, companyId);
    }

    public void setActive(Boolean active) {
        this.active = active;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    /**
     * identifier, token and companyId feed hashCode, so changing them while the account is a key
     * in a hash map or set makes it unfindable there.
     */
    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public void setToken(String token) {
        this.token = token;
    }


    /**
     * The token is always printed as asterisks; null fields print as "null".
     */
    @Override
    public @NonNull String toString() {
        return "QAccount{" +
                "identifier='" + identifier + '\'' +
                ", token='" + "***" + '\'' +
                ", companyId='" + companyId + '\'' +
                ", active='" + active +
                '\'' + '}';
    }

    /**
     * Leaves every field null.
     */
    public QAccount() {
    }

}
