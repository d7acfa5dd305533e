/*
 * Binds one conversation row that shows a name and an unread badge. A full bind redraws both
 * parts, while a partial bind redraws only the parts named by its string payloads. A click on the
 * row opens the conversation detail for the bound session id. The two lateinit view fields are
 * filled by the ButterKnife call in initView, and the bind helpers read them.
 */
package com.rallato.clientapp.im.service.holder

import android.support.annotation.LayoutRes
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import butterknife.BindView
import butterknife.ButterKnife

import com.rallato.clientapp.common.common.QzdRouterHelper
import com.rallato.clientapp.im.R
import com.rallato.clientapp.im.R2
import com.rallato.clientapp.im.conversation.bean.CvsListBean
import com.rallato.clientapp.vendor.utils.setVisible
import com.gardelia.hcanyz.qzdlibrary.base.holder.BaseViewHolder

class CvsManagerHolder(parent: ViewGroup, @LayoutRes layoutId: Int = R.layout.holder_cvs_manager_item) 
    : BaseViewHolder<CvsListBean>(parent, layoutId) {

    @BindView(R2.id.unread_num)
    lateinit var unread_num: TextView

    @BindView(R2.id.manager_name)
    lateinit var manager_name: TextView

    override fun update(data: CvsListBean, payloads: MutableList<Any>) {
        super.update(data, payloads)
        // An empty payload list means a full bind, so both views are refreshed. Otherwise only the
        // two payload strings matched below cause any work, and any other payload is ignored.
        if (payloads.isEmpty()) {
            bindManagerName(data)
            bindUnreadTip(data)
        } else {
            for (payload in payloads) {
                if (payload == "session_info_change") {
                    bindManagerName(data)
                } else if (payload == "session_unread_change") {
                    bindUnreadTip(data)
                }
            }
        }
    }

    override fun initView(rootView: View) {
        super.initView(rootView)
        // This is the only place the lateinit view fields are assigned, and bindUnreadTip and
        // bindManagerName read them.
        ButterKnife.bind(this, rootView)
    }

    private fun bindUnreadTip(bean: CvsListBean) {
        val unreadCount = bean.unreadCount()
        // Counts above 99 are capped in the text: 150 shows "99+" and 7 shows "7". For a count of
        // zero or below, the next line hides the badge.
        unread_num.text = if (unreadCount > 99) "99+" else unreadCount.toString()
        unread_num.setVisible(unreadCount > 0)
    }

    private fun bindManagerName(bean: CvsListBean) {
        manager_name.text = bean.name()
    }

    override fun initListener(rootView: View) {
        super.initListener(rootView)
        rootView.setOnClickListener {
            // While mData is null the click does nothing. Otherwise it routes to the detail screen
            // using the bound session id.
            mData?.let { bean ->
                QzdRouterHelper.openCvsDetail(bean.qSessionInfo.sessionId, context = mContext)
            }
        }
    }
}
