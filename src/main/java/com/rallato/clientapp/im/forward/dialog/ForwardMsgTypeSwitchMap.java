/*
 * Maps eleven MsgContentType constants to case numbers 1 to 11 for switching in the forward
 * dialog. Every other content type maps to 0.
 */
package com.rallato.clientapp.im.forward.dialog;

import com.rallato.clientapp.qim.api.msg.common.MsgContentType;

public final class ForwardMsgTypeSwitchMap {
    /**
     * The numbering is separate from MsgTypeSenderSwitchMap.MSG_TYPE; for example, Image is 3 here
     * but 5 there, so values from the two tables must not be mixed.
     */
    public static final int[] MSG_TYPE = new int[MsgContentType.values().length];

    static {
        MSG_TYPE[MsgContentType.Text.ordinal()] = 1;
        MSG_TYPE[MsgContentType.RichText.ordinal()] = 2;
        MSG_TYPE[MsgContentType.Image.ordinal()] = 3;
        MSG_TYPE[MsgContentType.ImageGif.ordinal()] = 4;
        MSG_TYPE[MsgContentType.Video.ordinal()] = 5;
        MSG_TYPE[MsgContentType.File.ordinal()] = 6;
        MSG_TYPE[MsgContentType.Location.ordinal()] = 7;
        MSG_TYPE[MsgContentType.Face.ordinal()] = 8;
        MSG_TYPE[MsgContentType.FaceGif.ordinal()] = 9;
        MSG_TYPE[MsgContentType.Face2.ordinal()] = 10;
        MSG_TYPE[MsgContentType.CustomCard.ordinal()] = 11;
    }
}
