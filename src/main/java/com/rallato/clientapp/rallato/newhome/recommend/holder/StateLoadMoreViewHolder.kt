/*
 * Shows a spinning progress indicator in the load-more row bound to a SimpleLoadMoreBean. One
 * ProgressDrawable per holder is created lazily on first use and tinted with common_666. Each
 * update sets it on the image view and starts it. Attaching the row to the window restarts it and
 * detaching stops it, so it only animates while the row is in the window.
 */
package com.rallato.clientapp.rallato.newhome.recommend.holder

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import butterknife.BindView
import butterknife.ButterKnife
import com.rallato.clientapp.rallato.R
import com.scwang.smartrefresh.layout.internal.ProgressDrawable
import com.gardelia.hcanyz.qzdlibrary.base.holder.BaseViewHolder

class StateLoadMoreViewHolder(parent: ViewGroup, layoutId: Int) :
    BaseViewHolder<SimpleLoadMoreBean>(parent, layoutId) {

    @BindView(R.id.ivProergss)
    lateinit var mProgressView: ImageView

    val progressDrawable: ProgressDrawable by lazy {
        ProgressDrawable().apply {
            this.setColor(mContext.resources.getColor(com.rallato.clientapp.common.R.color.common_666))
        }
    }

    override fun update(data: SimpleLoadMoreBean, payloads: MutableList<Any>) {
        super.update(data, payloads)
        mProgressView.setImageDrawable(progressDrawable)
        progressDrawable.start()
    }

    override fun onViewAttachedToWindow() {
        super.onViewAttachedToWindow()
        progressDrawable.start()
    }

    override fun onViewDetachedFromWindow() {
        super.onViewDetachedFromWindow()
        progressDrawable.stop()
    }

    override fun initView(rootView: View) {
        super.initView(rootView)
        ButterKnife.bind(this, rootView)
    }

}
