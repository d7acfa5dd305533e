/*
 * Declares the two background requests of the add-account flow, each delivered as an Observable:
 * loading a mailbox's initial data, and checking credentials before an account is added.
 */
package com.rallato.clientapp.email.edit

import com.rallato.clientapp.email.common.bean.EmailInitDataWrapBean
import com.rallato.clientapp.email.utils.EmailCommonBooleanWrapBean
import com.gardelia.hcanyz.qzdlibrary.mvp.ViewMarker
import io.reactivex.Observable

interface AddEmailAccountDataSource : ViewMarker {
    fun reqInitEmail(mailId: String, password: String): Observable<EmailInitDataWrapBean>
    fun reqAddAccount(mailId: String, password: String): Observable<EmailCommonBooleanWrapBean>
}
