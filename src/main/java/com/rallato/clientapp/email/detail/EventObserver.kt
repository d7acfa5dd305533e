/*
 * Reacts to attachment events posted from the detail screen. A download click records the
 * attachment on the fragment and, when it has a name, asks the presenter to download it with a
 * progress listener. An image-preview event gathers every attachment that has a download URL and
 * opens the image previewer at the tapped one. Fragment state is read through top-level helpers
 * such as getPresenterOf and getReceiverAdapterOf.
 */
package com.rallato.clientapp.email.detail

import android.arch.lifecycle.Observer
import com.rallato.clientapp.email.detail.bean.EmailEnclosureBean
import com.rallato.clientapp.widget.imagepreview.ImageBean2
import com.rallato.clientapp.widget.imagepreview.ImagePreviewBuilder
import com.gardelia.hcanyz.qzdlibrary.helper.lifecycle.Event

class EventObserver(private val fragment: EmailDetailFragment) : Observer<Event<Any>> {

    override fun onChanged(event: Event<Any>?) {
        // Null events are ignored, and actions not matched below do nothing.
        if (event != null) {
            when (event.action) {
                "EmailEnclosureHolder_download_click" -> {
                    setDownloadingEnclosureOf(fragment, event.data as? EmailEnclosureBean)
                    val attName = (event.data as EmailEnclosureBean).attachmentName
                    // Without an attachment name no download is requested, though the attachment
                    // was already recorded above.
                    if (attName != null) {
                        getPresenterOf(fragment).downloadEnclosure(getEnclosureStateViewHolderOf(fragment), getFolderNameOf(fragment), getUidOf(fragment), attName, event.data.attachmentSize, EnclosureDownloadListener(event, this@EventObserver))
                    }
                }
                "EmailEnclosureHolder_preview_image" -> {
                    val imagesBean = ArrayList<ImageBean2>()
                    for (bean in getReceiverAdapterOf(fragment).dataList()) {
                        if (bean.attachmentDownloadUrl.isNotEmpty()) {
                            imagesBean.add(ImageBean2(bean.attachmentDownloadUrl))
                        }
                    }
                    // Example: if attachments 1 and 3 of three have URLs and the user taps 3, the
                    // list holds two images and position is 1. A URL not in the list gives -1,
                    // which becomes 0 below.
                    val position = imagesBean.indexOfFirst { it.origUrl == (event.data as EmailEnclosureBean).attachmentDownloadUrl }
                    ImagePreviewBuilder.reset()
                    ImagePreviewBuilder.setImageBeans(imagesBean)
                    ImagePreviewBuilder.setShowCounter(true)
                    ImagePreviewBuilder.setShowOriginal(false) // 是否显示原图按钮
                    ImagePreviewBuilder.setStartPosition(if (position < 0) 0 else position)
                    ImagePreviewBuilder.start(fragment.requireActivity())
                }
            }
        }
    }
}
