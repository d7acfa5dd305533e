/*
 * Turns a tap on the add-attachment row into an event on the shared SimpleViewModel, carrying the
 * row's bean so that an observer of eventLiveData can react to it.
 */
package com.rallato.clientapp.email.send.holder

import android.view.View
import android.view.ViewGroup
import com.rallato.clientapp.email.send.bean.EmailAddEnclosureBean
import com.gardelia.hcanyz.qzdlibrary.base.holder.BaseViewHolder
import com.gardelia.hcanyz.qzdlibrary.helper.lifecycle.Event
import com.gardelia.hcanyz.qzdlibrary.helper.lifecycle.SimpleViewModel
import com.gardelia.hcanyz.qzdlibrary.helper.lifecycle.getViewModel

/**
 *
 * 描述 ：添加附件
 */
class EmailAddEnclosureHolder(parent: ViewGroup, layoutId: Int) :
    BaseViewHolder<EmailAddEnclosureBean>(parent, layoutId) {

    override fun initListener(rootView: View) {
        super.initListener(rootView)
        // The whole row is the tap target, and setting value directly relies on click callbacks
        // running on the main thread, as LiveData requires.
        rootView.setOnClickListener {
            getViewModel(SimpleViewModel::class.java).eventLiveData.value =
                Event(add_enclosure_click, mData)
        }
    }

    companion object {
        private const val add_enclosure_click = "EmailAddEnclosureHolder_click"
    }
}
