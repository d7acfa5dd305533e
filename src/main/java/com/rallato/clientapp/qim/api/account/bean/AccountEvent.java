/*
 * Event tagged with an AccountEventType; name() returns that constant's name, and an optional
 * QAccount can be attached after construction.
 */
package com.rallato.clientapp.qim.api.account.bean;

import android.support.annotation.NonNull;

import com.rallato.clientapp.qim.api.common.bean.Named;

public class AccountEvent implements Named {
    /**
     * AccountChange is the only constant, so name() currently always returns "AccountChange".
     */
    public enum AccountEventType {
        AccountChange,
    }
    private AccountEventType type;
    /**
     * Stays null until setAccount is called.
     */
    private QAccount account;
    public AccountEvent(AccountEventType type) {
        this.type = type;
    }

    @Override
    public @NonNull String name() {
        return type.name();
    }

    public QAccount getAccount() {
        return account;
    }

    public void setAccount(QAccount account) {
        this.account = account;
    }

    public void onAccountChanged(QAccount cur) {

    }
}
