/*
 * Draws one breadcrumb of the organisation path from any HolderBean that implements ILableData,
 * showing its showName. A tap posts the bound item, as mData, to the SimpleViewModel returned by
 * getViewModel. An observer of that model can then read the label's company and department ids.
 */
package com.rallato.clientapp.org.orgnazition.viewholder

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.rallato.clientapp.org.R
import com.gardelia.hcanyz.qzdlibrary.base.holder.BaseViewHolder
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderBean
import com.gardelia.hcanyz.qzdlibrary.helper.lifecycle.Event
import com.gardelia.hcanyz.qzdlibrary.helper.lifecycle.SimpleViewModel
import com.gardelia.hcanyz.qzdlibrary.helper.lifecycle.getViewModel

/**
 * 组织路径中的一段（面包屑）：点击时发出 "StructureLabelViewHolder_item_click_action"。
 */
class StructureLabelViewHolder(parent: ViewGroup) :
    BaseViewHolder<StructureLabelViewHolder.ILableData>(parent, R.layout.item_structure_label) {

    interface ILableData : HolderBean {
        var showName: CharSequence
        var companyId: String
        var departmentId: String
    }

    /**
     * lateinit: assigned in initView, which must run before update reads it.
     */
    private lateinit var labelTv: TextView

    override fun initView(rootView: View) {
        super.initView(rootView)
        labelTv = rootView.findViewById(R.id.item_tv)
    }

    override fun initListener(rootView: View) {
        super.initListener(rootView)
        rootView.setOnClickListener {
            getViewModel(SimpleViewModel::class.java).eventLiveData.value =
                Event("StructureLabelViewHolder_item_click_action", mData)
        }
    }

    override fun update(data: ILableData, payloads: MutableList<Any>) {
        super.update(data, payloads)
        labelTv.text = data.showName
    }
}
