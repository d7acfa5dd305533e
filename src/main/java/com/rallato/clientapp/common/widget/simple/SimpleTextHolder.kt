package com.rallato.clientapp.common.widget.simple

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import butterknife.BindView
import butterknife.ButterKnife
import com.gardelia.hcanyz.qzdlibrary.base.holder.BaseViewHolder
import com.gardelia.hcanyz.qzdlibrary.helper.lifecycle.Event
import com.gardelia.hcanyz.qzdlibrary.helper.lifecycle.SimpleViewModel
import com.gardelia.hcanyz.qzdlibrary.helper.lifecycle.getViewModel
import com.rallato.clientapp.common.R

/**
 * A line of text (a title, a heading, a "more" row); a tap posts "SimpleTextHolder_click" with the
 * item. With clickable false (the empty and fixed-height rows) the row takes no taps.
 */
class SimpleTextHolder(parent: ViewGroup, layoutId: Int = R.layout.holder_simple_title_defalut, private val clickable: Boolean = true) :
    BaseViewHolder<SimpleTextHolder.ISimpleTextData>(parent, layoutId) {

    interface ISimpleTextData {
        /** The text shown. */
        var stName: CharSequence

        /** Styles the title after the text is set. */
        fun stHandleTitleView(view: TextView) {}

        /** Sets up the right button, when the layout has one (hidden by default). */
        fun stHandleRightBtn(view: TextView) {
            SimpleTextDataDefaults.defaultHandleRightBtn(this, view)
        }

        object SimpleTextDataDefaults {
            fun defaultHandleRightBtn(data: ISimpleTextData, view: TextView) {
                view.visibility = View.GONE
            }
        }
    }

    @BindView(R.id.tv_title)
    lateinit var tv_title: TextView

    @JvmField
    var rightBtn: TextView? = null

    @JvmField
    var bottomLine: View? = null

    override fun initView(rootView: View) {
        super.initView(rootView)
        ButterKnife.bind(this, rootView)
    }

    override fun initListener(rootView: View) {
        super.initListener(rootView)
        if (clickable) {
            rootView.setOnClickListener {
                getViewModel(SimpleViewModel::class.java).eventLiveData.value = Event("SimpleTextHolder_click", mData)
            }
        }
    }

    override fun update(data: ISimpleTextData, payloads: MutableList<Any>) {
        super.update(data, payloads)
        tv_title.text = data.stName
        data.stHandleTitleView(tv_title)
        rightBtn?.let { data.stHandleRightBtn(it) }
    }
}
