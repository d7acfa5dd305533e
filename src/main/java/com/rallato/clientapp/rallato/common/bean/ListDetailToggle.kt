package com.rallato.clientapp.rallato.common.bean

/**
 * 切换列表或者详情使用
 */
interface ListDetailToggle {
    /**
     * 是否显示列表模式-否-代表详情模式
     */
    fun setListOrDetail(needList: Boolean)
}
