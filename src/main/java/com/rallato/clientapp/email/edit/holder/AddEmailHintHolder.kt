/*
 * Binds the title view with ButterKnife when the view is built, shows the suggested address on
 * each update, and posts the row's bean through the shared SimpleViewModel on a tap.
 */
package com.rallato.clientapp.email.edit.holder

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import butterknife.BindView
import butterknife.ButterKnife
import com.rallato.clientapp.email.R2
import com.rallato.clientapp.email.edit.bean.EmailHintBean
import com.gardelia.hcanyz.qzdlibrary.base.holder.BaseViewHolder
import com.gardelia.hcanyz.qzdlibrary.helper.lifecycle.Event
import com.gardelia.hcanyz.qzdlibrary.helper.lifecycle.SimpleViewModel
import com.gardelia.hcanyz.qzdlibrary.helper.lifecycle.getViewModel

/** A suggested address row; a tap posts "AddEmailHintHolder_click" with the row (AddEmailAccountFragment takes it). */
class AddEmailHintHolder(parent: ViewGroup, layoutId: Int) : BaseViewHolder<EmailHintBean>(parent, layoutId) {

    @BindView(R2.id.title_tv)
    lateinit var titleTv: TextView

    override fun initView(rootView: View) {
        super.initView(rootView)
        // Must run before update, which writes to the lateinit titleTv.
        ButterKnife.bind(this, rootView)
    }

    override fun initListener(rootView: View) {
        super.initListener(rootView)
        rootView.setOnClickListener {
            // Setting value rather than posting it needs the call on the main thread, where view
            // clicks arrive.
            getViewModel(SimpleViewModel::class.java).eventLiveData.value = Event("AddEmailHintHolder_click", mData)
        }
    }

    override fun update(data: EmailHintBean, payloads: MutableList<Any>) {
        super.update(data, payloads)
        // A null part counts as empty: value "bob" with no key shows "bob".
        titleTv.text = data.getBeanSting()
    }
}
