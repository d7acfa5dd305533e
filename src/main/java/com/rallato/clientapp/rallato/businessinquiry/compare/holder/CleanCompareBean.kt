/*
 * Carries the pop-up items, as PopItemBean entries, as one value.
 */
package com.rallato.clientapp.rallato.businessinquiry.compare.holder

import com.rallato.clientapp.common.widget.popwindow.bean.PopItemBean

data class CleanCompareBean(val list: List<PopItemBean>)
