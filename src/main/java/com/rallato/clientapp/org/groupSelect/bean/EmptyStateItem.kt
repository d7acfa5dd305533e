/*
 * Data for a blank list row: resource ids for the image, title and title color, each with a
 * default.
 */
package com.rallato.clientapp.org.groupSelect.bean

import com.rallato.clientapp.org.R
import com.rallato.library.entity.ClickableBean

/**
 *   desc   : 空白item
 */
class EmptyStateItem(
    val imageRes: Int = R.mipmap.empty_bg_contract,
    val titleRes: Int = R.string.empty_contact,
    colorRes: Int = R.dimen.common_126,
    val colorRes1: Int = R.color.common_999
) : ClickableBean {
    /**
     * Same value for every instance, whatever resources it holds.
     */
    override fun getItemViewType(): Int {
        return 4216
    }
}
