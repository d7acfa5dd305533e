package com.rallato.clientapp.widget.richtextview

/**
 * What the chat input bar (XhsEmoticonsKeyBoard) asks of its screen: send the typed text, pick a
 * picture, file, place or video, send a voice clip or a big face.
 */
interface IEmoticonsKeyBoardOperation {

    fun clickSendText()

    fun clickSelectImage()

    fun clickSysCamera()

    fun clickSelectFile()

    fun clickSelectLocation()

    fun clickRecordVideo(highVersion: Boolean)

    fun clickSelectBusinessCard() {}

    /** A big face (collected emoticon) was tapped; ext is what its entity carries. */
    fun clickBigFace(iconPath: String, ext: Any?)

    /** The manage entry of the collected faces was tapped. */
    fun bigFaceManage() {}

    fun sendVoice(duration: Long, path: String)

    /** The user is typing. */
    fun isInputting()
}
