/*
 * When a deleted message id arrives, its removal is posted to the fragment's message RecyclerView
 * to run on a later UI pass. A null id or a missing view does nothing.
 */
package com.rallato.clientapp.im.chat

import android.arch.lifecycle.Observer
import android.support.v7.widget.RecyclerView
import com.rallato.clientapp.im.R
import com.rallato.clientapp.qim.api.msg.common.QMessageIdInfo

internal class MsgIdObserver(private val fragment: CvsDetailFragment) : Observer<QMessageIdInfo?> {
    override fun onChanged(info: QMessageIdInfo?) {
        info?.let {
            fragment.view?.findViewById<RecyclerView>(R.id.rvContent)?.post(
                DeleteMsgRunnable(
                    it,
                    fragment
                )
            )
        }
    }
}
