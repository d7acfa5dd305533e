/*
 * Shows one transfer bean's account name, account number and opening bank in a list row, and
 * reports taps on the copy button. The lateinit view fields stay unset until ButterKnife.bind runs
 * in initView, and reading one before then throws. A tap posts an event that carries the holder's
 * current data to a SimpleViewModel.
 */
package com.rallato.clientapp.market.pay.holder

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import butterknife.BindView
import butterknife.ButterKnife
import com.rallato.clientapp.market.R
import com.rallato.clientapp.market.pay.bean.TransfersInfoHolderBean
import com.gardelia.hcanyz.qzdlibrary.base.holder.BaseViewHolder
import com.gardelia.hcanyz.qzdlibrary.helper.lifecycle.Event
import com.gardelia.hcanyz.qzdlibrary.helper.lifecycle.SimpleViewModel
import com.gardelia.hcanyz.qzdlibrary.helper.lifecycle.getViewModel

class TransfersInfoHolder(
    parent: ViewGroup,
    layoutId: Int = R.layout.holder_transfers_info_layout
) : BaseViewHolder<TransfersInfoHolderBean>(parent, layoutId) {


    @BindView(R.id.account_name_tv)
    lateinit var accountNameTv: TextView
    @BindView(R.id.account_number_tv)
    lateinit var accountNumberTv: TextView
    @BindView(R.id.copy_btn)
    lateinit var copyBtn: TextView
    @BindView(R.id.open_bank_tv)
    lateinit var openBankTv: TextView

    override fun initListener(rootView: View) {
        super.initListener(rootView)
        copyBtn.setOnClickListener {
            // mData is read at tap time, not when the listener is set, so the event carries
            // whatever bean the holder has at that moment under this string key.
            getViewModel(SimpleViewModel::class.java).eventLiveData
                .setValue(Event("TransfersInfoHolder_copy_click", mData))
        }
    }

    override fun initView(rootView: View) {
        super.initView(rootView)
        ButterKnife.bind(this, rootView)
    }

    override fun update(
        data: TransfersInfoHolderBean,
        payloads: MutableList<Any>
    ) {
        super.update(data, payloads)


        // This override does not read payloads, so every rebind redraws all three texts.
        accountNameTv.text = data.accountName
        accountNumberTv.text = data.accountStr
        openBankTv.text = data.openBankName

    }

    companion object

}
