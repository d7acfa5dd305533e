/*
 * Runs the chat screen for a single session. Every message shown on screen lives in one adapter
 * list, mCvsDetailAdapter. pullMsg picks an anchor message id and asks the presenter for a page of
 * messages. The presenter answers through refreshListData, onNewMessage, onMsgStateChange and the
 * progress callbacks. All of these merge rows into the list through the adapterAdd/Replace
 * helpers, which skip duplicates and work out which rows show a time stamp. Scroll events,
 * presenter callbacks and the input bar share a few fields: the two jump-button anchors, the
 * located message, and the first-load mask flags. Pickers and dialogs turn their results into
 * presenter send calls.
 */
package com.rallato.clientapp.im.chat

import android.app.Activity
import android.arch.lifecycle.Observer
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.Message
import android.os.Parcel
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import com.rallato.clientapp.common.common.QzdRouterHelper
import com.rallato.clientapp.common.common.registerNetWorkStateListener
import com.rallato.clientapp.common.common.test.TestSwitch
import com.rallato.clientapp.common.common.utils.ImPreferences
import com.rallato.clientapp.common.im.bean.MsgTagBean
import com.rallato.clientapp.common.widget.popcommonitem.CustomPopWindow
import com.rallato.clientapp.im.ImGroupHelper
import com.rallato.clientapp.im.R
import com.rallato.clientapp.im.chat.bean.CvsMsgBaseBean
import com.rallato.clientapp.im.chat.bean.ImMsgBaseBean
import com.rallato.clientapp.im.chat.bean.ImMsgBaseListWrapBean
import com.rallato.clientapp.im.chat.bean.ImMsgSpanColor
import com.rallato.clientapp.im.chat.bean.MenuBean
import com.rallato.clientapp.im.chat.bean.MsgReminderBean
import com.rallato.clientapp.im.chat.bean.SoundMsgBean
import com.rallato.clientapp.im.common.GroupTagHelper
import com.rallato.clientapp.im.common.IMenuFunctionHandler
import com.rallato.clientapp.im.common.ImTitleLayout
import com.rallato.clientapp.im.common.UserNameUtil as ImUserHelper
import com.rallato.clientapp.im.common.ImViewModel
import com.rallato.clientapp.im.common.ImageDataSource
import com.rallato.clientapp.im.common.ViewFlagHolder as MsgLongClickEvent
import com.rallato.clientapp.im.common.bean.ImageItem
import com.rallato.clientapp.im.common.widget.RecommendPhotoPop
import com.rallato.clientapp.im.faceEditor.FaceManageActivity
import com.rallato.clientapp.im.forward.bean.ForwardCompareTargetBean
import com.rallato.clientapp.im.forward.bean.ForwardDialogContactBean
import com.rallato.clientapp.im.forward.dialog.ForwardDialog
import com.rallato.clientapp.im.group.GroupMembersActivity
import com.rallato.clientapp.im.group.UserChatSettingActivity
import com.rallato.clientapp.im.group.bean.AtBean
import com.rallato.clientapp.im.widget.SessionChatView as CvsDetailTestHolder
import com.rallato.clientapp.qim.ApiHolder
import com.rallato.clientapp.qim.api.common.bean.SessionType
import com.rallato.clientapp.qim.api.common.bean.QPermission
import com.rallato.clientapp.qim.api.face.bean.QFaceGroupInfo
import com.rallato.clientapp.qim.api.face.bean.QFaceInfo
import com.rallato.clientapp.qim.api.face.bean.SingleFaceGroupChangeInfo
import com.rallato.clientapp.qim.api.face.type.FaceGroupType
import com.rallato.clientapp.qim.api.group.bean.QGroupMemberInfo
import com.rallato.clientapp.qim.api.msg.QMsgApi.MsgLoadOp
import com.rallato.clientapp.qim.api.msg.bean.MsgInfo
import com.rallato.clientapp.qim.api.msg.bean.content.QMsgContentCustomInfoWrapper
import com.rallato.clientapp.qim.api.msg.bean.content.QMsgContentCustomItem
import com.rallato.clientapp.qim.api.msg.common.QMessageIdInfo
import com.rallato.clientapp.qim.api.user.bean.UserInfo
import com.rallato.clientapp.qim.file.type.FileTypeConfig
import com.rallato.clientapp.vendor.dialog.DialogEvent
import com.rallato.clientapp.vendor.utils.AppForegroundHelper
import com.rallato.clientapp.vendor.utils.ClickUtils as ClickUtil
import com.rallato.clientapp.vendor.utils.KeyboardUtil
import com.rallato.clientapp.vendor.utils.NetWorkStateReceiver
import com.rallato.clientapp.vendor.utils.PhoneUtils as PhoneUtil
import com.rallato.clientapp.vendor.utils.CheckUtils as StringUtil
import com.rallato.clientapp.vendor.utils.ToastUtils as ToastUtil
import com.rallato.clientapp.vendor.utils.UtilPermission
import com.rallato.clientapp.vendor.utils.VideoUtil
import com.rallato.clientapp.vendor.utils.closeDefaultAnimator
import com.rallato.clientapp.vendor.utils.setVisible
import com.rallato.clientapp.widget.audio.AudioPlayer as AudioPlayManager
import com.rallato.clientapp.widget.audio.XunFeiPresent
import com.rallato.clientapp.widget.dialog.MenuItemCallBackBase as BottomMenuAction
import com.rallato.clientapp.widget.dialog.MenuDialog as BottomMenuDialog
import com.rallato.clientapp.widget.dialog.MenuItemBase as BottomMenuItem
import com.rallato.clientapp.widget.dialog.DialogHelper
import com.rallato.clientapp.widget.filepicker.FilePicker
import com.rallato.clientapp.widget.location.LocationActivity
import com.rallato.clientapp.widget.pictureselector.PictureSelector
import com.rallato.clientapp.widget.pictureselector.config.PictureMimeType
import com.rallato.clientapp.widget.pictureselector.entity.LocalMedia
import com.rallato.clientapp.widget.qrcode.view.TipDialog
import com.rallato.clientapp.widget.qrcode.view.TipDialogListener
import com.rallato.clientapp.widget.richtextview.IEmoticonsKeyBoardOperation
import com.rallato.clientapp.widget.richtextview.XhsEmoticonsKeyBoard
import com.rallato.clientapp.widget.richtextview.adpater.BigEmoticonsAdapter
import com.rallato.clientapp.widget.richtextview.adpater.BigEmoticonsAndTitleAdapter
import com.rallato.clientapp.widget.richtextview.data.EmoticonEntity
import com.rallato.clientapp.widget.richtextview.data.EmoticonPageSetEntity
import com.rallato.clientapp.widget.richtextview.data.PageSetEntity
import com.rallato.clientapp.widget.richtextview.utils.SimpleCommonUtils
import com.rallato.clientapp.widget.videorecord.RecorderVideoActivity
import com.rallato.clientapp.widget.videorecord.TCVideoRecordActivity
import com.rallato.clientapp.widget.webview.X5WebView
import com.rallato.library.utils.RecyclerViewUtils as RecyclerViewUtil
import com.rallato.library.views.CustomerProgressDialog
import com.rallato.newlogin.api.common.IBaseHelperProvide
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.gardelia.hcanyz.qzdlibrary.base.fragment.BaseMVPFragment
import com.gardelia.hcanyz.qzdlibrary.base.holder.ViewHolderHelper as SimpleItemProvider
import com.gardelia.hcanyz.qzdlibrary.base.recyclerview.BaseAdapter
import com.gardelia.hcanyz.qzdlibrary.helper.lifecycle.getFragmentViewModel
import com.gardelia.hcanyz.qzdlibrary.helper.rx.add2Composite as bindTo
import com.gardelia.hcanyz.qzdlibrary.helper.viewhelper.bind2BaseAdapter as setupAdapter
import io.reactivex.functions.Consumer
import java.io.File
import java.lang.ref.WeakReference
import java.util.ArrayList

/**
 * Implements the view half of CvsDetailContract. It also takes callbacks from the emoticon
 * keyboard, the permission helper, message menus, the photo recommender and the album loader. The
 * presenter is built in onInit and is reached through mPresenter.
 */
