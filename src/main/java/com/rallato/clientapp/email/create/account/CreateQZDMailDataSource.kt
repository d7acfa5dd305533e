/*
 * Declares the network-side contract that checks whether a requested mailbox account name is
 * valid.
 */
package com.rallato.clientapp.email.create.account

import com.rallato.clientapp.email.utils.EmailCommonStringWrapBean
import com.gardelia.hcanyz.qzdlibrary.mvp.ViewMarker

import io.reactivex.Observable

interface CreateQZDMailDataSource : ViewMarker {

    /**
     * 验证邮箱名称是否合法
     */
    fun verifyAccount(account:String): Observable<EmailCommonStringWrapBean>
}
