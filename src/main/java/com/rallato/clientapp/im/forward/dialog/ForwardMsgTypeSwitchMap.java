package com.rallato.clientapp.im.forward.dialog;

import com.rallato.clientapp.qim.api.msg.common.MsgType;

/**
 * Case numbers for forwarded message types; types not listed, such as Sound, map to 0.
 */
public final class ForwardMsgTypeSwitchMap {
    public static final int[] MSG_TYPE = new int[MsgType.values().length];

    static {
        MSG_TYPE[MsgType.Text.ordinal()] = 1;
        MSG_TYPE[MsgType.RichText.ordinal()] = 2;
        MSG_TYPE[MsgType.Image.ordinal()] = 3;
        MSG_TYPE[MsgType.ImageGif.ordinal()] = 4;
        MSG_TYPE[MsgType.Video.ordinal()] = 5;
        MSG_TYPE[MsgType.File.ordinal()] = 6;
        MSG_TYPE[MsgType.Location.ordinal()] = 7;
        MSG_TYPE[MsgType.Face.ordinal()] = 8;
        MSG_TYPE[MsgType.FaceGif.ordinal()] = 9;
        MSG_TYPE[MsgType.Face2.ordinal()] = 10;
        MSG_TYPE[MsgType.CustomCard.ordinal()] = 11;
    }
}
