/*
 * Shows two lines of text with a red mark and an optional right divider for any ITxtAndTextData,
 * and reports taps on the row. update writes to the lateinit views, so it needs ButterKnife.bind
 * in initView to have run first. Each update runs the data's view hooks, then sets both texts, the
 * divider and the red mark. A tap posts an Event named after this holder, with mData, to the
 * SimpleViewModel's eventLiveData, where observers of that view model receive it.
 */
package com.rallato.clientapp.common.widget.simple

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import butterknife.BindView
import butterknife.ButterKnife
import com.rallato.clientapp.common.R
import com.rallato.clientapp.vendor.utils.setVisible
import com.rallato.clientapp.vendor.utils.setVisibleOrGone
import com.gardelia.hcanyz.qzdlibrary.base.holder.BaseViewHolder
import com.gardelia.hcanyz.qzdlibrary.helper.lifecycle.Event
import com.gardelia.hcanyz.qzdlibrary.helper.lifecycle.SimpleViewModel
import com.gardelia.hcanyz.qzdlibrary.helper.lifecycle.getViewModel

/**
 * 上下两行文字的item
 */
class CommonTxtAndTextHaveSignViewHolder(parent: ViewGroup, layoutId: Int = R.layout.holder_common_up_down_txt_to_txt_have_sign) :
    BaseViewHolder<CommonTxtAndTextHaveSignViewHolder.ITxtAndTextData>(parent, layoutId) {

    /**
     * Implementers must supply the texts, haveChange and handleSpaceLineView; both view hooks
     * default to doing nothing, so they are overridden only when needed.
     */
    interface ITxtAndTextData {
        /**
         * 第一行显示的文字
         */
        var firstText: String
        /**
         * 第二行显示的文字
         */
        var secondText: String

        /**
         * 右侧分割线是否显示
         */
        fun handleSpaceLineView(): Boolean

        /**
         * 是否显示红点
         */
        var haveChange: Boolean

        /**
         * 自定义处理第一个文字控件
         */
        fun handleFirstTextView(firstTv: TextView) {}

        /**
         * 自定义处理第二个文字控件
         */
        fun handleSecondTextView(secondText: TextView) {}
    }

    @BindView(R.id.first_tv)
    lateinit var first_tv: TextView //第一个文字

    @BindView(R.id.second_tv)
    lateinit var second_tv: TextView //第二个文字

    @BindView(R.id.red_sign_view)
    lateinit var red_sign_view: TextView // 红点

    @BindView(R.id.right_space_line)
    @JvmField
    var right_space_line: View? = null

    override fun initListener(rootView: View) {
        super.initListener(rootView)


        rootView.setOnClickListener {
            // The view model is looked up again on each tap, and the event carries whatever mData
            // holds at that moment.
            this@CommonTxtAndTextHaveSignViewHolder.getViewModel(SimpleViewModel::class.java).eventLiveData.value = Event("CommonTxtAndTextHaveSignViewHolder_item_click_action", mData)
        }
    }

    override fun initView(rootView: View) {
        super.initView(rootView)

        ButterKnife.bind(this, rootView)
    }

    override fun update(data: ITxtAndTextData, payloads: MutableList<Any>) {
        super.update(data, payloads)
        data.apply {
            // The hooks run before the texts are set, so firstText and secondText replace any text
            // a hook writes, while its other changes to the views stay.
            handleFirstTextView(first_tv)
            handleSecondTextView(second_tv)
            first_tv.text = firstText
            second_tv.text = secondText

            right_space_line?.setVisible(handleSpaceLineView())

            // haveChange alone decides the red mark, through setVisibleOrGone, while the divider
            // above uses setVisible.
            red_sign_view.setVisibleOrGone(haveChange)
        }


    }

    companion object
}
