/*
 * Renders a voice message row in the chat list. On first use it inflates the sound layout into the
 * base holder's message container and styles the bubble for the sending side. It then binds
 * duration, unread marker, translation panel and play animation from a SoundMsgBean. A tap on the
 * sound, and the translate menu item when no text is cached, only set clickOp on the bean and
 * request the file. The work runs later in updatePart, when a "download_progress" payload reports
 * the download complete. There, clickOp 2 plays through the shared AudioPlayer and clickOp 3
 * passes the file bytes to mHandler for translation.
 */
package com.rallato.clientapp.im.chat.holder

import android.annotation.SuppressLint
import android.graphics.drawable.AnimationDrawable
import android.support.annotation.LayoutRes
import android.support.constraint.ConstraintLayout
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.rallato.clientapp.im.R
import com.rallato.clientapp.im.chat.bean.MenuBean
import com.rallato.clientapp.im.chat.bean.SoundMsgBean
import com.rallato.clientapp.im.common.IMenuFunctionHandler
import com.rallato.clientapp.im.common.ImViewModel
import com.rallato.clientapp.im.common.ViewFlagHolder
import com.rallato.clientapp.im.common.widget.BubbleShape
import com.rallato.clientapp.im.common.widget.BubbleShapeDrawable
import com.rallato.clientapp.qim.ApiHolder
import com.rallato.clientapp.qim.api.msg.bean.content.QMsgContentFileClassBase
import com.rallato.clientapp.qim.api.msg.common.MsgSendStatus
import com.rallato.clientapp.qim.api.msg.common.QMessageIdInfo
import com.rallato.clientapp.vendor.utils.ClickUtils
import com.rallato.clientapp.vendor.utils.FileUtils2
import com.rallato.clientapp.vendor.utils.StringUtils
import com.rallato.clientapp.vendor.utils.ToastUtils
import com.rallato.clientapp.vendor.utils.dpToPx
import com.rallato.clientapp.vendor.utils.setVisible
import com.rallato.clientapp.widget.audio.AudioPlayer
import com.rallato.clientapp.vendor.utils.DensityUtils as ScreenUtils
import com.gardelia.hcanyz.qzdlibrary.helper.lifecycle.getViewModel
import java.io.File
import java.io.FileInputStream

/**
 * isSelfSend is fixed per holder and picks the bubble direction, the colour and which voice icon
 * animates. bindTranslationPanel, bindDuration and bindMsgStatus check the bean's own sender
 * instead.
 */
class SoundMsgHolder(parent: ViewGroup, @LayoutRes layoutId: Int, private val isSelfSend: Boolean) : CvsMsgBaseHolder<SoundMsgBean>(parent, layoutId) {
    /**
     * Unread marker; bindIsRead shows it only for received sounds that are not yet read.
     */
    lateinit var tv_right_tip: TextView

    lateinit var bubble: ConstraintLayout
    lateinit var iv_left_voice: ImageView
    lateinit var iv_right_voice: ImageView
    lateinit var tv_self_sound: TextView
    lateinit var tv_other_sound: TextView

    /**
     * Panel with the translated text; it is visible only while bean.isShowConvert is true.
     */
    lateinit var translate_plane: LinearLayout
    lateinit var isSoundView: LinearLayout
    /**
     * Retry icon. bindMsgStatus shows it only for the user's own failed messages, and clicking it
     * asks for a resend.
     */
    lateinit var soundMsgError: ImageView

    lateinit var tv_message: TextView
    lateinit var tv_tip: TextView
    lateinit var tv_close: TextView

    /**
     * Assigned only in turnTheText before the file is fetched, so the clickOp 3 branch of
     * updatePart depends on that call having run on this holder first.
     */
    lateinit var mHandler: IMenuFunctionHandler


