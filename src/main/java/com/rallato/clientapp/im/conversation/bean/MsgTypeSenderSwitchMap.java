package com.rallato.clientapp.im.conversation.bean;

import com.rallato.clientapp.qim.api.msg.common.MsgSenderType;
import com.rallato.clientapp.qim.api.msg.common.MsgType;

/**
 * Three ordinal-to-case tables for message type and sender type switches; any type not listed
 * reads as 0.
 */
public final class MsgTypeSenderSwitchMap {
    public static final int[] GROUP_ASST_MSG_TYPE = new int[MsgType.values().length];
    /**
     * Assigned in the static block, in order, because final fields need exactly one assignment
     * there.
     */
    public static final int[] MSG_TYPE;
    public static final int[] SENDER_TYPE;

    static {
        // Separate table from MSG_TYPE: only GroupAsst gets case 1, every other type falls to 0.
        GROUP_ASST_MSG_TYPE[MsgType.GroupAsst.ordinal()] = 1;
        MSG_TYPE = new int[MsgType.values().length];
        MSG_TYPE[MsgType.Text.ordinal()] = 1;
        MSG_TYPE[MsgType.RichText.ordinal()] = 2;
        MSG_TYPE[MsgType.Face.ordinal()] = 3;
        MSG_TYPE[MsgType.FaceGif.ordinal()] = 4;
        MSG_TYPE[MsgType.Image.ordinal()] = 5;
        MSG_TYPE[MsgType.Face2.ordinal()] = 6;
        MSG_TYPE[MsgType.ImageGif.ordinal()] = 7;
        MSG_TYPE[MsgType.Video.ordinal()] = 8;
        MSG_TYPE[MsgType.File.ordinal()] = 9;
        MSG_TYPE[MsgType.Location.ordinal()] = 10;
        MSG_TYPE[MsgType.Sound.ordinal()] = 11;
        MSG_TYPE[MsgType.Asst.ordinal()] = 12;
        MSG_TYPE[MsgType.GotoAsst.ordinal()] = 13;
        MSG_TYPE[MsgType.CustomCard.ordinal()] = 14;
        MSG_TYPE[MsgType.Transpond.ordinal()] = 15;
        MSG_TYPE[MsgType.TranspondMerge.ordinal()] = 16;
        // System is case 1 and User is case 2; other sender types give 0.
        SENDER_TYPE = new int[MsgSenderType.values().length];
        SENDER_TYPE[MsgSenderType.System.ordinal()] = 1;
        SENDER_TYPE[MsgSenderType.User.ordinal()] = 2;
    }
}
