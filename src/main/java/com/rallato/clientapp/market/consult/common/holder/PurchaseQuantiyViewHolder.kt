/*
 * Binds a purchase-quantity row: update() shows the title and feeds pQNumber, parsed as an Int,
 * into a CartAddAndDeleteView stepper, while each stepper change writes the count back into the
 * bound data and posts that data as an Event. The lateinit views are bound in initView, so it must
 * run before initListener or update touches them.
 */
package com.rallato.clientapp.market.consult.common.holder

import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import butterknife.BindView
import butterknife.ButterKnife

import com.rallato.clientapp.market.R
import com.rallato.clientapp.market.R2
import com.rallato.clientapp.vendor.CartAddAndDeleteView
import com.gardelia.hcanyz.qzdlibrary.base.holder.BaseViewHolder
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderMetaDataProvider
import com.gardelia.hcanyz.qzdlibrary.helper.lifecycle.Event
import com.gardelia.hcanyz.qzdlibrary.helper.lifecycle.SimpleViewModel
import com.gardelia.hcanyz.qzdlibrary.helper.lifecycle.getViewModel

class PurchaseQuantiyViewHolder(patent: ViewGroup) : BaseViewHolder<PurchaseQuantiyViewHolder.IPurchaseQuantiyData>(patent,
        R.layout.viewholder_purchase_quantity_layout) {
    override fun initListener(rootView: View) {
        super.initListener(rootView)
        mCartAddAndDeleteView.setmNumChangeListener(object : CartAddAndDeleteView.NumChangeListener {
            override fun onNumChanged(num: Int) {
                // With no data bound yet, mData is null and the change is dropped without any
                // event being posted.
                mData?.apply {
                    pQNumber = num.toString()
                    // Observers tell this change apart by the event name; setting a LiveData value
                    // this way must happen on the main thread.
                    this@PurchaseQuantiyViewHolder.getViewModel(SimpleViewModel::class.java).eventLiveData.value =
                            Event("PurchaseQuantiyViewHolder_count_change", mData)
                }
            }
        })
    }

    @BindView(R2.id.cart_title_tv)
    lateinit var mCartTitleTv: TextView

    @BindView(R2.id.cart_delete_view)
    lateinit var mCartAddAndDeleteView: CartAddAndDeleteView

    override fun initView(rootView: View) {
        super.initView(rootView)
        ButterKnife.bind(this, rootView)
    }

    override fun update(data: IPurchaseQuantiyData, payloads: MutableList<Any>) {
        super.update(data, payloads)
        mCartTitleTv.text = data.pQTitleStr
        // pQNumber must hold an integer string: "3" gives 3, while "" or "1.5" throws
        // NumberFormatException.
        mCartAddAndDeleteView.applyNum(data.pQNumber.toInt())
    }

    companion object

    interface IPurchaseQuantiyData : HolderMetaDataProvider {
        public var pQNumber: String
        public val pQTitleStr: String
    }
}
