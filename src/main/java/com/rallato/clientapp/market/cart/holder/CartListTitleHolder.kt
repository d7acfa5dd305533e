/*
 * Shows the header row of one cart section and keeps its check box in step with the `isSelected`
 * flag of the bound `CartListBean`. ButterKnife fills the view fields in `initView`, and the click
 * listeners set in `initListener` rely on them. Row, check box and clear button clicks post an
 * `Event` to the shared `SimpleViewModel`'s `eventLiveData`, with a string tag and the bound bean,
 * for another part of the app to handle. `update` picks one of two looks from the bean's `type`.
 */
package com.rallato.clientapp.market.cart.holder

import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.RelativeLayout
import android.widget.TextView
import butterknife.BindView
import butterknife.ButterKnife
import com.rallato.clientapp.market.R
import com.rallato.clientapp.market.cart.bean.CartListBean
import com.rallato.clientapp.vendor.utils.setTextSizePx
import com.gardelia.hcanyz.qzdlibrary.base.holder.BaseViewHolder
import com.gardelia.hcanyz.qzdlibrary.helper.lifecycle.Event
import com.gardelia.hcanyz.qzdlibrary.helper.lifecycle.SimpleViewModel
import com.gardelia.hcanyz.qzdlibrary.helper.lifecycle.getViewModel

class CartListTitleHolder(parent: ViewGroup, layoutId: Int = R.layout.layout_shop_cart_list_item) :
    BaseViewHolder<CartListBean>(parent, layoutId) {
    /**
     * Set by `ButterKnife.bind` in `initView`; reading this or any bound field before then throws,
     * because the field is `lateinit`.
     */
    @BindView(R.id.check_rly)
    lateinit var checkRly: RelativeLayout
    @BindView(R.id.title_tv)
    lateinit var titleTv: TextView
    @BindView(R.id.check_box)
    lateinit var checkBox: CheckBox
    @BindView(R.id.clear_btn)
    lateinit var clearBtn: TextView

    override fun initView(rootView: View) {
        super.initView(rootView)
        ButterKnife.bind(this, rootView)
    }

    override fun initListener(rootView: View) {
        super.initListener(rootView)
        // Clicking the wrapper does not toggle the check box on its own, so both the view and the
        // bean are flipped here before the event is posted.
        checkRly.setOnClickListener {
            checkBox.toggle()
            (mData as CartListBean).isSelected = !(mData as CartListBean).isSelected
            getViewModel(SimpleViewModel::class.java).eventLiveData.value = Event("CartListTitleHolder_item_select_click", mData)
        }
        // A `CheckBox` toggles itself when clicked, so only the bean flag is flipped here;
        // toggling the view again would undo the click.
        checkBox.setOnClickListener {
            (mData as CartListBean).isSelected = !(mData as CartListBean).isSelected
            getViewModel(SimpleViewModel::class.java).eventLiveData.value = Event("CartListTitleHolder_item_select_click", mData)
        }
        // Only reports the click; nothing in the row changes here.
        clearBtn.setOnClickListener {
            getViewModel(SimpleViewModel::class.java).eventLiveData.value = Event("CartListTitleHolder_item_clear_disable_click", mData)
        }
    }


    /**
     * `true` gives the `dimen_size_28` size with `common_555` colour, and `false` gives the
     * `dimen_size_32` size with `common_222` colour.
     */
    private fun setTextNormalColor(isNormal: Boolean) {
        if (isNormal) {
            titleTv.setTextSizePx(
                mContext.resources.getDimensionPixelSize(R.dimen.dimen_size_28).toFloat()
            )
            titleTv.setTextColor(mContext.resources.getColor(R.color.common_555))
        } else {
            titleTv.setTextSizePx(
                mContext.resources.getDimensionPixelSize(R.dimen.dimen_size_32).toFloat()
            )
            titleTv.setTextColor(mContext.resources.getColor(R.color.common_222))
        }
    }

    /**
     * Each branch sets the text style, both visibilities and the margin, so a reused holder keeps
     * nothing from the row it showed before.
     */
    override fun update(data: CartListBean, payloads: MutableList<Any>) {
        super.update(data, payloads)
        checkBox.isChecked = data.isSelected
        titleTv.text = data.typeName
        val params = titleTv.layoutParams as ViewGroup.MarginLayoutParams
        if (data.type == "invalid") {
            setTextNormalColor(false)
            clearBtn.visibility = View.VISIBLE
            checkRly.visibility = View.GONE
            params.marginStart = mContext.resources.getDimensionPixelSize(R.dimen.dimen_size_32)
        } else {
            setTextNormalColor(true)
            clearBtn.visibility = View.GONE
            checkRly.visibility = View.VISIBLE
            params.marginStart = 0
        }
        // Setting the params again asks for a new layout, so the changed margin takes effect.
        titleTv.layoutParams = params
    }

    companion object
}
