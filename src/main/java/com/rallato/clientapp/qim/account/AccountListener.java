/*
 * Publishes account-change events to observers through the ListenerBase dispatch and observe pair.
 * A single lazily created instance is shared by everyone. dispatchAccountChange builds one
 * AccountChange event carrying the old and new account and dispatches it under the fixed key
 * "all233". observeAccountChange subscribes with a key built from the same literal and event type.
 * A logout, meaning a null new account, also resets the global unread total.
 */
package com.rallato.clientapp.qim.account;

import android.support.annotation.Nullable;

import com.rallato.clientapp.qim.api.account.bean.AccountEvent;
import com.rallato.clientapp.qim.api.account.bean.QAccount;
import com.rallato.clientapp.qim.api.session.bean.QSessionMsgUnread;
import com.rallato.clientapp.qim.ApiHolder;
import com.rallato.clientapp.qim.event.listener.ListenerBase;
import com.tencent.mars.xlog.Log;

import io.reactivex.Observable;

/**
 * 账号监听
 */
public class AccountListener extends ListenerBase<AccountEvent> {

    private static AccountListener instance;

    private AccountListener() {
    }

    /**
     * The method is synchronized and also double-checks inside a class lock, so only one instance
     * is ever created.
     */
    public static synchronized AccountListener getInstance() {
        if (instance == null) {
            synchronized (AccountListener.class) {
                if (instance == null) {
                    instance = new AccountListener();
                }
            }
        }
        return instance;
    }

    /**
     * 手动触发登录状态变化
     */
    void dispatchAccountChange(@Nullable QAccount oldAccount, @Nullable QAccount newAccount) {
        Log.i("QIM.QListenerAccount", "manualDispatchAccountChange,oldAccount:%s,QAccount:%s,QAccountChangeInfoType:%s", oldAccount, newAccount, AccountEvent.AccountEventType.AccountChange);
        AccountEvent event = new AccountEvent(AccountEvent.AccountEventType.AccountChange);
        // The event carries the previous account through onAccountChanged and the new one,
        // possibly null, through setAccount.
        event.onAccountChanged(oldAccount);
        event.setAccount(newAccount);
        // This key must stay equal to the literal used in observeAccountChange, or subscribers
        // receive nothing.
        dispatch("all233", event);
        // On logout the total unread count is forced to 0 and the session manager is told, so
        // badges reset without a server round trip.
        if (newAccount == null) {
            QSessionMsgUnread.setUnreadNumTotal(0);
            ApiHolder.sessionManager.dispatchTotalUnreadChange();
        }
    }

    /**
     * 登录状态变化监听
     */
    public Observable<AccountEvent> observeAccountChange() {
        return observe(buildKey("all233", new AccountEvent.AccountEventType[]{AccountEvent.AccountEventType.AccountChange}));
    }

}
