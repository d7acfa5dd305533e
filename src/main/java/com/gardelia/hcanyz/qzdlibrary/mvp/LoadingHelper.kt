/*
 * Holds a QZDContext and at most one LoadingDialog, and shows dialogs and toasts against that
 * context's activity. setQzdContext must come first: until then showDialog and showToast return at
 * once, and isContextReady reports false. MvpDelegate forwards its MessageView calls here.
 */
package com.gardelia.hcanyz.qzdlibrary.mvp

import com.gardelia.hcanyz.qzdlibrary.AppHooks
import com.gardelia.hcanyz.qzdlibrary.QZDContext
import com.gardelia.hcanyz.qzdlibrary.base.dialog.LoadingDialog

class LoadingHelper : MessageView {

    private var qzdContext: QZDContext? = null
    private var dialog: LoadingDialog? = null

    fun setQzdContext(qzdContext: QZDContext) {
        this.qzdContext = qzdContext
    }

    /**
     * The dialog reference is cleared only if the dialog was still showing, so a hidden dialog
     * stays referenced, while the context is always dropped.
     */
    fun release() {
        dialog?.run {
            if (isShowing) {
                dismiss()
                this@LoadingHelper.dialog = null
            }
        }
        qzdContext = null
    }

    fun onDetach() {

    }

    fun showDialog() {
        val activity = qzdContext?.activity() ?: return
        // Each call dismisses any earlier dialog and creates a new one.
        dialog?.dismiss()
        dialog = LoadingDialog(activity)
        dialog?.show()
    }

    fun dismissDialog() {
        dialog?.dismiss()
    }

    override fun showToast(msg: String) {
        val activity = qzdContext?.activity() ?: return
        AppHooks.toast?.invoke(activity, msg)

    }

    override fun isContextReady(): Boolean =
            qzdContext?.isContextAlive() ?: false
}
