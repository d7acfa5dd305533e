/*
 * Renders one email row from an EmailDetailWarpBean and turns taps on that row into list actions.
 * update reads the inner bean to fill in the name, subject, preview, flags and either an avatar or
 * a checkbox. The listeners change that same bean's isSelected flag, then post to
 * EmailListViewModel's itemClickEvent, longClickEvent or selectEvent. ButterKnife must bind the
 * views before initListener touches selectCb, because the lateinit fields throw if they are read
 * before they are set.
 */
package com.rallato.clientapp.email.list.holder

import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import butterknife.BindView
import butterknife.ButterKnife
import com.rallato.clientapp.email.R
import com.rallato.clientapp.email.R2
import com.rallato.clientapp.email.detail.EmailDetailActivity
import com.rallato.clientapp.email.detail.bean.EmailDetailWarpBean
import com.rallato.clientapp.email.list.EmailListViewModel
import com.rallato.clientapp.email.send.SendEmailActivity
import com.rallato.clientapp.email.utils.EmailListUtils
import com.rallato.clientapp.email.utils.getFolderShowName
import com.rallato.clientapp.vendor.utils.AvatarUtils
import com.rallato.clientapp.vendor.utils.ClickUtils
import com.rallato.clientapp.vendor.utils.DateUtils2
import com.rallato.clientapp.vendor.utils.ImageLoadUtils
import com.rallato.clientapp.vendor.utils.StringUtils
import com.rallato.clientapp.vendor.utils.StringUtils2
import com.rallato.clientapp.vendor.utils.setVisible
import com.rallato.greendao.email.EmailDetailBean
import com.gardelia.hcanyz.qzdlibrary.base.holder.BaseViewHolder
import com.gardelia.hcanyz.qzdlibrary.helper.lifecycle.ViewEvent
import com.gardelia.hcanyz.qzdlibrary.helper.lifecycle.getViewModel

/**
 *@description: 邮件列表条目
 */
class EmailListHolder(parent: ViewGroup, layoutId: Int) : BaseViewHolder<EmailDetailWarpBean>(parent, layoutId) {

    @BindView(R2.id.tv_title)
    lateinit var tvTitle: TextView

    @BindView(R2.id.tv_content)
    lateinit var tvContent: TextView

    @BindView(R2.id.head_iv)
    lateinit var headIv: ImageView

    @BindView(R2.id.head_tv)
    lateinit var headTv: TextView

    @BindView(R2.id.tv_time)
    lateinit var tvTime: TextView

    @BindView(R2.id.name_tv)
    lateinit var nameTv: TextView

    @BindView(R2.id.iv_enclosure)
    lateinit var ivEnclosure: ImageView

    @BindView(R2.id.iv_red_flag)
    lateinit var ivRedFlag: ImageView

    @BindView(R2.id.tv_have_hint)
    lateinit var tvHaveHint: TextView

    @BindView(R2.id.select_cb)
    lateinit var selectCb: CheckBox

    /*******************************************************************************************************************
     *   init
     */

    override fun initView(rootView: View) {
        super.initView(rootView)
        // Fills every @BindView field from rootView. Any read of these lateinit fields before this
        // call throws UninitializedPropertyAccessException.
        ButterKnife.bind(this, rootView)
    }

    override fun initListener(rootView: View) {
        super.initListener(rootView)

        rootView.setOnClickListener {
            mData?.data?.let { data ->
                if (data.isEdit) {
                    // In edit mode a tap only flips the selection. Setting isChecked also fires
                    // the checkbox listener when the box's state changes, and that listener
                    // updates the background and posts selectEvent.
                    data.isSelected = !data.isSelected
                    selectCb.isChecked = data.isSelected
                } else {
                    // Repeated fast taps are dropped before any event is posted or any screen is
                    // opened.
                    if (ClickUtils.isFastClick()) {
                        return@setOnClickListener
                    }

                    getViewModel(EmailListViewModel::class.java)
                        .itemClickEvent.value = mData?.data

                    // A mail counts as a draft when its folder matches the draft folder for
                    // data.mailId. Drafts reopen in SendEmailActivity with mode argument 3, and
                    // every other mail opens the detail screen.
                    if (EmailListUtils.getDraftFolderReqName(mContext, data.mailId) == data.folderReqName) {
                        SendEmailActivity.start(mContext, null, data.uid, data.folderReqName, 3, null)
                    } else {
                        EmailDetailActivity.start(mContext, data.mailId, data.uid, data.folderReqName)
                    }
                }
            }
        }

        rootView.setOnLongClickListener {
            mData?.apply {
                // Long presses are reported only outside edit mode. The listener still returns
                // true, so the press is consumed in both modes and no click follows it.
                if (data != null && !data.isEdit) {
                    getViewModel(EmailListViewModel::class.java)
                        .longClickEvent.value = ViewEvent("", data, it)
                }
            }
            true
        }

        // update sets isChecked too, so rebinding a row whose box state differs also runs this
        // listener and posts selectEvent.
        selectCb.setOnCheckedChangeListener { _, isChecked ->
            mData?.data?.let { data ->
                data.isSelected = isChecked
                setRootViewBg(data.isSelected)
                getViewModel(EmailListViewModel::class.java)
                    .selectEvent.value = data
            }
        }
    }

