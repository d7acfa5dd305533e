/*
 * Supplies the expert list page as an Observable of the wrapper bean whose data holds the records.
 */
package com.rallato.clientapp.im.service.experts

import com.rallato.clientapp.im.service.experts.bean.ExpertsBean
import com.gardelia.hcanyz.qzdlibrary.mvp.ViewMarker
import io.reactivex.Observable

/**
 * 专家列表
 *
 */
interface ExpertsDataSource : ViewMarker {

    fun fetchExpertsPage(): Observable<ExpertsBean.ExpertsWrapperBean>
}
