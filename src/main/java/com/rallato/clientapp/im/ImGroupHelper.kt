package com.rallato.clientapp.im

import com.rallato.clientapp.qim.api.group.common.MemberIdentity

object ImGroupHelper {
    /** A business (service) group: one whose members serve as staff, advisers, experts or VIPs. */
    fun isBusinessGroup(type: MemberIdentity?): Boolean =
            type != null && type != MemberIdentity.Normal && type != MemberIdentity.Invalid
}
