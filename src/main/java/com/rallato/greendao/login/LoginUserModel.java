/*
 * Carries the login reply's user, company and token fields as plain properties, plus three linked
 * records (roles, permissions and steward info) that are read from the database on first access.
 * These lazy reads happen only after __setDaoSession has attached a DaoSession; a model built by a
 * constructor has none, so its getters return only what was set. Each lazy read uses identifier as
 * its key.
 */
package com.rallato.greendao.login;

import com.rallato.greendao.greendao.DaoSession;
import com.rallato.greendao.greendao.LoginUserModelDao;
import java.io.Serializable;
import java.util.List;

/**
 * The logged-in user and company as the login reply gives them; the last login is kept in the global database.
 */
public class LoginUserModel implements Serializable {

    private String identifier; // the unique id of the login account
    private String accessToken;
    private String account; // IM account id
    private int appTokenExpm; // days a token stays valid
    private String companyAuthName;
    private String companyAbbreviation;
    private String companyId;
    private String companyName;
    private String companyLogo;
    private String companySimpleName;
    private String createCompanyTime;
    private Integer hasAuthentication; // 1 when the company is certified
    private String publicKey;
    private String qzdAccount; // the account name used to log in
    /**
     * Primitive, so false unless a setter or the constructor sets it; the same holds for vipLevel.
     */
    private boolean hasCompany;
    private Integer gender;
    private String headPortrait;
    private String nickname;
    private String phone;
    private String positionId;
    private String positionName;
    private String userSig;
    private String paramSig;
    private String username;
    /**
     * Boxed, so null until set.
     */
    private Long loginTime;
    private boolean vipLevel;

    public LoginUserModel() {
    }

    /**
     * Sets every scalar field in declaration order; roles, permissions and steward info stay null
     * and are fetched later only if a session is attached.
     */
    public LoginUserModel(String identifier, String accessToken, String account, int appTokenExpm, String companyAuthName, String companyAbbreviation, String companyId, String companyName, String companyLogo, String companySimpleName, String createCompanyTime, Integer hasAuthentication, String publicKey, String qzdAccount, boolean hasCompany, Integer gender, String headPortrait, String nickname, String phone, String positionId, String positionName, String userSig, String paramSig, String username, Long loginTime, boolean vipLevel) {
        this.identifier = identifier;
        this.accessToken = accessToken;
        this.account = account;
        this.appTokenExpm = appTokenExpm;
        this.companyAuthName = companyAuthName;
        this.companyAbbreviation = companyAbbreviation;
        this.companyId = companyId;
        this.companyName = companyName;
        this.companyLogo = companyLogo;
        this.companySimpleName = companySimpleName;
        this.createCompanyTime = createCompanyTime;
        this.hasAuthentication = hasAuthentication;
        this.publicKey = publicKey;
        this.qzdAccount = qzdAccount;
        this.hasCompany = hasCompany;
        this.gender = gender;
        this.headPortrait = headPortrait;
        this.nickname = nickname;
        this.phone = phone;
        this.positionId = positionId;
        this.positionName = positionName;
        this.userSig = userSig;
        this.paramSig = paramSig;
        this.username = username;
        this.loginTime = loginTime;
        this.vipLevel = vipLevel;
    }

