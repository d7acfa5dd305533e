/*
 * Shows one session's file, image or other media messages as sections, each under a sticky date
 * header, and lets files be deleted from the list. The type and sessionId fields, set in
 * onBeforeCreate, drive everything: onInit closes the activity when they are invalid and otherwise
 * builds the presenter with a source for them, initView picks the title and empty state, and
 * createAdapter picks the grid. pullContentList rebuilds the list from a map of title to items.
 * Deletion runs from the ImViewModel LiveData through deleteMsg to a consumer that drops the bean
 * from its section.
 */
package com.rallato.clientapp.im.search.category

import android.arch.lifecycle.Observer
import android.os.Bundle
import android.view.View
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.android.vlayout.layout.GridLayoutHelper
import com.alibaba.android.vlayout.layout.StickyLayoutHelper
import com.rallato.clientapp.common.widget.stateview.StateViewBean
import com.rallato.clientapp.common.widget.stateview.StateViewHolder
import com.rallato.clientapp.im.R
import com.rallato.clientapp.im.common.ImViewModel
import com.rallato.clientapp.im.common.MsgConfig
import com.rallato.clientapp.im.search.bean.CvsFilePreviewBean
import com.rallato.clientapp.im.search.bean.CvsMsgPreviewBaseBean
import com.rallato.clientapp.im.search.bean.PreviewDateBean
import com.rallato.clientapp.qim.ApiHolder
import com.rallato.clientapp.vendor.utils.FileUtils2
import com.rallato.clientapp.vendor.utils.StringUtils
import com.gardelia.hcanyz.qzdlibrary.base.fragment.BaseMVPFragment
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderBean
import com.gardelia.hcanyz.qzdlibrary.base.holder.ViewHolderHelper
import com.gardelia.hcanyz.qzdlibrary.base.recyclerview.BaseAdapter
import com.gardelia.hcanyz.qzdlibrary.helper.lifecycle.getFragmentViewModel
import com.gardelia.hcanyz.qzdlibrary.helper.rx.add2Composite
import com.gardelia.hcanyz.qzdlibrary.helper.viewhelper.bind2VLayoutAdapter
import io.reactivex.functions.Consumer
import kotlinx.android.synthetic.main.fragment_cvs_detail_content.*

class CvsMsgPreviewFragment : BaseMVPFragment<CvsMsgPreviewPresenter>(), CvsMsgPreviewView {

    // Message category, compared against MsgConfig.MsgSearchType.files and images; every other
    // value falls into the video branch for titles and empty states.
    @JvmField
    @Autowired
    var type: Int = 0

    // Session whose messages are listed; a blank or null value makes onInit finish the activity.
    @JvmField
    @Autowired
    var sessionId: String? = ""

    // Passing the holder here creates it on first access, and the retry listener calls initData
    // again to hand over the same holder.
    override fun initData() {
        super.initData()
        presenter.setStateViewHolder(mStateViewHolder)
    }

    // Deletion requests arrive through the ImViewModel LiveData, observed with this fragment as
    // lifecycle owner, so updates stop once that lifecycle is destroyed.
    override fun initListener() {
        super.initListener()

        // 删除文件
        getFragmentViewModel(this, ImViewModel::class.java).deleteFileLiveData().observe(this, DeleteFileObserver())

    }

    override fun onInit() {
        super.onInit()
        // 参数无效时直接退出
        if (StringUtils.isBlankOrNull(sessionId) || StringUtils.isNullInteger(type)) {
            requireActivity().finish()
        } else {
            // sessionId is non-blank at this point, so toString() yields the id itself.
            CvsMsgPreviewPresenterImpl(this, CvsMsgPreviewSourceImpl(type, sessionId.toString()))
        }
    }

    override fun createViewByLayoutId(): Int {
        return R.layout.fragment_cvs_detail_content
    }

    // The default position is evaluated at each call, from whatever contentAdapter holds at that
    // moment.
    private fun listMoveTo(position: Int = contentAdapter.mDatas.lastIndex) {
        rvList.scrollToPosition(position)
    }

    private lateinit var contentAdapter: BaseAdapter<HolderBean>

    // Holds only the content adapters, one per section, not the header adapters; deletion scans
    // this list.
    private val contentAdapters = ArrayList<BaseAdapter<HolderBean>>()

