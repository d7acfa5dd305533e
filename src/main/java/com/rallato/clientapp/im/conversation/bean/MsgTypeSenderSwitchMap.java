/*
 * Holds three lookup tables, each filled once in the static block, that turn an enum constant's
 * ordinal into a small case number for switching. Two tables are keyed by MsgContentType: one with
 * a single entry for GroupAsst, and one numbering sixteen content types from 1 to 16. The third is
 * keyed by MsgOrigin and separates System (1) from User (2). Any slot not assigned stays 0, so
 * unlisted constants fall outside every numbered case.
 */
package com.rallato.clientapp.im.conversation.bean;

import com.rallato.clientapp.qim.api.msg.common.MsgOrigin;
import com.rallato.clientapp.qim.api.msg.common.MsgContentType;

public final class MsgTypeSenderSwitchMap {
    /**
     * Only GroupAsst gets 1, so this table works as a yes-or-no check on that single content type.
     */
    public static final int[] GROUP_ASST_MSG_TYPE = new int[MsgContentType.values().length];
    public static final int[] MSG_TYPE;
    public static final int[] SENDER_TYPE;

    static {
        GROUP_ASST_MSG_TYPE[MsgContentType.GroupAsst.ordinal()] = 1;
        // MSG_TYPE and SENDER_TYPE are final but assigned here, so the static block must set each
        // one exactly once.
        MSG_TYPE = new int[MsgContentType.values().length];
        MSG_TYPE[MsgContentType.Text.ordinal()] = 1;
        MSG_TYPE[MsgContentType.RichText.ordinal()] = 2;
        MSG_TYPE[MsgContentType.Face.ordinal()] = 3;
        MSG_TYPE[MsgContentType.FaceGif.ordinal()] = 4;
        MSG_TYPE[MsgContentType.Image.ordinal()] = 5;
        MSG_TYPE[MsgContentType.Face2.ordinal()] = 6;
        MSG_TYPE[MsgContentType.ImageGif.ordinal()] = 7;
        MSG_TYPE[MsgContentType.Video.ordinal()] = 8;
        MSG_TYPE[MsgContentType.File.ordinal()] = 9;
        MSG_TYPE[MsgContentType.Location.ordinal()] = 10;
        MSG_TYPE[MsgContentType.Sound.ordinal()] = 11;
        MSG_TYPE[MsgContentType.Asst.ordinal()] = 12;
        MSG_TYPE[MsgContentType.GotoAsst.ordinal()] = 13;
        MSG_TYPE[MsgContentType.CustomCard.ordinal()] = 14;
        MSG_TYPE[MsgContentType.Transpond.ordinal()] = 15;
        MSG_TYPE[MsgContentType.TranspondMerge.ordinal()] = 16;
        // Sized by MsgOrigin rather than MsgContentType, because it is indexed with the sender's
        // origin ordinal.
        SENDER_TYPE = new int[MsgOrigin.values().length];
        SENDER_TYPE[MsgOrigin.System.ordinal()] = 1;
        SENDER_TYPE[MsgOrigin.User.ordinal()] = 2;
    }
}
