/*
 * Holder that draws a CleanCompareBean as a vertical list of child holders inside
 * contentViewGroup. On each update the container is cleared. Then, for every item in data.list, a
 * holder is built from that item's holderMetaData, its root view is tagged with the holder, and
 * the holder is updated and appended to the container. initView must bind contentViewGroup through
 * ButterKnife before update runs.
 */
package com.rallato.clientapp.rallato.businessinquiry.compare

import android.content.Context
import android.view.View
import android.view.ViewGroup
import butterknife.BindView
import butterknife.ButterKnife
import com.rallato.clientapp.common.widget.popwindow.holder.PopCommonItemHolder
import com.rallato.clientapp.rallato.R
import com.rallato.clientapp.rallato.businessinquiry.compare.holder.CleanCompareBean
import com.gardelia.hcanyz.qzdlibrary.base.holder.BaseViewHolder

class CleanCompareViewHolder(
    context: Context,
    layoutId: Int = R.layout.holder_dialog_clean_compare
) : BaseViewHolder<CleanCompareBean>(context, layoutId) {


    @BindView(com.rallato.clientapp.R.layout.dialog_list_layout)
    lateinit var contentViewGroup: ViewGroup

    override fun update(data: CleanCompareBean, payloads: MutableList<Any>) {
        super.update(data, payloads)

        // Clearing the container first keeps repeated updates from stacking duplicate rows.
        contentViewGroup.removeAllViews()

        data.list.forEach {

            // The cast means every item's metadata must create a PopCommonItemHolder. Any other
            // holder type throws ClassCastException here.
            val adapter = (it.holderMetaData.createx(contentViewGroup) as PopCommonItemHolder).also { viewHolder ->

                viewHolder.rootView().setTag(viewHolder)
            }

            adapter.performUpdate(it)
            adapter.addSelf2ViewGroup(contentViewGroup)
        }
    }

    override fun initView(rootView: View) {
        super.initView(rootView)
        // contentViewGroup is lateinit, so reading it before this binding throws
        // UninitializedPropertyAccessException.
        ButterKnife.bind(this, rootView)
    }
}