class CvsDetailFragment : BaseMVPFragment<CvsDetailContract.Presenter>(), CvsDetailContract.View,
        IEmoticonsKeyBoardOperation, UtilPermission.PermissionRequestListener, IMenuFunctionHandler,
        XhsEmoticonsKeyBoard.RecommendPhotoListener, ImageDataSource.OnImagesLoadedListener {

    /**
     * 数据加载的位置
     */
    private var positionUpMsgIdLong = -1L
    /**
     * Id of the first incoming message from someone else that arrived while the user was reading
     * higher up. A value of -1 or 0 means no "new message" button. positionUpMsgIdLong works the
     * same way for unread messages above. toggleShowPositionView reads both anchors and resets
     * each to -1 once its target has scrolled into view.
     */
    private var positionDownMsgIdLong = -1L

    /**
     * Message id taken from the bundle in onInit. refreshConversation uses it once to open a
     * ForwardDialog, then sets it back to null.
     */
    private var forwardMessageId: String? = null
    /**
     * Passed through to ForwardDialog together with forwardMessageId; it is false when the bundle
     * has no value.
     */
    private var isTempMsg: Boolean = false
    /**
     * Newest album photo, filled in by onImagesLoaded once storage permission request 700 is
     * granted. recommendPhoto and previewLatestImage read it.
     */
    private var latestImage: ImageItem? = null


    /**
     * When not null, the first load is centred on this message (MSG_CENTER) instead of the latest
     * page. The positioning buttons are skipped in that case. refreshListData clears it after the
     * centred page arrives, and listMoveToByMsgId sets it again.
     */
    private var locationMessageIdInfo: QMessageIdInfo? = null
    /**
     * Text to highlight in the located message. It is consumed and reset by the MSG_CENTER branch
     * of refreshListData.
     */
    private var mSearchKey = ""
    /**
     * Kept only while the dialog is open; its dismiss listener sets this back to null.
     */
    private var forwardDialog: ForwardDialog? = null

    /**
     * 首次进入页面，当没有滚动到底部时，先加载最后一页消息，禁止RecyclerView绘制
     */
    private var visStart = false
    /**
     * Set when the masked first-load pass in tryToUpdateLastMsgLimit ends with no stashed batch
     * waiting. After that, later MSG_LOCAL_LAST batches go straight into the list.
     */
    private var visFinish = false
    /**
     * Holds a MSG_LOCAL_LAST batch that arrives while the masked first-load pass is still running.
     * The pass appends it when it finishes.
     */
    private var tmpVisData: List<ImMsgBaseBean>? = null
    /**
     * Target row index for the second step of a two-step scroll. The scroll listener uses it once
     * a smooth scroll toward a row below the screen has stopped.
     */
    private var mToPosition = -1

    /**
     * 已经发生过需要滚动到位置的滚动
     */
    private var mShouldScroll: Boolean = false

    /**
     * Time of the last list load or message merge, in milliseconds. While it is 0, refreshMessage
     * never triggers a refresh.
     */
    private var lastRefreshTime: Long = 0

    /**
     * 已读消息游标
     */
    private var preReadIndex = 0

    /**
     * Album photo suggestion popup. It closes when tapped or when MyHandler fires about 10 seconds
     * after it was shown.
     */
    private var recommendPhoto: RecommendPhotoPop? = null

    /**
     * Set inside the xunFeiPresent initializer. onDestroy reads it so that it releases the
     * recognizer only if one was made, instead of creating one just to release it.
     */
    private var hasInitXunFeiPresent = false

    /**
     * 测试
     */
    private val mCvsDetailTestHolder: CvsDetailTestHolder? by lazy {
        // Built on first access, and only if the fragment is attached and has a view. It is placed
        // in the root view's parent and requires a non-null sessionId in the bundle.
        val rootView = view
        if (isAdded && rootView != null) {
            CvsDetailTestHolder(requireContext(), rootView.parent as ViewGroup, mQZDContext.getBundleValue<Any>("sessionId")!! as String)
        } else {
            null
        }
    }

    /**
     * 会话消息列表数据适配器
     */
    private val mCvsDetailAdapter: BaseAdapter<ImMsgBaseBean> by lazy {
        // One list adapter holds every message row, time flag and unread separator. openThrottle
        // is switched on once when the adapter is created.
        BaseAdapter<ImMsgBaseBean>(viewHolderHelper = SimpleItemProvider(mQZDContext), groups = arrayOf("im")).apply {
            openThrottle(true)
        }
    }

    /**
     * 气泡长按弹窗
     */
    internal val mLongOpPopWindow: CustomPopWindow by lazy {
        // Inflated once on first use. Its vertical list shares mLongOpPopWindowAdapter, whose
        // items are replaced on each long press before the popup is shown.
        val longOpView = View.inflate(requireActivity(), R.layout.layout_msg_function_white_bubbles, null)
        longOpView.findViewById<RecyclerView>(R.id.functionRv).apply {
            layoutManager = LinearLayoutManager(requireActivity(), LinearLayoutManager.VERTICAL, false)
            adapter = mLongOpPopWindowAdapter
        }
        CustomPopWindow.Builder(requireActivity()).setView(longOpView).create()
    }

    /**
     * 长按气泡列表数据适配器
     */
    internal val mLongOpPopWindowAdapter: BaseAdapter<MenuBean> by lazy {
        BaseAdapter<MenuBean>(viewHolderHelper = SimpleItemProvider(mQZDContext), groups = arrayOf("im"))
    }

    private val foregroundCallBack by lazy {
        // Registered in initListener and removed in onDestroy. Coming back to the foreground only
        // reloads if refreshMessage's two-minute gap has passed.
        object : AppForegroundHelper.ForegroundCallback {
            override fun onForeground() {
                refreshMessage()
            }

            override fun onBackground() {

            }

        }
    }

    private val soundTranslateProgress: CustomerProgressDialog by lazy {
        // Shown while voice audio is converted to text in translateWords. It is closed on both
        // success and error.
        CustomerProgressDialog(requireContext(), true, true)
    }

    private val xunFeiPresent: XunFeiPresent by lazy {
        // The flag is set when this block runs, so it is true exactly when the lazy value has been
        // created.
        hasInitXunFeiPresent = true
        XunFeiPresent(
                requireActivity())
    }

    private val mHandler: MyHandler by lazy {
        // Used only to post the delayed message that closes the photo suggestion popup.
        MyHandler(this)
    }

    private fun skipToUserChatSetting(sessionId: String) {
        val intent = Intent(requireContext(), UserChatSettingActivity::class.java)
        intent.putExtra("sessionId", sessionId)
        startActivity(intent)
    }

    /**开启加载更多*/
    private fun enableLoadMoreData() {
        // Re-enables paging toward newer messages and clears any no-more-data state. Centred loads
        // need this, because newer pages may exist below the located message.
        requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).setEnableLoadMore(true)
        requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).setNoMoreData(false)
    }

    /**载入草稿*/
    private fun initDraftData() {
        // Restores the saved draft into the input box. The keyboard is only raised when there is
        // text to restore.
        val defaultMsg = mPresenter.getDraft()

        if (!StringUtil.isEmpty(defaultMsg)) {
            val ekBar = requireView().findViewById<XhsEmoticonsKeyBoard>(R.id.ek_bar)
            ekBar.isManual = false
            ekBar.etChat.text.append(defaultMsg)
            popUpKeyboard()
        }

    }

    /**初始化面部表情内容区的相关配置*/
    private fun initEmoticonData() {
        // Loads the face groups and builds one emoticon page set per group, in the order returned.
        // Errors are ignored, so the panel simply keeps its default pages. The subscription is
        // tied to mCompositeDisposable.
        ApiHolder.faceApi.getFaceGroups().subscribe(
                Consumer<List<QFaceGroupInfo>> { groupInfos ->
                    val pageSetEntities = ArrayList<PageSetEntity<*>>()
                    for (info in groupInfos) {
                        pageSetEntities.add(createPageSetEntity(info))
                    }
                    // Replaces the keyboard's extra emoticon pages in a single call once every
                    // group has been converted.
                    requireView().findViewById<XhsEmoticonsKeyBoard>(R.id.ek_bar).initExtEmoticonData(pageSetEntities)
                },
                Consumer<Throwable> { })
                .bindTo(mCompositeDisposable)
    }

    /**加载相册中最新的照片*/
    private fun initImageDataSource() {
        // Constructing the source starts the album query; the newest image comes back through
        // onImagesLoaded.
        ImageDataSource(requireActivity(), null, this)
    }

    private fun initPositioningData() {
        // Only group sessions get jump buttons, and only when not opened at a located message. The
        // up anchor is set to the last reported-read id only when unread messages exist. The label
        // caps the count: 1500 unread shows as "999+", and 12 shows as "12".
        val sessionInfo = mPresenter.sessionInfo()
        if (sessionInfo.conversationTypeEnum !== SessionType.Group) return
        if (locationMessageIdInfo == null) {
            requireView().findViewById<View>(R.id.up_position).setOnClickListener { listMoveToByMsgId(positionUpMsgIdLong) }
            requireView().findViewById<View>(R.id.down_position).setOnClickListener { listMoveToByMsgId(positionDownMsgIdLong) }

            requireView().findViewById<View>(R.id.down_position)
                    .findViewById<TextView>(R.id.tv_unread_num).setText(R.string.im_new_msg)
            requireView().findViewById<View>(R.id.down_position)
                    .findViewById<ImageView>(R.id.msg_reminder).setBackgroundResource(R.mipmap.msg_reminder_down)

            // With no unread messages the up anchor stays -1, and toggleShowPositionView returns
            // early for it.
            if (sessionInfo.msgUnreadCounts > 0) {
                positionUpMsgIdLong = sessionInfo.localMaxReportReadMessageIdLong
            }
            (requireView().findViewById<View>(R.id.up_position)
                    .findViewById<View>(R.id.tv_unread_num) as TextView)
                    .setText(if (sessionInfo.msgUnreadCounts > 0) getString(R.string.im_article_simple,
                            if (sessionInfo.msgUnreadCounts > 999) "999+" else sessionInfo.msgUnreadCounts.toString(),
                            getString(R.string.im_noRead_msg))
                    else getString(R.string.im_noRead_msg))

            // Posted so that the list has laid out its children before visible positions are read;
            // it is skipped if the fragment has been detached.
            requireView().findViewById<RecyclerView>(R.id.rvContent).post {
                if(!isAdded) {
                    return@post
                }
                toggleShowPositionView()
            }
        }
    }

    /**
     * 插入未读消息分割线
     */
    private fun insertUnreadMsgSeparationLine() {
        // At most one reminder row may exist, so an existing MsgReminderBean ends the method.
        for (data in mCvsDetailAdapter.dataList()) {
            if (data is MsgReminderBean) return
        }
        // Only server messages (clientMessageIdLong 0) are checked, in list order. An exact match
        // on the anchor inserts after that row; a match on anchor+1 inserts before that row.
        // Example with anchor 500 and ids 498, 499, 500, 501: the separator goes in at index 3,
        // before 501. If 500 is missing, it goes in directly before 501.
        var index = -1
        var addAfter = false
        for (i in mCvsDetailAdapter.dataList().indices) {
            val data = mCvsDetailAdapter.dataList()[i]
            // Rows that still carry a client id are skipped when looking for the anchor.
            if (data.messageIdInfo().clientMessageIdLong == 0L) {
                if (data.messageIdInfo().messageIdLong == positionUpMsgIdLong) {
                    index = i
                    addAfter = true
                    break
                }
                if (data.messageIdInfo().messageIdLong == positionUpMsgIdLong + 1) {
                    index = i
                    break
                }
            }
        }
        // If neither the anchor nor the message after it is loaded, nothing is inserted. The next
        // scroll check tries again.
        if (index > -1) {
            val insertIndex = if (addAfter) index + 1 else index
            mCvsDetailAdapter.dataList().add(insertIndex, MsgReminderBean(mCvsDetailAdapter.dataList()[index].messageIdInfo()))
            mCvsDetailAdapter.notifyDataSetChanged()
        }
    }

    private fun isNotLastPage(): Boolean {
        // The load-more switch doubles as the marker that newer pages have not been loaded yet.
        // refreshListData sets it from hasMore, and enableLoadMoreData and clearSessionMsg also
        // change it.
        return requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).isEnableLoadMore()
    }

    /**显示软键盘*/
    private fun popUpKeyboard() {
        // Focusability is restored first, because hideInputWindow turns it off and requestFocus
        // would fail without it.
        requireView().findViewById<XhsEmoticonsKeyBoard>(R.id.ek_bar).etChat.isFocusable = true
        requireView().findViewById<XhsEmoticonsKeyBoard>(R.id.ek_bar).etChat.isFocusableInTouchMode = true
        requireView().findViewById<XhsEmoticonsKeyBoard>(R.id.ek_bar).etChat.requestFocus()
        KeyboardUtil.showSoftInput(requireView().findViewById<XhsEmoticonsKeyBoard>(R.id.ek_bar).etChat)
    }

    /**预览最新的相册图片*/
    private fun previewLatestImage() {
        // Uses request code 200, the same as the gallery, so the previewed photo is sent through
        // the same onActivityResult branch.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .theme(0)
                .previewImage(true)
                .isCamera(false)
                .isZoomAnim(true)
                .originalBt(true)
                .synOrAsy(true)
                .minimumCompressSize(100)
                .previewLatestImage(true)
                .forPreviewResult(latestImage?.path.toString(), 200)
    }

    /**
     * 获取滑动的消息msgId，设置消息滚动点上下
     */
    private fun toggleShowPositionView() {
        // Reads the first and last visible rows and updates both jump buttons. It returns early
        // when neither anchor is set or when the list has no laid-out children (NO_POSITION).
        if (mPresenter.sessionInfo().conversationTypeEnum !== SessionType.Group) return
        if (positionUpMsgIdLong <= 0 && positionDownMsgIdLong <= 0) return

        // The first child view is the topmost visible row, and its pixel bounds are used below for
        // the half-hidden test.
        val topItem = requireView().findViewById<RecyclerView>(R.id.rvContent).getChildAt(0)
        val topItemPosition = requireView()
                .findViewById<RecyclerView>(R.id.rvContent).getChildLayoutPosition(topItem)
        val bottomItemPosition = requireView().findViewById<RecyclerView>(R.id.rvContent)
                .getChildLayoutPosition(requireView().findViewById<RecyclerView>(R.id.rvContent).getChildAt(requireView().findViewById<RecyclerView>(R.id.rvContent).childCount - 1))

        // An empty or not-yet-laid-out list gives NO_POSITION, and the check is skipped until the
        // next scroll or post.
        if (topItemPosition == RecyclerView.NO_POSITION || bottomItemPosition == RecyclerView.NO_POSITION) return

        val topData = mCvsDetailAdapter.dataList().getOrNull(topItemPosition)
        val bottomData = mCvsDetailAdapter.dataList().getOrNull(bottomItemPosition)

        if (positionUpMsgIdLong > 0) {
            // The up target counts as reached once the top row's id is at most anchor+1 and that
            // row is less than half hidden. For example, a 200 px row with its bottom at 80 px is
            // half hidden, because 80 is less than 100. A top row with anchor+1 in that state
            // still counts as not reached, so the button stays up.
            val topMsgIdLong = topData?.messageIdInfo()?.messageIdLong!!
            // 定位消息仍有一半以上显示在顶部时，继续显示向上定位按钮
            val topHalfHidden = topData!!.messageIdInfo().messageIdLong == positionUpMsgIdLong + 1
                    && topItem.bottom < topItem.height / 2
            // Reached: the separator is only added when the bottom of the list is not in view, and
            // then the anchor is cleared so the button does not come back.
            if (topMsgIdLong <= positionUpMsgIdLong + 1 && !topHalfHidden) {
                if (bottomItemPosition != mCvsDetailAdapter.dataList().lastIndex) {
                    insertUnreadMsgSeparationLine()
                }
                positionUpMsgIdLong = -1L
                requireView().findViewById<View>(R.id.up_position).setVisible(false)
            } else {
                insertUnreadMsgSeparationLine()
                requireView().findViewById<View>(R.id.up_position).setVisible(true)
            }
        }

        if (positionDownMsgIdLong > 0) {
            // The down button stays while the bottom visible id is below the new-message anchor
            // and more content lies below, either an unloaded page or room to scroll. Otherwise
            // the anchor is cleared.
            if (bottomData?.messageIdInfo()?.messageIdLong!! < positionDownMsgIdLong
                    && (isNotLastPage() || requireView().findViewById<RecyclerView>(R.id.rvContent).canScrollVertically(1))) {
                requireView().findViewById<View>(R.id.down_position).setVisible(true)
            } else {
                positionDownMsgIdLong = -1L
                requireView().findViewById<View>(R.id.down_position).setVisible(false)
            }
        }
    }

    private fun refreshMessage() {
        // Refreshes only when a load has happened and more than two minutes (120000 ms) have
        // passed since then. For example, a gap of 150000 ms refreshes, while 60000 ms does
        // nothing. Exceptions from the presenter are swallowed.
        if (lastRefreshTime != 0L && System.currentTimeMillis() - lastRefreshTime > 2 * 60 * 1000) {
            try {
                mPresenter.refresh()
            } catch (e: Exception) {
            }
        }
    }

    /**
     * 滚动到底部，等可见消息全部绘制完成后再显示列表
     */
    private fun tryToUpdateLastMsgLimit() {
        // Pins the list to the bottom while rows finish drawing under the mask. It jumps to the
        // last row and smooth-scrolls fully down after 50 ms. Then, after 33 ms, it checks whether
        // the last visible row is the final row and every visible row reports finishDraw. If not,
        // it calls itself again. This repeats until that holds or the fragment is detached.
        listMoveTo()
        // The delayed smooth scroll covers the height that rows gain after they first lay out,
        // which the instant jump cannot account for.
        requireView().findViewById<RecyclerView>(R.id.rvContent).postDelayed({
            if (!isAdded) {
                return@postDelayed
            }
            requireView().findViewById<RecyclerView>(R.id.rvContent).smoothScrollBy(0, Int.MAX_VALUE)
        }, 50)
        requireView().findViewById<RecyclerView>(R.id.rvContent).invalidate()
        // Runs after the 33 ms delay, so that row heights from the scroll just posted have been
        // applied.
        requireView().findViewById<RecyclerView>(R.id.rvContent).postDelayed({
            if (!isAdded) {
                return@postDelayed
            }
            val firstItem = requireView().findViewById<RecyclerView>(R.id.rvContent)
                    .getChildLayoutPosition(requireView().findViewById<RecyclerView>(R.id.rvContent).getChildAt(0))
            val lastItem = requireView().findViewById<RecyclerView>(R.id.rvContent)
                    .getChildLayoutPosition(requireView().findViewById<RecyclerView>(R.id.rvContent).getChildAt(requireView().findViewById<RecyclerView>(R.id.rvContent).childCount - 1))
            var allContentDrawal = true
            // Every row between the first and last visible positions must have finished drawing; a
            // single row still drawing triggers another pass.
            for (position in firstItem..lastItem) {
                allContentDrawal = allContentDrawal && mCvsDetailAdapter.dataList().getOrNull(position)?.finishDraw() == true
            }
            // Done: scroll once more, then either add the batch stashed while masked or mark the
            // pass finished so later batches skip the mask.
            if (lastItem == mCvsDetailAdapter.dataList().lastIndex && allContentDrawal) {
                listMoveTo()
                requireView().findViewById<RecyclerView>(R.id.rvContent).postDelayed({
                    if (!isAdded) {
                        return@postDelayed
                    }
                    requireView().findViewById<RecyclerView>(R.id.rvContent).smoothScrollBy(0, Int.MAX_VALUE)
                }, 50)
                val list = tmpVisData
                if (list != null) {
                    adapterAddDatas(list)
                    mCvsDetailAdapter.refreshAllItems()
                } else {
                    visFinish = true
                }
                // Clears the grey mask colour before hiding it; the mask is shown again plainly,
                // without a colour, when the input bar pops up.
                requireView().findViewById<View>(R.id.chat_mask_view).setBackgroundColor(0)
                requireView().findViewById<View>(R.id.chat_mask_view).setVisible(false)
            } else {
                tryToUpdateLastMsgLimit()
            }
        }, 33)
    }

    /**
     * 文件消息
     *
     * @param path
     */
    private fun sendFile(path: String?) {
        // Null paths are ignored. A missing file shows a toast instead of reaching the presenter.
        if (path == null) {
            return
        }
        val file = File(path)
        if (file.exists()) {
            mPresenter.sendFile(path)
        } else {
            showToast(getString(R.string.im_file_not_exist))
        }

    }

    override fun exitChat() {
        requireActivity().finish()
    }

    override fun notifyGroupMemberInfoChange(groupMemberInfos: List<QGroupMemberInfo>) {
        // Checks every message row against every changed member. updateContact reports whether the
        // row changed, and one full refresh is done at the end only if any row changed.
        val sessionInfo = mPresenter.sessionInfo()
        var needUpdateUI = false
        for (groupMemberInfo in groupMemberInfos) {
            for (data in mCvsDetailAdapter.dataList()) {
                if (data !is CvsMsgBaseBean) {
                    continue
                }
                // The session's hook is passed as a contact resolver only if it is one; otherwise
                // null is passed.
                val result = data.qMsgInfo.updateContact(sessionInfo,
                        sessionInfo.hook as? MsgInfo.ContactResolver, groupMemberInfo)
                if (result) {
                    needUpdateUI = result
                }
            }
        }
        if (needUpdateUI) {
            mCvsDetailAdapter.notifyDataSetChanged()
        }
    }

    override fun scrollToBottom() {
        listMoveTo()
    }

    override fun initData() {
        // The presenter is started before the first pull, and pullMsg reads sessionInfo from it. A
        // located message loads its surrounding page; otherwise the latest local page loads.
        super.initData()
        mPresenter.start()
        if (locationMessageIdInfo != null) {
            pullMsg(MsgLoadOp.MSG_CENTER)
        } else {
            pullMsg(MsgLoadOp.MSG_LOCAL_LAST)
        }
        val conversationTypeEnum = mPresenter.sessionInfo().conversationTypeEnum
        initPositioningData()
        // Only user sessions and FILE sessions get the face-group pages.
        if (conversationTypeEnum.isUserSession
                || conversationTypeEnum == SessionType.FILE) {
            initEmoticonData()
        }
        initDraftData()
    }

    override fun initListener() {
        super.initListener()
        // When the network comes back the list reloads, with no time limit; exceptions from the
        // presenter are swallowed.
        registerNetWorkStateListener(
                object : NetWorkStateReceiver.NetConnectListener {
                    override fun onNetworkTypeChanged(netWorkType: Int) {}
                    override fun onConnectionChanged(availableState: Boolean) {
                        if (availableState) {
                            try {
                                mPresenter.refresh()
                            } catch (e: Exception) {
                            }
                        }
                    }
                })
        // Paired with removeCallback in onDestroy.
        AppForegroundHelper.getInstance().addCallback(foregroundCallBack)
        // Pull-down loads older messages, anchored on the first row. Pull-up, registered next,
        // loads newer messages anchored on the last row.
        requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout)
                .setOnRefreshListener(object : com.scwang.smartrefresh.layout.listener.OnRefreshListener {
                    override fun onRefresh(refreshLayout: com.scwang.smartrefresh.layout.api.RefreshLayout) {
                        pullMsg(MsgLoadOp.MSG_PRE)
                    }
                })
        requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout)
                .setOnLoadMoreListener(object : com.scwang.smartrefresh.layout.listener.OnLoadMoreListener {
                    override fun onLoadMore(refreshLayout: com.scwang.smartrefresh.layout.api.RefreshLayout) {
                        pullMsg(MsgLoadOp.MSG_AFTER)
                    }
                })

        // A centred load may stop short of the newest messages, so paging downward is enabled from
        // the start.
        if (this.locationMessageIdInfo != null) {
            enableLoadMoreData()
        }
        requireView().findViewById<XhsEmoticonsKeyBoard>(R.id.ek_bar).setIEmoticonsKeyBoardOperation(this)
        requireView().findViewById<XhsEmoticonsKeyBoard>(R.id.ek_bar).setFuncationBarEvent(object : XhsEmoticonsKeyBoard.OnFunctionBarEvent {
            // When the input bar expands, the list must show the newest messages. If newer pages
            // are still unloaded, the list is emptied and the latest local page is fetched again
            // under the mask. Otherwise it just scrolls to the bottom after layout.
            override fun popUp() {
                view?.findViewById<View>(R.id.chat_mask_view)?.setVisible(true)
                if (isNotLastPage()) {
                    mCvsDetailAdapter.dataList().clear()
                    mCvsDetailAdapter.notifyDataSetChanged()
                    pullMsg(MsgLoadOp.MSG_LOCAL_LAST)
                } else {
                    requireView().findViewById<RecyclerView>(R.id.rvContent).post { listMoveTo() }
                }
            }
        })
        requireView().findViewById<XhsEmoticonsKeyBoard>(R.id.ek_bar).setRecommendPhotoListener(this)
        // Touching the list hides the mask and collapses the keyboard panel. Returning false lets
        // the list still handle the touch as a scroll.
        view?.findViewById<RecyclerView>(R.id.rvContent)?.setOnTouchListener { _, motionEvent ->
            if(motionEvent.action == MotionEvent.ACTION_DOWN) {
                requireView().findViewById<View>(R.id.chat_mask_view).setVisible(false)
                requireView().findViewById<XhsEmoticonsKeyBoard>(R.id.ek_bar).reset()
            }
            false
        }
        RecyclerViewUtil.setup(requireActivity(), requireView().findViewById<RecyclerView>(R.id.rvContent))
        // Growth of the input box pushes the list up, so it is scrolled back to the last row.
        requireView().findViewById<XhsEmoticonsKeyBoard>(R.id.ek_bar).etChat.setOnSizeChangedListener { _, _, _, _ -> listMoveTo() }

        // Every ViewModel observer below is bound to this fragment's lifecycle. A removal event
        // drops that row and redraws the list.
        getFragmentViewModel(this, ImViewModel::class.java).msgRemoveLiveData().observe(this, Observer<ImMsgBaseBean> { bean ->
            bean?.let {
                delMsgAndPartRefresh(it)
            }
        })

        // Resend events go to ResendObserver, which receives this fragment.
        getFragmentViewModel(this, ImViewModel::class.java).resendLiveData().observe(this, ResendObserver(this))
        getFragmentViewModel(this, ImViewModel::class.java).atMsgSenderLiveData().observe(this, Observer<CvsMsgBaseBean> { bean ->
            bean?.let {
                // Business groups do not support mentions. Elsewhere the sender's display name is
                // added as an "@" span, and the keyboard opens.
                if(!ImGroupHelper.isBusinessGroup(mPresenter.sessionInfo().groupBusiTypeEnum)) {
                    val addAtText = ImUserHelper.displayName(bean.reqSenderUserInfo())
                    requireView().findViewById<XhsEmoticonsKeyBoard>(R.id.ek_bar).etChat.addAtSpan("@", addAtText, bean.qMsgInfo.sender, bean.qMsgInfo.companyId)
                    popUpKeyboard()
                }
            }
        })
        getFragmentViewModel(this, ImViewModel::class.java).reEditLiveData().observe(this, Observer<CvsMsgBaseBean> { bean ->
            bean?.let {
                // Re-editing appends the old message text after whatever is already typed and puts
                // the cursor at the end.
                val editTextStrContent = "${requireView().findViewById<XhsEmoticonsKeyBoard>(R.id.ek_bar).etChat.text}${it.qMsgInfo.content}"
                requireView().findViewById<XhsEmoticonsKeyBoard>(R.id.ek_bar).etChat.setText(editTextStrContent)
                requireView().findViewById<XhsEmoticonsKeyBoard>(R.id.ek_bar).etChat.setSelection(requireView().findViewById<XhsEmoticonsKeyBoard>(R.id.ek_bar).etChat.length())
                // The keyboard is only requested when the window is not already set to show it.
                if (requireActivity().window.attributes.softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE) {
                    popUpKeyboard()
                }
            }
        })
        // Each long press brings its own menu items. The popup list is refilled, then shown at the
        // pressed view's position on screen.
        getFragmentViewModel(this, ImViewModel::class.java).msgLongClickLiveData().observe(this, Observer<MsgLongClickEvent<List<MenuBean>>> { event ->
            event?.let {
                mLongOpPopWindowAdapter.dataList().clear()
                mLongOpPopWindowAdapter.dataList().addAll(it.data.orEmpty())
                mLongOpPopWindowAdapter.notifyDataSetChanged()
                // getLocationOnScreen fills a two-element array, where x is index 0 and y is index
                // 1.
                IntArray(2).also { l -> it.view.getLocationOnScreen(l) }.let { l -> showLongPopWindow(it, l[0], l[1]) }
            }
        })
        // The chosen item's callback receives the activity and this handler, and the popup closes
        // after it runs.
        getFragmentViewModel(this, ImViewModel::class.java).menuClickLiveData().observe(this, Observer<MenuBean> { bean ->
            bean?.let {
                bean.menuItemCallBack.invoke(requireActivity(), this)
                mLongOpPopWindow.dismiss()
            }
        })
        // Clears the playing flag on the first matching voice row only. No redraw is requested
        // here.
        getFragmentViewModel(this, ImViewModel::class.java).soundPlayFinishLiveData().observe(this, Observer<QMessageIdInfo> { info ->
            info?.let {
                (mCvsDetailAdapter.dataList().firstOrNull {
                    it.messageIdInfo() == info
                } as? SoundMsgBean)?.isPlaying = false
            }
        })
        // Redraws the single row whose id matches.
        getFragmentViewModel(this, ImViewModel::class.java).msgRefreshLiveData().observe(this, Observer<QMessageIdInfo> { info ->
            info?.let {
                notifyDataChangedByQMessageIdInfo(it)
            }
        })
        // onScrollStateChanged finishes the deferred second step of listMoveToTop once scrolling
        // stops. onScrolled re-checks both jump buttons after each layout.
        requireView().findViewById<RecyclerView>(R.id.rvContent).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // mShouldScroll is set only by listMoveToTop's below-screen branch, so ordinary
                // idle states do nothing here.
                if (mShouldScroll && newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // 滚动停止，到此滚动定位位置
                    mShouldScroll = false
                    listMoveToTop(mToPosition)
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Posted so the check reads positions after this scroll has been laid out; skipped
                // if the fragment has been detached.
                requireView().findViewById<RecyclerView>(R.id.rvContent).post { if(isAdded) toggleShowPositionView() }
            }
        })
    }

    fun hideInputWindow() {
        // Turning off focusability stops the box from taking focus again by itself; popUpKeyboard
        // turns it back on.
        requireView().findViewById<XhsEmoticonsKeyBoard>(R.id.ek_bar).etChat.isFocusable = false
        requireView().findViewById<XhsEmoticonsKeyBoard>(R.id.ek_bar).etChat.isFocusableInTouchMode = false
        KeyboardUtil.hideSoftInput(requireActivity())
    }

    override fun bigFaceManage() {
        super<IEmoticonsKeyBoardOperation>.bigFaceManage()
        skipToFaceManage(false)
    }

    /**
     * Only faces that carry a QFaceInfo are sent; any other ext is ignored.
     */
    override fun clickBigFace(iconPath: String, ext: Any?) {
        (ext as? QFaceInfo)?.let {
            mPresenter.sendFace(it)
        }
    }

    override fun clickRecordVideo(highVersion: Boolean) {
        // Both recorders report back with request code 500. highVersion picks which activity is
        // used.
        startActivityForResult(if (highVersion) Intent(requireActivity(), TCVideoRecordActivity::class.java) else Intent(requireActivity(), RecorderVideoActivity::class.java), 500)
    }

    override fun clickSelectBusinessCard() {
        super<IEmoticonsKeyBoardOperation>.clickSelectBusinessCard()
    }

    override fun clickSelectFile() {
        // Multi-select picker with request code 300. It allows up to 9 files with supported
        // suffixes, from 100 bytes up to 300 MiB (314572800 bytes), starting at external storage,
        // with hidden files left out.
        val filePicker = FilePicker()
        filePicker.withSupportFragment(this)
        filePicker.withFileFilter(FileTypeConfig.supportSuffixes())
        filePicker.withRequestCode(300)
        filePicker.withMultiMode(true)
        filePicker.withMaxNum(9)
        filePicker.withTitleColor("#000000")
        filePicker.withStartPath(Environment.getExternalStorageDirectory().absolutePath)
        filePicker.withShowHidden(false)
        // The product 300*1024*1024 is 314572800, which fits in an Int before toLong.
        filePicker.withMaxFileSize((300 * 1024 * 1024).toLong())
        filePicker.withMinFileSize(100.toLong())
        filePicker.withTitle("选择文件")
        filePicker.start()
    }

    override fun clickSelectImage() {
        // Gallery for photos and videos, from 1 to 9 items, returned with request code 200.
        // onActivityResult sends each item as a photo or a video.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofAll())
                .theme(0)
                .maxSelectNum(9)
                .minSelectNum(1)
                .imageSpanCount(3)
                .selectionMode(2)
                .previewImage(true)
                .previewVideo(true)
                .isGif(true)
                .isCamera(false)
                .isZoomAnim(true)
                .originalBt(true)
                .ImageAndVideo(true)
                .synOrAsy(true)
                .glideOverride(200, 200)
                .minimumCompressSize(100)
                .takeAndSend(true)
                .forResult(200)
    }

    override fun clickSelectLocation() {
        // Location permissions with request code 100. If granted, finallyRequestedPermission opens
        // LocationActivity; if denied, a location toast is shown.
        UtilPermission.requestPermissions(this, arrayOf("android.permission.ACCESS_COARSE_LOCATION",
                "android.permission.ACCESS_LOCATION_EXTRA_COMMANDS", "android.permission.ACCESS_FINE_LOCATION"), 100, this)
    }

    override fun clickSendText() {
        val strContent = requireView().findViewById<XhsEmoticonsKeyBoard>(R.id.ek_bar).etChat.text
        // Blank input after trimming is refused with a toast. The text actually sent is the
        // untrimmed original.
        if (TextUtils.isEmpty(strContent.trim())) {
            showToast(getString(R.string.cannot_send_blank_msg))
        } else {
            val tagList = ArrayList<QMsgContentCustomItem>()
            // Each @ span becomes a custom item with its start and end offsets in the text, so the
            // receiver can rebuild the mentions.
            requireView().findViewById<XhsEmoticonsKeyBoard>(R.id.ek_bar).etChat.foreachAtSpan { custom, name, startIndex, endIndex ->
                tagList.add(
                        QMsgContentCustomItem(custom, name, startIndex, endIndex)
                )

            }
            // The custom wrapper is only attached when at least one mention exists; the input is
            // cleared after the send call.
            mPresenter.sendText(strContent.toString(), if (tagList.isNotEmpty()) QMsgContentCustomInfoWrapper(tagList) else null)
            requireView().findViewById<XhsEmoticonsKeyBoard>(R.id.ek_bar).etChat.setText("")
        }
    }

    override fun clickSysCamera() {
        // The camera photo uses request code 200, so it goes through the same sending path as
        // gallery picks.
        PictureSelector.create(this)
                .openCamera(PictureMimeType.ofImage())
                .theme()
                .compress(false)
                .minimumCompressSize(100)
                .forResult(200)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Each request code matches one launcher in this class: 200 for gallery, camera or
        // preview; 500 for video recording; 300 for files; 600 for location; 1000 for the @ member
        // picker.
        when (requestCode) {
            /** 选择图片 */
            200 -> {
                if (resultCode == Activity.RESULT_OK) {
                    data?.apply {
                        val images = PictureSelector.obtainMultipleResult(data)

                        images.forEach {
                            // pictureToVideo gives 1 for a photo and 2 for a video; any other
                            // value is skipped without a message.
                            when (PictureMimeType.pictureToVideo(it.pictureType)) {
                                1 -> sendPhoto(it)
                                2 -> sendVideo(it)
                            }
                        }
                    }

                }
            }
            /** 拍摄小视频 */
            500 -> {
                if (resultCode == Activity.RESULT_OK) {
                    data?.apply {
                        val videoPath = getStringExtra("videoPath")
                        // Missing extras fall back to 600×800 and a duration of 0.
                        val width = getIntExtra("width", 600)
                        val height = getIntExtra("height", 800)
                        val duration = getLongExtra("duration", 0)
                        mPresenter.sendVideo(videoPath, width, height, duration)
                    }
                }
            }
            /** 选择文件 */
            300 -> {
                if (resultCode == Activity.RESULT_OK) {
                    data?.apply {
                        // Each picked path is checked for existence separately, so one missing
                        // file does not stop the rest.
                        val paths = data.getStringArrayListExtra("paths")
                        for (path in paths) {
                            sendFile(path)
                        }
                    }
                }
            }
            /** 选择位置 */
            600 -> {
                if (resultCode == Activity.RESULT_OK) {
                    data?.apply {
                        val latitude = data.getDoubleExtra("latitude", 0.0)
                        val longitude = data.getDoubleExtra("longitude", 0.0)
                        val address = data.getStringExtra("address")
                        val title = data.getStringExtra("name")
                        // An empty or missing address blocks the send. Coordinates default to 0.0
                        // when missing.
                        if (null == address || "" == address) {
                            showToast(getString(R.string.unable_to_get_loaction))
                        } else {
                            mPresenter.sendLocation(title, address, latitude, longitude)
                        }
                    }
                }
            }
            /** 选择@的群成员 */
            1000 -> {
                // Mentions picked from the member list are added as spans, then the keyboard comes
                // back up.
                if (resultCode == Activity.RESULT_OK && data != null) {
                    msgAtOthers(data)
                    popUpKeyboard()
                }
            }
            1638 -> {
                if(resultCode == -100) {
                    requireActivity().finish()
                }
            }
            else -> {

            }
        }

    }

    override fun onDestroy() {
        // Releases the adapter, drops any pending popup-close message and unregisters the
        // foreground callback. It hides the test view and releases the voice recognizer only if it
        // was created.
        X5WebView.disableConfigCallback()
        mCvsDetailAdapter.release()
        // Message 0 is the delayed close that recommendPhoto posts.
        mHandler.removeMessages(0)
        AppForegroundHelper.getInstance().removeCallback(foregroundCallBack)
        if (TestSwitch.isOpen()) {
            mCvsDetailTestHolder?.hide()
        }

        // The flag check keeps the lazy recognizer from being created at teardown.
        if (hasInitXunFeiPresent)
            xunFeiPresent.release()


        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        // Leaving the screen collapses the input panel and saves the draft. Text is checked before
        // trimming, so "  " is saved as an empty draft.
        requireView().findViewById<View>(R.id.chat_mask_view).setVisible(false)
        requireView().findViewById<XhsEmoticonsKeyBoard>(R.id.ek_bar).reset()
        val strContent = requireView().findViewById<XhsEmoticonsKeyBoard>(R.id.ek_bar).etChat.text
        if (strContent.isNotEmpty()) {
            mPresenter.saveDraft(strContent.toString().trim())
        } else {
            mPresenter.saveDraft("")
        }
        AudioPlayManager.getInstance().stop()
        hideInputWindow()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        // Results go back through UtilPermission, which calls finallyRequestedPermission or
        // finallyDeniedPermission.
        UtilPermission.onRequestPermissionsResult(activity, requestCode, permissions, grantResults, this)
    }

    override fun onResume() {
        super.onResume()
        // The reload here is limited by refreshMessage's two-minute rule; errors from the
        // presenter's onResume are swallowed.
        refreshMessage()
        try {
            mPresenter.onResume()
        } catch (e: Exception) {
        }
        // A restored or unsent draft brings the keyboard back.
        if (requireView().findViewById<XhsEmoticonsKeyBoard>(R.id.ek_bar).etChat.text.isNotEmpty()) {
            popUpKeyboard()
        }
    }

    /**
     * 推荐最近拍摄的照片
     */
    override fun recommendPhoto(view: View) {
        // Suggests the newest album photo once per photo. The stored addTime is compared first and
        // overwritten even when the photo is too old, so each photo is checked only once.
        if(latestImage == null) return
        val lastAlbumSecond = ImPreferences.getLastRecommendPhotoTime()
        val latestImageSecond = latestImage?.addTime
        // addTime is in seconds, so it is multiplied by 1000 before it is compared with the
        // current time in milliseconds. Example: addTime 1000000 gives 1000000000 ms. A current
        // time of 1000020000 ms is 20000 ms later, under 30000, so the photo is suggested.
        if (latestImageSecond == null || (lastAlbumSecond != latestImageSecond)) {
            ImPreferences.setLastRecommendPhotoTime(latestImage?.addTime!!)
            // 只推荐30秒内加入相册的照片
            val isHasLessThanThirtySeconds = System.currentTimeMillis() - latestImage?.addTime!! * 1000 < 30 * 1000
            if (isHasLessThanThirtySeconds) {
                recommendPhoto = RecommendPhotoPop.show(requireActivity(), view,
                        requireView().findViewById<XhsEmoticonsKeyBoard>(R.id.ek_bar).funcViewHeight, latestImage?.path)
                recommendPhoto?.setOnPhotoClickListener(object : RecommendPhotoPop.OnPhotoClickListener {
                    override fun onPhotoClick() {
                        previewLatestImage()
                        recommendPhoto?.dismiss()
                    }
                })
                // The popup closes on its own after 10 seconds through MyHandler unless it is
                // tapped first.
                mHandler.sendEmptyMessageDelayed(0, 10 * 1000)
            }
        }
    }

    override fun sendVoice(duration: Long, path: String) {
        mPresenter.sendVoice(path, duration)
    }

    override fun clearSessionMsg() {
        // After the session's messages are cleared, both paging directions are turned off so the
        // empty list cannot fetch pages again.
        mCvsDetailAdapter.dataList().clear()
        mCvsDetailAdapter.notifyDataSetChanged()
        requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).setEnableRefresh(false)
        requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).setEnableLoadMore(false)
    }

    private fun listMoveTo(position: Int = mCvsDetailAdapter.dataList().lastIndex) {
        // Scrolls to the last row by default. It does nothing once the view is gone.
        view?.findViewById<RecyclerView>(R.id.rvContent)?.scrollToPosition(position)
    }

    private fun listMoveToTop(index: Int) {
        // Puts a row at the top of the screen. A row above the screen is reached with
        // smoothScrollToPosition. A visible row is moved by its child's top plus 1 px; with rows
        // 10 to 20 visible, index 15 uses child 5. A row below the screen is scrolled into view
        // first, then adjusted again once scrolling stops.
        val firstItem = requireView()
                .findViewById<RecyclerView>(R.id.rvContent).getChildLayoutPosition(requireView().findViewById<RecyclerView>(R.id.rvContent).getChildAt(0))
        val lastItem = requireView()
                .findViewById<RecyclerView>(R.id.rvContent).getChildLayoutPosition(requireView().findViewById<RecyclerView>(R.id.rvContent).getChildAt(requireView().findViewById<RecyclerView>(R.id.rvContent).childCount - 1))
        // When scrolling upward, smoothScrollToPosition leaves the target at the top, so no second
        // step is needed.
        if (index < firstItem) {
            requireView().findViewById<RecyclerView>(R.id.rvContent).smoothScrollToPosition(index)
        } else if (index <= lastItem) {
            // The child index is relative to the first visible row, hence the offset and bounds
            // check.
            val movePosition = index - firstItem
            if (movePosition >= 0 && movePosition < requireView().findViewById<RecyclerView>(R.id.rvContent).childCount) {
                val top = requireView().findViewById<RecyclerView>(R.id.rvContent).getChildAt(movePosition).top
                requireView().findViewById<RecyclerView>(R.id.rvContent).smoothScrollBy(0, top + 1)
            }
        } else {
            // 目标在可见区域之下，滚动停止后再次定位
            requireView().findViewById<RecyclerView>(R.id.rvContent).smoothScrollToPosition(index)
            // A downward smooth scroll stops with the target at the bottom edge. The scroll
            // listener therefore calls this method again once idle, and the target is then
            // visible.
            mToPosition = index
            mShouldScroll = true
        }
    }

    override fun emoticonsOverLimit() {
        // Offered when too many custom faces are stored; confirming opens face management in edit
        // mode.
        DialogHelper.showDialog(requireContext(),
                getString(R.string.emoticons_over_limit), null, null, getString(R.string.common_cancel), null, getString(R.string.settle_emoticons), object : DialogEvent.OnResultListener {
            override fun onResult(yesOrNo: Boolean) {
                if (yesOrNo) {
                    skipToFaceManage(true)
                }
            }

        })
    }

    override fun finallyDeniedPermission(requestCode: Int, permission: String) {
        // Codes 501 and 700 are storage requests and 100 is location. Any other code is ignored.
        when (requestCode) {
            501 -> {
                showToast(getString(R.string.common_permission_sdcard))
            }
            700 ->
                showToast(getString(R.string.common_permission_sdcard))
            100 -> {
                showToast(getString(R.string.common_permission_location))
            }
            else -> {
            }
        }
    }

    override fun onInit() {
        super.onInit()
        // Only sessionId is required; messageId and isTempMsg are optional, and isTempMsg defaults
        // to false.
        val sessionId = mQZDContext.getBundleValue<Any>("sessionId") as String?
        forwardMessageId = mQZDContext.getBundleValue<Any>("messageId") as String?
        isTempMsg = mQZDContext.getBundleValue<Any>("isTempMsg") as Boolean? ?: false

        // Empty or missing session ids stop the fragment here, before a presenter exists.
        if (TextUtils.isEmpty(sessionId)) {
            throw IllegalArgumentException("sessionId null")
        }
        // The model gets the application context so that it does not hold on to the activity.
        val applicationContext = requireContext().applicationContext
        // 创建的Presenter会绑定到当前页面
        CvsDetailPresenter(this, CvsDetailModel(applicationContext, sessionId.toString()))

    }

    override fun refreshOtherUnreadCounts(counts: Int) {
        // Updates the launcher badge and the back-button count. A count of 0 or less hides it.
        // Counts from 1 to 99 use the round background, counts from 100 to 9998 use the ellipse,
        // and 9999 or more shows "9999+". For example, 150 shows as "150" on the ellipse.
        QzdRouterHelper.getImServiceProvider().setShortcutCount(requireActivity(), counts)
        if (counts <= 0) {
            requireView().findViewById<ImTitleLayout>(R.id.im_title).setBackText("")
            requireView().findViewById<ImTitleLayout>(R.id.im_title).findViewById<TextView>(R.id.txt_back).setVisible(false)
        } else if (counts < 100) {
            requireView().findViewById<ImTitleLayout>(R.id.im_title).setBackText("$counts")
            requireView().findViewById<ImTitleLayout>(R.id.im_title).findViewById<TextView>(R.id.txt_back).setVisible(true)
            requireView().findViewById<ImTitleLayout>(R.id.im_title).findViewById<TextView>(R.id.txt_back).setBackgroundResource(R.drawable.shape_e9e9e9_round_bg)
        } else {
            requireView().findViewById<ImTitleLayout>(R.id.im_title).findViewById<TextView>(R.id.txt_back).setVisible(true)
            requireView().findViewById<ImTitleLayout>(R.id.im_title).findViewById<TextView>(R.id.txt_back).setBackgroundResource(R.drawable.shape_e9e9e9_ellipse_bg)
            // The ellipse branch covers 100 and above, so only the text differs across its range.
            if (counts < 9999) requireView().findViewById<ImTitleLayout>(R.id.im_title).setBackText("$counts")
            else requireView().findViewById<ImTitleLayout>(R.id.im_title).setBackText("9999+")
        }
    }

    override fun createViewByLayoutId(): Int {
        return R.layout.fragment_cvs_detail
    }

    /**
     * 权限请求成功
     *
     * @param requestCode 权限请求码
     */
    override fun finallyRequestedPermission(requestCode: Int) {
        // Code 501 reopens the gallery, 700 starts the album query behind the photo suggestion,
        // and 100 opens the location picker, which returns with code 600.
        when (requestCode) {
            501 -> {
                clickSelectImage()
            }
            700 -> {
                initImageDataSource()
            }
            100 -> {
                startActivityForResult(Intent(requireActivity(), LocationActivity::class.java), 600)
            }
            else -> {
            }
        }

    }

    override fun phoneCallBack(phone: String?) {
        // Without a number, a toast is shown and no call is made.
        if (StringUtil.isEmpty(phone)) {
            ToastUtil.show(requireActivity(), getString(R.string.no_phone_number_was_available))
            return
        }
        PhoneUtil.call(requireActivity(), phone)
    }

    override fun isViewVisible(): Boolean {
        // Counts as visible only when the user-visible hint is set and the fragment is resumed.
        return userVisibleHint && isResumed
    }

    private fun visWebViewContentSession(it: ImMsgBaseBean, payLoad: Any?) {
        // Checks whether the list is already at the bottom before the change, so only a user
        // already there is kept pinned to the newest message.
        val scrollToBottom = !requireView().findViewById<RecyclerView>(R.id.rvContent).canScrollVertically(1)
        // A return value of -1 means the row was appended, which gets an insert notification. Any
        // other index means an existing row was replaced, which gets a payload change.
        adapterAddOrReplaceDataAppendEnd(it, true).apply {
            if (this != -1) {
                mCvsDetailAdapter.notifyItemChangedByPosition(this, payLoad)
            } else {
                mCvsDetailAdapter.notifyItemInserted(mCvsDetailAdapter.dataList().lastIndex)
            }
        }
        if (scrollToBottom) {
            listMoveTo()
            // Web-view content keeps growing after binding, so it gets one extra smooth scroll to
            // the bottom 300 ms later.
            if (mPresenter.sessionInfo().conversationTypeEnum.isWebViewContentSession) {
                requireView().findViewById<RecyclerView>(R.id.rvContent).postDelayed({
                    if(!isAdded) {
                        return@postDelayed
                    }
                    requireView().findViewById<RecyclerView>(R.id.rvContent).smoothScrollBy(0, Int.MAX_VALUE)
                }, 300)
            }
        }
        // Live merges count as fresh data for refreshMessage's two-minute rule.
        lastRefreshTime = System.currentTimeMillis()
    }

    internal fun delMsgAndPartRefresh(msgBean: ImMsgBaseBean) {
        // The whole list is redrawn because removing a row may change whether the next row shows
        // its time.
        adapterRemoveData(msgBean)
        mCvsDetailAdapter.notifyDataSetChanged()
    }

    private fun pullMsg(msgListQueryOp: MsgLoadOp) {
        // Chooses the anchor for each direction: the first row for older, the last row for newer,
        // the located message for centred, and the bare session id for the latest page. With no
        // anchor, for example an empty list when paging, no query is sent.
        val sessionInfo = mPresenter.sessionInfo()
        val qMessageIdInfo: QMessageIdInfo? = when (msgListQueryOp) {
            MsgLoadOp.MSG_PRE -> {
                val firstData = mCvsDetailAdapter.dataList().firstOrNull()
                firstData?.messageIdInfo()
            }
            MsgLoadOp.MSG_AFTER -> {
                val lastData = mCvsDetailAdapter.dataList().lastOrNull()
                lastData?.messageIdInfo()
            }
            MsgLoadOp.MSG_CENTER -> {
                // 定位消息
                locationMessageIdInfo
            }
            MsgLoadOp.MSG_LOCAL_LAST -> {
                QMessageIdInfo.createOnlySessionId(sessionInfo.sessionId)
            }
        }
        // A null anchor quietly skips the request, and no finish callback comes for it.
        qMessageIdInfo?.let {
            mPresenter.queryMsgList(it, msgListQueryOp)
        }
    }

    private fun getGroupEmotionDataList(faceGroupId: String): ArrayList<EmoticonEntity> {
        // Reads the group's faces synchronously and wraps each one with its url, name and info
        // object.
        val faces = ApiHolder.faceApi.getFaces(faceGroupId)
        val emoticonEntities = ArrayList<EmoticonEntity>()
        for (info in faces) {
            emoticonEntities.add(EmoticonEntity(info.url, info.name, info))
        }
        return ArrayList(emoticonEntities)
    }

    /**
     * 消息删除，重新计算下一条消息的时间显示
     */
    private fun adapterRemoveData(bean: ImMsgBaseBean) {
        // Before a row is removed, the row after it is compared with the row before it. Example:
        // rows at 0, 3 and 7 minutes with the 3-minute row removed. Seven minutes after 0 is more
        // than five, so the 7-minute row now shows its time. The first and last rows have no such
        // pair, so nothing is recomputed.
        val index = mCvsDetailAdapter.dataList().indexOf(bean)
        if (index != -1) {
            val preBean = mCvsDetailAdapter.dataList().getOrNull(index - 1)
            val nextBean = mCvsDetailAdapter.dataList().getOrNull(index + 1)
            if (preBean != null && nextBean != null) {
                setupMsgTime(nextBean, preBean)
            }
        }
        // remove drops the first equal element and does nothing if the bean is absent.
        mCvsDetailAdapter.dataList().remove(bean)
    }

    override fun onNewMessage(it: ImMsgBaseBean, payLoad: Any?) {
        // The first incoming message from someone else, not a local row, becomes the down anchor.
        // Later ones leave it alone until it is cleared.
        if (positionDownMsgIdLong <= 0 && !it.isSelfSend() && !it.isLocalMsg()) {
            positionDownMsgIdLong = it.messageIdInfo().messageIdLong
            toggleShowPositionView()
        }
        // While newer pages are unloaded, new messages are not put into the list; only the button
        // shows them, and paging or a reload brings them in.
        if (!isNotLastPage()) {
            visWebViewContentSession(it, payLoad)
        }
    }

    override fun onBeforeCreate(savedInstanceState: Bundle?) {
        super.onBeforeCreate(savedInstanceState)
        // A msgTag in the bundle means the screen opens at a located message, possibly with a
        // search key to highlight.
        val msgTag = mQZDContext.getBundleValue<Any>("msgTag") as MsgTagBean?
        if (msgTag != null) {
            // 通过Parcel复制一份定位消息
            val parcel = Parcel.obtain()
            // An empty location list is rejected with an exception rather than falling back to the
            // latest page.
            val locationInfo = msgTag.locationMessageIdInfos.firstOrNull()
                    ?: throw IllegalArgumentException("error locationMessageIdInfos")
            locationInfo.writeToParcel(parcel, 0)
            parcel.marshall()
            // Rewinds the parcel so createFromParcel reads from the first byte written rather than
            // from the end.
            parcel.setDataPosition(0)
            locationMessageIdInfo = QMessageIdInfo.CREATOR.createFromParcel(parcel)
            parcel.recycle()
            mSearchKey = msgTag.searchKey
        }
    }

    override fun downloadProgress(msgBaseBean: ImMsgBaseBean) {
        // Progress updates replace the existing row, or add it at the end if missing. The
        // "download_progress" payload lets the row update in part instead of fully rebinding.
        adapterAddOrReplaceDataAppendEnd(msgBaseBean)
        mCvsDetailAdapter.notifyItemChangedByData(msgBaseBean, "download_progress")
    }

    override fun postListMoveTo(messageId: QMessageIdInfo) {
        // Matches by message id. Nothing happens if the row or the list view is gone, and the
        // scroll waits until after layout.
        val index = mCvsDetailAdapter.dataList().indexOfFirst { it.messageIdInfo() == messageId }
        if (index != -1 && view?.findViewById<RecyclerView>(R.id.rvContent) != null) {
            requireView().findViewById<RecyclerView>(R.id.rvContent).post {
                if (!isAdded) {
                    return@post
                }
                listMoveTo(index)
            }
        }
    }

    private fun msgAtOthers(intent: Intent) {
        // The picker returns either a list under "atBeans" or a single AtBean under "atBean". The
        // single case also gets an empty prefix, for the same reason as the first list entry.
        val atBeans = intent.getSerializableExtra("atBeans")
        if (atBeans != null) {
            @Suppress("UNCHECKED_CAST")
            (atBeans as MutableList<AtBean>).forEachIndexed { index, bean ->
                // 第一个@符号已在输入框中
                if (index == 0) {
                    requireView().findViewById<XhsEmoticonsKeyBoard>(R.id.ek_bar).etChat.addAtSpan("", bean.name, bean.id, bean.companyId)
                } else {
                    requireView().findViewById<XhsEmoticonsKeyBoard>(R.id.ek_bar).etChat.addAtSpan("@", bean.name, bean.id, bean.companyId)
                }
            }
        } else {
            val bean = intent.getSerializableExtra("atBean") as AtBean
            requireView().findViewById<XhsEmoticonsKeyBoard>(R.id.ek_bar).etChat.addAtSpan("", bean.name, bean.id, bean.companyId)
        }
    }

    private fun listMoveToByMsgId(messageIdLong: Long) {
        // Searches from the end for the server copy of the message, so rows with a client id are
        // skipped. If it is found, it scrolls there; otherwise the list is rebuilt around that
        // message.
        val index = mCvsDetailAdapter.dataList().indexOfLast {
            it.messageIdInfo().messageIdLong == messageIdLong && it.messageIdInfo().clientMessageIdLong == 0L
        }
        if (index > -1) {
            listMoveToTop(index)
        } else {
            // 消息不在列表中，以该消息为中心重新拉取
            mCvsDetailAdapter.dataList().clear()
            // Clearing first makes the centred page arrive into an empty list, and refreshListData
            // places it with MSG_CENTER.
            mCvsDetailAdapter.notifyDataSetChanged()
            locationMessageIdInfo = QMessageIdInfo.create(mPresenter.sessionInfo().sessionId, messageIdLong)
            pullMsg(MsgLoadOp.MSG_CENTER)
            enableLoadMoreData()
        }
    }

    override fun initView(rootView: View) {
        super.initView(rootView)
        // The adapter is attached before any load, so that rows from initData have somewhere to
        // go.
        requireView().findViewById<RecyclerView>(R.id.rvContent).setupAdapter(mCvsDetailAdapter)
        // With the default animator off, replacing rows and inserting separators happen without
        // animation.
        requireView().findViewById<RecyclerView>(R.id.rvContent).closeDefaultAnimator()
        SimpleCommonUtils.initEmoticonsEditText(requireView().findViewById<XhsEmoticonsKeyBoard>(R.id.ek_bar).etChat)
        if (TestSwitch.isOpen()) {
            rootView.post {
                if (!isAdded) {
                    return@post
                }
                mCvsDetailTestHolder?.show()
            }
        }
        // Storage permission request 700: if granted, it loads the newest album photo for
        // recommendPhoto; if denied, it shows a toast.
        UtilPermission.requestPermissions(this, arrayOf("android.permission.READ_EXTERNAL_STORAGE"), 700, this)
    }

    /**
     * 小视频消息
     *
     * @param media
     */
    private fun sendVideo(media: LocalMedia) {
        val path = media.path
        val duration = media.duration
        // Size is read from the file only when both width and height are missing. If only one of
        // them is known, the values are sent as they are.
        if (media.width <= 0 && media.height <= 0) {
            val size = VideoUtil.getVideoSize(path)
            media.width = size.first
            media.height = size.second
        }
        mPresenter.sendVideo(path, media.width, media.height, duration)
    }

    internal fun showLongPopWindow(it: MsgLongClickEvent<List<MenuBean>>, x: Int, y: Int): CustomPopWindow? {
        val popWindow: CustomPopWindow
        // The popup's horizontal offset depends on the event's flag: false moves it 150 px right
        // of the pressed view and true moves it 150 px left. Gravity 0 uses plain screen
        // coordinates.
        if (!it.flag!!) {
            popWindow = mLongOpPopWindow
            popWindow.showAtLocation(it.view, 0, x + 150, y)
        } else {
            popWindow = mLongOpPopWindow
            popWindow.showAtLocation(it.view, 0, x - 150, y)
        }
        return popWindow
    }

    /**
     * 消息撤回
     * <p>
     * 发送消息后，两分钟内可以撤回，否则不可以
     */
    private fun showRepealBottomDialog(message: CvsMsgBaseBean) {
        // Shows a single-item menu whose tap withdraws the message. The two-minute limit is
        // checked at tap time, not when the menu opens.
        val menuList = ArrayList<BottomMenuItem<Unit, Unit>>()
        val title = getString(R.string.im_msg_pull_back)
        val action = object : BottomMenuAction<Unit, Unit> {
            override fun onItemClick(context: Context, handler: Unit, data: Unit, int: Int) {
                val sendTime = message.qMsgInfo.sendTime
                // 120000 ms is two minutes. A message sent 90 s before the tap is withdrawn, while
                // one sent 150 s before gets the tip dialog.
                if (System.currentTimeMillis() - sendTime < 120000L) {
                    mPresenter.repeal(message.messageIdInfo())
                } else {
                    DialogHelper.createTipDialog(requireActivity(),
                            requireActivity().getString(R.string.im_can_not_pull_back_tip), "确定",
                            object : DialogEvent.OnResultListener {
                                override fun onResult(yesOrNo: Boolean) {
                                }
                            }).show()
                }
            }
        }
        val menuItem = BottomMenuItem(title, action)
        menuItem.order = resources.getColor(R.color.common_cf525e)
        menuList.add(menuItem)
        val menuDialog = BottomMenuDialog(requireContext(), menuList)
        menuDialog.setTitle(getString(R.string.im_pull_back_this_msg))
        menuDialog.setItemClickListener(object : BottomMenuDialog.OnItemClickListener {
            override fun onItemClick(position: Int) {
                menuList[position].callBack.onItemClick(requireContext(), Unit, Unit, position)
            }
        })
        menuDialog.showMenu()
    }

    override fun refreshConversation(sessionId: String, qConversationType: SessionType, sessionIcon: String?, sessionName: String?, memCount: Int?, permission: QPermission) {
        // Sending permission decides the input bar. With permission, every session except an
        // assistant session shows it. Without permission, the text is cleared and the keyboard and
        // bar are hidden.
        if (permission.isSendMsg) {
            // Assistant sessions hide the input bar even when sending is allowed.
            if (qConversationType == SessionType.Asst) {
                requireView().findViewById<XhsEmoticonsKeyBoard>(R.id.ek_bar).setShowKeyBoardView(false)
            } else {
                requireView().findViewById<XhsEmoticonsKeyBoard>(R.id.ek_bar).setShowKeyBoardView(true)
            }
        } else {
            requireView().findViewById<XhsEmoticonsKeyBoard>(R.id.ek_bar).etChat.setText("")
            KeyboardUtil.hideViewSoftInput(requireView().findViewById<XhsEmoticonsKeyBoard>(R.id.ek_bar).etChat)
            requireView().findViewById<XhsEmoticonsKeyBoard>(R.id.ek_bar).setShowKeyBoardView(false)
        }
        // The title is set for every session type before the type-specific buttons.
        requireView().findViewById<ImTitleLayout>(R.id.im_title).setTitleText(sessionName)
        if (qConversationType == SessionType.Single) {
            val qUserIdPart = SessionType.splitSingleUserId(sessionId)
            // The other user is only looked up when the session id can be split into a user part;
            // otherwise it stays null.
            val interlocutionUser: UserInfo? = if (qUserIdPart != null) ApiHolder.userApi.getUserInfo(qUserIdPart.userId, qUserIdPart.companyId) else null
            val hookTags = mPresenter.sessionInfo().hookTags
            // Subtitle order for one-to-one chats: the first hook tag if there is one. Otherwise,
            // for a user of another company, that company's short name, then its full name. In all
            // other cases the subtitle is hidden.
            if (hookTags.size > 0) {
                GroupTagHelper.bindTag(requireView().findViewById<ImTitleLayout>(R.id.im_title).findViewById(R.id.bottom_title), hookTags[0])
                requireView().findViewById<ImTitleLayout>(R.id.im_title).findViewById<TextView>(R.id.bottom_title).setVisible(true)
            } else if (interlocutionUser?.companyId != IBaseHelperProvide.getInstance().getCompanyId()) {
                // The short name is preferred; the full name is only used when the short one is
                // empty.
                if (!StringUtil.isEmpty(interlocutionUser?.company?.companySimpleName)) {
                    requireView().findViewById<ImTitleLayout>(R.id.im_title).findViewById<TextView>(R.id.bottom_title).text = interlocutionUser?.company?.companySimpleName
                    requireView().findViewById<ImTitleLayout>(R.id.im_title).findViewById<TextView>(R.id.bottom_title).setVisible(true)
                } else if (!StringUtil.isEmpty(interlocutionUser?.company?.companyName)) {
                    requireView().findViewById<ImTitleLayout>(R.id.im_title).findViewById<TextView>(R.id.bottom_title).text = interlocutionUser?.company?.companyName
                    requireView().findViewById<ImTitleLayout>(R.id.im_title).findViewById<TextView>(R.id.bottom_title).setVisible(true)
                } else {
                    requireView().findViewById<ImTitleLayout>(R.id.im_title).findViewById<TextView>(R.id.bottom_title).setVisible(false)
                }
            } else {
                requireView().findViewById<ImTitleLayout>(R.id.im_title).findViewById<TextView>(R.id.bottom_title).setVisible(false)
            }

            // One-to-one chats get a call button and a settings button; permissions decide which
            // of them is visible.
            requireView().findViewById<ImTitleLayout>(R.id.im_title).setMoreImage(R.drawable.im_icon_tell)
            requireView().findViewById<ImTitleLayout>(R.id.im_title).setMoreImage2(R.drawable.im_icon_single)
            requireView().findViewById<ImTitleLayout>(R.id.im_title)
                    .setMoreImageAction(View.OnClickListener { mPresenter.callUser(interlocutionUser?.userId.toString(), interlocutionUser?.companyId.toString()) })
            requireView().findViewById<ImTitleLayout>(R.id.im_title).findViewById<ImageView>(R.id.im_more2).setVisible(permission.isGroupDetail)
            requireView().findViewById<ImTitleLayout>(R.id.im_title).findViewById<ImageView>(R.id.im_more).setVisible(permission.isCallUser)
        } else if (qConversationType == SessionType.Group) {
            // Groups hide the call button. Business groups show a settings icon and a tag
            // subtitle; other groups show the member count and the group icon.
            requireView().findViewById<ImTitleLayout>(R.id.im_title).findViewById<ImageView>(R.id.im_more).setVisible(false)
            if (ImGroupHelper.isBusinessGroup(mPresenter.sessionInfo().groupBusiTypeEnum)) {
                requireView().findViewById<ImTitleLayout>(R.id.im_title).setMoreImage2(R.drawable.im_icon_single)

                requireView().findViewById<ImTitleLayout>(R.id.im_title).findViewById<ImageView>(R.id.im_more2).setVisible(permission.isGroupDetail)

                val hookTags = mPresenter.sessionInfo().hookTags
                if (hookTags.size > 0) {
                    GroupTagHelper.bindTag(requireView().findViewById<ImTitleLayout>(R.id.im_title).findViewById(R.id.bottom_title), hookTags[0])
                    requireView().findViewById<ImTitleLayout>(R.id.im_title).findViewById<TextView>(R.id.bottom_title).setVisible(true)
                }
            } else {
                requireView().findViewById<ImTitleLayout>(R.id.im_title).setRightTitleText("($memCount)")
                requireView().findViewById<ImTitleLayout>(R.id.im_title).setMoreImage2(R.drawable.im_icon_group)
                requireView().findViewById<ImTitleLayout>(R.id.im_title).findViewById<ImageView>(R.id.im_more2).setVisible(permission.isGroupDetail)
            }
        }

        // One listener serves every session type. It hides the keyboard, ignores taps within 800
        // ms of the previous one, and then opens user settings or group details.
        requireView().findViewById<ImTitleLayout>(R.id.im_title).setMoreImage2Action(View.OnClickListener {
            hideInputWindow()
            // Business groups open the same settings page as one-to-one chats; other groups open
            // group details.
            if (!ClickUtil.isFastClick(800)) {
                if (qConversationType == SessionType.Single) {
                    //个人
                    if (SessionType.splitSingleUserId(sessionId) != null) {
                        skipToUserChatSetting(sessionId)
                    }
                } else {
                    if (ImGroupHelper.isBusinessGroup(mPresenter.sessionInfo().groupBusiTypeEnum)) {
                        skipToUserChatSetting(sessionId)
                    } else {
                        QzdRouterHelper.openGroupDetails(sessionId, requireActivity())
                    }
                }
            }
        })

        // Typing "@" opens the member picker only in non-business groups. The result comes back
        // with code 1000 and is handled by msgAtOthers.
        requireView().findViewById<XhsEmoticonsKeyBoard>(R.id.ek_bar).setAtOtherEvent(object : XhsEmoticonsKeyBoard.AtOtherEvent {
            override fun atOther() {
                if (qConversationType == SessionType.Group) {
                    if(!ImGroupHelper.isBusinessGroup(mPresenter.sessionInfo().groupBusiTypeEnum)) {
                        startActivityForResult(Intent(requireActivity(), GroupMembersActivity::class.java)
                                .putExtra("at_other", true)
                                .putExtra("the_group_name", sessionName)
                                .putExtra("the_group_id", sessionId), 1000)
                    }
                }
            }
        })
        // A forward request from the bundle opens one ForwardDialog. It is not opened again while
        // forwardDialog is still set.
        val messageId = forwardMessageId
        if (messageId != null) {
            var dialog = forwardDialog
            if (dialog == null) {
                dialog = ForwardDialog(requireActivity(), 1, messageId, isTempMsg)
                forwardDialog = dialog
                // When the dialog is not meant to be shown, a successful forward dismisses it
                // straight away.
                val showForwardDialog = mQZDContext.getBundleValue<Any>("showForwardDialog") as Boolean? ?: false
                dialog.setForwardListener(object : ForwardDialog.ForwardListener { override fun onForwardSuccess() {
                    if (!showForwardDialog) {
                        dialog?.dismiss()
                    }
                } })
                // Clearing the field on dismiss lets a later forward request create a new dialog.
                dialog.setOnDismissListener { forwardDialog = null }
                dialog.show()
            }
        }
        // The current session is offered as the only forward target; a null name or icon becomes
        // its string form.
        if (forwardDialog != null) {
            val targetList = ArrayList<ForwardCompareTargetBean>()
            targetList.add(ForwardCompareTargetBean(sessionName.toString(), sessionId, sessionIcon.toString(), qConversationType))
            forwardDialog?.let {
                it.updateForwardContact(targetList.map { target -> ForwardDialogContactBean(target, false, targetList.size) }, false)
            }
        }
        // Without the showForwardDialog flag, the message is sent at once rather than waiting for
        // user input.
        if (forwardMessageId != null) {
            // 不展示转发弹窗时直接转发
            if (!((mQZDContext.getBundleValue<Any>("showForwardDialog") as Boolean?) ?: false)) {
                forwardDialog?.sendMsg()
            }
        }
        // Cleared so that later refreshConversation calls do not forward the same message again.
        forwardMessageId = null
    }

    override fun deleteMsgSuccess(qMessageIdInfo: QMessageIdInfo) {
        val findMessage = mCvsDetailAdapter.dataList().firstOrNull { it.messageIdInfo() == qMessageIdInfo }
        findMessage?.apply {
            delMsgAndPartRefresh(this)
        }

    }

    /**
     * 消息撤回
     * <p>
     * 首次撤回先弹出两分钟内可撤回的提示
     */
    override fun repealMsg(message: CvsMsgBaseBean) {
        // The first time, the two-minute tip is shown and its confirm button opens the withdraw
        // menu. The tip is marked as shown right away, whatever the user picks.
        if (ImPreferences.isFirstRepeal()) {
            TipDialog.show(fragmentManager, getString(R.string.withdraw_msg_within_two_minutes), object : TipDialogListener<Int> {
                override fun onResult(integer: Int?) {
                    showRepealBottomDialog(message)
                }
            }, true, object : TipDialogListener<Int> {
                override fun onResult(integer: Int?) {
                }
            })
            ImPreferences.setRepealTipShown()
        } else {
            showRepealBottomDialog(message)
        }

    }

    /**
     * 消息已读
     *
     * @param messageIdLong 已读的最后一条消息ID
     */
    override fun setupHasRead(messageIdLong: Long) {
        // Marks rows as read up to the given server id and remembers where it stopped. If the id
        // is in the list, rows from preReadIndex to that row are marked; for example, a cursor of
        // 3 with the id at 7 marks rows 3 to 7. Otherwise every message row with an id at or below
        // it is marked.
        val lastReadIndex = mCvsDetailAdapter.dataList().indexOfLast {
            it.messageIdInfo().messageIdLong == messageIdLong
        }
        // Not found: non-message rows such as separators are skipped by the cast, so they are
        // never marked.
        if(lastReadIndex == -1) {
            val lastIndex = mCvsDetailAdapter.dataList().lastIndex
            if(lastIndex >= 0) {
                for(index in 0..lastIndex) {
                    val messageBean = mCvsDetailAdapter.dataList()[index] as? CvsMsgBaseBean
                    (messageBean?.messageIdInfo()?.messageIdLong ?: 0L).apply {
                        if(this <= messageIdLong) {
                            messageBean?.hasRead = true
                        }
                    }
                }
            }
        } else {
            for (index in preReadIndex..lastReadIndex) {
                val bean = mCvsDetailAdapter.dataList()[index] as? CvsMsgBaseBean
                bean?.hasRead = true
            }
        }
        // Only the visible rows are redrawn, since off-screen rows pick up the flag when they
        // bind.
        mCvsDetailAdapter.refreshVisibleItems()
        // The next call starts at this row, so rows already marked are not scanned again. A miss
        // resets the cursor to 0.
        preReadIndex = if (lastReadIndex == -1) { 0 } else lastReadIndex
    }

    override fun msgForward(messageId: String) {
        QzdRouterHelper.openForward(requireActivity(), messageId)
    }

    private fun skipToFaceManage(needEdit: Boolean) {
        val intent = Intent(requireActivity(), FaceManageActivity::class.java)
        intent.putExtra("needEdit", needEdit)
        startActivity(intent)
    }

    override fun refreshListData(data: ImMsgBaseListWrapBean, msgListQueryOp: MsgLoadOp) {
        // Every page counts as fresh data for refreshMessage. After the branch for this load kind,
        // the paging switches are updated from hasPre and hasMore.
        lastRefreshTime = System.currentTimeMillis()
        val list = data.list
        when (msgListQueryOp) {
            // Latest page: rows that draw at once are added and the list jumps to the bottom. Rows
            // still drawing are masked, and tryToUpdateLastMsgLimit keeps the list pinned until
            // they finish.
            MsgLoadOp.MSG_LOCAL_LAST -> {
                if (list.isNotEmpty()) {
                    var allContentDrawal = true
                    list.forEach {
                        allContentDrawal = allContentDrawal && it.finishDraw()
                    }
                    if (!allContentDrawal) {
                        // The mask pass runs once. A batch that arrives during it is stashed, and
                        // a batch after it is added with a full refresh.
                        if (visStart) {
                            if (visFinish) {
                                adapterAddDatas(list)
                                mCvsDetailAdapter.refreshAllItems()
                            } else {
                                tmpVisData = list
                            }
                            return
                        }
                        // 消息未绘制完成前先用遮罩盖住列表
                        requireView().findViewById<View>(R.id.chat_mask_view)
                                .setBackgroundResource(R.color.common_ededed)
                        // The mask hides rows that are still changing height, so the user does not
                        // see the list jump around.
                        requireView().findViewById<View>(R.id.chat_mask_view).setVisible(true)
                        adapterAddDatas(list)
                        visStart = true
                        mCvsDetailAdapter.notifyDataSetChanged()
                        // Starts the polling loop that removes the mask once the bottom rows have
                        // finished drawing.
                        tryToUpdateLastMsgLimit()
                    } else {
                        // Everything has already drawn, so a direct jump and a smooth scroll are
                        // enough to reach the bottom.
                        adapterAddDatas(list)
                        mCvsDetailAdapter.notifyDataSetChanged()
                        listMoveTo()
                        requireView().findViewById<RecyclerView>(R.id.rvContent).smoothScrollBy(0, Int.MAX_VALUE)
                    }
                }
            }
            MsgLoadOp.MSG_PRE -> {
                if (list.isNotEmpty()) {
                    // Older rows are put in front of the list, keeping their order, and their time
                    // flags are worked out against each other.
                    adapterAddDatas(list, false)
                    mCvsDetailAdapter.notifyItemRangeInserted(0, list.size)
                    // Scrolls to the last row of the inserted batch, which sits just above the row
                    // that was on top before. For example, 20 inserted rows scroll to index 19.
                    listMoveTo(list.lastIndex)
                }
            }
            MsgLoadOp.MSG_AFTER -> {
                if (list.isNotEmpty()) {
                    // lastIndex here is the size before appending, which is the index of the first
                    // appended row. The range notification starts there.
                    val lastIndex = mCvsDetailAdapter.dataList().size
                    adapterAddDatas(list)
                    mCvsDetailAdapter.notifyItemRangeInserted(lastIndex, list.size)
                    listMoveTo(lastIndex)
                }
            }
            // Centred page: the located row is found by id, optionally highlighted, and scrolled
            // to. The search key and location are cleared afterwards even when the page is empty.
            MsgLoadOp.MSG_CENTER -> {
                if (list.isNotEmpty()) {
                    adapterAddDatas(list)
                    val bean = mCvsDetailAdapter.dataList().firstOrNull {
                        it.messageIdInfo() == locationMessageIdInfo
                    }

                    // With a search key, a row that supports span colouring is highlighted. After
                    // 3 s highLight3Second is called and the row is redrawn.
                    if (!TextUtils.isEmpty(mSearchKey)) {
                        if (bean is ImMsgSpanColor) {
                            bean.highLight = true
                            bean.searchKey = mSearchKey
                        }

                        requireView().findViewById<RecyclerView>(R.id.rvContent).postDelayed(Runnable {
                            if(!isAdded) {
                                return@Runnable
                            }
                            if (bean is ImMsgSpanColor) {
                                bean.highLight3Second()
                                mCvsDetailAdapter.notifyItemChangedByData(bean)
                            }
                        }, 3000)
                    }
                    // If the located row is missing, indexOf gives -1 and the list is asked to
                    // scroll to -1.
                    listMoveTo(mCvsDetailAdapter.dataList().indexOf(bean))
                    mCvsDetailAdapter.notifyDataSetChanged()
                }

                mSearchKey = ""
                locationMessageIdInfo = null
            }
        }
        // A null hasPre or hasMore leaves that paging switch as it was.
        data.hasPre?.let {
            requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).setEnableRefresh(it)
        }
        data.hasMore?.let {
            requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).setEnableLoadMore(it)
        }
        // After layout, the jump buttons are checked again, and a latest-page load jumps to the
        // bottom once more in case row heights changed.
        requireView().findViewById<RecyclerView>(R.id.rvContent).post {
            if (!isAdded) return@post
            toggleShowPositionView()
            if(msgListQueryOp == MsgLoadOp.MSG_LOCAL_LAST) {
                listMoveTo()
            }
        }
    }

    override fun refreshFinishSmartR(msgListQueryOp: MsgLoadOp) {
        // Only older and newer page loads have a spinner to stop; the other load kinds need
        // nothing here.
        if (msgListQueryOp == MsgLoadOp.MSG_PRE) {
            requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).finishRefresh(true)
        } else if (msgListQueryOp == MsgLoadOp.MSG_AFTER) {
            requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).finishLoadMore(true)
        }
    }

    override fun onMsgStateChange(it: ImMsgBaseBean, payLoad: Any) {
        // State changes use the same merge-and-keep-at-bottom path as new messages, including the
        // refresh-time update.
        visWebViewContentSession(it, payLoad)
    }

    override fun notifyUserChangeInfo(userInfo: UserInfo) {
        val sessionInfo = mPresenter.sessionInfo()
        var needUpdateUI = false
        // Same approach as notifyGroupMemberInfoChange: every message row is checked against one
        // user, and the list is redrawn once if any row changed.
        for (data in mCvsDetailAdapter.dataList()) {
            if (data !is CvsMsgBaseBean) {
                continue
            }
            val result = data.qMsgInfo.updateContact(sessionInfo, sessionInfo.hook as? MsgInfo.ContactResolver,
                    userInfo)
            if (result) {
                needUpdateUI = result
            }
        }
        if (needUpdateUI) {
            mCvsDetailAdapter.notifyDataSetChanged()
        }
    }

    override fun uploadProgress(msgBaseBean: ImMsgBaseBean) {
        //进度上传
        adapterAddOrReplaceDataAppendEnd(msgBaseBean)
        // The "upload_progress" payload lets the row update only its progress part.
        mCvsDetailAdapter.notifyItemChangedByData(msgBaseBean, "upload_progress")
    }

    /**
     * 将新拉取的消息载入到列表
     */
    private fun adapterAddDatas(data: List<ImMsgBaseBean>, appendEnd: Boolean = true) {
        // Appending adds rows in order at the end. Prepending inserts at 0..n-1, so the batch
        // keeps its order in front of the old first row, and the batch's last row marks the
        // boundary whose time needs a fresh check.
        if (data.isNotEmpty()) {
            if (appendEnd) {
                for (bean in data) {
                    adapterAddOrReplaceDataAppendEnd(bean, true)
                }
            } else {
                data.forEachIndexed { index, bean ->
                    adapterAddOrReplaceDataAppendStart(bean, index, index == data.lastIndex, true)
                }
            }
        }
    }

    private fun adapterAddOrReplaceDataAppendEnd(bean: ImMsgBaseBean, setupTime: Boolean = false): Int {
        // Finds an existing copy by equality, searching from the end. A new bean is appended and
        // -1 is returned; an existing one is replaced in place and its index is returned.
        val index = mCvsDetailAdapter.dataList().lastIndexOf(bean)
        if (index == -1) {
            if (setupTime) {
                // 计算时间显隐藏
                bean.needShowTime = true
                // The first row of an empty list has nothing to compare with, so its time stays
                // shown.
                if (mCvsDetailAdapter.dataList().isNotEmpty()) {
                    reviewSetupTime(bean, mCvsDetailAdapter.dataList().lastIndex)
                }
            }
            mCvsDetailAdapter.dataList().add(bean)
        } else {
            adapterReplaceData(index, bean)
        }
        return index
    }

    /**
     * 处理历史信息的时间显示，直接设置好时间显隐
     *
     * @param bean 要插入的消息
     * @param index 插入位置
     * @param last 是否为本批次最后一条
     * @param setupTime 是否计算时间显隐
     */
    private fun adapterAddOrReplaceDataAppendStart(bean: ImMsgBaseBean, index: Int, last: Boolean, setupTime: Boolean) {
        // Inserts one row of an older batch at position index. Rows already present are replaced
        // where they stand instead of being added twice.
        val lastIndexOf = mCvsDetailAdapter.dataList().lastIndexOf(bean)
        if (lastIndexOf == -1) {
            if (setupTime) {
                // Rows from the same batch sit just before index, so the previous row is the
                // batch's own previous message.
                val previousMsgIndex = index - 1
                bean.needShowTime = true
                // The first item of a batch has no earlier row to compare with, so it keeps its
                // time shown.
                if (previousMsgIndex >= 0) {
                    reviewSetupTime(bean, previousMsgIndex)
                }
            }
            mCvsDetailAdapter.dataList().add(index, bean)
            // Once the last row of the batch is in place, the old first row after it is compared
            // with it. Example: batch ends at minute 0 and the old first row is at minute 3, so
            // the old first row now hides its time.
            if (setupTime && last && index < mCvsDetailAdapter.dataList().size) {
                reviewSetupTime(mCvsDetailAdapter.dataList()[index + 1], index)
            }
        } else {
            adapterReplaceData(lastIndexOf, bean)
        }
    }

    /**
     * 处理已存在的消息.
     *
     * @param indexOf 已知消息位置
     * @param bean 实体消息
     */
    private fun adapterReplaceData(indexOf: Int, bean: ImMsgBaseBean) {
        // 消息已存在，不再重复插入，而是更新列表对应位置元素
        mCvsDetailAdapter.dataList()[indexOf].transferLocalField(bean)
        // Local-only state is moved from the old row into the new bean before the swap, so the new
        // row does not lose it.
        mCvsDetailAdapter.dataList()[indexOf] = bean
    }

    /**
     * 处理时间显隐藏
     *
     * @param bean       当前要插入的消息
     * @param preIndex  前一条消息的下标，用于计算时间显隐藏
     */
    private fun reviewSetupTime(bean: ImMsgBaseBean, preIndex: Int) {
        // Compares with the previous row. If that hides the time, it walks back through the
        // earlier rows that also hide theirs, comparing with each. It stops at the first row that
        // shows a time, or once this row's time becomes shown.
        val preBean = mCvsDetailAdapter.dataList()[preIndex]
        setupMsgTime(bean, preBean)
        // Example: rows at minutes 0 (shown), 3 and 4 (hidden) and a new row at minute 6. The gap
        // to 4 is 2 and the gap to 3 is 3, then the walk reaches the shown row at 0 and stops
        // without comparing. So the new row stays hidden.
        if(!bean.needShowTime) {
            for (checkingIndex in preIndex downTo 0) {
                val checkingBean = mCvsDetailAdapter.dataList()[checkingIndex]
                if (checkingBean.needShowTime) {
                    break
                } else {
                    setupMsgTime(bean, checkingBean)
                    if (bean.needShowTime) {
                        break
                    }
                }
            }
        }
    }

    private fun setupMsgTime(cur: ImMsgBaseBean, pre: ImMsgBaseBean) {
        // A time shows only when the gap is strictly more than five minutes (300000 ms). A gap of
        // exactly 300000 ms keeps it hidden.
        cur.needShowTime = ((cur.messageSendTime() -
                pre.messageSendTime()) > 5 * 60 * 1000)
    }

    /**
     * 发送普通图片消息
     *
     * @param media
     */
    private fun sendPhoto(media: LocalMedia) {
        val path: String
        // The compressed copy is sent when there is one. The original flag is the reverse of
        // isCompressed, and GIF is detected from the picture type.
        if (media.isCompressed) {
            path = media.compressPath
        } else {
            path = media.path
        }

        val file = File(path)
        if (file.exists()) {
            // A missing file shows a toast instead of sending.
            mPresenter.sendImage(path, file.length(), !media.isCompressed,
                    media.width, media.height, PictureMimeType.isGif(media.pictureType))
        } else {
            showToast(getString(R.string.im_image_not_exist))
        }

    }

    override fun notifyDataChangedByQMessageIdInfo(qMessageIdInfo: QMessageIdInfo) {
        // If no row matches, null is passed straight to the adapter.
        val findMessage = mCvsDetailAdapter.dataList().firstOrNull { it.messageIdInfo() == qMessageIdInfo }
        mCvsDetailAdapter.notifyItemChangedByData(findMessage)
    }

    override fun translateWords(byte: ByteArray, messageId: QMessageIdInfo) {
        // A new listener replaces the previous one on every call, so only the latest request's
        // result updates the screen.
        soundTranslateProgress.showProgress()
        xunFeiPresent.setListener(object : XunFeiPresent.TranslateListener {
            override fun onError(error: String) {
                ToastUtil.showError(requireActivity(), error)
                soundTranslateProgress.dismiss()
            }

            override fun onSuccess(content: String) {
                showConvertText(messageId, content)
                soundTranslateProgress.dismiss()
            }

        })
        // The result comes back through the listener above, and both outcomes close the progress
        // dialog.
        xunFeiPresent.translate(byte)

    }

    /**
     * 已转文字
     */
    private fun showConvertText(messageId: QMessageIdInfo, content: String) {
        // Puts the converted text on the matching voice row, redraws the list and scrolls to that
        // row. An unknown id changes no row.
        val index = mCvsDetailAdapter.dataList().indexOfFirst {
            it.messageIdInfo() == messageId
        }
        // getOrNull returns null for index -1, so a missing row is handled without an exception.
        val bean = mCvsDetailAdapter.dataList().getOrNull(index)
        (bean as? SoundMsgBean)?.isShowConvert = true
        (bean as? SoundMsgBean)?.translateText = content
        mCvsDetailAdapter.notifyDataSetChanged()
        postListMoveTo(messageId)
    }

    override fun msgDelete(message: CvsMsgBaseBean) {
        val menuList = ArrayList<BottomMenuItem<Unit, Unit>>()
        val title = getString(R.string.im_msg_delete)
        val action = object : BottomMenuAction<Unit, Unit> {
            override fun onItemClick(context: Context, handler: Unit, data: Unit, int: Int) {
                // Only asks the presenter to delete. The row is removed later, when
                // deleteMsgSuccess is called with the same id.
                mPresenter.deleteMsg(message.messageIdInfo())
            }
        }
        val menuItem = BottomMenuItem(title, action)
        menuItem.order = resources.getColor(R.color.common_cf525e)
        menuList.add(menuItem)
        val menuDialog = BottomMenuDialog(requireContext(), menuList)
        menuDialog.setTitle(getString(R.string.im_delete_this_msg))
        menuDialog.setItemClickListener(object : BottomMenuDialog.OnItemClickListener {
            override fun onItemClick(position: Int) {
                menuList[position].callBack.onItemClick(requireContext(), Unit, Unit, position)
            }
        })
        menuDialog.showMenu()
    }

    /**
     * 相册最新一张照片加载完成
     */
    override fun onImagesLoaded(imageItem: ImageItem) {
        // Only the most recent image is kept; recommendPhoto decides whether to suggest it.
        latestImage = imageItem
    }

    private fun createPageSetEntity(group: QFaceGroupInfo): PageSetEntity<*> {
        // Builds one emoticon page set from a face group. Custom groups get an add button and the
        // plain big-emoticon adapter; other groups get the adapter with titles. The page id is the
        // group id, which is what singleFaceGroupChange uses to replace it.
        val builder = EmoticonPageSetEntity.Builder<Any>()
                .setLine(group.row)
                .setRow(group.column)
                .setIconUri(group.icon)
        val pageSetEntity: PageSetEntity<*>
        if (group.faceGroupTypeEnum == FaceGroupType.Custom) {
            pageSetEntity = builder.setHasAddBtnEmoticonList(getGroupEmotionDataList(group.faceGroupId), group.faceGroupId)
                    .setIPageViewInstantiateItem(SimpleCommonUtils.getEmoticonPageViewInstantiateItem(BigEmoticonsAdapter::class.java,
                            requireView().findViewById<XhsEmoticonsKeyBoard>(R.id.ek_bar).emoticonClickListener))
                    .setPageId(group.faceGroupId)
                    .build()
        } else {
            pageSetEntity = builder.setEmoticonList(getGroupEmotionDataList(group.faceGroupId))
                    .setIPageViewInstantiateItem(SimpleCommonUtils.getEmoticonPageViewInstantiateItem(BigEmoticonsAndTitleAdapter::class.java,
                            requireView().findViewById<XhsEmoticonsKeyBoard>(R.id.ek_bar).emoticonClickListener))
                    .setPageId(group.faceGroupId)
                    .build()
        }


        return pageSetEntity
    }

    override fun singleFaceGroupChange(groupChangeInfo: SingleFaceGroupChangeInfo) {
        // Rebuilds one group's page set and swaps it into the keyboard by group id, leaving the
        // other groups as they are.
        val group = groupChangeInfo.faceGroupInfo
        val pageSetEntity = createPageSetEntity(group)
        requireView().findViewById<XhsEmoticonsKeyBoard>(R.id.ek_bar).refreshPageSetEntity(group.faceGroupId, pageSetEntity)
    }

    override fun isInputting() {


    }

    /**
     * 定时关闭推荐照片弹窗
     */
    private class MyHandler(fragment: CvsDetailFragment) : Handler() {
        /**
         * A weak reference, so a pending delayed message does not keep a closed fragment alive;
         * onDestroy also removes message 0.
         */
        private val fragmentRef: WeakReference<CvsDetailFragment> = WeakReference(fragment)

        /**
         * Any message closes the suggestion popup if the fragment still exists.
         */
        override fun handleMessage(msg: Message) {
            val fragment = fragmentRef.get()
            fragment?.apply {
                recommendPhoto?.dismiss()
            }
            super.handleMessage(msg)
        }
    }
}
