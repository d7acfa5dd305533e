/*
 * An application search item that keeps a highlighted copy of its name. highlight fills comTitle
 * from applicationName, and doActionTitle shows that copy in the name view, so highlight must run
 * before the item is bound.
 */
package com.rallato.clientapp.rallato.subapp.search.bean

import android.widget.TextView
import com.rallato.clientapp.common.common.api.bean.Bean2
import com.rallato.clientapp.common.common.api.bean.Highlighter as SpanColor
import com.rallato.clientapp.common.widget.appview.AppItemViewHolder
import com.rallato.clientapp.common.widget.appview.appItemMetadataSize64Horizontal
import com.rallato.clientapp.rallato.ApplicationBean
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderMetaData

class SubAppQueryBean : ApplicationBean(), SpanColor {

    /**
     * Stays an empty string until highlight is called, so an item bound earlier shows a blank
     * title.
     */
    var comTitle: CharSequence = ""

    override val holderMetaData: HolderMetaData<AppItemViewHolder.IAppItemData, AppItemViewHolder> by lazy {
        appItemMetadataSize64Horizontal
    }

    override fun highlight(transform: (charSequence: CharSequence) -> CharSequence) {
        comTitle = transform.invoke(applicationName)
    }

    override fun doActionTitle(nameTv: TextView): Boolean {
        nameTv.text = comTitle
        return true
    }

    /**
     * Response wrapper; the data source keeps only its data list, through map { it.data }.
     */
    class SubAppQueryWrapperBean(
        override var data: List<SubAppQueryBean>
    ) : Bean2<SubAppQueryBean>()
}
