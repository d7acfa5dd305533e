/*
 * Binds a two-button title row in the mail list to an EmailListTitleBean and reports taps to the
 * hosting page. initView finds both buttons and attaches their click listeners once; update then
 * sets each button's text resource and enabled flag on every bind. Each tap posts a named Event
 * carrying mData onto the event LiveData of a SimpleViewModel, so the page observes taps instead
 * of holding the holder.
 */
package com.rallato.clientapp.email.list.holder

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.rallato.clientapp.email.R
import com.rallato.clientapp.email.list.bean.EmailListTitleBean
import com.gardelia.hcanyz.qzdlibrary.base.holder.BaseViewHolder
import com.gardelia.hcanyz.qzdlibrary.helper.lifecycle.Event
import com.gardelia.hcanyz.qzdlibrary.helper.lifecycle.SimpleViewModel
import com.gardelia.hcanyz.qzdlibrary.helper.lifecycle.getViewModel

/**
 * 邮件列表页面，自定义title部分
 */
class MailListTitleViewHolder(parent: ViewGroup) : BaseViewHolder<EmailListTitleBean>(parent, R.layout.holder_email_list_title) {
    //左边按钮
    private lateinit var leftBtnTv: TextView
    //右边按钮
    private lateinit var rightbtnTv: TextView

    override fun update(data: EmailListTitleBean, payloads: MutableList<Any>) {
        super.update(data, payloads)
        leftBtnTv.setText(data.leftStrResId)
        rightbtnTv.setText(data.rightStrResId)
        // A disabled TextView does not fire its click listener on touch, so these two flags decide
        // whether the events below can be posted.
        leftBtnTv.isEnabled = data.leftIsEnable
        rightbtnTv.isEnabled = data.rightStrEnable
    }

    public override fun initView(rootView: View) {
        super.initView(rootView)

        leftBtnTv = rootView.findViewById<TextView>(R.id.left_btn) as TextView
        rightbtnTv = rootView.findViewById<TextView>(R.id.right_btn) as TextView

        // 点击事件通过 SimpleViewModel 分发给页面
        leftBtnTv.setOnClickListener {
            getViewModel(SimpleViewModel::class.java).getEventLiveData().setValue(Event("MailListTitleViewHolder_left_btn_click", mData))
        }
        rightbtnTv.setOnClickListener {
            getViewModel(SimpleViewModel::class.java).getEventLiveData().setValue(Event("MailListTitleViewHolder_right_btn_click", mData))
        }
    }

    companion object
}
