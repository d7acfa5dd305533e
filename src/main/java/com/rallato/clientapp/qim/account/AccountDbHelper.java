/*
 * Holds the current account in a static cache backed by QAccount rows, where an active flag marks
 * the current one. saveAccount sets the cache and makes the given row the only active one.
 * clearAccount deactivates every row and empties the cache. loadCurAccount refills the cache from
 * the active row on demand, and the getters read through it, returning empty strings when nobody
 * is bound.
 */
package com.rallato.clientapp.qim.account;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.rallato.clientapp.qim.api.account.bean.QAccount;
import com.rallato.clientapp.qim.db.gen.QAccountDao;
import com.rallato.clientapp.qim.event.contract.Marker2;
import com.rallato.clientapp.qim.storage.DbManager;
import com.tencent.mars.xlog.Log;

import java.util.List;

/**
 * 账号相关数据库
 */
public final class AccountDbHelper implements Marker2 {

    /**
     * 当前登录的账号
     */
    private static QAccount account;

    /**
     * 当前登录的账号
     */
    static void saveAccount(@NonNull QAccount newAccount) {
        // The cache is set first, so readers see the new account even while the database writes
        // below are still running.
        account = newAccount;
        // Every row is deactivated before the new one is written as active, which keeps at most
        // one active row for the unique() query in loadCurAccount.
        deactivateAll();
        newAccount.setActive(true);
        DbManager.getDaoSession().getQAccountDao().insertOrReplace(newAccount);
    }


    /**
     * 当前登陆账号的compid
     */
    @NonNull
    public static String getCompanyId() {
        QAccount curAccount = getCurAccount();
        // An empty string rather than null signals that no account is bound; getIdentifier and
        // getToken follow the same rule.
        return (curAccount == null) ? "" : curAccount.getCompanyId();
    }

    /**
     * 当前登陆账号的用户id
     */
    @NonNull
    public static String getIdentifier() {
        QAccount curAccount = getCurAccount();
        return curAccount == null ? "" : curAccount.getIdentifier();
    }

    /**
     * qim使用的 token
     */
    @NonNull
    public static String getToken() {
        QAccount curAccount = getCurAccount();
        return curAccount == null ? "" : curAccount.getToken();
    }

    /**
     * 是否登录用户
     */
    public static boolean isLoggedIn() {
        // May query the database when the cache is empty.
        return loadCurAccount(true) != null;
    }

    /**
     * 当前登录的账号
     */
    @Nullable
    static synchronized QAccount getCurAccount() {
        return loadCurAccount(true);
    }

    @Nullable
    static synchronized QAccount loadCurAccount(boolean isLoad) {
        // With isLoad false only the cached value is returned, so it can be null while the
        // database still has an active row.
        if (account == null && isLoad) {
            try {
                Log.i("QIM.QDbHelperAccount", "getCurAccount has recycled, load db");
                // A load failure is logged and swallowed, leaving the account null so callers see
                // "not logged in".
                account = DbManager.getDaoSession().getQAccountDao().queryBuilder().where(QAccountDao.Properties.Active.eq(true)).unique();
                Log.i("QIM.QDbHelperAccount", "getCurAccount has recycled, load db success: %s", account);
            } catch (Exception e) {
                Log.i("QIM.QDbHelperAccount", "getCurAccount has recycled, load db fail: %s", e);
            }
        }
        return account;
    }

    static void clearAccount() {
        // Rows are only deactivated, not deleted, so earlier accounts stay in the table.
        deactivateAll();
        account = null;
    }

    private static void deactivateAll() {
        // Every stored account is loaded, flagged inactive and written back in a single
        // transaction.
        List<QAccount> accountList = DbManager.getDaoSession().getQAccountDao().loadAll();
        for (QAccount item : accountList) {
            item.setActive(false);
        }
        DbManager.getDaoSession().getQAccountDao().insertOrReplaceInTx(accountList);
    }

}
