/*
 * Filter view contract: owns a presenter of type P, can show messages and accepts filter
 * refreshes.
 */
package com.rallato.clientapp.common.widget.filterview.mvp

import com.gardelia.hcanyz.qzdlibrary.mvp.Detachable
import com.gardelia.hcanyz.qzdlibrary.mvp.MessageView
import com.gardelia.hcanyz.qzdlibrary.mvp.PresenterOwner

interface FilterView<P: Detachable>: PresenterOwner<P>, MessageView, FilterViewActions
