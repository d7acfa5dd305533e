/*
 * Shows one text label in a list row. The holder caches the title TextView when the base class
 * calls initView, then writes the data's label into it on each update. Because mLabelTv is
 * lateinit, initView must run before update, or reading it throws.
 */
package com.rallato.clientapp.rallato.serviceprogress.common.viewholder

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.rallato.clientapp.rallato.R
import com.gardelia.hcanyz.qzdlibrary.base.holder.BaseViewHolder
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderMetaDataProvider

class ProjectTitleLabelViewHolder(parent: ViewGroup, layoutId: Int) :
    BaseViewHolder<ProjectTitleLabelViewHolder.ILabelData>(parent, layoutId) {


    private lateinit var mLabelTv: TextView

    override fun initListener(rootView: View) {
        super.initListener(rootView)
    }




    /**
     * Row data only needs to supply a label, so any HolderMetaDataProvider type that exposes this
     * string can be bound here.
     */
    interface ILabelData : HolderMetaDataProvider {
        val label: String
    }

    override fun update(data: ILabelData, payloads: MutableList<Any>) {
        super.update(data, payloads)
        mLabelTv.text = data.label
    }

    override fun initView(rootView: View) {
        super.initView(rootView)
        mLabelTv = rootView.findViewById(R.id.tv_title_label)
    }
}