    /**
     * Returns early with the panel hidden when isShowConvert is false, so the layout changes below
     * apply only when a translation is shown.
     */
    private fun bindTranslationPanel(bean: SoundMsgBean) {

        if (!bean.isShowConvert) {
            setVisible(translate_plane, false)
            return
        }
        // Both casts need the panel and the sound view to sit directly in a RelativeLayout in
        // item_sound_msg.
        val planeParams: RelativeLayout.LayoutParams = translate_plane.layoutParams as RelativeLayout.LayoutParams
        val tvMsgParams: RelativeLayout.LayoutParams = isSoundView.layoutParams as RelativeLayout.LayoutParams

        // Own messages pin the sound view to the right, and the panel's right edge aligns with it.
        // Received ones keep the left edge and reserve the common_100 dimension as right margin.
        if (bean.qMsgInfo.isSelfSend()) {
            tvMsgParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
            planeParams.addRule(RelativeLayout.ALIGN_RIGHT, R.id.isSoundView)
        } else {
            tvMsgParams.leftMargin = 0
            tvMsgParams.rightMargin = mContext.resources.getDimensionPixelSize(R.dimen.common_100)
        }
        isSoundView.layoutParams = tvMsgParams
        translate_plane.layoutParams = planeParams

        setVisible(translate_plane, true)
        tv_message.text = bean.translateText
        val drawable = mContext.resources.getDrawable(R.drawable.icon_translate_complete)
        // setCompoundDrawables draws with the drawable's own bounds, so they must be set first; 24
        // here is in pixels, not dp.
        drawable.setBounds(0, 0, 24, 24)
        tv_tip.setCompoundDrawables(drawable, null, null, null)
        val drawables = mContext.resources.getDrawable(R.mipmap.common_close_icon)
        drawables.setBounds(0, 0, 24, 24)
        tv_close.setCompoundDrawables(null, null, drawables, null)
    }

    /**
     * For a positive length the label reads e.g. 10" on the side of the sender. The bubble width
     * grows with the length: with 10 it is 215 + 40 = 255 px on screens narrower than 1080, else
     * 245 + 70 = 315 px.
     */
    @SuppressLint("SetTextI18n")
    private fun bindDuration(bean: SoundMsgBean) {

        val soundLength = bean.soundContent().soundLength
        if (soundLength > 0) {
            if (bean.isSelfSend()) {
                tv_self_sound.text =   soundLength.toString() + "\""
                setVisible(tv_self_sound, true)
                setVisible(tv_other_sound, false)
            } else {
                tv_other_sound.text =   soundLength.toString() + "\""
                setVisible(tv_other_sound, true)
                setVisible(tv_self_sound, false)
            }
            val layoutParams =  bubble.layoutParams as LinearLayout.LayoutParams
            if (ScreenUtils.getScreenWidth(mContext) < 1080) {
                layoutParams.width = (215 + 4 * soundLength).toInt()
            } else {
                layoutParams.width = (245 + 7 * soundLength).toInt()
            }
            // Setting minimumWidth to the same value keeps the bubble from being measured narrower
            // than the computed width.
            bubble.minimumWidth = layoutParams.width
        } else {
            // A zero or negative length hides both labels and gives the bubble the base width of
            // a clip with no length.
            setVisible(tv_self_sound, false)
            setVisible(tv_other_sound, false)
            val layoutParams =  bubble.layoutParams as LinearLayout.LayoutParams
            layoutParams.width = if (ScreenUtils.getScreenWidth(mContext) < 1080) 215 else 245
            bubble.minimumWidth = layoutParams.width
        }

    }

    /**
     * Own messages never show the marker; received ones show it until soundIsRead() is true.
     */
    private fun bindIsRead(bean: SoundMsgBean) {
        if (bean.isSelfSend()) {
            setVisible(tv_right_tip, false)
        } else {
            if (bean.soundIsRead()) {
                setVisible(tv_right_tip, false)
            } else {
                setVisible(tv_right_tip, true)
            }
        }
    }


