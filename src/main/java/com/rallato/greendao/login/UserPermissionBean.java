/*
 * Kept per user under identifier, the key by which LoginUserModel.getUserPermissionModel loads it;
 * superAdmin is a single flag beside two lists of codes.
 */
package com.rallato.greendao.login;

import java.io.Serializable;
import java.util.List;

/**
 * What the logged-in user may use in the current company: everything when super admin, else the listed applications and functions.
 */
public class UserPermissionBean implements Serializable {

    private String identifier; // the user it belongs to
    /**
     * Primitive, so false unless set; getSuperAdmin and isSuperAdmin both read it.
     */
    private boolean superAdmin;
    private List<String> applicationJsons; // application codes
    private List<String> functionJsons; // function codes

    public UserPermissionBean() {
    }

    /**
     * The lists are stored as given, not copied, so later changes to the caller's lists show here.
     */
    public UserPermissionBean(String identifier, boolean superAdmin, List<String> applicationJsons, List<String> functionJsons) {
        this.identifier = identifier;
        this.superAdmin = superAdmin;
        this.applicationJsons = applicationJsons;
        this.functionJsons = functionJsons;
    }

    public String getIdentifier() {
        return identifier;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public boolean getSuperAdmin() {
        return superAdmin;
    }

    public void setSuperAdmin(boolean superAdmin) {
        this.superAdmin = superAdmin;
    }

    public List<String> getApplicationJsons() {
        return applicationJsons;
    }

    public void setApplicationJsons(List<String> applicationJsons) {
        this.applicationJsons = applicationJsons;
    }

    public List<String> getFunctionJsons() {
        return functionJsons;
    }

    public void setFunctionJsons(List<String> functionJsons) {
        this.functionJsons = functionJsons;
    }

    /**
     * Returns the same value as getSuperAdmin under the is- naming.
     */
    public boolean isSuperAdmin() {
        return superAdmin;
    }

}