    // Builds two adapters per map entry, a sticky header holding PreviewDateBean(key) followed by
    // the items, in map iteration order, then binds them all at once. For example, {"A": 3 items,
    // "B": 5 items} yields header A, three items, header B, five items.
    private fun createAdapter(contentList: Map<String, List<CvsMsgPreviewBaseBean>>) {
        val adapters = ArrayList<BaseAdapter<HolderBean>>()
        contentAdapters.clear()
        contentList.forEach { entry ->

            val title = entry.key
            val contentList = entry.value

            // 添加title
            val layoutHelper = StickyLayoutHelper(true)
            adapters.add(BaseAdapter<HolderBean>(
                    viewHolderHelper = ViewHolderHelper(qzdContext),
                    layoutHelper = layoutHelper,
                    groups = arrayOf("im"))
                    .apply { this.mDatas = mutableListOf(PreviewDateBean(title)) })

            // contentAdapter is reassigned on every entry, so after the loop it refers only to the
            // last group; scrolling acts on that adapter alone, while deletion searches every group.
            contentAdapter = when (type) {
                // Files take one full-width column; images and every other type share a
                // four-column grid, and autoExpand off keeps a short last row from stretching its
                // cells.
                MsgConfig.MsgSearchType.files -> {
                    val layoutHelper = GridLayoutHelper(1)
                    layoutHelper.setAutoExpand(false)
                    BaseAdapter<HolderBean>(viewHolderHelper = ViewHolderHelper(qzdContext),
                            layoutHelper = layoutHelper,
                            groups = arrayOf("im"))
                }
                MsgConfig.MsgSearchType.images -> {
                    val layoutHelper = GridLayoutHelper(4)
                    layoutHelper.setAutoExpand(false)
                    BaseAdapter<HolderBean>(viewHolderHelper = ViewHolderHelper(qzdContext),
                            layoutHelper = layoutHelper,
                            groups = arrayOf("im"))
                }
                else -> {
                    val layoutHelper = GridLayoutHelper(4)
                    layoutHelper.setAutoExpand(false)
                    BaseAdapter<HolderBean>(viewHolderHelper = ViewHolderHelper(qzdContext),
                            layoutHelper = layoutHelper,
                            groups = arrayOf("im"))
                }
            }.apply { this.mDatas = contentList.toMutableList() }

            if (contentAdapter.mDatas.size > 0) {
                contentAdapter.mDatas.last()
            }

            adapters.add(contentAdapter)
            contentAdapters.add(contentAdapter)
        }

        // Adapters 数据绑定
        rvList.bind2VLayoutAdapter(adapters)

        // 移动到最后面
        try {
            // Only the last section's size is checked, so no scroll happens when it is empty even
            // if earlier sections have items; scrolling by Int.MAX_VALUE carries on to the bottom,
            // and any exception from either call is swallowed.
            if (contentAdapter.mDatas.size > 0) {
                listMoveTo()
                rvList.smoothScrollBy(0, Int.MAX_VALUE)
            }
        } catch (ignore: Exception) {
        }
    }

    // A null bean is ignored, and the delete request is sent only if bindSessionInfo finds a
    // session for the message; the subscription joins mCompositeDisposable so it is disposed along
    // with the fragment's other work.
    private inner class DeleteFileObserver : Observer<CvsFilePreviewBean> {
        override fun onChanged(bean: CvsFilePreviewBean?) {
            bean?.apply {
                val sessionInfo = ApiHolder.session.bindSessionInfo(this.qMsgInfo.sessionId)
                // The path is read before deletion so the success consumer can still remove the
                // file afterwards.
                val localFilePath = fileContent().localFilePath
                sessionInfo?.run {
                    ApiHolder.msgApi.deleteMsg(this@apply.qMsgInfo.messageIdInfo)
                            ?.subscribe(DeleteFileSuccessConsumer(this@apply, localFilePath), DeleteFileErrorConsumer)
                            ?.add2Composite(mCompositeDisposable)
                }
            }
        }
    }

    // Only a true result changes anything: the bean leaves its section, only that section's
    // adapter is refreshed, and the local file is deleted when its path is non-blank.
    private inner class DeleteFileSuccessConsumer(private val bean: CvsFilePreviewBean, private val localFilePath: String) : Consumer<Boolean> {
        override fun accept(aBoolean: Boolean?) {
            if (aBoolean == true) {
                // Removal is attempted in every group's adapter until the one holding the bean is found.
                contentAdapters.firstOrNull { it.mDatas.remove(bean) }?.notifyDataSetChanged()

                // 删除文件
                if (!StringUtils.isBlankOrNull(localFilePath))
                    FileUtils2.deleteFile(localFilePath)
            }
        }
    }

    // A failed deletion is dropped silently, leaving both the list and the file unchanged.
    private object DeleteFileErrorConsumer : Consumer<Throwable> {
        override fun accept(throwable: Throwable?) {
        }
    }

    override fun onBeforeCreate(savedInstanceState: Bundle?) {
        super.onBeforeCreate(savedInstanceState)
        ARouter.getInstance().inject(this)
        // Runs after ARouter injection, so these qzdContext bundle values replace the injected
        // ones; a missing type becomes 0 and a missing sessionId becomes null.
        type = qzdContext.getBundleValue<Any>("type") as Int? ?: 0
        sessionId = qzdContext.getBundleValue<Any>("sessionId") as String?
    }

    override fun initView(rootView: View) {
        super.initView(rootView)
        // The title follows the same three-way split as the grid layouts, with any type other than
        // files or images labelled as video.
        when (type) {
            MsgConfig.MsgSearchType.files -> {
                top_title.setTitleText("文件")
            }
            MsgConfig.MsgSearchType.images -> {
                top_title.setTitleText("图片")
            }
            else -> {
                top_title.setTitleText("视频")
            }
        }

        // The state holder wraps the refresh layout and shows an empty-state image and text
        // matching the type.
        mStateViewHolder.apply {
            inject(smart_refreshLayout)
            val stateViewBean =
                    when (type) {
                        MsgConfig.MsgSearchType.files -> {
                            StateViewBean(R.mipmap.icon_file_empty, R.string.file_empty)
                        }
                        MsgConfig.MsgSearchType.images -> {
                            StateViewBean(R.mipmap.empty_bg_image, R.string.image_empty)
                        }
                        else -> {
                            StateViewBean(R.mipmap.empty_bg_video, R.string.video_empty)
                        }
                    }
            withStateViewBean(stateViewBean)
        }
    }

    // Each call rebuilds every section from the given map rather than merging into the current
    // list.
    override fun pullContentList(contentList: Map<String, List<CvsMsgPreviewBaseBean>>) {
        createAdapter(contentList)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


    //================================================ 页面状态 start ===============================================
    private val mStateViewHolder: StateViewHolder by lazy {
        // Created lazily on first use, which needs an attached activity; retry simply repeats
        // initData.
        StateViewHolder(requireActivity(), object : StateViewHolder.IOnRetryListener {
            override fun onRetry() {
                initData()
            }
        })
    }
    //================================================ 页面状态 end ===============================================
}
