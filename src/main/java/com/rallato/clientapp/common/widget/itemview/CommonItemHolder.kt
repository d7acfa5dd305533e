/*
 * Binds a generic list row to an ICommonData item: a face area (image or text badge), a title, an
 * optional right button, key-value rows, tag chips, a bottom line, a bottom state text and a
 * spacer. initView binds the views with ButterKnife and attaches two lazily built adapters to the
 * key-value and tag containers. update then picks one face mode, refills those adapters from the
 * item's lists and toggles the optional views through the item's hook methods. Clicks on the right
 * button, and on the whole row unless extData disables it, are posted as named Events carrying the
 * current item to a SimpleViewModel's eventLiveData.
 */
package com.rallato.clientapp.common.widget.itemview

import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import butterknife.BindView
import butterknife.ButterKnife
import com.google.android.flexbox.FlexboxLayout
import com.rallato.clientapp.common.R
import com.rallato.clientapp.common.R2
import com.rallato.clientapp.common.widget.simple.CommonBgTextHolder
import com.rallato.clientapp.common.widget.simple.CommonKVHolder
import com.rallato.clientapp.vendor.utils.ImageLoadUtils
import com.rallato.clientapp.vendor.utils.setGone
import com.rallato.clientapp.vendor.utils.setVisible
import com.gardelia.hcanyz.qzdlibrary.base.holder.BaseViewHolder
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderBean
import com.gardelia.hcanyz.qzdlibrary.base.recyclerview.BaseAdapter
import com.gardelia.hcanyz.qzdlibrary.helper.lifecycle.Event
import com.gardelia.hcanyz.qzdlibrary.helper.lifecycle.SimpleViewModel
import com.gardelia.hcanyz.qzdlibrary.helper.lifecycle.getViewModel
import com.gardelia.hcanyz.qzdlibrary.helper.viewhelper.injectViewWithAdapter as refreshHolders

/**
 * 通用列表项：头像或文字、标题、键值列表、标签列表
 */
