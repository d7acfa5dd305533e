/*
 * Declares the view contract the preview fragment implements: it owns a CvsMsgPreviewPresenter and
 * receives grouped items through pullContentList, whose map keys become section headers.
 */
package com.rallato.clientapp.im.search.category

import com.rallato.clientapp.im.search.bean.CvsMsgPreviewBaseBean
import com.gardelia.hcanyz.qzdlibrary.mvp.MessageView
import com.gardelia.hcanyz.qzdlibrary.mvp.PresenterOwner

interface CvsMsgPreviewView : PresenterOwner<CvsMsgPreviewPresenter>, MessageView {

    /**
     * 展示数据
     */
    fun pullContentList(contentList: Map<String, List<CvsMsgPreviewBaseBean>>)
}
