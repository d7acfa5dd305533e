/*
 * Wraps an inflated root view with a data slot, lifecycle hooks and its own ViewModelStore, so it
 * can be added to a ViewGroup or driven as a recycler item. initView and initListener run once, on
 * the first rootView call. The recycler holder from recyclerViewHolder forwards update, attach,
 * detach and recycle events into performUpdate and the open hooks.
 */
package com.gardelia.hcanyz.qzdlibrary.base.holder

import android.arch.lifecycle.ViewModelStore
import android.arch.lifecycle.ViewModelStoreOwner
import android.content.Context
import android.support.annotation.LayoutRes
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.gardelia.hcanyz.qzdlibrary.QZDContext
import com.gardelia.hcanyz.qzdlibrary.base.recyclerview.BaseViewHolder as BaseRecyclerViewHolder

open class BaseViewHolder<DATA>(
    val mContext: Context,
    private val mRootView: View
) : ViewModelStoreOwner {

    var mData: DATA? = null

    var mViewHolderHelper: ViewHolderHelper? = null

    /**
     * Created on first access; each callback calls super first, then the matching hook here, so a
     * payload update reaches update through performUpdate.
     */
    val recyclerViewHolder: BaseRecyclerViewHolder<DATA> by lazy {
        object : BaseRecyclerViewHolder<DATA>(mRootView) {
            override fun updateWithPayloads(data: DATA, payloads: MutableList<Any>) {
                super.updateWithPayloads(data, payloads)
                performUpdate(data, payloads)
            }

            override fun onAttached() {
                super.onAttached()
                onViewAttachedToWindow()
            }

            override fun onDetached() {
                super.onDetached()
                onViewDetachedFromWindow()
            }

            override fun onRecycled() {
                super.onRecycled()
                onViewRecycled()
            }

        }
    }

    val mQZDContext: QZDContext by lazy {
        QZDContext.builder()
            .apply { attach(this@BaseViewHolder) }
            .build()
    }

    /**
     * The first read runs init; later reads return the cached Unit without calling initView or
     * initListener again.
     */
    val initTask by lazy {
        this.init()
    }

    private val mViewModelStore by lazy {
        ViewModelStore()
    }

    /**
     * Inflates with the parent for layout params but does not attach, so the caller adds the view
     * itself.
     */
    constructor(parent: ViewGroup, @LayoutRes layoutId: Int) : this(
        parent.context,
        LayoutInflater.from(parent.context).inflate(layoutId, parent, false)
    )

    /**
     * Inflates with no parent, so the root view gets no layout params from a container.
     */
    constructor(context: Context, @LayoutRes layoutId: Int) : this(
        context,
        View.inflate(context, layoutId, null)
    )

    private fun init() {
        initView(mRootView)
        initListener(mRootView)
    }

    open fun initView(rootView: View) {

    }

    open fun initListener(rootView: View) {

    }

    /**
     * Returns the root view, running the one-time view and listener setup first.
     */
    fun rootView(): View {
        initTask
        return mRootView
    }

    fun addSelf2ViewGroup(viewGroup: ViewGroup): BaseViewHolder<DATA> {
        viewGroup.addView(rootView())
        return this
    }

    /**
     * Updates with [data], or with the current [mData] when [data] is null.
     */
    fun performUpdate(data: DATA? = null, payloads: MutableList<Any> = ArrayList()): BaseViewHolder<DATA> {
        // If both are null nothing happens; for example, performUpdate() after update(x) applies x
        // again with an empty payload list.
        when {
            data != null -> update(data, payloads)
            mData != null -> update(mData!!, payloads)
        }
        return this
    }

    /**
     * This base version only stores data, so overrides that skip super leave mData unchanged.
     */
    protected open fun update(data: DATA, payloads: MutableList<Any>) {
        mData = data
    }

    open fun onViewAttachedToWindow() {}

    open fun onViewDetachedFromWindow() {}

    open fun onViewRecycled() {}

    override fun getViewModelStore(): ViewModelStore {
        return mViewModelStore
    }

    companion object

}