    public String getIdentifier() {
        return identifier;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    /**
     * Primitive, so 0 when never set.
     */
    public int getAppTokenExpm() {
        return appTokenExpm;
    }

    public void setAppTokenExpm(int appTokenExpm) {
        this.appTokenExpm = appTokenExpm;
    }

    public String getCompanyAuthName() {
        return companyAuthName;
    }

    public void setCompanyAuthName(String companyAuthName) {
        this.companyAuthName = companyAuthName;
    }

    public String getCompanyAbbreviation() {
        return companyAbbreviation;
    }

    public void setCompanyAbbreviation(String companyAbbreviation) {
        this.companyAbbreviation = companyAbbreviation;
    }

    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getCompanyLogo() {
        return companyLogo;
    }

    public void setCompanyLogo(String companyLogo) {
        this.companyLogo = companyLogo;
    }

    public String getCompanySimpleName() {
        return companySimpleName;
    }

    public void setCompanySimpleName(String companySimpleName) {
        this.companySimpleName = companySimpleName;
    }

    public String getCreateCompanyTime() {
        return createCompanyTime;
    }

    public void setCreateCompanyTime(String createCompanyTime) {
        this.createCompanyTime = createCompanyTime;
    }

    /**
     * May return null, and comparing the result with == 1 unboxes it and throws on null; check for
     * null or use equals.
     */
    public Integer getHasAuthentication() {
        return hasAuthentication;
    }

    public void setHasAuthentication(Integer hasAuthentication) {
        this.hasAuthentication = hasAuthentication;
    }

    public String getPublicKey() {
        return publicKey;
    }

    public void setPublicKey(String publicKey) {
        this.publicKey = publicKey;
    }

    public String getQzdAccount() {
        return qzdAccount;
    }

    public void setQzdAccount(String qzdAccount) {
        this.qzdAccount = qzdAccount;
    }

    public boolean getHasCompany() {
        return hasCompany;
    }

    public void setHasCompany(boolean hasCompany) {
        this.hasCompany = hasCompany;
    }

    /**
     * Boxed, so it may return null.
     */
    public Integer getGender() {
        return gender;
    }

    public void setGender(Integer gender) {
        this.gender = gender;
    }

    public String getHeadPortrait() {
        return headPortrait;
    }

    public void setHeadPortrait(String headPortrait) {
        this.headPortrait = headPortrait;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPositionId() {
        return positionId;
    }

    public void setPositionId(String positionId) {
        this.positionId = positionId;
    }

    public String getPositionName() {
        return positionName;
    }

    public void setPositionName(String positionName) {
        this.positionName = positionName;
    }

    public String getUserSig() {
        return userSig;
    }

    public void setUserSig(String userSig) {
        this.userSig = userSig;
    }

    public String getParamSig() {
        return paramSig;
    }

    public void setParamSig(String paramSig) {
        this.paramSig = paramSig;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public Long getLoginTime() {
        return loginTime;
    }

    public void setLoginTime(Long loginTime) {
        this.loginTime = loginTime;
    }

    public boolean getVipLevel() {
        return vipLevel;
    }

    public void setVipLevel(boolean vipLevel) {
        this.vipLevel = vipLevel;
    }

    /**
     * Null means not loaded yet; getRoles cannot tell an unset list from one cleared by
     * resetRoles, so it queries again in either case.
     */
    private List<RoleVo> roles;

    /**
     * Follows the same lazy rule as roles, but is loaded as one row keyed by identifier.
     */
    private UserPermissionBean userPermissionModel;

    private QzdDirectorLendInfo directorLendInfo;

    /**
     * Transient, so after deserialization no session is attached and no lazy load runs until one
     * is set again.
     */
    private transient DaoSession daoSession;

    /**
     * Transient like the session and set together with it.
     */
    private transient LoginUserModelDao myDao;

    /**
     * The roles, loaded from the database by identifier when the model came from it and none are set.
     */
    public List<RoleVo> getRoles() {
        // The first check runs outside the lock so the query does not hold it; two threads may
        // both query, but the second check keeps only the first stored list.
        if (roles == null && daoSession != null) {
            // Looks up the roles whose owning identifier matches this user's; a non-null result is
            // stored, so an empty list is not queried again.
            List<RoleVo> rolesNew = daoSession.getRoleVoDao()._queryLoginUserModel_Roles(identifier);
            synchronized (this) {
                if (roles == null) {
                    roles = rolesNew;
                }
            }
        }
        return roles;
    }

    public void setRoles(List<RoleVo> roles) {
        this.roles = roles;
    }

    /**
     * Takes the same lock as the store in getRoles; the next getRoles queries again if a session
     * is attached.
     */
    public synchronized void resetRoles() {
        roles = null;
    }

    /**
     * The permissions, loaded by identifier when the model came from the database and none are set.
     */
    public UserPermissionBean getUserPermissionModel() {
        // Unlike getRoles, this runs without a lock and needs a non-null identifier; if load finds
        // no row, the field stays null and each later call queries again.
        if (userPermissionModel == null && daoSession != null && identifier != null) {
            userPermissionModel = daoSession.getUserPermissionBeanDao().load(identifier);
        }
        return userPermissionModel;
    }

    public void setUserPermissionModel(UserPermissionBean userPermissionModel) {
        this.userPermissionModel = userPermissionModel;
    }

    /**
     * The steward info, loaded by identifier when the model came from the database and none is set.
     */
    public QzdDirectorLendInfo getDirectorLendInfo() {
        // Works like the permission getter: keyed by identifier, no lock, and a missing row means
        // a new query on every call.
        if (directorLendInfo == null && daoSession != null && identifier != null) {
            directorLendInfo = daoSession.getQzdDirectorLendInfoDao().load(identifier);
        }
        return directorLendInfo;
    }

    public void setDirectorLendInfo(QzdDirectorLendInfo directorLendInfo) {
        this.directorLendInfo = directorLendInfo;
    }

    /**
     * Passing null clears both the session and myDao, which stops all three lazy loads.
     */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getLoginUserModelDao() : null;
    }

}
