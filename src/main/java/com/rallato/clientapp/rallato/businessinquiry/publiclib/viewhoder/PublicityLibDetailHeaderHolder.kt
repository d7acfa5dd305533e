/*
 * Binds a PublicityHeaderBean to the list header: the name goes into one text view, and the count
 * plus a type word chosen from libType fill a string-resource template. initView must run before
 * update, because its ButterKnife binding fills the lateinit views.
 */
package com.rallato.clientapp.rallato.businessinquiry.publiclib.viewhoder

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import butterknife.BindView
import butterknife.ButterKnife
import com.rallato.clientapp.rallato.businessinquiry.publiclib.bean.PublicityHeaderBean
import com.rallato.clientapp.vendor.customview.CustomTextView
import com.gardelia.hcanyz.qzdlibrary.base.holder.BaseViewHolder

/**
 * 补充列表头布局
 */
class PublicityLibDetailHeaderHolder(parent: ViewGroup, layoutId: Int) :
    BaseViewHolder<PublicityHeaderBean>(parent, layoutId) {

    @BindView(com.rallato.clientapp.R.layout.item_network_tip)
    lateinit var tvContent: CustomTextView
    @BindView(com.rallato.clientapp.R.layout.item_next_sub_mutils_layout)
    lateinit var tvCountAndType: TextView


    override fun initView(rootView: View) {
        super.initView(rootView)
        ButterKnife.bind(this, rootView)
    }

    override fun update(data: PublicityHeaderBean, payloads: MutableList<Any>) {
        super.update(data, payloads)
        tvContent.text = data.name
        // Only 5, 6 and 7 have a type word; any other libType gives an empty string so the
        // template is still filled. Example: libType 6 with counts 12 formats the template with
        // "12" and "项目".
        val type = when (data.libType) {
            5 -> "公司"
            6 -> "项目"
            7 -> "课题"
            else -> ""
        }
        val template = mContext.resources.getString(com.rallato.clientapp.rallato.R.string.public_lib_query)

        tvCountAndType.text = String.format(template, data.counts.toString(), type)

    }
}
