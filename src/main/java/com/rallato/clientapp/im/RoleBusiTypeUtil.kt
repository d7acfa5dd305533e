/*
 * Reports whether a group member identity is exactly MemberIdentity.Staff, compared by equality.
 */
package com.rallato.clientapp.im

import com.rallato.clientapp.qim.api.group.common.MemberIdentity

class RoleBusiTypeUtil {

    companion object {
        fun isStaffType(qGroupBusiType: MemberIdentity): Boolean {
            return qGroupBusiType == MemberIdentity.Staff
        }
    }
}
