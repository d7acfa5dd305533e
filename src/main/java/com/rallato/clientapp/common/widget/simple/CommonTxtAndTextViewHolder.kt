/*
 * Shows two lines of text with an optional right divider for any ITxtAndTextData, and reports row
 * taps. After initView binds the views with ButterKnife, update runs the first-text hook, sets
 * both texts and shows or hides the divider. A tap posts an Event with mData to the
 * SimpleViewModel's eventLiveData, under a name unlike the signed holder's, so observers can tell
 * the two apart.
 */
package com.rallato.clientapp.common.widget.simple

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import butterknife.BindView
import butterknife.ButterKnife
import com.rallato.clientapp.common.R
import com.rallato.clientapp.vendor.utils.setVisibleOrGone
import com.gardelia.hcanyz.qzdlibrary.base.holder.BaseViewHolder
import com.gardelia.hcanyz.qzdlibrary.helper.lifecycle.Event
import com.gardelia.hcanyz.qzdlibrary.helper.lifecycle.SimpleViewModel
import com.gardelia.hcanyz.qzdlibrary.helper.lifecycle.getViewModel

/**
 * 上下两行文字的item
 */
class CommonTxtAndTextViewHolder(parent: ViewGroup, layoutId: Int = R.layout.holder_common_up_down_txt_to_txt) :
    BaseViewHolder<CommonTxtAndTextViewHolder.ITxtAndTextData>(parent, layoutId) {

    /**
     * No member has a default here, so every implementer must write handleFirstTextView, even as
     * an empty body; the second line has no hook.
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
        fun handleSpaceLineView():Boolean
        /**
         * 自定义处理第一个文字控件
         */
        fun handleFirstTextView(firstTv:TextView)
    }

    @BindView(R.id.first_tv)
    lateinit var first_tv: TextView //第一个文字

    @BindView(R.id.second_tv)
    lateinit var second_tv: TextView //第二个文字

    @BindView(R.id.right_space_line)
    @JvmField
    var right_space_line: View? = null

    override fun initListener(rootView: View) {
        super.initListener(rootView)


        rootView.setOnClickListener {
            this@CommonTxtAndTextViewHolder.getViewModel(SimpleViewModel::class.java).eventLiveData.value = Event("CommonTxtAndTextViewHolder_item_click_action", mData)
        }
    }

    override fun initView(rootView: View) {
        super.initView(rootView)

        ButterKnife.bind(this, rootView)
    }

    override fun update(data: ITxtAndTextData, payloads: MutableList<Any>) {
        super.update(data, payloads)
        data.apply {
            // The hook runs before firstText is assigned, so firstText overwrites any text it
            // sets, while styling it applies stays.
            handleFirstTextView(first_tv)
            first_tv.text = firstText
            second_tv.text = secondText

            // handleSpaceLineView is called only when the divider exists, and it picks visible or
            // gone here.
            right_space_line?.setVisibleOrGone(handleSpaceLineView())
        }


    }

    companion object
}
