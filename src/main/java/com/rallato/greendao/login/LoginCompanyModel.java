/*
 * Carries one company entry returned for a login: company profile fields, the user's name and
 * position in that company, a list of roles and a permission object. It has only getters and
 * setters, except userPermissionModel, which is a public field with no accessor. Every flag and
 * counter is boxed, so an absent value stays null rather than defaulting to false or 0.
 */
package com.rallato.greendao.login;

import java.io.Serializable;
import java.util.List;

/**
 * 返回的公司数据模型
 */
public class LoginCompanyModel implements Serializable {

    /**
     * A fixed serialVersionUID keeps previously serialized instances readable after compatible
     * edits; changing it makes them fail to deserialize.
     */
    private static final long serialVersionUID = -5918455369859588612L;

    private String companyAuthName; //公司别名
    private String companyId;
    private String companyLogo;//公司Logo地址
    private String companyName;//公司名称
    private String companySimpleName;//公司简称
    private String createCompanyTime; //创建公司时间
    /**
     * An Integer rather than a Boolean, so callers test its numeric value.
     */
    private Integer hasAuthLevel; //是否是高级认证企业
    private Integer hasAuthentication;//是否认证企业
    private Boolean hasCompany;
    private String identifier; //登录账号的唯一标识
    private String positionName;
    /**
     * This is a non-transient field, so serializing an instance whose roles list holds elements
     * requires RoleVo to be Serializable too; the same holds for a non-null userPermissionModel.
     */
    private List<RoleVo> roles;
    public UserPermissionBean userPermissionModel;
    private String username;
    private Boolean vipLevel;

    public String getCompanyAuthName() {
        return companyAuthName;
    }

    public String getCompanyId() {
        return companyId;
    }

    public String getCompanyLogo() {
        return companyLogo;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getCompanySimpleName() {
        return companySimpleName;
    }

    public String getCreateCompanyTime() {
        return createCompanyTime;
    }

    public Integer getHasAuthLevel() {
        return hasAuthLevel;
    }

    public Integer getHasAuthentication() {
        return hasAuthentication;
    }

    public Boolean getHasCompany() {
        return hasCompany;
    }

    public String getIdentifier() {
        return identifier;
    }

    public String getPositionName() {
        return positionName;
    }

    public List<RoleVo> getRoles() {
        return roles;
    }

    public String getUsername() {
        return username;
    }

    public Boolean getVipLevel() {
        return vipLevel;
    }

    public void setCompanyAuthName(String companyAuthName) {
        this.companyAuthName = companyAuthName;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public void setCompanyLogo(String companyLogo) {
        this.companyLogo = companyLogo;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public void setCompanySimpleName(String companySimpleName) {
        this.companySimpleName = companySimpleName;
    }

    public void setCreateCompanyTime(String createCompanyTime) {
        this.createCompanyTime = createCompanyTime;
    }

    public void setHasAuthLevel(Integer hasAuthLevel) {
        this.hasAuthLevel = hasAuthLevel;
    }

    public void setHasAuthentication(Integer hasAuthentication) {
        this.hasAuthentication = hasAuthentication;
    }

    public void setHasCompany(Boolean hasCompany) {
        this.hasCompany = hasCompany;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public void setPositionName(String positionName) {
        this.positionName = positionName;
    }

    /**
     * Stores the caller's list reference, so later changes to that list show through getRoles.
     */
    public void setRoles(List<RoleVo> roles) {
        this.roles = roles;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setVipLevel(Boolean vipLevel) {
        this.vipLevel = vipLevel;
    }
}
