/*
 * After a successful forward, this optionally toasts a success message through the fragment's
 * activity, then dismisses the forward dialog.
 */
package com.rallato.clientapp.im.chat

import com.rallato.clientapp.im.R
import com.rallato.clientapp.im.forward.dialog.ForwardDialog
import com.rallato.clientapp.vendor.utils.ToastUtils
import kotlin.jvm.internal.Ref

/**
 * 转发监听器
 */
class ForwardSuccessListener(
    private val showSuccessToast: Boolean,
    private val dialogRef: Ref.ObjectRef<ForwardDialog>,
    private val fragment: CvsDetailFragment
) : com.rallato.clientapp.im.forward.dialog.ForwardDialog.ForwardListener {

    override fun onForwardSuccess() {
        if (showSuccessToast)
            ToastUtils.showShortToast(
                fragment.requireActivity(),
                fragment.getString(R.string.im_forward_success)
            )

        // The dialog is read from the ref when the callback fires, so the ref must be filled
        // before forwarding completes.
        dialogRef.element.dismiss()
    }
}
