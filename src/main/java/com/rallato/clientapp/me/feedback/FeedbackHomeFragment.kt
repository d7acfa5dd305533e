/*
 * Collects and sends a user feedback report: the user picks a client type and a scene from
 * selectable grids, types up to 500 characters and may attach pictures. The finished report is
 * posted through the presenter. On a merchant host the client grid is hidden and a single tab-menu
 * scene list is shown. Elsewhere, choosing a client swaps the scene grid between a phone list and
 * a PC list. Clicks from the grid view holders arrive as named events on a fragment-scoped
 * SimpleViewModel and are dispatched in initListener. mSelectSceneType carries the current choice:
 * its itemId feeds clientType and its itemType feeds scenario when the report is built.
 */
package com.rallato.clientapp.me.feedback

import android.arch.lifecycle.Observer
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.widget.RecyclerView
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Route
import com.rallato.clientapp.common.common.handleFragmentActionBarRes
import com.rallato.clientapp.common.common.net.upLoadFile
import com.rallato.clientapp.common.common.url.LoginHelper
import com.rallato.clientapp.common.common.utils.AppMetaData
import com.rallato.clientapp.common.widget.stateview.StateViewBean
import com.rallato.clientapp.common.widget.stateview.StateViewPopup
import com.rallato.clientapp.me.R
import com.rallato.clientapp.me.bean.FeedbackBean
import com.rallato.clientapp.me.bean.FeedbackHistoryBean
import com.rallato.clientapp.me.bean.PictureBean
import com.rallato.clientapp.me.bean.SceneTypeBean
import com.rallato.clientapp.me.format.FeedbackUtil
import com.rallato.clientapp.me.format.MeRouterHelper
import com.rallato.clientapp.me.presenter.FeedBackDataSourceImpl as FeedbackDataSourceImpl
import com.rallato.clientapp.me.presenter.FeedbackPresenterImpl
import com.rallato.clientapp.me.presenter.IFeedBackContract
import com.rallato.clientapp.vendor.dialog.DialogCallbacks
import com.rallato.clientapp.vendor.utils.ActivityStack
import com.rallato.clientapp.vendor.utils.createGridLayoutManager
import com.rallato.clientapp.vendor.utils.getVersionName
import com.rallato.clientapp.widget.dialog.TipDialogs as DialogWidgets
import com.rallato.clientapp.widget.pictureselector.PictureSelector
import com.rallato.clientapp.widget.pictureselector.entity.LocalMedia
import com.rallato.clientapp.widget.pictureselector.util.UtilPictureSelector
import com.rallato.library.AppContextHolder
import com.rallato.newlogin.api.common.IBaseHelperProvide
import com.gardelia.hcanyz.qzdlibrary.api.ext.ApiException as ResultErrorException
import com.gardelia.hcanyz.qzdlibrary.base.fragment.BaseMVPFragment
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderBean
import com.gardelia.hcanyz.qzdlibrary.base.holder.ViewHolderHelper
import com.gardelia.hcanyz.qzdlibrary.base.recyclerview.BaseAdapter
import com.gardelia.hcanyz.qzdlibrary.helper.lifecycle.SimpleViewModel
import com.gardelia.hcanyz.qzdlibrary.helper.lifecycle.getFragmentViewModel
import com.gardelia.hcanyz.qzdlibrary.helper.rx.add2Composite
import io.reactivex.functions.Consumer
import java.io.File

@Route(path = "/me/FeedbackHomeFragment")
class FeedbackHomeFragment : BaseMVPFragment<IFeedBackContract.IPresenter>(), IFeedBackContract.IView {

    /**
     * Cap enforced by the input's LengthFilter in initView, and used for the counter colour and
     * text in disposeContentInputListener.
     */
    private val maxInputContentLength = 500

