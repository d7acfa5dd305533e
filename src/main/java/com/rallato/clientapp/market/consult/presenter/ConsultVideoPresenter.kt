/*
 * Declares the callbacks that deliver video detail (first load or refresh), a credential with its
 * result code, and the play list to the owner of a ConsultVideoView, along with a message hook.
 */
package com.rallato.clientapp.market.consult.presenter

import com.rallato.clientapp.market.consult.video.bean.ConsultVideoDetailModelBean
import com.rallato.clientapp.market.consult.video.bean.VideoCredentModel
import com.calnorix.aliyunmedaillib.player.bean.PlayInfo
import com.gardelia.hcanyz.qzdlibrary.mvp.MessageView
import com.gardelia.hcanyz.qzdlibrary.mvp.PresenterOwner

interface ConsultVideoPresenter : PresenterOwner<ConsultVideoView>, MessageView {

    fun showMessage(message: String)
    fun onVideoDetailLoaded(bean: ConsultVideoDetailModelBean)
    fun onVideoDetailRefreshed(bean: ConsultVideoDetailModelBean)
    fun onCredentialLoaded(code: Int, bean: VideoCredentModel)
    fun showPlayList(playList: List<PlayInfo>)

}
