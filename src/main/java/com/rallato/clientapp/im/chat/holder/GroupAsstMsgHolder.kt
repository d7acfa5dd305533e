/*
 * Shows one group assistant entry for an application. The row holds the sender's avatar and name,
 * the description, and either a single operation label or the reject and approve buttons. initView
 * binds the lateinit views through ButterKnife, so it must run before update or any click reaches
 * them. update fills the row from a GroupAsstMsgBean, and its type and status strings decide which
 * controls are visible. The two click listeners read the current bean from mData and send a Y or N
 * decision through the group API. On a non-null reply they switch the row to the matching label
 * through the same pass and refused helpers that update uses.
 */
package com.rallato.clientapp.im.chat.holder

import android.annotation.SuppressLint
import android.support.annotation.LayoutRes
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import butterknife.BindView
import butterknife.ButterKnife
import com.rallato.clientapp.im.R
import com.rallato.clientapp.im.R2
import com.rallato.clientapp.im.chat.bean.GroupAsstMsgBean
import com.rallato.clientapp.im.common.UserNameUtil
import com.rallato.clientapp.qim.ApiHolder
import com.rallato.clientapp.vendor.utils.AvatarUtils
import com.rallato.clientapp.vendor.utils.ClickUtils
import com.rallato.clientapp.vendor.utils.ImageLoadUtils
import com.rallato.clientapp.vendor.utils.StringUtils
import com.rallato.clientapp.vendor.utils.ToastUtils
import com.rallato.clientapp.vendor.utils.setVisible
import com.gardelia.hcanyz.qzdlibrary.base.holder.BaseViewHolder
import io.reactivex.functions.Consumer

/**
 * @description 群助手消息总体说明
 */
class GroupAsstMsgHolder(parent: ViewGroup, @LayoutRes layoutId: Int) :
    BaseViewHolder<GroupAsstMsgBean>(parent, layoutId) {
    /**
     * ButterKnife assigns these fields only in initView, and reading any of them earlier throws
     * UninitializedPropertyAccessException.
     */
    @BindView(R2.id.iv_face)
    lateinit var iv_face: ImageView

    @BindView(R2.id.tv_face)
    lateinit var tv_face: TextView

    @BindView(R2.id.sender)
    lateinit var sender: TextView

    @BindView(R2.id.apply)
    lateinit var apply: TextView

    @BindView(R2.id.operation)
    lateinit var operation: TextView

    @BindView(R2.id.refused)
    lateinit var refused: TextView

    @BindView(R2.id.pass)
    lateinit var pass: TextView

    override fun initView(rootView: View) {
        super.initView(rootView)
        ButterKnife.bind(this, rootView)
    }

    /**
     * Passing true shows only the operation label. Passing false hides the label and shows both
     * the reject and approve buttons.
     */
    private fun applyResult(showOperation: Boolean) {
        refused.setVisible(!showOperation)
        pass.setVisible(!showOperation)
        operation.setVisible(showOperation)
    }

    @SuppressLint("SetTextI18n")
    override fun update(data: GroupAsstMsgBean, payloads: MutableList<Any>) {
        super.update(data, payloads)
        // userDetail may be null. The safe calls below then hand null on to the name, avatar and
        // image helpers.
        val userDetail = data.reqSenderUserInfo()

        // With a blank username the avatar falls back to a text face built from the display name;
        // otherwise the portrait is loaded.
        if (StringUtils.isBlankOrNull(userDetail?.username)) {
            tv_face.setVisible(true)
            iv_face.setVisible(false)
            tv_face.text = AvatarUtils.faceText(UserNameUtil.displayName(userDetail))
        } else {
            tv_face.setVisible(false)
            iv_face.setVisible(true)
            ImageLoadUtils.loadRoundedImageWithRadius(
                mContext,
                userDetail?.headPortrait,
                R.mipmap.im_def_head,
                iv_face
            )
        }

        sender.text = UserNameUtil.displayNameWithAlias(userDetail)
        apply.text = data.desc

        // Apply rows always show the label, and status 0, 1 or 2 picks its text. Approve rows show
        // the buttons unless the status is 1 or 2.
        when (data.type) {
            "apply" -> {
                applyResult(true)
                when (data.status) {
                    "0" -> operation.text = "已申请"
                    "1" -> operation.text = "已同意"
                    "2" -> operation.text = "已拒绝"
                }

            }
            "approve" -> {
                // Status 1 and 2 go through pass() and refused(), the helpers the click handlers
                // also call. A row loaded as already decided therefore looks the same as one
                // decided by a tap.
                when (data.status) {
                    "1" -> {
                        pass()
                    }
                    "2" -> {
                        refused()
                    }
                    else -> {
                        applyResult(false)
                    }
                }

            }
        }
    }


    /**
     * Shared by update and the approve click, so both paths set the same visibility and text.
     */
    private fun pass() {
        applyResult(true)
        operation.text = "已同意"
    }

    private fun refused() {
        applyResult(true)
        operation.text = "已拒绝"
    }

    override fun initListener(rootView: View) {
        super.initListener(rootView)
        // "N" rejects the application
        refused.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                mData?.let {
                    // The return leaves onClick itself, which works because let is inline. A
                    // repeat tap that ClickUtils.isFastClick(1000) reports as too fast sends no
                    // request.
                    if (ClickUtils.isFastClick(1000)) return
                    // Only the views change on success, and the bean's status stays as it was. An
                    // error shows the exception's string form as a toast and leaves the buttons in
                    // place.
                    ApiHolder.groupApi.approveApply(it.applyId, "N")
                        .subscribe(
                            Consumer<Boolean?> { data ->
                                if (data != null) {
                                    refused()
                                }
                            },
                            Consumer<Throwable?> { e ->
                                ToastUtils.showShortToast(mContext, "$e")
                            })
                }
            }
        })


        // "Y" approves the application
        pass.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                mData?.let {
                    if (ClickUtils.isFastClick(1000)) return
                    // This handler follows the same steps as the reject one, with Y as the
                    // decision and pass() on a non-null reply.
                    ApiHolder.groupApi.approveApply(it.applyId, "Y").subscribe(
                        Consumer<Boolean?> { data ->
                            if (data != null) {
                                pass()
                            }
                        }, Consumer<Throwable?> { e ->
                            ToastUtils.showShortToast(mContext, "$e")
                        })
                }

            }
        })
    }

}
