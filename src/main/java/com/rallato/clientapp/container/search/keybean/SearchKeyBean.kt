/*
 * Holds one keyword group: its title, clear-icon flag and optional keyword list.
 */
package com.rallato.clientapp.container.search.keybean

import com.rallato.clientapp.common.container.search.bean.SearchKeyItemBean

data class SearchKeyBean(
    val name:String,
    var showClearBt:Boolean,
    val data:List<SearchKeyItemBean>?)
