/*
 * Data operations the mail password screen needs, each returned as an RxJava Observable: loading a
 * mailbox's initial data, creating an account and binding a mailbox.
 */
package com.rallato.clientapp.email.create.password

import com.rallato.clientapp.email.common.bean.EmailInitDataWrapBean
import com.rallato.clientapp.email.utils.EmailCommonStringWrapBean
import com.rallato.greendao.email.EmailAccountBean
import com.gardelia.hcanyz.qzdlibrary.mvp.ViewMarker
import io.reactivex.Observable

interface CreateQZDMailPasswordDataSource : ViewMarker {
    fun reqInitEmail(mailId: String, password: String): Observable<EmailInitDataWrapBean?>
    fun createAccount(account: String, password: String, sign: String): Observable<EmailCommonStringWrapBean?>
    fun reqBindAccount(mailId: String, password: String): Observable<EmailAccountBean?>
}
