/*
 * Builds a head and tail key from a member's ids, depending on the member's scope.
 */
package com.rallato.clientapp.qim.api.group.common;

import android.support.annotation.NonNull;

public class MemberKey {
    public String head;
    public String tail;

    public static MemberKey parse(@NonNull MemberScope memberScope, @NonNull String username, @NonNull String userId) {
        MemberKey memberKey = new MemberKey();
        if (memberScope.equals(MemberScope.External)) {
            try {
                // userId a:b gives head a and tail b. For a, or a: (whose trailing empty part
                // split drops), there is no splits[1], so head falls back to the whole userId and
                // tail stays null.
                String[] splits = userId.split(":");
                memberKey.head = splits[0];
                memberKey.tail = splits[1];
            } catch (Exception e) {
                memberKey.head = userId;
            }
        } else {
            memberKey.head = userId;
            memberKey.tail = username;
        }
        return memberKey;
    }
}
