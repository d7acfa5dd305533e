package com.rallato.clientapp.im.forward.bean

import com.rallato.clientapp.qim.api.common.bean.SessionType
import com.rallato.clientapp.vendor.utils.AvatarUtils

/**
 * A chosen forward target (a session or a contact): what the forward dialog lists and sends to.
 */
data class ForwardCompareTargetBean(
    val name: CharSequence,
    val id: String,
    val headUrl: String,
    val type: SessionType
) {
    /** Shown in place of a missing portrait. */
    val headName: String
        get() = AvatarUtils.getAvatarText(name.toString())
}
