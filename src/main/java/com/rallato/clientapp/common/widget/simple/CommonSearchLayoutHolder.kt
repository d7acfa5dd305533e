package com.rallato.clientapp.common.widget.simple

import android.view.View
import android.widget.TextView
import butterknife.ButterKnife

/** A search bar's views: its hint (bound by CommonSearchLayoutHolder_ViewBinding). */
class CommonSearchLayoutHolder(view: View) {
    @JvmField
    var tvSearchHint: TextView? = null

    init {
        ButterKnife.bind(this, view)
    }
}
