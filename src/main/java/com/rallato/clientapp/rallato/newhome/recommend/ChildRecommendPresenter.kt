/*
 * Defines the presenter contract the recommend screen calls to load recommendations, combining
 * lifecycle detaching with state handling.
 */
package com.rallato.clientapp.rallato.newhome.recommend

import com.rallato.clientapp.common.common.BasePagingDataHelper
import com.rallato.clientapp.common.widget.stateview.IStateView
import com.gardelia.hcanyz.qzdlibrary.mvp.Detachable
import com.gardelia.hcanyz.qzdlibrary.mvp.StateMarker

interface ChildRecommendPresenter : Detachable, StateMarker {

    /**
     * iStateView may be null; it is passed with the view to bindStateView.
     */
    fun postRecommend(regionCode: String, type: Int, pagingDataHelper: BasePagingDataHelper, iStateView: IStateView?)

}
