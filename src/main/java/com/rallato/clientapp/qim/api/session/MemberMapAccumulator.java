/*
 * Folds group members into a map for RxJava collect or reduce steps: each member goes to
 * QApiSession.addMemberToMap, and the same HashMap is returned so the next member lands in it too.
 */
package com.rallato.clientapp.qim.api.session;

import com.rallato.clientapp.qim.api.group.bean.QGroupMember;

import io.reactivex.functions.BiFunction;

import java.util.HashMap;

public final class MemberMapAccumulator implements BiFunction<HashMap<String, QGroupMember>, QGroupMember, HashMap<String, QGroupMember>> {
    public static final MemberMapAccumulator instance = new MemberMapAccumulator();

    /**
     * Private, so instance is the only object; it holds no state of its own.
     */
    private MemberMapAccumulator() { }

    @Override
    public HashMap<String, QGroupMember> apply(HashMap<String, QGroupMember> groupMemberHashMap, QGroupMember qGroupMember) throws Exception {
        // The map is shared across the whole fold, so it must not be reused between separate
        // subscriptions.
        QApiSession.addMemberToMap(groupMemberHashMap, qGroupMember);
        return groupMemberHashMap;
    }
}
