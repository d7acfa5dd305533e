/*
 * Binds one email frequency option row: initView attaches the ButterKnife views, update shows the
 * option's value and shows the check mark only when it is selected, and a tap on the row posts an
 * event carrying mData to the shared SimpleViewModel, so whoever observes its event LiveData can
 * handle the choice.
 */
package com.rallato.clientapp.email.set.holder

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import butterknife.BindView
import butterknife.ButterKnife
import com.rallato.clientapp.email.set.bean.EmailFrequencyBean
import com.gardelia.hcanyz.qzdlibrary.base.holder.BaseViewHolder
import com.gardelia.hcanyz.qzdlibrary.helper.lifecycle.Event
import com.gardelia.hcanyz.qzdlibrary.helper.lifecycle.SimpleViewModel
import com.gardelia.hcanyz.qzdlibrary.helper.lifecycle.getViewModel

class EmailFrequencyHolder(parent: ViewGroup, layoutId: Int) :
    BaseViewHolder<EmailFrequencyBean>(parent, layoutId) {

    @BindView(com.rallato.clientapp.email.R.id.value_tv)
    lateinit var valueTv: TextView

    @BindView(com.rallato.clientapp.email.R.id.select_iv)
    lateinit var selectIv: ImageView

    override fun initListener(rootView: View) {
        super.initListener(rootView)
        rootView.setOnClickListener {
            // LiveData.setValue must be called on the main thread, where click callbacks run;
            // observers tell this event apart by the name EmailFrequencyHolder_click.
            this@EmailFrequencyHolder.getViewModel(SimpleViewModel::class.java).getEventLiveData()
                .setValue(Event("EmailFrequencyHolder_click", mData))
        }
    }

    override fun initView(rootView: View) {
        super.initView(rootView)
        // valueTv and selectIv are lateinit, so this binding must happen before update reads them.
        ButterKnife.bind(this, rootView)
    }

    override fun update(data: EmailFrequencyBean, payloads: MutableList<Any>) {
        super.update(data, payloads)
        valueTv.text = data.getValue()
        selectIv.visibility = if (data.isSelected()) View.VISIBLE else View.GONE
    }

    companion object
}
