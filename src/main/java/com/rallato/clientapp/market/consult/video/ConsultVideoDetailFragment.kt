/*
 * Shows a video course and plays its videos. Route arguments (productId, isPreview) are injected
 * before creation. The detail request then fills the title, cover, brief page and contents page,
 * and the bottom bar unless the course is being previewed. Playing takes steps: playContent checks
 * the lock and asks for a credential, and onCredentialLoaded builds the STS source, starts the
 * player, then asks for the streams and counts a play. currentContent is shared by these steps and
 * the player callbacks, and it names the video the next credential belongs to.
 */
package com.rallato.clientapp.market.consult.video

import android.arch.lifecycle.Observer
import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.View
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.aliyun.vodplayer.media.AliyunVidSts
import com.calnorix.aliyunmedaillib.player.TxVideoPlayerController
import com.calnorix.aliyunmedaillib.player.bean.PlayInfo
import com.rallato.clientapp.common.common.QzdRouterHelper
import com.rallato.clientapp.common.widget.stateview.StateViewBean
import com.rallato.clientapp.common.widget.stateview.StateViewHolder
import com.rallato.clientapp.market.R
import com.rallato.clientapp.market.consult.common.bean.BriefTitleBean
import com.rallato.clientapp.market.consult.common.bean.ContentBean
import com.rallato.clientapp.market.consult.common.bean.ImageBean
import com.rallato.clientapp.market.consult.common.bean.ImageContainerBean
import com.rallato.clientapp.market.consult.common.bean.TeacherContainerBean
import com.rallato.clientapp.market.consult.presenter.ConsultVideoContract
import com.rallato.clientapp.market.consult.presenter.ConsultVideoDataSourceImpl
import com.rallato.clientapp.market.consult.presenter.ConsultVideoView
import com.rallato.clientapp.market.consult.presenter.impl.ConsultVideoPresenterImpl
import com.rallato.clientapp.market.consult.video.bean.ConsultVideoDetailModelBean
import com.rallato.clientapp.market.consult.video.bean.VideoCredentModel
import com.rallato.clientapp.market.helper.MagicIndicatorTitleClickListener
import com.rallato.clientapp.market.helper.OrderConfirmDataHelper
import com.rallato.clientapp.market.helper.handleBottomLayout
import com.rallato.clientapp.market.helper.init
import com.rallato.clientapp.market.helper.initControl
import com.rallato.clientapp.market.helper.setCoverImage
import com.gardelia.hcanyz.qzdlibrary.base.fragment.BaseMVPFragment
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderBean
import com.gardelia.hcanyz.qzdlibrary.helper.lifecycle.Event
import com.gardelia.hcanyz.qzdlibrary.helper.lifecycle.SimpleViewModel
import com.gardelia.hcanyz.qzdlibrary.helper.lifecycle.getFragmentViewModel
import kotlinx.android.synthetic.main.fragment_consult_video_detail_layout.*

/**
 * A video course of management consulting (product type 3000001), opened through
 * ManagementConsultingDetailActivity: the player on top, the brief and the contents (chapters and
 * their videos) below, the bottom bar to consult or buy. A bought (or free, or membership-unlocked)
 * course plays every video; otherwise only the trial videos play.
 */
