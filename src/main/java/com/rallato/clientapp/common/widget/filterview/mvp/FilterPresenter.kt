/*
 * Presenter type for the filter view, combining detaching, state marking and the filter
 * operations.
 */
package com.rallato.clientapp.common.widget.filterview.mvp

import com.gardelia.hcanyz.qzdlibrary.mvp.Detachable
import com.gardelia.hcanyz.qzdlibrary.mvp.StateMarker

interface FilterPresenter: Detachable, StateMarker, FilterPresenterOps
