package com.gardelia.hcanyz.qzdlibrary.mvp

/**
 * The roles of a screen built on the MVP base classes.
 */
interface IBaseContract {

    /**
     * A screen that owns its presenter.
     */
    interface View<P : Detachable> : PresenterOwner<P>

    /**
     * Where a presenter gets its data from.
     */
    interface DataSource : ViewMarker
}
