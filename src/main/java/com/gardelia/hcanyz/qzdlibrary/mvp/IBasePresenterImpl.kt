package com.gardelia.hcanyz.qzdlibrary.mvp

import android.arch.lifecycle.Lifecycle
import android.arch.lifecycle.LifecycleOwner
import io.reactivex.disposables.CompositeDisposable

/**
 * Base of the presenters. Creating one attaches it to its view; [detach] lets the view go and
 * disposes what the presenter started.
 */
@Suppress("UNCHECKED_CAST")
abstract class IBasePresenterImpl<V : Any, D : Any>(view: V, dataSource: D) : Detachable {

    /**
     * Null once detached, so late results are dropped.
     */
    protected var mView: V? = view

    protected val mDataSource: D = dataSource

    protected val mCompositeDisposable = CompositeDisposable()

    protected val view: V?
        get() = mView

    protected val dataSource: D
        get() = mDataSource

    protected val compositeDisposable: CompositeDisposable
        get() = mCompositeDisposable

    /**
     * The lifecycle of the screen the view belongs to: the view itself when it is a fragment or
     * an activity, else the screen it was attached to.
     */
    protected val mLifecycle: Lifecycle by lazy {
        val owner = view as? LifecycleOwner
                ?: (view as? IBaseViewImpl<*>)?.qzdContext?.let { it.fragment() ?: it.context() }
                ?: throw IllegalStateException("view has no lifecycle: $view")
        owner.lifecycle
    }

    protected val lifecycle: Lifecycle
        get() = mLifecycle

    init {
        (view as? PresenterOwner<Detachable>)?.attachPresenter(this)
    }

    override fun detach() {
        mCompositeDisposable.clear()
        mView = null
    }
}
