/*
 * Reports loading state through a progress dialog and toasts rather than through views placed in a
 * layout. showStateLoading shows the dialog when isShowDialog is set, and doFinally dismisses it,
 * so callers pair the two around each request. showStateError shows a short toast with the
 * exception message while isShowToast is on. Every state method also forwards to the single
 * listener given to addIStateViewListener, if there is one. The inject and performRefreshData
 * methods change nothing and return this, so calls can still be chained.
 */
package com.rallato.clientapp.common.widget.stateview

import android.app.Activity
import android.content.Context
import android.view.View
import com.rallato.clientapp.vendor.utils.ToastUtils
import com.rallato.library.views.CustomerProgressDialog
import com.gardelia.hcanyz.qzdlibrary.api.ext.ApiException as ResultErrorException

/**
 * 以加载框展示加载状态
 */
class StateViewPopup(
    val mContext: Context,
    private val isShowDialog: Boolean = true,
    private var isShowToast: Boolean = true
) : IStateView {
    /**
     * The dialog is built on first access from either showStateLoading or doFinally, and is bound
     * to mContext.
     */
    private val progressDialogLazy: CustomerProgressDialog by lazy {
        CustomerProgressDialog(mContext)
    }

    fun setShowToast(isShowToast:Boolean) {
        this.isShowToast = isShowToast
    }
    /**
     * Only one listener is held, so a later addIStateViewListener call replaces the earlier one.
     */
    private var iStateViewListener: IStateViewListener? = null
    //初始化加载中提示
    override fun showStateLoading() {
        // With isShowDialog false, no dialog is shown, but the listener is still told that loading
        // began.
        if (isShowDialog) {
            progressDialog.show()
        }
        iStateViewListener?.onShowLoading()
    }

    override fun showError() {
        iStateViewListener?.onError()
    }

    override fun showNetworkError() {
        iStateViewListener?.onNetworkError()
    }

    override fun showContent() {
        iStateViewListener?.onContent()
    }

    override fun restoreState() {
        iStateViewListener?.onRestoreState()
    }

    //展示错误页面
    override fun showStateError(exception: ResultErrorException) {
        // This flag can change after construction through setShowToast, so it is read at the
        // moment of the error.
        if (isShowToast) {
            ToastUtils.showShortToastIfContextValid(mContext, exception.msg)
        }
        iStateViewListener?.onException()

    }

    //关闭加载提示
    override fun doFinally() {
        //Activity 正在 finishing 时不再关闭加载框
        if (mContext is Activity) {
            if (!mContext.isFinishing) {
                progressDialog.dismiss()
            }
        } else {
            // A context that is not an Activity has no finishing state to check, so the dialog is
            // always dismissed here.
            progressDialog.dismiss()
        }
    }

    /**
     * A null target is skipped. A non-null target goes to inject(View, Float) with an offset of 0,
     * and that method also just returns this.
     */
    fun inject(target: View?): IStateView {
        target?.let {
            inject(it, 0f)
        }
        return this
    }

    /** The name the schedule, feedback and member screens call [inject] by. */
    fun injectView(target: View?): IStateView = inject(target)

    override fun addIStateViewListener(iStateViewListener: IStateViewListener): IStateView {
        this.iStateViewListener = iStateViewListener
        return this
    }

    /**
     * The data is ignored, and this instance is returned unchanged.
     */
    override fun performRefreshData(data: StateViewBean?): IStateView {
        return this
    }


    private val progressDialog: CustomerProgressDialog
        get() = progressDialogLazy

    override fun inject(target: View, offsetY: Float?): IStateView {
        return this
    }
}
