/*
 * Shows one folder of the folder menu and reports taps on it. initView binds the three views
 * through ButterKnife, initListener sets the row's click, and update fills in the name, count and
 * selected state, so binding must come before any update.
 */
package com.rallato.clientapp.email.list.holder

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import butterknife.BindView
import butterknife.ButterKnife
import com.rallato.clientapp.email.R2
import com.rallato.clientapp.email.list.bean.EmailFolderTypeWrapBean
import com.rallato.clientapp.email.utils.getFolderShowName
import com.gardelia.hcanyz.qzdlibrary.base.holder.BaseViewHolder
import com.gardelia.hcanyz.qzdlibrary.helper.lifecycle.Event
import com.gardelia.hcanyz.qzdlibrary.helper.lifecycle.SimpleViewModel
import com.gardelia.hcanyz.qzdlibrary.helper.lifecycle.getViewModel

/** A folder of the mail list's folder menu: its name and unread count; a tap posts "EmailFileTypeHolder_click". */
class EmailFileTypeHolder(parent: ViewGroup, layoutId: Int) : BaseViewHolder<EmailFolderTypeWrapBean>(parent, layoutId) {

    @BindView(R2.id.tv_name)
    lateinit var tvName: TextView

    @BindView(R2.id.tv_num)
    lateinit var tvNum: TextView

    @BindView(R2.id.iv_logo)
    lateinit var ivLogo: ImageView

    override fun initView(rootView: View) {
        super.initView(rootView)
        // Fills the lateinit views. Update reads them, so it throws if called before this.
        ButterKnife.bind(this, rootView)
    }

    override fun initListener(rootView: View) {
        super.initListener(rootView)
        rootView.setOnClickListener {
            // The event carries mData as it is at the moment of the tap, not as it was when the
            // listener was set.
            getViewModel(SimpleViewModel::class.java).eventLiveData.value = Event("EmailFileTypeHolder_click", mData)
        }
    }

    override fun update(data: EmailFolderTypeWrapBean, payloads: MutableList<Any>) {
        super.update(data, payloads)
        val folder = data.typeBean
        // A display name from the bean wins. When it is null, the request name is mapped by
        // getFolderShowName.
        tvName.text = folder.folderViewName ?: folder.folderReqName.getFolderShowName()
        val unread = folder.unReadNum ?: 0
        // Zero or null unread leaves the count blank: 3 shows "3", while 0 shows nothing.
        tvNum.text = if (unread > 0) unread.toString() else ""
        rootView().isSelected = folder.isSelect
    }
}