    /**
     * Lazy because reading the array resource needs requireContext(), which is not available when
     * the fragment is constructed.
     */
    private val mClientData: MutableList<SceneTypeBean> by lazy { FeedbackUtil.loadItemsFromArray(requireContext(), 0, R.array.feedback_client) }
    /**
     * var rather than lazy val: analysisOnClickItemEvent replaces both scene lists with fresh
     * menus whenever a client entry is chosen, so the scene grid is rebuilt for the new client.
     */
    private var mScenePhoneData: MutableList<SceneTypeBean> = FeedbackUtil.baseMenu()
    private var mScenePCData: MutableList<SceneTypeBean> = FeedbackUtil.settingMenu()
    private val mSceneZJSData: MutableList<SceneTypeBean> by lazy { FeedbackUtil.tabMenu() }
    /**
     * Starts with a single PictureBean(true), an entry without media; onActivityResult re-appends
     * such an entry last after the chosen pictures.
     */
    private val mPictureData: MutableList<PictureBean> by lazy { arrayListOf<PictureBean>().apply { add(PictureBean(true)) } }

    /**
     * Pictures chosen in the selector, in selector order. They are passed back to the selector so
     * it can show the current choice, and they are the source of files for upload.
     */
    private val localMediaData: MutableList<LocalMedia> by lazy { mutableListOf<LocalMedia>() }

    private val mAdapterClient: BaseAdapter<HolderBean> by lazy {
        BaseAdapter<HolderBean>(
            null, null, ViewHolderHelper(
                mQZDContext
            ), arrayOf("me")
        )
    }
    private val mAdapterScene: BaseAdapter<HolderBean> by lazy {
        BaseAdapter<HolderBean>(
            null, null, ViewHolderHelper(
                mQZDContext
            ), arrayOf("me")
        )
    }
    private val mAdapterPicture: BaseAdapter<HolderBean> by lazy {
        BaseAdapter<HolderBean>(
            null, null, ViewHolderHelper(
                mQZDContext
            ), arrayOf("me")
        )
    }
    /**
     * Holds the current choice: itemId is the client (1 or 2, set in analysisOnClickItemEvent) and
     * itemType is the scene. It starts with client 1, and scene "10" on a merchant host or "1"
     * otherwise.
     */
    private val mSelectSceneType: SceneTypeBean by lazy {
        SceneTypeBean().apply {
            itemId = 1
            itemType = if (AppMetaData.isMerchantHost(requireActivity())) 10.toString() else 1.toString()
        }
    }
    /**
     * Passed to the presenter with each submit; disposeSubmitFeedbackContentSuccess calls
     * doFinally on it.
     */
    private val stateBaseViewPopup: StateViewPopup by lazy { StateViewPopup(requireActivity(), true, false).apply { injectView(null);withStateViewBean(StateViewBean()) } }


    override fun onBeforeCreate(savedInstanceState: Bundle?) {
        super.onBeforeCreate(savedInstanceState)
        // Built with this fragment as its view. The instance isn't stored here; later calls go
        // through the base class presenter property.
        FeedbackPresenterImpl(this, FeedbackDataSourceImpl())
    }


    override fun initView(rootView: View) {
        super.initView(rootView)
        handleFragmentActionBarRes(rootView, R.string.feedback_title_str, R.string.feedback_title_history_str, ActionBarRightClickListener())
        // Merchant hosts hide the client title and grid, so only the scene grid is filled, with
        // the tab menu list.
        if (AppMetaData.isMerchantHost(requireActivity())) {
            requireView().findViewById<TextView>(R.id.tv_me_feedback_client_title).visibility = View.GONE
            requireView().findViewById<ViewGroup>(R.id.rlv_me_feedback_client).visibility = View.GONE
            initSceneTypeZJSData()
        } else {
            initClientTypeData()
            initSceneTypeData()
        }
        initAddPicture()
        // Hard limit on typed or pasted text; the watcher in initListener only recolours and
        // updates the counter.
        requireView().findViewById<EditText>(R.id.edt_me_feedback_content_input).filters = arrayOf<InputFilter>(InputFilter.LengthFilter(maxInputContentLength))
    }

    private fun initAddPicture() {
        // Five columns per row for the picture grid; the client and scene grids use four.
        requireView().findViewById<RecyclerView>(R.id.rlv_me_feedback_picture_content).layoutManager = createGridLayoutManager(requireActivity(), 5)
        requireView().findViewById<RecyclerView>(R.id.rlv_me_feedback_picture_content).adapter = mAdapterPicture
        // Copies the elements into the adapter's own list. Later deletions edit mDatas directly,
        // while a new selector result replaces it from mPictureData.
        mAdapterPicture.mDatas.addAll(mPictureData)
        mAdapterPicture.notifyDataSetChanged()
    }

