/*
 * Base Dialog that mirrors the activity setup: onCreate builds a QZDContext, passes it to an
 * ICommonFunViewImpl delegate, inflates content, then calls initView, initData and initListener in
 * order. Unlike the activity, it forwards only toastMsg, isViewAlive and qzdContext to the
 * delegate by hand. It ends the delegate's lifecycle in onDetachedFromWindow. Subclasses must
 * implement getLayoutId.
 */
package com.gardelia.hcanyz.qzdlibrary.base.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.support.annotation.LayoutRes
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.gardelia.hcanyz.qzdlibrary.QZDContext
import com.gardelia.hcanyz.qzdlibrary.mvp.ICommonFunContract
import com.gardelia.hcanyz.qzdlibrary.mvp.ICommonFunViewImpl

abstract class BaseDialog private constructor(
    context: Context,
    theme: Int,
    private val delegate: ICommonFunViewImpl
) : Dialog(context, theme), ICommonFunContract.View {
    /**
     * With theme 0, Dialog falls back to the context's default dialog theme.
     */
    constructor(context: Context) : this(context, 0, ICommonFunViewImpl())
    constructor(context: Context, theme: Int) : this(context, theme, ICommonFunViewImpl())

    protected lateinit var mQZDContext: QZDContext

    override fun onCreate(savedInstanceState: Bundle?) {
        val builder = QZDContext.builder()
        builder.attach(this)
        this.mQZDContext = builder.build()
        onPrepareCreate(savedInstanceState)
        super.onCreate(savedInstanceState)
        delegate.onCreateX()
        delegate.qzdContext = this.mQZDContext
        val layoutId = getLayoutId()
        val view: View
        // createView is used only when getLayoutId returns 0; if it also returns null,
        // IllegalAccessError is thrown.
        if (layoutId != 0) {
            view = layoutInflater.inflate(layoutId, null, false)
        } else {
            view = createView(layoutInflater, null)
                ?: throw IllegalAccessError("createView | createViewByLayoutId 至少使用一个")
        }
        setContentView(view)
        initView(view)
        initData()
        initListener()
    }

    /**
     * Ends the delegate's lifecycle when the dialog's window is detached.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        delegate.onDestroyX()
    }

    override fun toastMsg(msg: String) {
        delegate.toastMsg(msg)
    }

    open fun createView(inflater: LayoutInflater, group: ViewGroup?): View? {
        return null
    }

    @LayoutRes
    abstract fun getLayoutId(): Int

    open fun onPrepareCreate(savedInstanceState: Bundle?) {}

    open fun initView(rootView: View) {}

    open fun initData() {}

    open fun initListener() {}

    override fun isViewAlive(): Boolean {
        return delegate.isViewAlive()
    }

    /**
     * Throws UninitializedPropertyAccessException if read before onCreate has built the context.
     */
    override val qzdContext: QZDContext
        get() = mQZDContext
}