    override fun update(data: EmailDetailWarpBean, payloads: MutableList<Any>) {
        super.update(data, payloads)

        data.data.run {
            // The unread hint shows only while alRead is false.
            tvHaveHint.setVisible(!alRead)

            val nameStr: String?
            val folderShowName = folderReqName.getFolderShowName()
            // Drafts and sent mail show recipients, because the user is the sender there. Other
            // folders show the sender's display name, and each case has its own placeholder when
            // the name is missing.
            if ("草稿箱" == folderShowName || "已发送" == folderShowName) {
                nameStr = recipients
                nameTv.text = getHighLightColor(StringUtils2.orDefault(nameStr, "无收件人"), data.searchKey)
            } else {
                nameStr = sendShowName
                nameTv.text = getHighLightColor(StringUtils2.orDefault(nameStr, "无发件人"), data.searchKey)
            }

            tvTime.text = DateUtils2.formatLocalDate(mContext, sendDate)
            // Subject, name and preview are highlighted where they match data.searchKey.
            // getHighLightColor does this through AvatarUtils.generator.highlight in the
            // common_3e59cc color.
            tvTitle.text = getHighLightColor(StringUtils2.orDefault(subject, "(无主题）"), data.searchKey)

            // The preview is trimmed before the no-content string resource is offered as the
            // fallback.
            val contentStr = transContent?.trim()
            tvContent.text = StringUtils2.orDefault(contentStr, tvContent.context.resources.getString(R.string.email_no_content_tip_str))

            ivEnclosure.setVisible(attachmentData)
            ivRedFlag.setVisible(redBanner)

            // In edit mode the checkbox takes the avatar's place.
            if (isEdit) {
                selectCb.visibility = View.VISIBLE

                headTv.visibility = View.GONE
                headIv.visibility = View.GONE

                selectCb.isChecked = isSelected
            } else {
                selectCb.visibility = View.GONE

                if (headUrl.isNullOrEmpty()) {
                    if (StringUtils.isBlankOrNull(nameStr)) {
                        headTv.visibility = View.GONE
                        headIv.visibility = View.VISIBLE

                        ImageLoadUtils.loadIdImageOriginal(mContext, R.mipmap.email_list_default_head_img, headIv)
                    } else {
                        showHeadTv(StringUtils2.orDefault(nameStr, "-").replace("\"", ""))
                    }
                } else {
                    headTv.visibility = View.GONE
                    headIv.visibility = View.VISIBLE

                    ImageLoadUtils.loadImage(mContext, headUrl, headIv)
                }
            }

            // The background is reset on every bind, so a reused row does not keep the tint from a
            // previous selection.
            setRootViewBg(isSelected)
        }
    }

    /*******************************************************************************************************************
     *   custom method
     */

    @Suppress("DEPRECATION")
    private fun getHighLightColor(source: String?, searchKey: String?) = AvatarUtils.generator.highlight(
        source, searchKey, mContext.resources.getColor(
            R.color.common_3e59cc
        )
    )

    /**
     * str must not be empty, because substring(0, 1) throws on an empty string.
     */
    private fun showHeadTv(str: String) {
        headTv.visibility = View.VISIBLE
        headIv.visibility = View.GONE

        headTv.text = str.substring(0, 1).toUpperCase()
        // The badge's background and text color both come from the same str, so equal names always
        // get equal colors.
        headTv.setBackgroundResource(EmailListUtils.getHeadDrawableRes(str))
        @Suppress("DEPRECATION")
        headTv.setTextColor(mContext.resources.getColor(EmailListUtils.getColorRes(str)))
    }

    @Suppress("DEPRECATION")
    private fun setRootViewBg(isSelected: Boolean) {
        // Selected rows get the ebefff rectangle, and unselected rows get back the normal
        // click-feedback selector.
        rootView().background = if (isSelected) {
            mContext.resources.getDrawable(R.drawable.common_rectangle_ebefff_bg)
        } else {
            mContext.resources.getDrawable(R.drawable.common_itemclick_selector_bg)
        }
    }
}
