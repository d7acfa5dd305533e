package com.rallato.clientapp.market.consult.video.bean

import com.rallato.clientapp.common.common.api.bean.Bean
import com.rallato.clientapp.common.common.api.bean.IApiBean

/**
 * What the player needs to play one video of a course: the Aliyun video id and the temporary
 * access credential (STS) for it, plus the app's own id of the video.
 */
class VideoCredentModel : IApiBean {

    class VideoCredentModelWrapper(override var data: VideoCredentModel) : Bean<VideoCredentModel>()

    var qzdVideoId: String = ""
    var videoId: String = ""
    var accessKeyId: String = ""
    var accessKeySecret: String = ""
    var securityToken: String = ""
    var expiration: String = ""
}
