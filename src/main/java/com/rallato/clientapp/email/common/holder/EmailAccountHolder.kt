/*
 * Renders one email-account row, showing the mail id, a selected mark, a type label and either an
 * avatar image or a coloured initial badge, and turns taps into a selection. initView binds the
 * views first, and update and the click listener both depend on that binding. update reads the
 * wrapped detail bean, while the listener reads the current mData. A tap writes the account into
 * the selected-account value of the shared EmailListViewModel, so the row itself never changes its
 * own selected state.
 */
package com.rallato.clientapp.email.common.holder

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import butterknife.BindView
import butterknife.ButterKnife

import com.rallato.clientapp.email.R
import com.rallato.clientapp.email.common.bean.EmailAccountWrapBean
import com.rallato.clientapp.email.list.EmailListViewModel
import com.rallato.clientapp.email.utils.EmailListUtils
import com.rallato.clientapp.vendor.utils.DisplayTextUtils
import com.rallato.clientapp.vendor.utils.ImageLoadUtils
import com.rallato.clientapp.vendor.utils.StringUtils
import com.rallato.newlogin.api.common.IBaseHelperProvide
import com.gardelia.hcanyz.qzdlibrary.base.holder.BaseViewHolder
import com.gardelia.hcanyz.qzdlibrary.helper.lifecycle.getViewModel

class EmailAccountHolder(parent: ViewGroup, layoutId: Int) :
    BaseViewHolder<EmailAccountWrapBean>(parent, layoutId) {

    @JvmField
    @BindView(com.rallato.clientapp.R.layout.activity_vip_manage_list)
    var ivHead: ImageView? = null

    @JvmField
    @BindView(com.rallato.clientapp.R.layout.holder_unfold_more_data)
    var tvHead: TextView? = null

    @BindView(com.rallato.clientapp.R.layout.im_item_group_asst_msg)
    lateinit var tvName: TextView

    @JvmField
    @BindView(com.rallato.clientapp.R.layout.item_admin_info_layout)
    var tvType: TextView? = null

    @JvmField
    @BindView(R.layout.aotu_complete_dialog_layout_new)
    var ivSelect: ImageView? = null

    @JvmField
    @BindView(com.rallato.clientapp.R.layout.attendacne_mark)
    var ivSet: ImageView? = null

    override fun initView(rootView: View) {
        super.initView(rootView)
        ButterKnife.bind(this, rootView)
    }


    override fun update(data: EmailAccountWrapBean, payloads: MutableList<Any>) {
        super.update(data, payloads)
        // data.isSet decides the label and the click rule, while the inner detail bean supplies
        // the mail id and the selected flag.
        val detailBean = data.data
        tvName.text = detailBean.getMailId()
        // The selected mark is GONE rather than INVISIBLE, so an unselected row takes up no space
        // for it.
        ivSelect?.visibility =
            if (detailBean.getIsSelect()) {
                View.VISIBLE
            } else {
                View.GONE
            }
        // The account that isSelfMail matches gets the email_type_qzd label and the logged-in
        // user's avatar. Any other account shows the person label only when isSet and always gets
        // the initial badge, because it passes an empty url.
        if (EmailListUtils.isSelfMail(detailBean.getMailId())) {
            tvType?.visibility = View.VISIBLE
            tvType?.text = mContext.resources.getString(R.string.email_type_qzd)
            showHeadView(IBaseHelperProvide.getInstance().getAvatar(), detailBean.getMailId())

        } else {
            if (data.isSet) {
                tvType?.visibility = View.VISIBLE
                tvType?.text = mContext.resources.getString(R.string.email_type_person)
            } else {
                tvType?.visibility = View.GONE
            }
            showHeadView("", detailBean.getMailId())
        }

    }

    /**
     * A blank or null url gives a letter badge. Any other url loads the image into ivHead and
     * hides the badge.
     */
    private fun showHeadView(url: String, mailName: String) {
        if (StringUtils.isBlankOrNull(url)) {
            val name = DisplayTextUtils.getDisplayText(mailName, "-")
            tvHead?.text = name.substring(0, 1).toUpperCase()
            // The background and text colour are both picked from the same display text.
            tvHead?.setBackgroundResource(EmailListUtils.getHeadDrawableRes(name))
            tvHead?.setTextColor(mContext.resources.getColor(EmailListUtils.getColorRes(name)))
            tvHead?.visibility = View.VISIBLE
            ivHead?.visibility = View.GONE

        } else {
            // The image is loaded only when ivHead was bound, but the badge is hidden either way.
            if (ivHead != null) {
                ImageLoadUtils.loadImageWithDefaultHead(mContext, url, ivHead)
                ivHead?.visibility = View.VISIBLE
            }
            tvHead?.visibility = View.GONE
        }
    }

    override fun initListener(rootView: View) {
        super.initListener(rootView)
        rootView.setOnClickListener {
            mData?.let {
                // For an isSet row, every tap reposts the account. Otherwise only a row that is
                // not already selected posts it, so tapping the selected one does nothing. A null
                // selected flag also posts nothing.
                if (it.isSet) {
                    //处理点击事件
                    getViewModel(EmailListViewModel::class.java).getSelectedAccount().value = mData?.data
                } else {
                    if (mData?.data?.getIsSelect() == false) {
                        //处理点击事件
                        getViewModel(EmailListViewModel::class.java).getSelectedAccount().value = mData?.data
                    }
                }
            }
        }
    }
}
