/*
 * Declares the network calls behind the join-request screen as RxJava Observables: a paged invite
 * list for a company, and a review decision for one invite.
 */
package com.rallato.clientapp.org.addapply

import com.rallato.clientapp.common.common.PagingDataHelper
import com.rallato.clientapp.common.common.api.bean.StringBean
import com.rallato.clientapp.org.addapply.bean.ApplyForJoinCompanyBean
import com.gardelia.hcanyz.qzdlibrary.mvp.ViewMarker
import io.reactivex.Observable

interface ApplyForJoinCompanyDataSource: ViewMarker {
    fun getInviteUserList(pagingDataHelper: PagingDataHelper, companyId: String, reviewerType: String,
                          status: String?): Observable<ApplyForJoinCompanyBean.ApplyForJoinCompanyWrappBean>

    /**
     * A null refuseMsg leaves that field out of the request.
     */
    fun reviewInviteUser(inviteId: String, status: String, refuseMsg: String?): Observable<StringBean>
}
