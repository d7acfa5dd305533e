/*
 * Shows a sticker message in a chat row as a fixed-size image, with a long-press menu and a
 * tap-to-preview screen. initView creates the ImageView and is the only place `imageView` is
 * assigned, so bindMsgData and initListener depend on it having run first. Each bind picks an
 * image source: the Face2 URL, or the placeholder resource id as text for any other content type.
 * A long press sends the entries from collectMenuList to ImViewModel's LiveData. A tap fills the
 * shared PreviewGifBuilder with one image and its menu entries, then starts the preview.
 */
package com.rallato.clientapp.im.chat.holder

import android.content.Context
import android.support.annotation.LayoutRes
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import com.rallato.clientapp.common.common.QzdRouterHelper
import com.rallato.clientapp.im.R
import com.rallato.clientapp.im.chat.bean.FaceMsgBean
import com.rallato.clientapp.im.chat.bean.MenuBean
import com.rallato.clientapp.im.common.ImViewModel
import com.rallato.clientapp.im.common.ViewFlagHolder
import com.rallato.clientapp.qim.ApiHolder
import com.rallato.clientapp.qim.api.msg.bean.content.QMsgContentFace2
import com.rallato.clientapp.qim.api.msg.common.MsgContentType
import com.rallato.clientapp.vendor.utils.ClickUtils
import com.rallato.clientapp.vendor.utils.ImageLoadUtils
import com.rallato.clientapp.vendor.utils.ToastUtils
import com.rallato.clientapp.widget.dialog.MenuItemBase
import com.rallato.clientapp.widget.dialog.MenuItemCallBackBase
import com.rallato.clientapp.widget.imagepreview.ImageBean2
import com.rallato.clientapp.widget.imagepreview.ImageMenuListener
import com.rallato.clientapp.widget.imagepreview.PreviewGifBuilder
import com.rallato.clientapp.widget.richtextview.utils.imageloader.ImageBase
import com.rallato.clientapp.widget.richtextview.utils.imageloader.ImageLoader
import com.gardelia.hcanyz.qzdlibrary.helper.lifecycle.getViewModel

/**
 * @Description 表情
 */
