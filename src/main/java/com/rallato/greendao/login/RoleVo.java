/*
 * One role held by a user, with a Long row id, the role's own id and name, and the owning user's
 * identifier, which LoginUserModel.getRoles matches to collect that user's roles.
 */
package com.rallato.greendao.login;

import java.io.Serializable;

/**
 * A role the logged-in user holds in the current company.
 */
public class RoleVo implements Serializable {

    /**
     * Row key, separate from roleId, which is the role's own id.
     */
    private Long id;
    private String roleId;
    private String roleName;
    private String identifier; // the user it belongs to

    public RoleVo() {
    }

    public RoleVo(Long id, String roleId, String roleName, String identifier) {
        this.id = id;
        this.roleId = roleId;
        this.roleName = roleName;
        this.identifier = identifier;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getIdentifier() {
        return identifier;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

}
