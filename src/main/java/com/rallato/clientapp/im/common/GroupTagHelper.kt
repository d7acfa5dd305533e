package com.rallato.clientapp.im.common

import android.widget.TextView
import com.rallato.clientapp.qim.api.group.common.QGroupTag

object GroupTagHelper {
    /** Shows a group's tag: its name, with its description when it has one. */
    fun bindTag(view: TextView, tag: QGroupTag) {
        view.text = if (tag.desc.isNullOrEmpty()) tag.name else "${tag.name} ${tag.desc}"
    }
}