    /**
     * Frame animation of the visible voice icon, picked in initView; bindPlayAudioViewStatus
     * starts and stops it.
     */
    private var animationDrawable: AnimationDrawable? = null
    /**
     * The child-count check means the content is inflated and the lateinit views assigned at most
     * once per msgLayout.
     */
    override fun initView(rootView: View) {
        super.initView(rootView)
        val layoutMsg = rootView.findViewById<RelativeLayout>(R.id.msgLayout)
        if (layoutMsg.childCount != 0) {
            return
        }
        // Inflating with a null parent drops the layout_ attributes of the layout's root, so the
        // container's defaults apply when it is added below.
        val content = LayoutInflater.from(rootView.context).inflate(R.layout.item_sound_msg, null)
        tv_right_tip = content.findViewById(R.id.tv_right_tip)
        bubble = content.findViewById(R.id.bubble)
        iv_left_voice = content.findViewById(R.id.iv_left_voice)
        iv_right_voice = content.findViewById(R.id.iv_right_voice)
        tv_self_sound = content.findViewById(R.id.tv_self_sound)
        tv_other_sound    = content.findViewById(R.id.tv_other_sound)


        tv_message = content.findViewById(R.id.tv_message)
        tv_tip = content.findViewById(R.id.tv_tip)
        tv_close= content.findViewById(R.id.tv_close)
        translate_plane  = content.findViewById(R.id.translate_plane)
        isSoundView  = content.findViewById(R.id.isSoundView)
        soundMsgError  = content.findViewById(R.id.soundMsgError)



        // Both literals exceed Int range, so they are Long; toInt() below keeps the 32-bit ARGB
        // value.
        val color = if (isSelfSend)  (0xFFA7B5F3) else(0XFFFFFFFF)
        val radius0 = dpToPx(mContext, 0f)
        val radius6 = dpToPx(mContext, 6f)
        val radius6t = dpToPx(mContext, 6f)
        val radius12 = dpToPx(mContext, 12f)
        val radius5 = dpToPx(mContext, 5f)
        val shape = BubbleShape(
            if (isSelfSend) BubbleShape.DIRECTION.END else BubbleShape.DIRECTION.START,
            color.toInt(),
            0,
            radius0,
            radius5,
            radius6,
            radius12,
            radius6t
        )
        bubble.background = BubbleShapeDrawable.createBackground(mContext, shape.clone(), 0f, isSelfSend)
        if (isSelfSend) {
            setVisible(tv_right_tip, false)
            setVisible(iv_left_voice, false)
            setVisible(iv_right_voice, true)
            iv_right_voice.setBackgroundResource(R.drawable.right_sound)
            // The cast holds only because right_sound and left_sound are animation drawables; the
            // holder keeps the one for the icon it shows.
            animationDrawable = iv_right_voice.background as AnimationDrawable
        } else {
            setVisible(iv_right_voice, false)
            setVisible(iv_left_voice, true)
            iv_left_voice.setBackgroundResource(R.drawable.left_sound)
            animationDrawable = iv_left_voice.background as AnimationDrawable
        }

        // Adding the content makes msgLayout non-empty, which is what the early return above tests
        // on later calls.
        layoutMsg.addView(content)


    }

