/*
 * update writes the bound CompanyItem into the three views. The tap listener is set once in
 * initView and reads mData when tapped, so it follows each rebind. switchCompany asks the login
 * provider to switch to the tapped company's id and observes the result on the main thread. On
 * success it closes the hosting activity; on failure it shows a toast.
 */
package com.rallato.clientapp.me.holder

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.gardelia.hcanyz.qzdlibrary.base.holder.BaseViewHolder
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderBean
import com.rallato.clientapp.me.R
import com.rallato.clientapp.vendor.utils.AvatarUtils
import com.rallato.clientapp.vendor.utils.ImageLoadUtils
import com.rallato.clientapp.vendor.utils.ToastUtils
import com.rallato.newlogin.api.ILoginProvide
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * One company of the change-company list: the current one is marked; tapping another switches the login to
 * it, and the screen closes once the server has handed out the user in that company.
 */
class ChangeCompanyViewHolder(parent: ViewGroup, layoutId: Int) : BaseViewHolder<ChangeCompanyViewHolder.CompanyItem>(parent, layoutId) {

    /** What a company row shows. */
    interface CompanyItem : HolderBean {
        val isSelect: Boolean
        /**
         * The only writable member; update highlights it inside the name whenever it is not empty.
         */
        var searchKey: String
        val companyId: String
        val companyName: String
        val logoUrl: String
    }

    private lateinit var logoIv: ImageView
    private lateinit var nameTv: TextView
    private lateinit var checkedIv: ImageView

    override fun initView(rootView: View) {
        super.initView(rootView)
        logoIv = rootView.findViewById(R.id.iv_change_company_logo)
        nameTv = rootView.findViewById(R.id.tv_change_company_name)
        checkedIv = rootView.findViewById(R.id.iv_change_company_checked)
        // Registered once per holder and not per bind; the item comes from mData at tap time.
        rootView.setOnClickListener { switchCompany() }
    }

    override fun update(data: CompanyItem, payloads: MutableList<Any>) {
        super.update(data, payloads)
        // An empty key shows the plain name; any other key is highlighted in the name in
        // color_3e59cc.
        nameTv.text = if (data.searchKey.isEmpty()) data.companyName
        else AvatarUtils.highlight(data.companyName, data.searchKey, mContext.resources.getColor(R.color.color_3e59cc))
        checkedIv.visibility = if (data.isSelect) View.VISIBLE else View.GONE
        // With no URL the image is cleared, so a recycled row does not keep the previous company's
        // logo.
        if (data.logoUrl.isNotEmpty()) ImageLoadUtils.loadImageNoTransform(mContext, data.logoUrl, logoIv)
        else logoIv.setImageDrawable(null)
    }

    private fun switchCompany() {
        // A tap before any data is bound does nothing.
        val item = mData ?: return
        // Tapping the current company sends no request.
        if (item.isSelect) return
        // An Activity is needed both for its application and to finish it; any other context makes
        // the tap do nothing.
        val activity = mContext as? android.app.Activity ?: return
        ILoginProvide.getLoginProvide().switchUserLoginCompany(activity.application, item.companyId)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ activity.finish() }, {
                // Shows the error's message, or its toString when the message is null.
                ToastUtils.showShortToastIfContextValid(activity, it.message ?: it.toString())
            })
    }
}
