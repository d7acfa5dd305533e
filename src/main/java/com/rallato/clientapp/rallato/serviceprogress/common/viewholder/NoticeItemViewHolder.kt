/*
 * Binds one notice row, or a placeholder row when the data says there is none. update shows
 * exactly one of the two layouts. A click on the notice layout posts an Event with the bound data
 * to the SimpleViewModel that getViewModel returns, and observers tell this holder's clicks apart
 * by the action string.
 */
package com.rallato.clientapp.rallato.serviceprogress.common.viewholder

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import butterknife.BindView
import butterknife.ButterKnife
import com.rallato.clientapp.rallato.R
import com.gardelia.hcanyz.qzdlibrary.base.holder.BaseViewHolder
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderBean
import com.gardelia.hcanyz.qzdlibrary.helper.lifecycle.Event
import com.gardelia.hcanyz.qzdlibrary.helper.lifecycle.SimpleViewModel
import com.gardelia.hcanyz.qzdlibrary.helper.lifecycle.getViewModel

/**
 * 【服务】通知书 / 费用一行；没有数据时只显示“暂无数据”。点击一条通知书发出
 * "NoticeItemViewHolder_click_item_action"。
 */
class NoticeItemViewHolder(parent: ViewGroup, layoutId: Int) :
    BaseViewHolder<NoticeItemViewHolder.INoticeData>(parent, layoutId) {

    @BindView(R.id.book_layout)
    lateinit var book_layout: LinearLayout

    @BindView(R.id.notice_book_name_tv)
    lateinit var notice_book_name_tv: TextView

    @BindView(R.id.time_tv)
    lateinit var time_tv: TextView

    @BindView(R.id.no_data_tv)
    lateinit var no_data_tv: TextView

    override fun initView(rootView: View) {
        super.initView(rootView)
        ButterKnife.bind(this, rootView)
    }

    override fun initListener(rootView: View) {
        super.initListener(rootView)
        // The listener is set once, and the Event sends mData as it is at click time, so it
        // follows whatever row the holder shows now.
        book_layout.setOnClickListener {
            getViewModel(SimpleViewModel::class.java).eventLiveData.value =
                Event("NoticeItemViewHolder_click_item_action", mData)
        }
    }

    override fun update(data: INoticeData, payloads: MutableList<Any>) {
        super.update(data, payloads)
        // Exactly one of the two views is visible. A placeholder shows only no_data_tv and hides
        // book_layout, so a placeholder row can never send the click event.
        no_data_tv.visibility = if (data.noData) View.VISIBLE else View.GONE
        book_layout.visibility = if (data.noData) View.GONE else View.VISIBLE
        // Title and time are set even for a placeholder; they stay hidden inside the gone layout.
        notice_book_name_tv.text = data.noticeTitle
        time_tv.text = data.noticeTimeText
    }

    interface INoticeData : HolderBean {
        /** A placeholder row of an empty section. */
        val noData: Boolean
        val noticeTitle: CharSequence
        val noticeTimeText: CharSequence
    }
}
