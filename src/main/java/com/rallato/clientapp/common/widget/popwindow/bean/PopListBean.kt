package com.rallato.clientapp.common.widget.popwindow.bean

/**
 * The rows a popup list shows.
 */
class PopListBean {
    var datas: MutableList<PopCommonItemBean> = mutableListOf()
}
