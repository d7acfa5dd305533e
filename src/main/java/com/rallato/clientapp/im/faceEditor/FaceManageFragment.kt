/*
 * Lets the user manage a grid of custom stickers: load them, add one picked from the gallery,
 * select several, move the selection to the front or delete it. Every change goes through the
 * presenter with a progress dialog shown, and the matching success callback then edits the shared
 * gifData list and redraws the five-column adapter that holds the same list. Outside edit mode,
 * index 0 of gifData is an add-button entry and the select buttons are hidden. changeEdit removes
 * or restores that entry, so face counts subtract 1 only when it is present. View holders report
 * taps through a fragment-scoped SimpleViewModel event stream.
 */
package com.rallato.clientapp.im.faceEditor

import android.annotation.SuppressLint
import android.arch.lifecycle.Observer
import android.content.Context
import android.content.Intent
import android.view.View
import com.rallato.clientapp.im.R
import com.rallato.clientapp.im.faceEditor.bean.FaceBean
import com.rallato.clientapp.qim.api.face.bean.QFaceSortParam
import com.rallato.clientapp.vendor.dialog.DialogCallbacks
import com.rallato.clientapp.vendor.utils.ToastUtils
import com.rallato.clientapp.vendor.utils.setVisible
import com.rallato.clientapp.widget.dialog.MenuDialog
import com.rallato.clientapp.widget.dialog.MenuItemBase
import com.rallato.clientapp.widget.dialog.MenuItemCallBackBase
import com.rallato.clientapp.widget.dialog.TipDialogs
import com.rallato.clientapp.widget.pictureselector.PictureSelector
import com.rallato.clientapp.widget.pictureselector.config.PictureMimeType
import com.rallato.clientapp.widget.pictureselector.entity.LocalMedia
import com.rallato.library.views.CustomerProgressDialog
import com.alibaba.android.vlayout.layout.GridLayoutHelper
import com.gardelia.hcanyz.qzdlibrary.base.fragment.BaseMVPFragment
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderBean
import com.gardelia.hcanyz.qzdlibrary.base.holder.ViewHolderHelper
import com.gardelia.hcanyz.qzdlibrary.base.recyclerview.BaseAdapter
import com.gardelia.hcanyz.qzdlibrary.helper.lifecycle.SimpleViewModel
import com.gardelia.hcanyz.qzdlibrary.helper.lifecycle.getFragmentViewModel
import com.gardelia.hcanyz.qzdlibrary.helper.viewhelper.bind2VLayoutAdapter
import kotlinx.android.synthetic.main.fragment_gif_manager.*
import java.io.File

class FaceManageFragment : BaseMVPFragment<FaceManagePresenter>(), FaceManageView<FaceManagePresenter> {
    /**
     * Starts with only the add-button entry, so loaded faces are appended after it and the visible
     * face count is size - 1 while it exists.
     */
    private val gifData by lazy { arrayListOf(FaceBean(isAddButton = true)) }
    /**
     * Shown before each add, delete or sort request; showError and hideLoading dismiss it.
     */
    private val progressDialog by lazy { CustomerProgressDialog(requireContext(), true, false) }
    /**
     * Auto-expand is off, so a short last row keeps the five-column cell width.
     */
    private val gifAdapter by lazy {
        // 五列网格
        val layoutHelper = GridLayoutHelper(5)
        layoutHelper.setAutoExpand(false)
        BaseAdapter<HolderBean>(
            layoutHelper = layoutHelper,
            viewHolderHelper = ViewHolderHelper(qzdContext),
            groups = arrayOf("im")
        )
    }
    /**
     * True while in edit mode, where the add button is removed and the select buttons and
     * edit_layout are shown.
     */
    private var editor = false
    /**
     * Read from the bundle in onInit; when true, showFaceList switches into edit mode after the
     * list loads.
     */
    private var needEdit = false

    override fun initData() {
        super.initData()
        presenter.postPullFaceData()
    }

