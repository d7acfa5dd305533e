/*
 * Binds one application to join a company to a list row, showing the applicant's details and
 * either review buttons or a review result. ButterKnife.bind in initView fills the lateinit view
 * fields, so initListener and update rely on it having run first. Tapping refuse or pass posts an
 * Event tagged with the action and carrying mData to a shared SimpleViewModel's eventLiveData,
 * where other code handles it. update sets both content and visibility of every view from the
 * bean.
 */
package com.rallato.clientapp.org.addapply.holder

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import butterknife.BindView
import butterknife.ButterKnife
import com.rallato.clientapp.org.R
import com.rallato.clientapp.vendor.utils.AvatarUtils
import com.rallato.clientapp.vendor.utils.ClickUtils
import com.rallato.clientapp.vendor.utils.ImageLoadUtils
import com.rallato.clientapp.vendor.utils.StringUtils2
import com.rallato.clientapp.vendor.utils.setVisible
import com.gardelia.hcanyz.qzdlibrary.base.holder.BaseViewHolder
import com.gardelia.hcanyz.qzdlibrary.helper.lifecycle.Event
import com.gardelia.hcanyz.qzdlibrary.helper.lifecycle.SimpleViewModel
import com.gardelia.hcanyz.qzdlibrary.helper.lifecycle.getViewModel

/**
 * Describe:申请加入公司holder
 *
 */
class ApplyForJoinCompanyHolder(parent: ViewGroup, layoutId: Int) : BaseViewHolder<ApplyForJoinCompanyHolder.IApplyForJoinCompanyBean>(parent, layoutId) {

    companion object

    /**
     * Row models implement this so the holder reads only these fields; null or empty optional
     * strings hide their views.
     */
    interface IApplyForJoinCompanyBean {
        val headUrl: String?
        val name: String?
        val invite:String? // 邀请人
        val phoneNum: String?
        val depart: String? // 部门
        val email: String? // 邮箱
        val position: String? // 职位
        val result: String // 结果 只在已审核状态下显示
        /**
         * False shows refuse and pass buttons; true hides them and shows statusTv.
         */
        val isProcessed: Boolean // 审核状态
        val refuseMsgInfo: String? // 拒绝申请信息
    }

    @BindView(R.id.email_address_tv)
    lateinit var emailAddressTv: TextView
    @BindView(R.id.phone_tv)
    lateinit var phoneTv: TextView
    @BindView(R.id.name_tv)
    lateinit var nameTv: TextView
    @BindView(R.id.head_iv)
    lateinit var headIv: ImageView
    @BindView(R.id.head_tv)
    lateinit var headTv: TextView
    @BindView(R.id.position_tv)
    lateinit var positionTv: TextView
    @BindView(R.id.status_tv)
    lateinit var statusTv: TextView // 审核结果
    @BindView(R.id.refuse_btn)
    lateinit var refuseBtn: TextView // 拒绝按钮
    @BindView(R.id.pass_btn)
    lateinit var passBtn : TextView // 通过按钮
    @BindView(R.id.invite_tv)
    lateinit var inviteTv : TextView // 邀请人
    @BindView(R.id.depart_tv)
    lateinit var departTv : TextView // 部门
    @BindView(R.id.refuseMsg_tv)
    lateinit var refuseMsgTv : TextView // 拒绝原因

    override fun initListener(rootView: View) {
        super.initListener(rootView)
        // 拒绝按钮
        refuseBtn.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // When isFastClick reports a rapid repeat the tap is dropped, so one press posts
                // one event.
                if (ClickUtils.isFastClick()) return
                // Observers tell refuse from pass only by this tag string, so it must match theirs
                // exactly.
                getViewModel(SimpleViewModel::class.java).eventLiveData.value = Event("ApplyForJoinCompanyHolder_refuse_click", mData)
            }
        })

        // 通过按钮
        passBtn.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (ClickUtils.isFastClick()) return
                getViewModel(SimpleViewModel::class.java).eventLiveData.value = Event("ApplyForJoinCompanyHolder_pass_click", mData)
            }
        })
    }

    override fun initView(rootView: View) {
        super.initView(rootView)
        ButterKnife.bind(this, rootView)
    }

    override fun update(data: IApplyForJoinCompanyBean, payloads: MutableList<Any>) {
        super.update(data, payloads)

        // An avatar image loads only for a non-empty headUrl; otherwise initials are built from
        // name.
        if (!data.headUrl.isNullOrEmpty()) {
            ImageLoadUtils.loadImageRoundedOnly(mContext, data.headUrl, headIv)
        } else {
            headTv.text = AvatarUtils.getAvatarText(data.name)
        }

        // Exactly one avatar view is shown, e.g. headUrl null makes headTv with initials visible
        // and hides headIv.
        headIv.setVisible(!data.headUrl.isNullOrEmpty())
        headTv.setVisible(data.headUrl.isNullOrEmpty())
        nameTv.text = data.name
        inviteTv.text = data.invite
        phoneTv.text = data.phoneNum
        departTv.text = data.depart
        emailAddressTv.text = data.email
        positionTv.text = data.position
        // Text is set even when hidden, so the view is filled before it is shown.
        statusTv.text = data.result
        refuseMsgTv.text = data.refuseMsgInfo

        // Optional rows collapse when empty; name and phone always stay visible.
        inviteTv.setVisible(!data.invite.isNullOrEmpty())
        departTv.setVisible(!data.depart.isNullOrEmpty())
        emailAddressTv.setVisible(!data.email.isNullOrEmpty())
        positionTv.setVisible(!data.position.isNullOrEmpty())
        refuseBtn.setVisible(!data.isProcessed)
        passBtn.setVisible(!data.isProcessed)
        statusTv.setVisible(data.isProcessed)
        // Shown whenever a refusal message exists, independent of isProcessed.
        refuseMsgTv.setVisible(!data.refuseMsgInfo.isNullOrEmpty())
    }
}