    private fun initClientTypeData() {
        requireView().findViewById<RecyclerView>(R.id.rlv_me_feedback_client).layoutManager = createGridLayoutManager(requireActivity(), 4)
        requireView().findViewById<RecyclerView>(R.id.rlv_me_feedback_client).adapter = mAdapterClient
        mAdapterClient.mDatas.addAll(mClientData)
        mAdapterClient.notifyDataSetChanged()
    }

    private fun initSceneTypeData() {
        requireView().findViewById<RecyclerView>(R.id.rlv_me_feedback_scene).layoutManager = createGridLayoutManager(requireActivity(), 4)
        requireView().findViewById<RecyclerView>(R.id.rlv_me_feedback_scene).adapter = mAdapterScene
        mAdapterScene.mDatas.addAll(mScenePhoneData)
        mAdapterScene.notifyDataSetChanged()
    }

    private fun initSceneTypeZJSData() {
        requireView().findViewById<RecyclerView>(R.id.rlv_me_feedback_scene).layoutManager = createGridLayoutManager(requireActivity(), 4)
        requireView().findViewById<RecyclerView>(R.id.rlv_me_feedback_scene).adapter = mAdapterScene
        mAdapterScene.mDatas.addAll(mSceneZJSData)
        mAdapterScene.notifyDataSetChanged()
    }


    /**
     * Shows the progress dialog, uploads each chosen picture (the compressed copy when there is
     * one) and, on success, submits the report with the returned locations. The subscription joins
     * mCompositeDisposable, so onDestroy disposes it if it is still running.
     */
    private fun uploadPictureAndSubmitContent() {
        showProgressDialog()
        val file = mutableListOf<File>()
        localMediaData.forEach {
            file.add(File(if (it.isCompressed) it.compressPath else it.path))
        }
        upLoadFile(file)
            .subscribe(
                Consumer {
                    closeProgressDialog()
                    val stringBuilder = StringBuilder()
                    // Index of the last upload: every location gets a trailing comma except that
                    // one, so three results a, b, c give "a,b,c". An empty result gives pos -1 and
                    // an empty string.
                    val pos = it.values.size.minus(1)
                    it.values.forEachIndexed { index, commonFileUploadModel ->
                        if (index == pos) {
                            stringBuilder.append(commonFileUploadModel.downloadLocation)
                        } else {
                            stringBuilder.append(commonFileUploadModel.downloadLocation).append(",")
                        }
                    }
                    val imgUrl = stringBuilder.toString()
                    submitFeedbackContent(imgUrl)
                },
                Consumer {
                    // On failure nothing is submitted; the user stays on the screen and may press
                    // submit again.
                    showToast(getString(R.string.upload_picture_failed))
                    closeProgressDialog()
                }).add2Composite(mCompositeDisposable)
    }

    /**
     * Builds the report from the input text and mSelectSceneType and hands it to the presenter. On
     * success the presenter is expected to call back disposeSubmitFeedbackContentSuccess.
     */
    private fun submitFeedbackContent(imgUrl: String) {
        val feedbackBean = FeedbackBean().apply {
            feedbackContent = requireView().findViewById<EditText>(R.id.edt_me_feedback_content_input).text.toString()
            this.imgUrl = imgUrl
            this.scenario = mSelectSceneType.itemType
            this.platform = 0
            this.phoneVersion = Build.VERSION.RELEASE
            this.phoneModel = Build.MODEL
            this.version = getVersionName(requireContext())
            // Merchant hosts always report client "1" and platformType 1. Otherwise clientType is
            // the chosen client id, e.g. "2" after a non-phone client entry was picked.
            this.clientType = if (AppMetaData.isMerchantHost(requireActivity())) 1.toString() else mSelectSceneType.itemId.toString()
            this.platformType = if (AppMetaData.isMerchantHost(requireActivity())) 1 else 0
        }
        presenter.submitFeedbackContent(stateBaseViewPopup, feedbackBean)
    }