    override fun initListener() {
        super.initListener()
        gif_editor_title.setBackListener { requireActivity().finish() }
        gif_editor_title.setMoreTextAction { changeEdit() }
        // Events come from the grid's view holders, keyed by the action string, through a view
        // model scoped to this fragment.
        getFragmentViewModel(this, SimpleViewModel::class.java).eventLiveData.observe(this, Observer {
            when (it?.action) {
                "GifGridViewHolder_click_add_picture" -> {
                    val faceGroup = presenter.queryFaceGroupInfo() ?: return@Observer
                    // Subtracts the add-button entry: with maxCount 100 and 101 entries, 100 faces
                    // already exist, so the limit tip is shown instead of the gallery.
                    if (gifData.size - 1 >= faceGroup.maxCount) {
                        TipDialogs.createCancelTip(requireActivity(), getString(R.string.emoticons_over_limit),
                            "知道了", object : DialogCallbacks.ConfirmCallback {
                                // The confirm callback does nothing.
                                override fun onConfirm(isConfirm: Boolean) {
                                }
                            }).show()
                    } else {
                        openGallery2(faceGroup.faceMaxSize)
                    }
                }
                "GifGridViewHolder_click_select_picture" -> {
                    (it?.data as? FaceBean)?.let { data ->
                        data.isSelect = !data.isSelect
                        // Every item is refreshed, not only the toggled one, and the bottom
                        // buttons are then recounted.
                        gifAdapter.notifyItemRangeChangedAll()
                        updateDeleteButtons()
                    }
                }
            }
        })
        tv_move_to_front.setOnClickListener {
            sortSelected()
        }
        tv_delete.setOnClickListener {
            // A single-entry menu whose item runs deleteSelected; the dialog title warns that
            // deletion cannot be undone.
            val menuItems = arrayListOf<MenuItemBase<Unit, Unit>>().also { m ->
                m.add(MenuItemBase(getString(R.string.delete_emoticons), object : MenuItemCallBackBase<Unit, Unit> {
                    override fun onItemClick(context: Context, handle: Unit, data: Unit, position: Int) {
                        deleteSelected()
                    }
                }).also { item ->
                    item.order = resources.getColor(R.color.common_cf525e)
                })
            }
            MenuDialog(requireContext(), menuItems).also { dialog ->
                dialog.setTitle(getString(R.string.deleted_emoticons_cannot_restored))
                dialog.setItemClickListener(object : MenuDialog.OnItemClickListener {
                    override fun onItemClick(position: Int) {
                        // Routes the tapped position to that item's callback; with the one item,
                        // position 0 runs deleteSelected.
                        menuItems[position].callBack.onItemClick(requireContext(), Unit, Unit, position)
                    }
                })
            }.showMenu()
        }
    }

