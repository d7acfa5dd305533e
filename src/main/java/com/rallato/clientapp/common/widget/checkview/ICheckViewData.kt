package com.rallato.clientapp.common.widget.checkview

import java.io.Serializable

/**
 * 被选择框架所用的数据必须是不能为NULL 的
 */
interface ICheckViewData:Serializable{
    /**
     * 是否是可以被选择的 不能被选择
     * 点击也无效
     */
    var cvhEnable:Boolean

    /**
     * 是否被选中
     */
    var cvhChecked:Boolean
}
