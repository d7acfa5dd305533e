/*
 * Shows a text chat message in a bubble and handles its long-press menu, touch events and re-edit
 * tip. initView inflates the text view into msgLayout and sets the bubble side, color and padding
 * from isSelfSend. bindMsgData fills it from the message content, and can color a search keyword.
 * initListener uses textMsg, so it must run after initView. A long press sends a menu built by
 * collectMenuList to the shared ImViewModel, and upReturn, shared by the long-click and touch
 * listeners, swallows the ACTION_UP that ends a long press.
 */
package com.rallato.clientapp.im.chat.holder

import android.annotation.SuppressLint
import android.support.annotation.LayoutRes
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView

import com.rallato.clientapp.im.R
import com.rallato.clientapp.im.chat.bean.MenuBean
import com.rallato.clientapp.im.chat.bean.TextMsgBean
import com.rallato.clientapp.im.common.ImUtil
import com.rallato.clientapp.im.common.IFilterViewData
import com.rallato.clientapp.im.common.ImViewModel
import com.rallato.clientapp.im.common.ViewFlagHolder
import com.rallato.clientapp.im.common.widget.BubbleShape
import com.rallato.clientapp.im.common.widget.BubbleShapeDrawable
import com.rallato.clientapp.qim.api.msg.bean.content.QMsgContentCustomInfoWrapper
import com.rallato.clientapp.vendor.utils.CheckUtils
import com.rallato.clientapp.vendor.utils.unescapeHtml
import com.rallato.clientapp.vendor.utils.copyToClipboard
import com.rallato.clientapp.vendor.utils.dpToPx
import com.rallato.clientapp.vendor.utils.setViewVisible
import com.gardelia.hcanyz.qzdlibrary.helper.lifecycle.getViewModel

/**
 * 文本消息
 */
class TextMsgHolder(parent: ViewGroup, @LayoutRes layoutId: Int, private val isSelfSend: Boolean) : CvsMsgBaseHolder<TextMsgBean>(parent, layoutId) {
    /**
     * 文本消息
     */
    lateinit var textMsg: TextView

    /**
     * 长按事件会在ACTION_DOWN后触发，长按时移动手指会引发异常的ACTION_UP，这里使用一个标志位规避掉这个问题
     */
    private var upReturn = true

