/*
 * User states with int codes 0 to 3. valueOfByType maps a code back to its constant and falls back
 * to Normal for any unknown code, e.g. 9.
 */
package com.rallato.clientapp.qim.api.common.bean;

public enum UserStatus {

    /** 正常状态 */
    Normal(0),
    /** 用户已删除状态 */
    Deleted(1),
    /** 临时用户状态 */
    Tmp(2),
    /** 系统数据删除状态 */
    Deleted_Sys(3),
    ;

    public static UserStatus valueOfByType(int type) {
        for (UserStatus e: UserStatus.values()) {
            if(e.type == type) {
                return e;
            }
        }
        return Normal;
    }

    UserStatus(int type) {
        this.type = type;
    }

    public int type;
}