class FaceMsgHolder(parent: ViewGroup, @LayoutRes layoutId: Int, private val isSelfSend: Boolean) :
        CvsMsgBaseHolder<FaceMsgBean>(parent,layoutId) {
    //region param
    lateinit var imageView: ImageView
    //endregion

    //region base init
    override fun initView(rootView: View) {
        super.initView(rootView)
        val linearLayout = rootView.findViewById<RelativeLayout>(R.id.msgLayout)
        // The image is created only when msgLayout has no children, so a layout that already holds
        // a view does not get a second image added.
        if (linearLayout.childCount==0){
            imageView = ImageView(mContext)
            // Width and height come from dimension resources as pixel sizes. The 10s below are raw
            // pixels, not dp.
            val width = mContext.resources.getDimensionPixelSize(R.dimen.common_206)
            val height = mContext.resources.getDimensionPixelSize(R.dimen.common_200)
            val imageParams = RelativeLayout.LayoutParams(width, height)
            // setMargins takes left, top, right, bottom. A self-sent message gets a 10 px right
            // margin, and a received one gets a 10 px left margin.
            if (isSelfSend) {
                imageParams.setMargins(0, 0, 10, 0)
            } else {
                imageParams.setMargins(10, 0, 0, 0)
            }
            imageView.layoutParams = imageParams
            linearLayout.addView(imageView)
        }
    }

    override fun bindMsgData(data: FaceMsgBean, payloads: MutableList<Any>) {
        super.bindMsgData(data, payloads)

        // A non-Face2 message has no URL to show, so the placeholder's integer resource id is
        // turned into a decimal string and handed to the same loading path.
        val temp = if (data.qMsgInfo.contentTypeEnum == MsgContentType.Face2) {
            val content = data.qMsgInfo.parseContent<QMsgContentFace2>()
            content.url
        } else {
            R.mipmap.icon_emoticon_placeholder.toString()
        }
        try {
            // Only the FILE scheme has its prefix cropped and goes through ImageLoadUtils, with
            // the placeholder used for both loading and error. Every other scheme goes to
            // ImageLoader. Any exception is printed and otherwise ignored.
            val scheme = ImageBase.Scheme.ofUri(temp)
            if (ImageBase.Scheme.FILE == scheme) {
                ImageLoadUtils.loadImageSizeRange(mContext, scheme.crop(temp),
                        R.mipmap.icon_emoticon_placeholder, R.mipmap.icon_emoticon_placeholder, imageView)
            } else {
                val mImageThumUri = temp
                ImageLoader.getInstance(mContext).displayImage(mImageThumUri, imageView, true)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    //endregion

    //region listener
    override fun initListener(rootView: View) {
        super.initListener(rootView)
        // Returning true consumes the long press. The event is posted only if at least one menu
        // entry was collected, together with msgLayout as the anchor and the sender flag.
        imageView.setOnLongClickListener {
            val menu = ArrayList<MenuBean>()
            collectMenuList(menu)
            if (menu.size > 0) {
                val data = mData
                getViewModel(ImViewModel::class.java).msgLongClickLiveData().value = ViewFlagHolder(menu, msgLayout, data?.isSelfSend())
            }
            true
        }

        imageView.setOnClickListener {
            // When ClickUtils.check(800) returns true, the tap is dropped.
            if (ClickUtils.check(800)) {
                return@setOnClickListener
            }

            mData?.run {
                val menuList = ArrayList<MenuItemBase<ImageBean2, ImageMenuListener>>()
                val imageList = ArrayList<ImageBean2>()
                val forward = mContext.getString(R.string.im_msg_forward)
                // The forward entry is always added first. Its callback reads mData again when
                // clicked and forwards using the joined message and client ids.
                menuList.add(MenuItemBase(forward, object : MenuItemCallBackBase<ImageBean2, ImageMenuListener> {
                    override fun onItemClick(context: Context, handle: ImageMenuListener, data: ImageBean2, position: Int) {
                        mData?.run {
                            QzdRouterHelper.openForward(mContext,qMsgInfo.messageIdInfo.joinMessageIdWithClientMsgIdLong())
                        }
                    }
                }))
                // The save entry is added only for Face2 content, after forward. Its callback
                // passes its position to handle.onItemRemoved.
                val faceBean = if (qMsgInfo.contentTypeEnum === MsgContentType.Face2) {
                    qMsgInfo.parseContent<QMsgContentFace2>().apply {
                        val saveImageStr = mContext.getString(R.string.save_image_str)
                        menuList.add(MenuItemBase(saveImageStr, object : MenuItemCallBackBase<ImageBean2, ImageMenuListener> {
                            override fun onItemClick(context: Context, handle: ImageMenuListener, data: ImageBean2, position: Int) {
                                handle.onItemRemoved(position)
                            }
                        }))
                    }
                } else {
                    null
                }
                try {
                    // A non-null Face2 URL is used directly. For other content types the
                    // placeholder resource id is used, and toString turns it into text for
                    // ImageBean2.
                    val url = faceBean?.url ?: if (qMsgInfo.contentTypeEnum == MsgContentType.Face2){
                        faceBean?.url
                    }else {
                        R.mipmap.icon_emoticon_placeholder
                    }
                    imageList.add(ImageBean2(url.toString()))
                    // The builder is shared, so reset comes first to clear the previous preview.
                    // Images and menus are then set before the preview starts.
                    PreviewGifBuilder.reset()
                    PreviewGifBuilder.setImageBeans(imageList)

                    PreviewGifBuilder.setMenuBeans(menuList)
                    PreviewGifBuilder.startGifPreview(mContext)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * The add-to-emoticons entry is offered only for Face2 content not yet collected. Base entries
     * are appended after it, so it comes first.
     */
    override fun collectMenuList(menuBeans: MutableList<MenuBean>) {
        //添加到 我的表情
        val mData = mData
        mData?.run {
            if (mData.qMsgInfo.contentTypeEnum == MsgContentType.Face2) {
                val faceName = mData.qMsgInfo.parseContent<QMsgContentFace2>()
                if (!faceName.hasCollectThisFace()) {
                    // Group info and face count are read when the menu is built, not when the
                    // entry is clicked. The limit check therefore uses values from the time of the
                    // long press.
                    val faceGroup = ApiHolder.faceApi.getFaceGroupInfo(null)
                    val faceCount = ApiHolder.faceApi.getFaceCount(null)
                    menuBeans.add(MenuBean(R.string.im_msg_add_to_emoticons, { _, iMenuFunctionHandler ->
                        if (null != faceGroup) {
                            // Adding is attempted only while the count is below the group's
                            // maxCount; otherwise, or with no group info, the handler says the
                            // limit is reached.
                            if (faceCount < faceGroup.maxCount) {
                                // The request is sent with the face's id. Success shows a toast
                                // with the success string, and failure shows the throwable's text.
                                // The labelled return skips the over-limit handler.
                                ApiHolder.faceApi.renameFaceGroup(null, faceName.faceId).subscribe({
                                    ToastUtils.showShortToast(mContext, mContext.getString(R.string.add_emoticons_success))
                                }, {
                                    ToastUtils.showShortToast(mContext,it.toString())
                                })
                                return@MenuBean
                            }
                        }
                        iMenuFunctionHandler.emoticonsOverLimit()
                    }))
                }
            }
        }
        super.collectMenuList(menuBeans)
    }
    //endregion
}
