package com.rallato.clientapp.me.bean

/** A feedback as the form submits it. */
class FeedbackBean {
    var feedbackContent: String = ""
    var imgUrl: String = ""
    var scenario: String? = null
    var clientType: String? = null
    var platform: Int = 0
    var platformType: Int = 0
    var phoneVersion: String = ""
    var phoneModel: String = ""
    var version: String = ""
}