    override fun bindMsgData(data: TextMsgBean, payloads: MutableList<Any>) {
        super.bindMsgData(data, payloads)
        // The parsed content must be a QMsgContentCustomInfoWrapper, otherwise this cast throws.
        val contentCustomInfoWrapper = data.qMsgInfo.parseContent() as QMsgContentCustomInfoWrapper

        val buildDisplayContent = ImUtil.dealContent(data.qMsgInfo, contentCustomInfoWrapper, mContext)
        val text = Spannable.Factory.getInstance().newSpannable(buildDisplayContent)

        val newText = CheckUtils.unescapeHtml(text)

        // Only the first match, ignoring case, is colored. Without highlighting, the unescaped
        // newText is not used and the raw spannable is shown.
        if (data.highLight) {
            val string = SpannableStringBuilder(newText)
            //获取搜索的关键字在文本中的起始位置
            val start = newText.indexOf(data.searchKey, 0, true)
            //判断文本中是否存在要搜索的关键字
            if (start != -1) {
                val colorSpan = ForegroundColorSpan(
                        mContext.resources.getColor(if (data.isSelfSend()) R.color.common_6d89ff else R.color.common_96acf8))
                // Example: text "Hello World" and key "world" give start 6, so characters 6 to 11
                // are colored.
                string.setSpan(colorSpan, start, start + data.searchKey.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            }
            textMsg.text = string
        } else {
            textMsg.setText(text, TextView.BufferType.SPANNABLE)
        }
        // The filter runs after the text is set, so it sees the final displayed content.
        IFilterViewData.applyFilter(textMsg)
    }


    override fun initView(rootView: View) {
        super.initView(rootView)
        val msgLayout = rootView.findViewById<RelativeLayout>(R.id.msgLayout)
        // The message view is only inflated into an empty msgLayout, so the bubble is added once.
        if (msgLayout.childCount == 0) {
            val textMsgView = LayoutInflater.from(rootView.context).inflate(R.layout.item_text_msg, msgLayout).findViewById<View>(R.id.tv_message)
            textMsg = textMsgView as TextView
            // Makes link spans clickable; the touch listener in initListener decides when an
            // ACTION_UP reaches this handler.
            textMsg.movementMethod = LinkMovementMethod.getInstance()
            textMsg.setTextColor(mContext.resources.getColor(R.color.common_222))
            //背景默认白色
            val colorInt = if (isSelfSend) 0xFFA7B5F3.toInt() else 0xFFFFFFFF.toInt()
            val bubbleShape = BubbleShape(if (isSelfSend) BubbleShape.DIRECTION.END else BubbleShape.DIRECTION.START,
                    colorInt,
                    0,
                    dpToPx(mContext, 0f),
                    dpToPx(mContext, 5f),
                    dpToPx(mContext, 6f),
                    dpToPx(mContext, 12f),
                    dpToPx(mContext, 6f))
            textMsg.background = BubbleShapeDrawable.createBackground(mContext, bubbleShape.clone(), 0f, isSelfSend)
            //设置四个方向的内边距
            val vPadding = mContext.resources.getDimensionPixelSize(R.dimen.common_16)
            val hPadding = mContext.resources.getDimensionPixelSize(R.dimen.common_18)
            val right = mContext.resources.getDimensionPixelSize(R.dimen.common_26)
            // The wider common_26 padding goes on the right for self-sent bubbles (END) and on the
            // left for received ones (START).
            if (isSelfSend) {
                textMsg.setPadding(hPadding, vPadding, right, vPadding)
            } else {
                textMsg.setPadding(right, vPadding, hPadding, vPadding)
            }
        }
    }


    override fun textMsgReEdit() {
        // 1000 * 10 * 30 = 300000 ms, a five-minute window for re-editing.
        val duration = 1000 * 10 * 30

        // The tip shows only for non-empty content sent less than 300000 ms ago. It needs mData to
        // be bound first.
        if (System.currentTimeMillis() - mData!!.qMsgInfo.sendTime < duration && !TextUtils.isEmpty(mData!!.qMsgInfo.content)) {
            tipEdit?.run {
                setViewVisible(true)
            }
        } else {
            tipEdit?.run {
                setViewVisible(false)
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun initListener(rootView: View) {
        super.initListener(rootView)
        textMsg.setOnLongClickListener(object : View.OnLongClickListener {
            override fun onLongClick(v: View): Boolean {
                // Marks the touch sequence as a long press, so its closing ACTION_UP is consumed
                // and no click or link fires.
                upReturn = true
                val list = mutableListOf<MenuBean>()
                collectMenuList(list)
                // Posts the menu items, the msgLayout anchor and the sender flag for an observer
                // to show the menu.
                getViewModel(ImViewModel::class.java).msgLongClickLiveData().value = ViewFlagHolder(list, msgLayout, mData?.isSelfSend())
                return true
            }
        })
        textMsg.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View, event: MotionEvent): Boolean {
                // Trace: DOWN sets upReturn false. If a long press fires, it becomes true and the
                // UP is consumed. Otherwise the UP returns false and the TextView handles it as a
                // tap.
                if (event.action == MotionEvent.ACTION_UP) {
                    return upReturn//true表示被长按事件消费了
                }
                if (event.action == MotionEvent.ACTION_DOWN) {
                    upReturn = false//表示不是长按事件，或者即将结束长按事件
                }
                return false//继续传递给下层TextView，处理点击事件
            }
        })

        // The click listener is attached only if the tip is already visible when listeners are
        // set. Later visibility changes do not add it.
        tipEdit?.run {
            if (visibility == View.VISIBLE) {
                setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        getViewModel(ImViewModel::class.java).reEditLiveData().value = mData
                    }
                })
            }
        }
    }

    override fun collectMenuList(menuBeans: MutableList<MenuBean>) {
        mData?.run {
            // Copy is listed before the base class's entries. If mData is null, no entries are
            // added.
            menuBeans.add(MenuBean(R.string.im_msg_copy) { context, _ -> copyToClipboard(context, qMsgInfo.content, false) })
            super.collectMenuList(menuBeans)
        }
    }
}
