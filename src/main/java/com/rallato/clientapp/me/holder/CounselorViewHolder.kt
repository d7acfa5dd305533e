/*
 * Binds a CounselorItemBean into the simple-title layout: username into tv_title and
 * professionalModule into tv_right_bt.
 */
package com.rallato.clientapp.me.holder

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.gardelia.hcanyz.qzdlibrary.base.holder.BaseViewHolder
import com.rallato.clientapp.me.R
import com.rallato.clientapp.me.bean.CounselorItemBean

/** A followed counselor: the name, and the professional module beside it. */
class CounselorViewHolder(parent: ViewGroup, layoutId: Int) : BaseViewHolder<CounselorItemBean>(parent, layoutId) {
    private lateinit var nameTv: TextView
    private lateinit var moduleTv: TextView

    override fun initView(rootView: View) {
        super.initView(rootView)
        nameTv = rootView.findViewById(R.id.tv_title)
        // Here tv_right_bt only shows the module text; no click listener is set on it.
        moduleTv = rootView.findViewById(R.id.tv_right_bt)
    }

    override fun update(data: CounselorItemBean, payloads: MutableList<Any>) {
        super.update(data, payloads)
        nameTv.text = data.username
        moduleTv.text = data.professionalModule
    }
}
