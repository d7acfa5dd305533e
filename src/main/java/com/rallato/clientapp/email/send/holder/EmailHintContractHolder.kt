/*
 * Shows one suggested recipient contact as an avatar plus the contact's mail id, and reports taps
 * through the shared SimpleViewModel. initView binds the views with ButterKnife before update
 * fills them, so update relies on initView having run first. When there is no avatar URL, a
 * lettered, coloured circle derived from the mail id is shown in place of the image.
 */
package com.rallato.clientapp.email.send.holder

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import butterknife.BindView
import butterknife.ButterKnife
import com.rallato.clientapp.email.R
import com.rallato.clientapp.email.send.bean.EmailHintContractWrapBean
import com.rallato.clientapp.email.utils.EmailListUtils
import com.rallato.clientapp.vendor.utils.ImageLoadUtils
import com.rallato.clientapp.vendor.utils.StringUtils2
import com.gardelia.hcanyz.qzdlibrary.base.holder.BaseViewHolder
import com.gardelia.hcanyz.qzdlibrary.helper.lifecycle.Event
import com.gardelia.hcanyz.qzdlibrary.helper.lifecycle.SimpleViewModel
import com.gardelia.hcanyz.qzdlibrary.helper.lifecycle.getViewModel

/**
 *
 * 描述 ：收件人联系人提示 列表
 */
class EmailHintContractHolder(parent: ViewGroup, layoutId: Int) :
    BaseViewHolder<EmailHintContractWrapBean>(parent, layoutId) {

    @BindView(R.id.head_tv)
    lateinit var headTv: TextView

    @BindView(R.id.head_iv)
    lateinit var headIv: ImageView

    @BindView(R.id.account_tv)
    lateinit var accountTv: TextView

    override fun initListener(rootView: View) {
        super.initListener(rootView)
        // Sends the contract_click key with the current bean, so the observer can tell this tap
        // apart from events raised by other holders.
        rootView.setOnClickListener {
            getViewModel(SimpleViewModel::class.java).eventLiveData.value =
                Event(contract_click, mData)
        }
    }

    override fun initView(rootView: View) {
        super.initView(rootView)
        ButterKnife.bind(this, rootView)
    }

    override fun update(data: EmailHintContractWrapBean, payloads: MutableList<Any>) {
        super.update(data, payloads)
        // A null or empty avatar URL selects the text avatar. Any other value hides the text and
        // loads the image into headIv.
        data.data.contractHeadUrl.let {
            if (it.isNullOrEmpty()) {
                headTv.visibility = View.VISIBLE
                headIv.visibility = View.GONE
                // Falls back to "-" through StringUtils2, so the first-letter and colour lookups
                // below still get a value when the mail id is missing.
                val contractMailId = StringUtils2.orDefault(data.data.contractMailId, "-")
                // The first character becomes the avatar letter; for example, an id starting with
                // "k" shows "k".
                headTv.text = contractMailId.substring(0, 1)
                headTv.setBackgroundResource(EmailListUtils.getHeadDrawableRes(contractMailId))
                headTv.setTextColor(
                    mContext.resources.getColor(
                        EmailListUtils.getColorRes(
                            contractMailId
                        )
                    )
                )
            } else {
                headTv.visibility = View.GONE
                headIv.visibility = View.VISIBLE
                ImageLoadUtils.loadImage(
                    mContext,
                    data.data.contractHeadUrl,
                    headIv
                )
            }
        }
        data.data.contractMailId.let {
            accountTv.text = it
        }
    }

    companion object {
        private const val contract_click = "EmailHintContractHolder_click"
    }
}
