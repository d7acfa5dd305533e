/*
 * Listener that GroupMemberManager.saveMembers calls with a group's members before it writes them
 * to the database.
 */
package com.rallato.clientapp.qim.api.group;

import android.support.annotation.NonNull;

import com.rallato.clientapp.qim.ListenerRegistry;
import com.rallato.clientapp.qim.api.group.bean.QGroupMember;

import java.util.List;

public interface GroupInterceptor extends ListenerRegistry.Listener {
    void onMembersSaved(@NonNull String groupId, @NonNull List<QGroupMember> members);
}
