/*
 * Declares the presenter contract for the preview screen, which besides detaching and state
 * handling accepts the state holder the fragment passes in initData.
 */
package com.rallato.clientapp.im.search.category

import com.rallato.clientapp.common.widget.stateview.StateViewHolder
import com.gardelia.hcanyz.qzdlibrary.mvp.Detachable
import com.gardelia.hcanyz.qzdlibrary.mvp.StateMarker

interface CvsMsgPreviewPresenter : Detachable, StateMarker {

    /**
     * 状态控制
     */
    fun setStateViewHolder(stateViewHolder: StateViewHolder)
}
