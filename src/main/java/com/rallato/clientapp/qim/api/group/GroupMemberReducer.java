/*
 * Folds a stream of group members into a map from group id to member info lists, for use with
 * Observable.reduce. The given map is mutated and returned, and a shared singleton is exposed
 * through INSTANCE.
 */
package com.rallato.clientapp.qim.api.group;

import com.rallato.clientapp.qim.api.group.bean.QGroupMember;
import com.rallato.clientapp.qim.api.group.bean.QGroupMemberInfo;

import io.reactivex.functions.BiFunction;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class GroupMemberReducer implements BiFunction<HashMap<String, List<QGroupMemberInfo>>, QGroupMember, HashMap<String, List<QGroupMemberInfo>>> {
    public static final GroupMemberReducer INSTANCE = new GroupMemberReducer();
    private GroupMemberReducer() {}

    @Override
    public HashMap<String, List<QGroupMemberInfo>> apply(HashMap<String, List<QGroupMemberInfo>> map, QGroupMember qGroupMember) throws Exception {
        List<QGroupMemberInfo> list;
        // The list for a group is created and stored on its first member, so later members of the
        // same group append in stream order.
        list = map.get(qGroupMember.getGroupId());
        if (list == null) {
            list = new ArrayList<>();
            map.put(qGroupMember.getGroupId(), list);
        }
        list.add(new QGroupMemberInfo(qGroupMember));
        return map;
    }
}
