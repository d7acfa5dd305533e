package com.rallato.clientapp.org.extcontact.bean

import java.io.Serializable

/**
 * The person behind a scanned external-contact code. status: 0 may be added, 1 is found in the
 * organisation search, 2 has a user detail, 3 was added already by follower, 4 the code has expired.
 */
class AppExtPersonByQRCodeModel : Serializable {
    var status: Int = 0
    var identifier: String? = null
    var companyId: String? = null
    var name: String? = null
    var phone: String? = null
    var companyName: String? = null
    var follower: Follower? = null

    /** The colleague who has added the person already. */
    class Follower : Serializable {
        var username: String? = null
        var identifier: String? = null
    }
}
