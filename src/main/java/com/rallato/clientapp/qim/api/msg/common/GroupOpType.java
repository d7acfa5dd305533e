/*
 * Maps integer group-operation codes to constants. valueOfByType scans every constant and returns
 * Invalid for any code not listed, so 7 or -1 gives Invalid.
 */
package com.rallato.clientapp.qim.api.msg.common;

public enum GroupOpType {
    /**
     * 无效
     */
    Invalid(0),
    /**
     * 建群
     */
    CreateGroup(1),
    /**
     * 群内拉人
     */
    AddMember2Group(2),
    /**
     * 群T人
     */
    DelMember2Group(3),
    /**
     * 改群名
     */
    ModifyGroupName(4),
    ;


    final int type;

    GroupOpType(int type) {
        this.type = type;
    }

    public static GroupOpType valueOfByType(int type) {
        for (GroupOpType opType : values()) {
            if (opType.type == type) {
                return opType;
            }
        }
        return Invalid;
    }
}