    /**
     * Partial refresh keyed by payload strings. A read-state change rebinds the panel and the
     * unread marker, while download progress acts on the file task status.
     */
    override fun updatePart(data: SoundMsgBean, payloads: MutableList<Any>) {
        super.updatePart(data, payloads)
        payloads.forEach {
            if (it == "message_read_state_change") {
                bindTranslationPanel(data)
                bindIsRead(data)
            } else if (it == "download_progress") {

                val content = data.soundContent()
                val status =  content.taskStatus
                val filePath = File(content.localFilePath)
                when (status) {
                    QMsgContentFileClassBase.TaskStatus.Complete -> {
                        // clickOp 2: play after download, 3: translate after download
                        if (data.clickOp == 2) {
                            val audioPath = filePath.absolutePath
                            playAudio(data, audioPath)
                            // The tap already toggled isPlaying before the fetch, so the animation
                            // follows the same flag that playAudio used.
                            bindPlayAudioViewStatus(data.isPlaying)
                            if (!content.isHasRead) {
                                // Both callbacks are empty, so neither success nor error of the
                                // read mark is seen here.
                                ApiHolder.msgApi.markSoundRead(data.messageIdInfo()).subscribe({ }, { })
                            }
                        } else if (data.clickOp == 3) {
                            // The whole file is read into memory and sent with the message id to
                            // the handler stored by turnTheText.
                            val bs = FileUtils2.readFile(filePath, ByteArray::class.java)
                            mHandler.translateWords(bs, data.messageIdInfo())
                            if (!content.isHasRead) {
                                ApiHolder.msgApi.markSoundRead(data.messageIdInfo()).subscribe({ }, { })
                            }
                        }
                    }

                    QMsgContentFileClassBase.TaskStatus.Fail -> {
                        // The toast says the download failed and asks the user to check the
                        // network; other statuses do nothing and clickOp stays as it is.
                        ToastUtils.showShortToast(mContext, "下载失败,请检查网络")
                    }
                    else -> {}
                }
            }
        }
    }

    /**
     * progress, msgError and sending are optional base views. The base msgError stays hidden in
     * every handled status, because soundMsgError takes its place only for the user's own failed
     * messages. Any status not listed leaves all four views unchanged.
     */
    override fun bindMsgStatus(data: SoundMsgBean) {
        when (data.qMsgInfo.sendStatusEnum) {
            MsgSendStatus.Sending -> {
                setVisible( soundMsgError, false)
                progress?.apply { setVisible( this, true) }
                msgError?.apply { setVisible( this, false) }
                sending?.apply { setVisible( this, true) }
            }
            MsgSendStatus.Success, MsgSendStatus.Repealed, MsgSendStatus.Initial -> {
                setVisible( soundMsgError, false)
                progress?.apply { setVisible( this, false) }
                msgError?.apply { setVisible( this, false) }
                sending?.apply { setVisible( this, false) }
            }
            MsgSendStatus.Fail -> {
                setVisible( soundMsgError, data.isSelfSend())
                progress?.apply { setVisible( this, false) }
                msgError?.apply { setVisible( this, false) }
                sending?.apply { setVisible( this, false) }
            }
            else -> {}
        }
    }


    override fun initListener(rootView: View) {
        super.initListener(rootView)

        // Builds the menu through collectMenuList and posts it with the layout and sender flag to
        // the view model; returning true consumes the long press.
        isSoundView.setOnLongClickListener {
            val menus = arrayListOf<MenuBean>()
            collectMenuList(menuBeans = menus)
            val msg = mData
            getViewModel<ImViewModel>().msgLongClickLiveData().value = ViewFlagHolder(menus, msgLayout, msg?.isSelfSend())
            true
        }

        // Collapses the translation panel of the message currently bound.
        tv_close.setOnClickListener {
            val msg = mData
            msg?.apply {
                val messageIdInfo = this.qMsgInfo.messageIdInfo
                packUpWords(messageIdInfo)
            }
        }

        soundMsgError.setOnClickListener {
            val msg = mData
            msg?.apply {
                if (msg.isSelfSend()) {
                    // Clicks within 800 ms of the previous one are dropped before the resend
                    // request is posted.
                    if (ClickUtils.ClickThrottle.isFastClick(800))
                        return@setOnClickListener
                    this@SoundMsgHolder.getViewModel<ImViewModel>().resendLiveData().value = msg
                }
            }

        }
        // A 300 ms throttle guards the toggle. The tap only flips isPlaying, sets clickOp 2 and
        // requests the file; the play or stop itself happens in updatePart once the download
        // reports Complete.
        isSoundView.setOnClickListener {
            if (ClickUtils.ClickThrottle.isFastClick(300)) {
                return@setOnClickListener
            }
            val msg = mData ?: return@setOnClickListener
            msg.isPlaying = !msg.isPlaying
            msg.clickOp = 2
            msg.qMsgInfo.fetchFile(null)
        }
    }




