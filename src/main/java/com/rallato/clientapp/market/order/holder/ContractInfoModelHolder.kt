/*
 * Binds one contract record into a list row: the contract number, a title and a document label
 * chosen by contract type, and either a file row or a placeholder, depending on whether the record
 * has a URL. initView binds the views with ButterKnife, and update fills them for each item.
 * Clicking the file row opens the document through the router, passing the last path segment of
 * the URL as the file name.
 */
package com.rallato.clientapp.market.order.holder

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import butterknife.BindView
import butterknife.ButterKnife
import com.rallato.clientapp.common.common.QzdRouterHelper
import com.rallato.clientapp.market.R
import com.rallato.clientapp.market.order.bean.ContractInfoModel
import com.rallato.clientapp.vendor.utils.CheckUtils
import com.rallato.clientapp.vendor.utils.DateUtils2
import com.rallato.clientapp.vendor.utils.FileUtils2
import com.gardelia.hcanyz.qzdlibrary.base.holder.BaseViewHolder
import java.util.Date

class ContractInfoModelHolder(parent: ViewGroup, layoutId: Int) : BaseViewHolder<ContractInfoModel>(parent, layoutId) {
    @BindView(com.rallato.clientapp.market.R.id.tv_time)
    lateinit var tvTime: TextView

    @BindView(com.rallato.clientapp.R.layout.layout_select_contact_bottom_view)
    lateinit var tvContractContent: TextView
    @BindView(com.rallato.clientapp.market.R.id.iv_file)
    lateinit var ivFile: ImageView
    @BindView(com.rallato.clientapp.R.layout.im_item_msg_function)
    lateinit var rlFile: RelativeLayout
    @BindView(com.rallato.clientapp.R.layout.layout_select_org_out_contact)
    lateinit var tvContractTitle: TextView
    @BindView(com.rallato.clientapp.R.layout.layout_select_contact_with_rv)
    lateinit var tvContractDocument: TextView
    @BindView(com.rallato.clientapp.R.layout.layout_title_view)
    lateinit var tvFileName: TextView

    @BindView(com.rallato.clientapp.R.layout.layout_select_org_org)
    lateinit var tvContractDocumentNone: TextView


    override fun update(data: ContractInfoModel, payloads: MutableList<Any>) {
        super.update(data, payloads)

        tvContractContent.text = data.contractNo
        // Type 0 selects the plain contract wording. Every other value, including unexpected ones,
        // falls to the frame-contract wording, and the document label below follows the same
        // split.
        tvContractTitle.text = when (data.contractType) {

            0 -> mContext.resources.getString(R.string.contract_number)

            else -> {
                mContext.resources.getString(R.string.frame_contract_number)
            }
        }

        tvContractDocument.text = when (data.contractType) {
            0 -> mContext.resources.getString(R.string.contract_pdf)
            else -> { mContext.resources.getString(R.string.frame_contract_pdf)}
        }

        // With no URL the file row is hidden and its listener is cleared, so a reused row cannot
        // open the file of an item it showed before.
        if (CheckUtils.isBlankOrNull( data.url )) {
            rlFile.visibility = View.GONE
            tvContractDocumentNone.visibility = View.VISIBLE
            rlFile.setOnClickListener(null)
        } else {
            rlFile.visibility = View.VISIBLE
            tvContractDocumentNone.visibility = View.GONE
            tvFileName.text = data.name
            ivFile.setImageDrawable(FileUtils2.getFileIcon(data.name, mContext))
            // A null contractDate leaves the time blank rather than keeping the text from an
            // earlier item.
            tvTime.text = data.contractDate?.let { DateUtils2.formatDay(Date(CheckUtils.toLongSafe(it))) } ?: ""
            rlFile.setOnClickListener {
                data.url!!.apply {
                    // file name is the part after the last "/"
                    val lastIndex = this.lastIndexOf("/") + 1
                    // For "a/b/c.pdf" lastIndex is 4 and urlSub is "c.pdf". A URL with no "/"
                    // gives -1 + 1 = 0, so the whole string is passed.
                    val urlSub = this.substring(lastIndex)
                    QzdRouterHelper.openFileWithFlag(mContext, this, urlSub, true, data.name, false)
                }
            }
        }


    }

    override fun initView(rootView: View) {
        super.initView(rootView)
        ButterKnife.bind(this, rootView)
    }
}
