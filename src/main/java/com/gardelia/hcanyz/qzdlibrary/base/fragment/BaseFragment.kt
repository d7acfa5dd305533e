/*
 * Base fragment that builds its view from a layout id or from a createView override, runs initView
 * and initListener once that view exists, and holds initData back until the page is first visible
 * unless isPreInitData is set. It gets its common view functions from a delegate made in the
 * no-arg constructor. That delegate receives a QZDContext attached to this fragment before
 * onCreate and is told about create and destroy. onDestroy clears the disposables and the progress
 * dialog.
 */
package com.gardelia.hcanyz.qzdlibrary.base.fragment

import android.os.Bundle
import android.support.annotation.LayoutRes
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.gardelia.hcanyz.qzdlibrary.QZDContext
import com.gardelia.hcanyz.qzdlibrary.mvp.ICommonFunContract
import com.gardelia.hcanyz.qzdlibrary.mvp.ICommonFunViewImpl
import io.reactivex.disposables.CompositeDisposable

/**
 * Fragment基类
 *
 */
@Suppress("ALL", "LeakingThis", "UNCHECKED_CAST")
abstract class BaseFragment private constructor(private val mCommonFunView: ICommonFunViewImpl) : Fragment()
        , ICommonFunContract.View by mCommonFunView {
    /**
     * When true, initData runs in onViewCreated instead of waiting for the visibility hint.
     */
    protected open var isPreInitData = false
    /**
     * When true, each later visible hint calls initData again, as long as the view already exists.
     */
    protected open var multiInitDataOnVisible = false

    /**
     * The primary constructor has already run every property initializer by now, so the lateinit
     * mQZDContext can be set in this body.
     */
    constructor() : this(ICommonFunViewImpl()) {
        val contextBuilder = QZDContext.builder()
        contextBuilder.attach(this)
        mQZDContext = contextBuilder.build()
    }

    protected val mCompositeDisposable: CompositeDisposable by lazy {
        CompositeDisposable()
    }
    private var progressDialog: android.app.ProgressDialog? = null

    /** A modal waiting dialog over the screen until [closeProgressDialog]. */
    fun showProgressDialog() {
        (progressDialog ?: android.app.ProgressDialog(requireContext()).also { progressDialog = it }).show()
    }

    fun closeProgressDialog() {
        progressDialog?.dismiss()
    }
    private var isInitData = false
    /**
     * Set when the page became visible before its view existed, so that onViewCreated runs the
     * deferred initData.
     */
    private var pendingInitData = false
    private var viewCreated = false

    override fun onCreate(savedInstanceState: Bundle?) {
        // The context is handed over first: onBeforeCreate of the search pages reads qzdContext.
        mCommonFunView.qzdContext = mQZDContext
        onBeforeCreate(savedInstanceState)
        super.onCreate(savedInstanceState)
        mCommonFunView.onCreateX()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView(view)
        initListener()
        // Example: in a pager with isPreInitData false, a visible hint that arrives before
        // onCreateView sets pendingInitData, so initData runs here once; a restored state also
        // runs it at once.
        if (!isInitData && (pendingInitData ||
                            isPreInitData ||
                            savedInstanceState != null)) {
            initData()
            pendingInitData = false
            isInitData = true
        }

        viewCreated = true
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (!isPreInitData &&
            userVisibleHint) {
            if (!isInitData || multiInitDataOnVisible) {
                // Before the fragment is added and its view is made, initData would find no views,
                // so the call is deferred.
                if (isAdded && viewCreated) {
                    initData()
                    isInitData = true
                }
                else {
                    pendingInitData = true
                }
            }
        }
    }

    /**
     * 数据初始化方法
     */
    open fun initData() {}

    open fun initListener() {
    }

    open fun initView(rootView: View) {

    }

    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?)
            : View? {
        val createView = createViewByLayoutId().let {
            when {
                // Inflated with no parent, so the root's XML layout params are not applied; making
                // the root clickable lets it take touches instead of passing them to views
                // beneath.
                it != 0 -> layoutInflater.inflate(it, null, false).apply {
                    this.isClickable = true
                }

                else -> createView(layoutInflater, null)?.apply {
                    this.isClickable = true
                }
                ?: throw IllegalAccessError("createView | createViewByLayoutId 至少使用一个")
            }
        }
        return createView
    }

    open fun onBeforeCreate(savedInstanceState: Bundle?) {

    }

    @LayoutRes
    open fun createViewByLayoutId() = 0

    open fun createView(
            inflater: LayoutInflater,
            container: ViewGroup?
    ): View? {
        return null
    }

    override fun onDestroy() {
        super.onDestroy()
        // clear disposes the current subscriptions but keeps the composite usable.
        mCompositeDisposable.clear()
        closeProgressDialog()
        // Dropped so that a later showProgressDialog builds a fresh dialog for the current
        // context.
        progressDialog = null
        mCommonFunView.onDestroyX()
    }

    protected lateinit var mQZDContext: QZDContext

    /**
     * The fragment's view; throws when called before onCreateView or after onDestroyView.
     */
    fun requireView(): View =
        view ?: throw IllegalStateException("Fragment $this did not return a View from onCreateView() or this was called before onCreateView().")
}
