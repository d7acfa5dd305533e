/*
 * Looks up chapter content by string key in three ways, each of which may return null.
 * `setChapters` supplies the chapter list, and `clearCache` empties what is held.
 */
package com.rallato.clientapp.market.consult.reader

import com.rallato.clientapp.market.consult.common.bean.ChapterContainerBean
import com.rallato.clientapp.market.consult.common.bean.ContentBean

/**
 * 根据章节内容格式限定的Source接口
 */
interface ChapterContentSource {

    fun readContent(key: String): ContentBean?
    fun findContent(key: String): ContentBean?
    fun loadContent(key: String): ContentBean?

    fun setChapters(chapters: List<ChapterContainerBean>)

    fun clearCache()
}
