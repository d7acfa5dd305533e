/*
 * Declares the four content streams for the home screen as RxJava Observables, one per kind of
 * data.
 */
package com.rallato.clientapp.fragments.qzdfragment.persenter

import com.rallato.clientapp.bean.RecommendVO
import com.rallato.clientapp.bean.UserApplicationModel
import com.rallato.clientapp.bean.policysupport.AmountVO
import com.rallato.clientapp.market.views.viewholder.home.bean.QZDHotServiceVO
import com.gardelia.hcanyz.qzdlibrary.mvp.ViewMarker
import io.reactivex.Observable

/**
 * Each method returns an Observable, so callers subscribe for values rather than receiving them
 * directly.
 */
interface HomeModel : ViewMarker {
    fun observeRecommends(): Observable<RecommendVO>
    fun observeApplications(): Observable<UserApplicationModel>
    fun observeAmounts(): Observable<AmountVO>
    fun observeHotServices(): Observable<QZDHotServiceVO>
}
