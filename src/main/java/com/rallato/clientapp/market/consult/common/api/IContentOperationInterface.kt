package com.rallato.clientapp.market.consult.common.api

import com.rallato.clientapp.market.consult.common.bean.ChapterContainerBean
import com.rallato.clientapp.market.consult.common.bean.ContentBean

/**
 * The contents (chapters and their videos) of a video course, as the detail screen drives them:
 * fill the list, find a video, and mark the one playing.
 */
interface IContentOperationInterface {

    fun upContentList(datas: List<ChapterContainerBean>)

    /** The video after videoId (the first one for an empty id); null after the last. */
    fun findNextContentById(videoId: String): ContentBean?

    /** Marks videoId as the one playing (none for an empty id) and returns it. */
    fun notifyContentPlay(videoId: String): ContentBean?

    /** The video last played in course courseId, else the first one. */
    fun findContentById(courseId: String): ContentBean?

    /** Redraws the list. */
    fun notifyContentPlay()
}
