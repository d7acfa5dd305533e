package com.rallato.clientapp.email.list.bean

import com.rallato.clientapp.common.common.api.bean.IApiBean
import com.rallato.library.sidebar.IndexBar.bean.BaseIndexPinyinBean

/**
 * The head string is the index target, so the sidebar index is built from it.
 */
class EmailHeadBean(val head: String):BaseIndexPinyinBean(),IApiBean {
    override fun getTarget() = head
}