    override fun createViewByLayoutId() = R.layout.fragment_gif_manager

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 1001 is the request code passed to forResult in openGallery2.
        if (data != null && requestCode == 1001) {
            // 图片选择结果回调
            val selectList: List<LocalMedia> = data.getSerializableExtra("extra_result_media") as List<LocalMedia>
            // Only the first picked item is used; an empty list adds nothing.
            val media = selectList.getOrNull(0)
            if (media != null) {
                val faceGroupInfo = presenter.queryFaceGroupInfo() ?: return
                val realResultPath = media.realResultPath
                // Checks the file's byte length against the group's faceMaxSize, the same value
                // openGallery2 passes as the expected compress size; a larger file is rejected
                // with a toast.
                if (File(realResultPath).length() > faceGroupInfo.faceMaxSize) {
                    ToastUtils.showShortToast(requireActivity(), "文件过大，添加失败")
                    return
                }
                addLocalFace(realResultPath)
            }
        }
    }

    override fun onInit() {
        super.onInit()
        FaceDataPresenterImpl(this, FaceDataSourceImpl())
        // A missing bundle value falls back to false.
        needEdit = qzdContext.getBundleValue<Any>("needEdit") as Boolean? ?: false
        FaceDataPresenterImpl(this, FaceDataSourceImpl())
    }

    override fun initView(rootView: View) {
        super.initView(rootView)
        gif_editor_title.moreTextView.setBackgroundResource(R.drawable.shape_3e59cc_round_8pt_bg)
        gif_editor_title.hideBackImageView()
        gif_editor_title.setBackTextLeftMargin()
        gif_editor_title.adjustMoreTextLayout()
        initRecyclerView()
    }

    private fun initRecyclerView() {
        rcy_content.bind2VLayoutAdapter(gifAdapter)
        // The adapter is given the same list instance, so later changes to gifData show up after a
        // notify call.
        gifAdapter.mDatas = gifData as MutableList<HolderBean>
    }

    /**
     * From index i to the end, sets whether each item's select button is hidden and clears its
     * selection. changeEdit passes 0 after removing the add button and 1 after reinserting it, so
     * the add button is skipped.
     */
    private fun setHideSelectFrom(i: Int, hide: Boolean) {
        for (hideFace in i until gifData.size) {
            (gifData.getOrNull(hideFace) as? FaceBean)?.let {
                it.isHideSelectButton = hide
            }
            gifData.getOrNull(hideFace)?.isSelect = false
        }
        gifAdapter.notifyDataSetChanged()
    }

    /**
     * Appends the loaded faces after the add button; the title count excludes that entry.
     */
    override fun showFaceList(data: MutableList<FaceBean>) {
        gifData.addAll(data.toMutableList())
        gifAdapter.notifyDataSetChanged()
        updateTitleCount(gifData.size - 1)
        if (needEdit) {
            changeEdit()
        }
    }

    /**
     * Enables both buttons at full opacity and shows the count, such as three selected giving the
     * label followed by (3). With no selection, both are disabled at half opacity.
     */
    @SuppressLint("SetTextI18n")
    private fun updateDeleteButtons() {
        val selectedFaces = getSelectedFaces()
        if (selectedFaces.isNotEmpty()) {
            tv_move_to_front.alpha = 1f
            tv_delete.alpha = 1f
            tv_move_to_front.isEnabled = true
            tv_delete.isEnabled = true
            tv_delete.text = "${getString(R.string.delete_emoticons)}(${selectedFaces.size})"
        } else {
            tv_move_to_front.alpha = 0.5f
            tv_delete.alpha = 0.5f
            tv_move_to_front.isEnabled = false
            tv_delete.isEnabled = false
            tv_delete.text = getString(R.string.delete_emoticons)
        }
    }

    /**
     * Callers pass size - 1 while the add button is in the list and size in edit mode, where sort
     * and delete happen.
     */
    private fun updateTitleCount(count: Int) {
        gif_editor_title.setTitleText("${getString(R.string.im_add_custom_emoticons)}(${count})")
    }

    /**
     * Only selected faces that have a qFaceInfo are sent; gifData changes only in onDeleteSuccess.
     */
    private fun deleteSelected() {
        val faceIds = getSelectedFaces().mapNotNull {
            it.qFaceInfo?.faceId
        }
        progressDialog.showProgress()
        presenter.deleteFace(faceIds)
    }

    /**
     * Each call flips the mode. Entering edit mode removes the add button and shows the select
     * buttons. Leaving it puts the add button back at index 0 and hides and clears the selection
     * on the other items.
     */
    private fun changeEdit() {
        editor = !editor
        if (editor) {
            gif_editor_title.setMoreTextContext(getString(R.string.im_finish_btn))
            gifData.find {
                it.isAddButton
            }?.let {
                gifData.remove(it)
            }
            setHideSelectFrom(0, false)
            edit_layout.setVisible(true)
        } else {
            gif_editor_title.setMoreTextContext(getString(R.string.settle_emoticons))
            gifData.add(0, FaceBean(isAddButton = true))
            setHideSelectFrom(1, true)
            edit_layout.setVisible(false)
        }
    }

    /**
     * The qFaceInfo filter keeps the add-button entry out of the selection.
     */
    private fun getSelectedFaces() = gifData.filter {
        it.isSelect
    }.filter {
        it.qFaceInfo != null
    }

    /**
     * Gives the selected faces sort values just below the first face's value, keeping their list
     * order. With the first face at 10.0 and three selected, they get 7.0, 8.0 and 9.0. Nothing is
     * sent when no item has a qFaceInfo.
     */
    private fun sortSelected() {
        val firstFace = gifData.firstOrNull {
            it.qFaceInfo != null
        }
        firstFace?.qFaceInfo?.let { firstFaceInfo ->
            val prefSort = firstFaceInfo.sort ?: 0.0
            getSelectedFaces().let { list ->
                val sortList = arrayListOf<QFaceSortParam>()
                list.forEachIndexed { index, o ->
                    o.qFaceInfo?.also {
                        sortList.add(QFaceSortParam(it.faceId, prefSort - list.size + index))
                    }
                }
                progressDialog.showProgress()
                presenter.sortFace(sortList)
            }
        }
    }

    /**
     * Only closes the progress dialog; the list and selection are left as they were.
     */
    override fun showError(e: Throwable) {
        progressDialog.dismissProgress()
    }

    /**
     * Applies locally the same values sortSelected sent, so the selection and the first face must
     * be unchanged since that request. The list is then re-sorted and the selection cleared.
     */
    override fun onSortSuccess() {
        val firstFace = gifData.firstOrNull {
            it.qFaceInfo != null
        }
        firstFace?.qFaceInfo?.let { firstFaceInfo ->
            val prefSort = firstFaceInfo.sort ?: 0.0
            getSelectedFaces().let { list ->
                list.forEachIndexed { index, o ->
                    o.qFaceInfo?.also {
                        it.sort = prefSort - list.size + index
                    }
                }
            }
        }
        gifData.sort()
        gifData.forEach {
            it.isSelect = false
        }
        gifAdapter.notifyDataSetChanged()
        // Uses the full size because sorting happens in edit mode, where the add button has been
        // removed.
        updateTitleCount(gifData.size)
        updateDeleteButtons()
    }

    override fun hideLoading() {
        progressDialog.dismissProgress()
    }

    /**
     * The new face is appended and the list then sorted (the add button first, then by sort) before redrawing.
     */
    override fun onAddFaceSuccess(any: FaceBean) {
        gifData.add(any)
        gifData.sort()
        gifAdapter.notifyDataSetChanged()
        // Subtracts the add-button entry present outside edit mode, where adding starts.
        updateTitleCount(gifData.size - 1)
        ToastUtils.showLongToast(requireContext(), getString(R.string.operation_successful))
    }

    /**
     * The new face reaches the list only through onAddFaceSuccess.
     */
    private fun addLocalFace(localUrl: String) {
        progressDialog.showProgress()
        presenter.addFace(localUrl)
    }

    /**
     * Removes the faces still marked as selected; since this runs in edit mode without the add
     * button, the count is the full size.
     */
    override fun onDeleteSuccess() {
        gifData.removeAll(getSelectedFaces())
        gifAdapter.notifyDataSetChanged()
        updateTitleCount(gifData.size)
        updateDeleteButtons()
        ToastUtils.showLongToast(requireContext(), getString(R.string.operation_successful))
    }


    //打开picture选择器
    private fun openGallery2(maxSize: Int) {
        // Image picker with a 1:1 crop and compression, with GIFs shown. Its result returns to
        // onActivityResult under request code 1001, where the file size is checked again.
        PictureSelector.create(this@FaceManageFragment)
            .openGallery(PictureMimeType.ofImage())
            .theme(0)
            .selectionMode(1) // 多选 or 单选
            .imageSpanCount(3) // 每行显示个数
            .previewImage(true) // 是否可预览图片
            .enableCrop(true)// 是否裁剪
            .previewVideo(false)// 是否可预览视频
            .compress(true)// 是否压缩
            .withAspectRatio(1, 1)// 裁剪比例 如16:9 3:2 3:4 1:1 可自定义
            .isGif(true)// 是否显示gif图片
            .isCamera(false)// 是否显示拍照按钮
            .isZoomAnim(true)// 图片列表点击 缩放效果
            .synOrAsy(true)//同步true或异步false 压缩
            .glideOverride(200, 200)// glide 加载宽高
            .minimumCompressSize(100)// 小于100kb的图片不压缩
            .expectedCompressSize(maxSize)
            .forResult(1001) //结果回调onActivityResult code
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
