package com.rallato.clientapp.common.common.api.bean

/**
 * 高亮时使用
 */
interface Highlighter {

    /**
     * 关键字高亮
     * @param wrapper 高亮转换器
     */
    fun highlight(wrapper: (text: CharSequence) -> CharSequence)
}
