/*
 * Callback contract receiving a clicked view, its BaseViewHolder and an integer position.
 */
package com.gardelia.hcanyz.qzdlibrary.helper.viewhelper

import android.view.View
import com.gardelia.hcanyz.qzdlibrary.base.holder.BaseViewHolder

interface OnItemClickListener{
    fun onItemClick(holder: BaseViewHolder<*>, view: View, position: Int)
}
