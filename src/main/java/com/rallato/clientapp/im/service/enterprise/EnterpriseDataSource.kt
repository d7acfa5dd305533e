/*
 * Declares the one call that loads the enterprise group list as an RxJava Observable for the
 * presenter.
 */
package com.rallato.clientapp.im.service.enterprise

import com.rallato.clientapp.im.service.enterprise.bean.EnterpriseGroupBean
import com.gardelia.hcanyz.qzdlibrary.mvp.ViewMarker
import io.reactivex.Observable

interface EnterpriseDataSource : ViewMarker {
    fun requestEnterpriseList(): Observable<EnterpriseGroupBean.EnterpriseGroupWrapperBean>
}