class CommonItemHolder(
        parent: ViewGroup,
        layout: Int = R.layout.holder_common_item_noflag,
        extData: CommonItemMetaDataExtData? = null
) : BaseViewHolder<CommonItemHolder.ICommonData>(parent, layout) {
    /**
     * Read only by initListener to decide whether the root view gets a click listener; replaced by
     * extData.isRootClick when extData is passed.
     */
    private var isRootClickAnable = true//根布局是否可以点击
    init {
        extData?.run {
            isRootClickAnable = isRootClick
        }
    }
    companion object {
    }
    @BindView(R2.id.iv_face_img)
    lateinit var iv_face_img: ImageView
    /**
     * Unlike the lateinit views, this and the other nullable views are reached only through ?. or
     * after a null check in this class.
     */
    @JvmField
    @BindView(R2.id.ltv_face_txt)
    var ltv_face_txt: TextView? = null
    @BindView(R2.id.fl_face_container)
    lateinit var fl_face_container: FrameLayout
    @BindView(R2.id.tv_title)
    lateinit var tv_title: TextView
    @JvmField
    @BindView(R2.id.tv_right_bt)
    var tv_right_bt: TextView? = null
    @JvmField
    @BindView(R2.id.ll_kv_container)
    var ll_kv_container: LinearLayout? = null
    /**
     * Both adapters share mViewHolderHelper and are created only on first access, so a layout
     * without the matching container never builds one.
     */
    private val adapterKVLazy = lazy {
        BaseAdapter<HolderBean>(
                null, null,
                mViewHolderHelper
        )
    }
    private val adapterFlagLazy = lazy {
        BaseAdapter<HolderBean>(
                null, null,
                mViewHolderHelper
        )
    }

    private val adapterKV: BaseAdapter<HolderBean> get() = adapterKVLazy.value

    private val adapterFlag: BaseAdapter<HolderBean> get() = adapterFlagLazy.value

    @JvmField
    @BindView(R2.id.flex_flag_container)
    var flex_flag_container: FlexboxLayout? = null

    @JvmField
    @BindView(R2.id.bottom_line)
    var bottom_line: View? = null

    @JvmField
    @BindView(R2.id.space_view)
    var space_view: View? = null

    @JvmField
    @BindView(R2.id.bottom_stateTv)
    var bottom_stateTv: TextView? = null


    override fun initView(rootView: View) {
        super.initView(rootView)
        ButterKnife.bind(this, rootView)
        // Each adapter is attached only when its container exists in the inflated layout.
        ll_kv_container?.let { rv ->
            rv.refreshHolders(adapterKV)
        }
        flex_flag_container?.let { rv ->
            rv.refreshHolders(adapterFlag)
        }
    }

    override fun initListener(rootView: View) {
        super.initListener(rootView)
        // Observers tell the two clicks apart by the Event name strings; mData is read at click
        // time, so the event carries the item from the latest update.
        tv_right_bt?.setOnClickListener {
            getViewModel(SimpleViewModel::class.java).eventLiveData
                    .value = Event("CommonItemHolder_clickRightBt", mData)
        }
        if (isRootClickAnable){
            rootView.setOnClickListener {
                getViewModel(SimpleViewModel::class.java).eventLiveData
                        .value = Event("CommonItemHolder_clickitem", mData)
            }
        }

    }

    /**
     * Face mode is chosen in order: a non-empty URL, then comHandleFace, then
     * comHandleTitleTextBt, otherwise the whole face container is hidden. For example, an empty
     * URL with comHandleFace false and comHandleTitleTextBt true shows the text badge and hides
     * the image.
     */
    override fun update(data: ICommonData, payloads: MutableList<Any>) {
        super.update(data, payloads)
        if (!TextUtils.isEmpty(data.comFaceUrl())) {
            // A non-null defaultResId loads a sized circular image with that resource; a null one
            // uses the avatar loader with its own placeholder.
            data.defaultResId?.run {
                ImageLoadUtils.loadCircleImageSized(mContext, data.comFaceUrl(), this, iv_face_img)
            } ?: ImageLoadUtils.loadAvatarWithPlaceholder(
                    mContext,
                    data.comFaceUrl(),
                    iv_face_img
            )
            iv_face_img.setVisible(true)
            ltv_face_txt?.setVisible(false)
            fl_face_container.setVisible(true)
        } else if (data.comHandleFace(iv_face_img)) {
            iv_face_img.setVisible(true)
            ltv_face_txt?.setVisible(false)
            fl_face_container.setVisible(true)
        } else if (data.comHandleTitleTextBt(ltv_face_txt)) {
            // comHandleTitleTextBt runs a second time here, and this second result sets the
            // badge's visibility.
            ltv_face_txt?.setVisible(data.comHandleTitleTextBt(ltv_face_txt))
            iv_face_img.setVisible(false)
            fl_face_container.setVisible(true)
        } else {
            fl_face_container.setVisible(false)
        }
        // The plain title is set first so the comTitle(TextView) hook on the next line can restyle
        // or replace it.
        tv_title.text = data.comTitle
        data.comTitle(tv_title)
        tv_right_bt?.run {
            // The default hook returns false, so the right button stays hidden unless the item
            // opts in.
            setVisible(data.comHandleRightBt(this))
        }

        // A null list hides the container; a non-null list, even an empty one, replaces the
        // adapter contents and shows the container.
        ll_kv_container?.run {
            data?.comKVList()?.run {
                adapterKV.mDatas.clear()
                adapterKV.mDatas.addAll(this)
                adapterKV.notifyDataSetChanged()
                ll_kv_container!!.setVisible(true)
            } ?: ll_kv_container!!.setGone()

        }
        flex_flag_container?.run {
            data?.comBGTextList()?.run {
                if (flex_flag_container?.visibility == View.GONE) {
                }
                adapterFlag.mDatas.clear()
                adapterFlag.mDatas.addAll(this)
                adapterFlag.notifyDataSetChanged()
                flex_flag_container!!.setVisible(true)
            } ?: flex_flag_container!!.setGone()

        }
        // Follows isShowBottomLine directly on every bind, so recycled rows do not keep an old
        // state.
        bottom_line?.run {
            bottom_line?.setVisible(data.isShowBottomLine)
        }
        bottom_stateTv?.run {
            // The default comBottomTextBt returns false, which hides the state text.
            setVisible(data.comBottomTextBt(bottom_stateTv!!))
        }
        space_view?.run {
            // The default comSpaceView returns true, so the spacer is shown unless the item
            // overrides it.
            space_view?.setVisible(data.comSpaceView(space_view!!))
        }
    }


    /**
     * Items must supply isShowBottomLine, defaultResId and comTitle; every other hook has a
     * default returning null, false or true. Most view hooks receive the view to fill and return
     * whether it should be visible.
     */
    interface ICommonData : HolderBean {

        fun comFaceUrl(): String? {
            return null
        }

        var isShowBottomLine: Boolean

        /**
         * When non-null, selects the sized circular image loader in update and is passed to it as
         * the resource.
         */
        var defaultResId: Int?

        fun comBottomTextBt(textView: TextView?): Boolean {
            return false
        }

        fun comKVList(): List<CommonKVHolder.ICommonKVData>? {
            return null
        }

        var comTitle: CharSequence

        fun comTitle(textView: TextView) {
        }

        fun comHandleFace(imageView: ImageView): Boolean {
            return false
        }

        fun comHandleTitleTextBt(textView: TextView?): Boolean {
            return false
        }

        fun comHandleRightBt(textView: TextView): Boolean {
            return false
        }

        fun comBGTextList(): List<CommonBgTextHolder.ICommonBgTextData>? {
            return null
        }

        fun comSpaceView(spaceView: View?): Boolean {
            return true
        }
    }


}