    override fun initListener() {
        super.initListener()
        // View holders post click events to this fragment-scoped view model; the action string
        // picks the handler and data carries the clicked bean.
        getFragmentViewModel(this, SimpleViewModel::class.java).eventLiveData.observe(this, Observer {
            when (it?.action) {
                "FeedbackSceneTypeViewHolder_click" -> {
                    val bean = it.data as SceneTypeBean
                    analysisOnClickItemEvent(bean)
                }
                "PictureGridAddViewHolder_click_add_picture" -> {
                    // Opens the selector with the current choice; the result comes back to
                    // onActivityResult with request code 1001.
                    UtilPictureSelector.pictureSelect(requireActivity(), localMediaData, 1001)
                }
                "PictureGridAddViewHolder_click_look_picture" -> {
                    val bean = it.data as PictureBean
                    // The preview starts at the clicked picture's position in localMediaData. That
                    // position matches the grid order because both lists are filled in the same
                    // pass in onActivityResult.
                    val index = localMediaData.indexOf(bean.media)
                    PictureSelector.create(requireActivity()).themeStyle(0).openExternalPreview(index, localMediaData)
                }
                "PictureGridAddViewHolder_click_delete_picture" -> {
                    val bean = it.data as PictureBean
                    analysisPictureDeleteEvent(bean)
                }
                else -> {
                }
            }
        })
        requireView().findViewById<EditText>(R.id.edt_me_feedback_content_input)
            .addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(editable: Editable?) {
                    editable?.apply {
                        disposeContentInputListener(this)
                        // Submit is enabled only while the text is non-empty; its state before the
                        // first edit comes from the layout.
                        requireView().findViewById<Button>(R.id.btn_me_feedback_submit).isEnabled = this.isNotEmpty()
                    }
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
            })
        requireView().findViewById<Button>(R.id.btn_me_feedback_submit).setOnClickListener {
            // With pictures, submission waits for the upload; otherwise the report goes out with
            // an empty imgUrl.
            if (localMediaData.size > 0) {
                uploadPictureAndSubmitContent()
            } else {
                submitFeedbackContent("")
            }
        }
    }

    override fun createViewByLayoutId(): Int = R.layout.fragment_feedback_home


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A selector closed without a result returns null data, which leaves the current pictures
        // unchanged.
        if (data == null) return
        if (requestCode == 1001) {
            // The selector returns the whole new selection, not just additions. Both lists are
            // therefore cleared and rebuilt from it, and the media-less entry is appended last
            // again.
            val resultList = data.getSerializableExtra("extra_result_media") as List<*>
            mPictureData.clear()
            localMediaData.clear()
            resultList.forEach {
                val media = it as LocalMedia
                localMediaData.add(media)
                val pictureBean = PictureBean(false)
                pictureBean.media = media
                mPictureData.add(pictureBean)
            }
            mPictureData.add(PictureBean(true))
            mAdapterPicture.replaceAllData(mPictureData)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposes any upload still in flight so its callbacks do not run after the fragment is
        // gone.
        mCompositeDisposable.clear()
    }

    private fun disposeContentInputListener(editable: Editable) {
        // Because of the LengthFilter the length never exceeds the maximum, so the warning colour
        // applies only at exactly 500 characters.
        if (editable.length >= maxInputContentLength) {
            requireView().findViewById<TextView>(R.id.tv_me_feedback_limit_count).setTextColor(ContextCompat.getColor(requireActivity(), R.color.common_cf525e))
        } else {
            requireView().findViewById<TextView>(R.id.tv_me_feedback_limit_count).setTextColor(ContextCompat.getColor(requireActivity(), R.color.common_999))
        }
        // Counter text is formatted from the current length and the maximum, e.g. 12 and 500.
        requireView().findViewById<TextView>(R.id.tv_me_feedback_limit_count).text = getString(R.string.slash, editable.length.toString(), maxInputContentLength.toString())
    }

    private fun analysisPictureDeleteEvent(bean: PictureBean) {
        // Removes the picture from both the upload list and the adapter. mPictureData is not
        // touched here; it is rebuilt on the next selector result.
        localMediaData.remove(bean.media)
        mAdapterPicture.mDatas.remove(bean)
        mAdapterPicture.notifyDataSetChanged()
    }

    /**
     * Ignores clicks on an already selected entry, so a selection can't be toggled off. itemId 0
     * marks a client entry, 1 a phone or merchant scene entry and 2 a PC scene entry; any other id
     * is ignored.
     */
    private fun analysisOnClickItemEvent(bean: SceneTypeBean) {
        when {
            bean.isSelect -> return
            bean.itemId == 0 -> {
                val mData = mClientData
                mData.disposeSelectItemEvent(bean)
                mAdapterClient.replaceAllData(mClientData)
                // Must follow disposeSelectItemEvent, which has just written the client's itemType
                // into mSelectSceneType. This line resets the scene to "1" for the new client.
                mSelectSceneType.itemType = 1.toString()
                // Client itemType "1" selects the phone menu and client id 1; any other value
                // selects the PC menu and client id 2.
                if (bean.itemType == 1.toString()) {
                    mScenePhoneData = FeedbackUtil.baseMenu()
                    mAdapterScene.replaceAllData(mScenePhoneData)
                    requireView().findViewById<EditText>(R.id.edt_me_feedback_content_input).setHint(getString(R.string.feedback_app_content_hide_str))
                    mSelectSceneType.itemId = 1
                } else {
                    mScenePCData = FeedbackUtil.settingMenu()
                    mAdapterScene.replaceAllData(mScenePCData)
                    requireView().findViewById<EditText>(R.id.edt_me_feedback_content_input).setHint(getString(R.string.feedback_pc_content_hide_str))
                    mSelectSceneType.itemId = 2
                }
            }
            bean.itemId == 1 -> {
                var selectList = mScenePhoneData
                // On a merchant host the scene grid shows the tab menu list, so that list holds
                // the selection instead.
                if (AppMetaData.isMerchantHost(AppContextHolder.appContext)) {
                    selectList = mSceneZJSData
                }
                selectList.disposeSelectItemEvent(bean)
                mAdapterScene.replaceAllData(selectList)
            }
            bean.itemId == 2 -> {
                mScenePCData.disposeSelectItemEvent(bean)
                mAdapterScene.replaceAllData(mScenePCData)
            }
            else -> return
        }
    }

    /**
     * 整理选中状态
     */
    private fun MutableList<SceneTypeBean>.disposeSelectItemEvent(bean: SceneTypeBean) {
        // Matches by itemType, not identity. Each matching entry flips the clicked bean and
        // records its itemType in mSelectSceneType; callers pass only unselected beans, so one
        // match selects it. All other entries are deselected. Two entries with the same itemType
        // would flip the bean back off.
        for (index in this.withIndex()) {
            if (index.value.itemType == bean.itemType) {
                bean.isSelect = !bean.isSelect
                mSelectSceneType.itemType = bean.itemType
                continue
            } else {
                index.value.isSelect = false
            }
        }
    }

    override fun disposeQueryFeedbackHistorySuccess(data: List<FeedbackHistoryBean>) {

    }

    override fun disposeQueryFeedbackHistoryDetailsSuccess(data: FeedbackHistoryBean) {

    }

    override fun showErrorTip(errorException: ResultErrorException) {
        showToast(errorException.msg)
    }

    override fun disposeSubmitFeedbackContentSuccess() {
        // Ends the state popup used during submit, then closes the hosting activity.
        stateBaseViewPopup.doFinally()
        showToast(getString(R.string.feedback_seccusse_str))
        requireActivity().finish()
    }

    inner class ActionBarRightClickListener : View.OnClickListener {
        override fun onClick(v: View?) {
            // Viewing history requires login. A guest gets a dialog whose confirm starts login,
            // finishes every other activity and then this one.
            if (!IBaseHelperProvide.getInstance().isLoggedIn()) {
                DialogWidgets.showStyledTip(requireActivity(), "", getString(R.string.feedback_history_no_login_dialog_tip), null, R.color.common_222222, getString(R.string.cancel), getString(R.string.common_login), object : DialogCallbacks.ConfirmCallback {
                    override fun onConfirm(item: Boolean) {
                        if (item) {
                            LoginHelper.login(requireActivity(), true, null)
                            ActivityStack.finishOtherActivities(requireActivity())
                            requireActivity().finish()
                        }
                    }
                })
            } else {
                MeRouterHelper.openFeedbackHistory(requireActivity())
            }
        }
    }
}
