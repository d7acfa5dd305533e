package com.rallato.clientapp.common.widget.simple

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import butterknife.BindView
import butterknife.ButterKnife
import com.gardelia.hcanyz.qzdlibrary.base.holder.BaseViewHolder
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderBean
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderMetaData
import com.gardelia.hcanyz.qzdlibrary.helper.lifecycle.Event
import com.gardelia.hcanyz.qzdlibrary.helper.lifecycle.SimpleViewModel
import com.gardelia.hcanyz.qzdlibrary.helper.lifecycle.getViewModel
import com.rallato.clientapp.common.R

/**
 * A text on a coloured background (a tag, a search key); unless not clickable (a filter item, which
 * its list checks), a tap posts "CommonBgTextHolder_click" with the item.
 */
class CommonBgTextHolder(parent: ViewGroup, layoutId: Int = R.layout.holder_common_bg_text, private val clickable: Boolean = true) :
    BaseViewHolder<CommonBgTextHolder.ICommonBgTextData>(parent, layoutId) {

    interface ICommonBgTextData : HolderBean {
        /** The text shown. */
        val comBgTKey: String

        /** Styles the text view after the text is set. */
        fun comBgTHandleKeyView(view: TextView) {}
    }

    /** A tag shown by the given holder meta data, styled by handle. */
    class BgTextBean(
        override val comBgTKey: String,
        override val holderMetaData: HolderMetaData<*, *>,
        private val handle: ((TextView) -> Unit)? = null
    ) : ICommonBgTextData {
        override fun comBgTHandleKeyView(view: TextView) {
            handle?.invoke(view)
        }
    }

    @BindView(R.id.tv_key)
    lateinit var tv_key: TextView

    override fun initView(rootView: View) {
        super.initView(rootView)
        ButterKnife.bind(this, rootView)
    }

    override fun initListener(rootView: View) {
        super.initListener(rootView)
        if (clickable) {
            rootView.setOnClickListener {
                getViewModel(SimpleViewModel::class.java).eventLiveData.value = Event("CommonBgTextHolder_click", mData)
            }
        }
    }

    override fun update(data: ICommonBgTextData, payloads: MutableList<Any>) {
        super.update(data, payloads)
        tv_key.text = data.comBgTKey
        data.comBgTHandleKeyView(tv_key)
    }
}
