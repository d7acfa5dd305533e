/*
 * Declares the detachable presenter contract that the fragment calls to load company pages.
 */
package com.rallato.clientapp.rallato.businessinquiry.company.list

import com.rallato.clientapp.common.common.PagingDataHelper
import com.rallato.clientapp.common.widget.stateview.StateViewApi
import com.gardelia.hcanyz.qzdlibrary.mvp.Detachable
import com.gardelia.hcanyz.qzdlibrary.mvp.StateMarker

interface BICompanyListInfoPresenter : Detachable, StateMarker {
    /**
     * The fragment supplies the state view and paging helper; the filter may be null and is always
     * null from the fragment.
     */
    fun requestData(stateViewApi: StateViewApi, pagingDataHelper: PagingDataHelper, condition: String, filter: String?)
}