@Route(path = "/market/ConsultVideoDetailFragment")
class ConsultVideoDetailFragment : BaseMVPFragment<ConsultVideoView>(), ConsultVideoContract.View,
    TxVideoPlayerController.StartToPlayListener {

    // Filled by the ARouter injection. While it is null, loadDetail and playContent do nothing.
    @JvmField
    @Autowired
    var productId: String? = null

    // Only the value true hides the bottom bar. The value is also passed on as the preview flag,
    // and null sends no flag.
    @JvmField
    @Autowired
    var isPreview: Boolean? = false

    private var detail: ConsultVideoDetailModelBean? = null

    /** The video the player holds (or is about to). */
    private var currentContent: ContentBean? = null

    // The pager holds these same instances, and the detail writes into them.
    private val briefFragment by lazy { VideoBriefFragment() }
    private val contentFragment by lazy { VideoContentFragment() }

    // Built on first use, which is in loadDetail after the views exist; it needs content_layout.
    // Its retry loads the detail again.
    private val stateViewHolder by lazy {
        StateViewHolder(requireActivity(), object : StateViewHolder.IOnRetryListener {
            override fun onRetry() {
                loadDetail()
            }
        }).apply {
            inject(content_layout, 0f)
            withStateViewBean(StateViewBean(emptyTipStrId = R.string.market_offline_error_message_str))
        }
    }

    override fun createViewByLayoutId(): Int = R.layout.fragment_consult_video_detail_layout

    override fun onBeforeCreate(saveInstanceState: Bundle?) {
        super.onBeforeCreate(saveInstanceState)
        // The injection must happen before initData, because loadDetail reads productId. It throws
        // if the fragment has no arguments.
        ARouter.getInstance().inject(this)
    }

    override fun onInit() {
        super.onInit()
        // The presenter attaches itself to this view.
        ConsultVideoPresenterImpl(this, ConsultVideoDataSourceImpl())
    }

    override fun initView(rootView: View) {
        super.initView(rootView)
        tv_actionbar_back.setOnClickListener { requireActivity().finish() }
        // This fragment is passed in as the controller's listener, so the player callbacks at the
        // end of the class reach it.
        consult_video_player.initControl(requireContext(), this)

        val titles = listOf(getString(R.string.market_consult_brief_tab_str), getString(R.string.market_consult_content_tab_str))
        consult_magic_indicator.init(requireContext(), titles, object : MagicIndicatorTitleClickListener {
            override fun onItemClick(view: View, position: Int) {
                consult_view_pager.currentItem = position
            }
        })
        consult_view_pager.init(childFragmentManager, arrayListOf<Fragment>(briefFragment, contentFragment), 2)
    }

    override fun initListener() {
        super.initListener()
        // A tap on a video of the contents plays it.
        getFragmentViewModel(this, SimpleViewModel::class.java).eventLiveData.observe(this, Observer<Event<Any>> {
            // Other actions and other data types are ignored.
            if (it?.action == "ContentsViewHolder_clickitem") {
                (it.data as? ContentBean)?.let { content -> playContent(content) }
            }
        })
    }

    override fun initData() {
        super.initData()
        loadDetail()
    }

    private fun loadDetail() {
        // When the product id is null, no request is made.
        productId?.let { presenter.showVideoDetail(stateViewHolder, it, isPreview) }
    }

    // The same method handles the detail after a degree is spent, so each answer rebuilds both
    // pages and the bottom bar.
    override fun onVideoDetailLoaded(bean: ConsultVideoDetailModelBean) {
        detail = bean
        tv_actionbar_title.text = bean.title
        consult_video_player.setCoverImage(requireContext(), bean.coverImage)
        attachPages()
        briefFragment.updateBriefData(briefItems(bean))
        bean.chapterList?.let { contentFragment.upContentList(it) }

        if (isPreview == true) {
            video_bottom_layout.visibility = View.GONE
        } else {
            video_bottom_layout.visibility = View.VISIBLE
            handleBottomLayout(video_bottom_layout, bean, View.OnClickListener { v ->
                when (v.id) {
                    R.id.market_to_buy_btn -> toOrderConfirm(bean)
                    // An empty id gives the first video. playContent still refuses it if it is
                    // locked.
                    R.id.user_audition_tv -> contentFragment.findNextContentById("")?.let { playContent(it) }
                }
            })
        }
        // Picks the video last played, or else the first one, so that the centre start button has
        // something to play.
        currentContent = contentFragment.findContentById(bean.productId)
    }

    /**
     * The pager attaches its pages on its first layout; a detail that comes before it would reach pages
     * that are not attached yet (their lists are made from the activity), so they are attached here.
     */
    private fun attachPages() {
        // Without an adapter, the pages are not attached here.
        val adapter = consult_view_pager.adapter ?: return
        adapter.startUpdate(consult_view_pager)
        // instantiateItem attaches each page, and finishUpdate completes the pending fragment
        // changes, so the pages exist before they are filled.
        for (position in 0 until adapter.count) adapter.instantiateItem(consult_view_pager, position)
        adapter.finishUpdate(consult_view_pager)
    }

    override fun onVideoDetailRefreshed(bean: ConsultVideoDetailModelBean) = onVideoDetailLoaded(bean)

    // Rows come in this order: the title, the teachers, then the images. An empty list is skipped.
    // For example, no teachers and three images give two rows, the second holding three ImageBeans
    // with width 0, which means screen width.
    private fun briefItems(bean: ConsultVideoDetailModelBean): List<HolderBean> {
        val items = ArrayList<HolderBean>()
        items.add(BriefTitleBean().apply {
            setBriefTitle(bean.title)
            setCourseType(bean.productTypeName)
            setShowPrice(bean.getShowPrice())
            setBriefState(getString(R.string.market_video_play_num_str, bean.playNum.toString()))
        })
        bean.teacherList?.takeIf { it.isNotEmpty() }?.let { teachers ->
            items.add(TeacherContainerBean().apply { containers.addAll(teachers) })
        }
        bean.contentImgs?.takeIf { it.isNotEmpty() }?.let { images ->
            items.add(ImageContainerBean().apply {
                images.forEach { url -> containers.add(ImageBean().apply { setImageUrl(url) }) }
            })
        }
        return items
    }

    /** Asks for the video's credential; a locked video only says that the course must be bought. */
    private fun playContent(content: ContentBean) {
        // This check comes first, so a refused video leaves currentContent unchanged.
        if (!content.canPlay()) {
            showToast(getString(R.string.market_consult_locked_tip_str))
            return
        }
        // It is set before the request so that onCredentialLoaded plays this video and not an
        // earlier one.
        currentContent = content
        val id = productId ?: return
        presenter.showVideoCredential(stateViewHolder, id, content.qzdVideoId, isPreview)
    }

    override fun onCredentialLoaded(code: Int, bean: VideoCredentModel) {
        // The code value is not used. Without a current video, nothing plays.
        val content = currentContent ?: return
        val vidSts = AliyunVidSts()
        vidSts.setVid(bean.videoId)
        vidSts.setAcId(bean.accessKeyId)
        vidSts.setAkSceret(bean.accessKeySecret)
        vidSts.setSecurityToken(bean.securityToken)
        // Marks the video as playing, which turns its title to the playing colour.
        contentFragment.notifyContentPlay(content.videoId)
        (consult_video_player.controller as? TxVideoPlayerController)?.setTitle(content.videoName)
        consult_video_player.setVidSts(productId, vidSts)
        consult_video_player.startPlay()
        // In ConsultVideoContract.Presenter, showLoadingError maps to getVideoInfo (the streams,
        // which arrive in showPlayList) and showToast maps to addPlayNum.
        presenter.showLoadingError(stateViewHolder, bean.videoId)
        presenter.showToast(bean.qzdVideoId)
    }

    override fun showPlayList(playList: List<PlayInfo>) {
        (consult_video_player.controller as? TxVideoPlayerController)?.setClarity(playList)
    }

    private fun toOrderConfirm(bean: ConsultVideoDetailModelBean) {
        QzdRouterHelper.openOrderConfirmWithBeans(
            requireActivity(),
            arrayListOf(OrderConfirmDataHelper.buildFromConsultVideo(bean, 1))
        )
    }

    override fun onDestroyView() {
        // The call is null-safe in case the view lookup returns nothing. The player is released
        // before the base class tears the view down.
        consult_video_player?.release()
        super.onDestroyView()
    }

    // ---- the player controller ----

    override fun onLectureContinue() {
        consult_video_player.restart()
    }

    /** Goes on with the next video of the contents, if there is one that may be played. */
    override fun onLectureEnded() {
        // Playback stops at the first locked video, because playContent shows the locked tip
        // instead of skipping ahead. With no current video, the first one is tried.
        contentFragment.findNextContentById(currentContent?.videoId.orEmpty())?.let { playContent(it) }
    }

    override fun onCenterStartClick() {
        // Falls back to the first video when nothing has been picked yet.
        val content = currentContent ?: contentFragment.findNextContentById("")
        content?.let { playContent(it) }
    }

    override fun onNextClick() = onLectureEnded()

    override fun onActivityBack() {
        requireActivity().finish()
    }

    override fun onRetry(videoId: String) {
        // Maps to refreshUploadVideo, which fetches a new credential for the video.
        presenter.showEmpty(stateViewHolder, videoId)
    }

    override fun onSelectSeries() {
        // Page 1 is the contents.
        consult_view_pager.currentItem = 1
    }

    override fun onScreenLockChanged(isLock: Boolean, playType: Int) {}

    // Retrying after a network loss starts playback the same way the centre button does.
    override fun onNoNetworkRetry() = onCenterStartClick()
}
