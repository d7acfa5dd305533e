/*
 * Holds three strings from an SMS code exchange: account, codeId and existUser, the last kept as
 * text rather than as a boolean.
 */
package com.rallato.clientapp.bean;

import com.rallato.library.bean.BaseBean;

public class SmsModel extends BaseBean {
    private String account;
    private String codeId;
    private String existUser;

    public String getAccount() {
        return account;
    }

    public String getCodeId() {
        return codeId;
    }

    public String getExistUser() {
        return existUser;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setCodeId(String codeId) {
        this.codeId = codeId;
    }

    public void setExistUser(String existUser) {
        this.existUser = existUser;
    }

    @Override
    public String toString() {
        // Wraps each value in single quotes, so a null field prints as 'null', e.g.
        // SmsModel{account='null', codeId='7', existUser='0'}.
        return "SmsModel{" +
                "account='" + account + '\'' +
                ", codeId='" + codeId + '\'' +
                ", existUser='" + existUser + '\'' +
                '}';
    }
}
