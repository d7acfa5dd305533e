/*
 * Binds one row of a popup list: a required title, an optional tip line, and a click that calls
 * back into the row's own data. initView runs once per holder and sets up the background and the
 * click listener, while update runs for each bound item and fills the text. The click listener
 * reads mData when the row is clicked, so it calls onItemClick on whichever item is bound at that
 * moment.
 */
package com.rallato.clientapp.common.widget.popwindow.holder

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import butterknife.BindView
import butterknife.ButterKnife
import com.rallato.clientapp.R
import com.rallato.clientapp.common.widget.popwindow.bean.PopMetaDataExt
import com.rallato.clientapp.vendor.utils.setVisible
import com.gardelia.hcanyz.qzdlibrary.base.holder.BaseViewHolder
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderMetaDataProvider

class PopCommonItemHolder(
        parent: ViewGroup,
        layoutId: Int,
        var popMetaDataExt: PopMetaDataExt = PopMetaDataExt()
) : BaseViewHolder<PopCommonItemHolder.IPopItemShowData>(parent, layoutId) {

    @BindView(R.id.title_tv)
    lateinit var titleTv: TextView
    /**
     * Nullable, so every use below goes through a safe call and is skipped when the view is null.
     */
    @JvmField
    @BindView(R.id.tip_tv)
    var tip_tv: TextView? = null

    interface IPopItemShowData: HolderMetaDataProvider {
        fun getTitleStr(): CharSequence
        /**
         * Returning null hides the tip view; any non-null value shows it, an empty string
         * included.
         */
        fun getTipText(): String? = null
        fun onItemClick()
    }

    override fun initView(rootView: View) {
        super.initView(rootView)
        ButterKnife.bind(this, rootView)
        // Only when the popup settings say rows have no background does the layout's background
        // get removed; resource id 0 clears it.
        if (!popMetaDataExt.getHasBackground()) {
            rootView.setBackgroundResource(0)
        }

        rootView.setOnClickListener {
            mData?.onItemClick()
        }
    }

    override fun update(data: IPopItemShowData, payloads: MutableList<Any>) {
        super.update(data, payloads)
        titleTv.text = data.getTitleStr()

        val tipText = data.getTipText()
        if (tipText != null) {
            tip_tv?.let {
                it.setVisible(true)
            }
            tip_tv?.text = tipText
        } else {
            tip_tv?.setVisible(false)
        }
    }
}
