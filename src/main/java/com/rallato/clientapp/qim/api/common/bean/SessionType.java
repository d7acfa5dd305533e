/*
 * Kinds of chat session, each with an int code from 1 to 7, plus helpers that build, split and
 * classify session id strings. A single-chat id joins two "userId:companyId" parts with '!',
 * ordered lexicographically so both parties compute the same id. Other ids are classified by
 * prefix, and anything unrecognised counts as Group.
 */
package com.rallato.clientapp.qim.api.common.bean;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.rallato.clientapp.qim.account.AccountDbHelper;

public enum SessionType {

    /**
     * 单聊
     */
    Single(1),
    /**
     * 群聊
     */
    Group(2),
    /**
     * 助手
     */
    Asst(3),
    /**
     * 文件助手
     */
    FILE(4),
    /**
     * 群助手
     */
    GroupAsst(5),
    /**
     * 邮件助手
     */
    MailAsst(6),
    /**
     * 通知助手
     */
    GotoAsst(7),
    ;

    public static final String MAIL_ASST_SESSION_ID = "ASST.13000.0";


    // 助手前缀标识
    private static final String ASST_FLAG = "ASST";

    private static final String MAIL_ASST_FLAG = "MAIL_ASST";

    // 文件助手前缀标识
    private static final String FILE_ASST_FLAG = "FILE_ASST";

    // 群助手前缀标识
    private static final String GROUP_ASST_FLAG = "GROUP_ASST";

    // 通知助手前缀标识
    private static final String GOTO_ASST_FLAG = "GOTO_ASST";


    private static final String GROUP_FLAG = "!";

    /**
     * String.compareTo puts the smaller part first, so the result is the same from either side: me
     * "a:1" with other "b:1" gives "a:1!b:1" on both devices.
     */
    public static String joinSingleSessionId(@NonNull String userId, @NonNull String companyId) {

        String meUserId = AccountDbHelper.getIdentifier() + ":" + AccountDbHelper.getCompanyId();
        String userIdInfo = userId + ":" + companyId;

        return meUserId.compareTo(userIdInfo) < 0 ? meUserId + GROUP_FLAG + userIdInfo : userIdInfo + GROUP_FLAG + meUserId;
    }

    /**
     * Returns the part that is not the current user's, parsed by QUserIdPart, or null unless
     * splitting on '!' gives exactly two pieces. If neither piece matches the current user, the
     * first piece is returned.
     */
    public static @Nullable QUserIdPart splitSingleUserId(@NonNull String sessionId) {

        String[] ids = sessionId.split(GROUP_FLAG);
        String meUserId = AccountDbHelper.getIdentifier() + ":" + AccountDbHelper.getCompanyId();

        if(ids.length == 2 && !TextUtils.isEmpty(meUserId)) {

            if(meUserId.equals(ids[0])) {
                return QUserIdPart.mapMemberParamMemberIdInfo(ids[1]);
            } else {
                return QUserIdPart.mapMemberParamMemberIdInfo(ids[0]);
            }


        } else {
            return null;
        }
    }

    /**
     * Order matters. Any '!' means a single chat. The mail check must come before the ASST check
     * because MAIL_ASST_SESSION_ID itself starts with "ASST". Examples: "ASST.13000.0" gives
     * MailAsst, "ASST.9" gives Asst, and "abc" gives Group.
     */
    public static @NonNull SessionType valueOfBySessionId(@NonNull String sessionId) {
        if (sessionId.contains(GROUP_FLAG)) {
            return Single;
        }

        if(sessionId.startsWith(MAIL_ASST_FLAG) || MAIL_ASST_SESSION_ID.equals(sessionId)) {
            return MailAsst;
        }

        if(sessionId.startsWith(ASST_FLAG)) {
            return Asst;
        }

        if(sessionId.startsWith(FILE_ASST_FLAG)) {
            return FILE;
        }

        if(sessionId.startsWith(GROUP_ASST_FLAG)) {
            return GroupAsst;
        }

        if(sessionId.startsWith(GOTO_ASST_FLAG)) {
            return GotoAsst;
        }

        return Group;

    }

    /**
     * Unknown codes such as 0 or 8 map to Group instead of failing.
     */
    public static SessionType valueOfByType(int type) {
        for (SessionType e : SessionType.values()) {
            if (e.type == type) {
                return e;
            }
        }
        return Group;
    }

    SessionType(int type) {
        this.type = type;
    }

    public final int type;

    /**
     * True only for Single and Group.
     */
    public boolean isUserSession() {
        return equals(Single) || equals(Group);
    }

    /**
     * True only for Asst and GroupAsst.
     */
    public boolean isWebViewContentSession() {
        return equals(Asst) || equals(GroupAsst);
    }
}
