package com.rallato.clientapp.common.widget.stateview

import android.view.View
import android.view.ViewGroup
import com.gardelia.hcanyz.qzdlibrary.base.holder.BaseViewHolder

/**
 * A list row that says loading failed; a tap asks the bean's listener to try again.
 */
class StateErrorViewHolder(parent: ViewGroup, layoutId: Int) : BaseViewHolder<SimpleErrorBean>(parent, layoutId) {

    interface IOnRetryListener {
        fun onRetry()
    }

    override fun initListener(rootView: View) {
        super.initListener(rootView)
        rootView.setOnClickListener { mData?.iOnRetryListener?.onRetry() }
    }
}