    /**
     * Full bind: the base parts first, then the panel, unread marker, duration and animation
     * state.
     */
    override fun updateAll(data: SoundMsgBean) {
        super.updateAll(data)
        bindTranslationPanel(data)
        bindIsRead(data)
        bindDuration(data)
        bindPlayAudioViewStatus(data.isPlaying)
    }

    /**
     * Puts one item first, pack-up while the panel is shown and translate otherwise, then appends
     * the base holder's items.
     */
    override fun collectMenuList(menuBeans: MutableList<MenuBean>) {

        mData?.apply {
            menuBeans.add(
                if (this.isShowConvert)
                    MenuBean(R.string.pack_up_text) { _, _ -> packUpWords(this.qMsgInfo.messageIdInfo) }
                else
                    MenuBean(R.string.translate_words) { _, m -> turnTheText(this, m) }
            )
        }
        super.collectMenuList(menuBeans)
    }


    /**
     * Stopping also selects frame 0, so an idle icon always shows its first frame rather than the
     * one where it stopped.
     */
    private fun bindPlayAudioViewStatus(isPlaying: Boolean) {
        if (isPlaying) {
            animationDrawable?.start()
        } else {
            animationDrawable?.stop()
            animationDrawable?.selectDrawable(0)

        }
    }

    /**
     * Acts only if the holder still shows the message with this id, so a late click for a recycled
     * row changes nothing.
     */
    private fun packUpWords(messageIdInfo: QMessageIdInfo) {
        val info = mData?.qMsgInfo?.messageIdInfo
        if (info == messageIdInfo) {
            mData?.isShowConvert = false
            performUpdate(mData)
        }
    }

    /**
     * With no cached translation it sets clickOp 3, fetches the file and keeps the handler for
     * updatePart. Otherwise it shows the panel at once and asks the handler to scroll the list to
     * this message.
     */
    private fun turnTheText(bean: SoundMsgBean, handler: IMenuFunctionHandler) {
        val info = mData?.qMsgInfo?.messageIdInfo
        if (info == bean.qMsgInfo.messageIdInfo) {
            if (StringUtils.isBlankOrNull(bean.translateText)) {
                mData?.let { it.clickOp = 3 }
                bean.qMsgInfo.fetchFile(null)
                mHandler = handler
            } else {
                bean.isShowConvert = true
                performUpdate(mData)
                handler.postListMoveTo(bean.qMsgInfo.messageIdInfo)
            }
        }
    }

    /**
     * Nothing happens for a blank path. The play id is the joined message and client id, and it is
     * compared in the callback below.
     */
    private fun playAudio(bean: SoundMsgBean, path: String) {
        if (!StringUtils.isBlankOrNull(path)) {
            if (bean.isPlaying) {
                val stream = FileInputStream(path)
                AudioPlayer.getInstance().play(stream, bean.messageIdInfo().joinMessageIdWithClientMsgIdLong())
                AudioPlayer.getInstance().setListener(object : AudioPlayer.PlayCallback {
                    // When the player reports a play id other than this clip's, and the context is
                    // still alive, it posts both the finish and the refresh events for this
                    // message.
                    override fun onPlayChanged(playId: String?) {
                        mViewHolderHelper?.qzdContext?.isContextAlive()?.apply {
                            if (this && playId != bean.messageIdInfo().joinMessageIdWithClientMsgIdLong()) {
                                this@SoundMsgHolder.getViewModel<ImViewModel>().let {
                                    it.soundPlayFinishLiveData().value = bean.messageIdInfo()
                                    it.msgRefreshLiveData().value = bean.messageIdInfo()
                                }
                            }
                        }
                    }
                })
            } else {
                // A tap that turned isPlaying off reaches here after the download completes and
                // stops the shared player.
                AudioPlayer.getInstance().stop()
            }
        }
    }

}
