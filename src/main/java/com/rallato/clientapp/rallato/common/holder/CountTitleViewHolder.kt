/*
 * Binds a search-result title row that shows a count, an optional tip area and an optional
 * list-mode switch, all driven by an ICountTitleData. initView binds the views with ButterKnife.
 * initListener reads those lateinit views, so it needs that binding to have run first. The click
 * handlers read the listener field at click time, so it can be assigned after the holder is built.
 * In update, the data object may write the count text itself; if it returns false, the holder uses
 * its default string. The two data classes differ only in that choice.
 */
package com.rallato.clientapp.rallato.common.holder

import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import butterknife.BindView
import butterknife.ButterKnife
import com.rallato.clientapp.rallato.R
import com.rallato.clientapp.rallato.R2
import com.rallato.clientapp.vendor.utils.setVisible
import com.gardelia.hcanyz.qzdlibrary.base.holder.BaseViewHolder

/**
 * @Description: 公共 title
 * 共用于搜索结果列表 title 展示
 * */
class CountTitleViewHolder(parent: ViewGroup) : BaseViewHolder<CountTitleViewHolder.ICountTitleData>(parent, R.layout.holder_count_title_layout) {

    @BindView(R2.id.switch_list_btn)
    lateinit var switch_list_btn: ImageView
    @BindView(R2.id.right_layout)
    lateinit var right_layout: View
    @BindView(R2.id.right_tip)
    lateinit var right_tip: TextView
    @BindView(R2.id.search_count_tv)
    lateinit var search_count_tv: TextView

    /**
     * Nullable listener: with none set, both click handlers do nothing.
     */
    var iSearchResultCountTipListener: ICountTitleListener? = null

    override fun initListener(rootView: View) {
        super.initListener(rootView)
        switch_list_btn.setOnClickListener { iSearchResultCountTipListener?.onSwitchClick() }
        right_layout.setOnClickListener { iSearchResultCountTipListener?.onRightLayoutClick() }
    }

    override fun initView(rootView: View) {
        super.initView(rootView)
        ButterKnife.bind(this, rootView)
    }

    override fun update(data: ICountTitleData, payloads: MutableList<Any>) {
        super.update(data, payloads)
        // Example with count 12: SimpleTitleDataImpl returns false, so the text is
        // qzd_search_counts_str formatted with "12". SimpleUpdateTitleDataImpl sets its own
        // formatted text and returns true, so the default is skipped.
        if (!data.updateCountText(search_count_tv, data.getCount().toString())) {
            search_count_tv.text = mContext.resources.getString(R.string.qzd_search_counts_str, data.getCount().toString())
        }
        // Tip cases: null or empty hides the whole right layout. "0" shows the layout but hides
        // the tip text. Any other value shows both, with the value as the tip text.
        data.getTipText()?.let {
            //是否展示 suggest 消息提示
            if (TextUtils.isEmpty(it)) {
                right_layout.setVisible(false)
            } else {
                right_layout.setVisible(true)
                if ("0" != it) {
                    right_tip.setVisible(true)
                    right_tip.text = it
                } else {
                    right_tip.setVisible(false)
                }
            }
        } ?: run {
            right_layout.setVisible(false)
        }
        // A null list mode hides the switch. true selects common_list_image_text and false selects
        // common_list_text.
        data.getListMode()?.let {
            switch_list_btn.setVisible(true)
            // 展示视图切换按钮
            switch_list_btn.setImageResource(if (it) R.mipmap.common_list_image_text else R.mipmap.common_list_text)
        } ?: run {
            // 隐藏视图切换按钮
            switch_list_btn.setVisible(false)
        }
    }

    /**
     * Data contract for update: the getters drive what is shown, and updateCountText lets an
     * implementation override how the count is written.
     */
    interface ICountTitleData {
        fun getCount(): Int
        fun getTipText(): String?
        fun getListMode(): Boolean?
        fun setCount(count: Int)
        fun setTipText(tipText: String?)
        fun setListMode(listModel: Boolean?)
        fun updateCountText(textView: TextView, countString: String): Boolean
    }

    /**
     * Mutable holder whose updateCountText always returns false, so the holder's default count
     * string is used.
     */
    class SimpleTitleDataImpl(
            private var size: Int,
            private var viewModel: Boolean?,
            private var tip: String?
    ) : ICountTitleData {
        override fun getCount(): Int {
            return size
        }

        override fun getListMode(): Boolean? {
            return viewModel
        }

        override fun getTipText(): String? {
            return tip
        }

        override fun setCount(count: Int) {
            size = count
        }

        override fun setListMode(listModel: Boolean?) {
            this.viewModel = listModel
        }

        override fun setTipText(tipText: String?) {
            tip = tipText
        }

        override fun updateCountText(textView: TextView, countString: String): Boolean {
            return false
        }
    }

    /**
     * Like SimpleTitleDataImpl, except the count text comes from tipResources, formatted with the
     * count string as its argument.
     */
    class SimpleUpdateTitleDataImpl(
            private var size: Int,
            private var viewModel: Boolean?,
            private var tip: String?,
            private var tipResources: Int
    ) : ICountTitleData {
        override fun getCount(): Int {
            return size
        }

        override fun getListMode(): Boolean? {
            return viewModel
        }

        override fun getTipText(): String? {
            return tip
        }

        override fun setCount(count: Int) {
            size = count
        }

        override fun setListMode(listModel: Boolean?) {
            this.viewModel = listModel
        }

        override fun setTipText(tipText: String?) {
            tip = tipText
        }

        override fun updateCountText(textView: TextView, countString: String): Boolean {
            textView.text = textView.resources.getString(tipResources, countString)
            return true
        }
    }

    /**
     * Callbacks for taps on the right tip area and on the list-mode switch.
     */
    interface ICountTitleListener {
        fun onRightLayoutClick()
        fun onSwitchClick()
    }
}
