/*
 * Holds the data kept for a logged-in user and stores it as a greenDAO entity. Scalar fields are
 * set through the constructor or setters. otherCompanys, roles and userPermissionModel are related
 * records fetched lazily from the database, with identifier as the link. The lazy getters, when
 * they must query, and the delete, refresh and update methods need a session attached first
 * through __setDaoSession, and throw DaoException on a detached instance. Because identifier is
 * the join key, changing it, directly or through setUserPermissionModel, changes what the next
 * lazy load returns.
 */
package com.rallato.greendao.login;

import com.rallato.greendao.greendao.DaoSession;
import com.rallato.greendao.greendao.LoginCompanyDao;
import com.rallato.greendao.greendao.LoginUserInfoDao;
import com.rallato.greendao.greendao.RoleVoDao;
import com.rallato.greendao.greendao.UserPermissionBeanDao;
import com.rallato.library.bean.BaseBean;

import java.util.List;

import org.greenrobot.greendao.DaoException;

/**
 *  用户在平台登陆需要保存的数据内容
 */
public class LoginUserInfo extends BaseBean {

    public String accessToken;//用户的令牌
    public String account; //IM登录的ID
    public Long appTokenExpm;//令牌有效时间
    public String companyAuthName; //公司别名
    public String companyAbbreviation;//公司简述
    public String companyId;
    public String companyName;//公司名称
    public String companyLogo;//公司logo
    public String companySimpleName;//公司简称
    public String createCompanyTime; //创建公司时间
    public String identifier; //登录账号的唯一标识
    public String phone; //注册手机号
    public String publicKey;
    public String qzdAccount; //用户登录使用的账号名

    public Integer gender;//性别
    public Integer hasAuthentication;//是否认证企业
    //是否绑定过公司
    public boolean hasCompany;
    public String headPortrait;//头像
    public String nickname;//用户昵称
    public String positionId;//用户公司职位ID
    public String positionName;//用户公司职位名称
    public String userSig;
    public String paramSig;
    public String username;
    public Long loginTime; //登录时间

    /**
     * Null means not yet loaded; getOtherCompanys fills it on first access, while reading the
     * public field directly skips that load.
     */
    public List<LoginCompany> otherCompanys;

    public List<RoleVo> roles;

    //权限数据
    public UserPermissionBean userPermissionModel;

    /**
     * Records which identifier userPermissionModel was last loaded or set for; being transient, it
     * is left out of Java serialization.
     */
    private transient String userPermissionModel__resolvedKey;


    /**
     * Sets only scalar fields; the related lists and the permission object stay null until a lazy
     * getter loads them or setUserPermissionModel assigns one.
     */
    public LoginUserInfo(String accessToken, String account, Long appTokenExpm,
                         String companyAuthName, String companyAbbreviation, String companyId,
                         String companyName, String companyLogo,String companySimpleName, String createCompanyTime,
                         Integer hasAuthentication,String publicKey, String qzdAccount, boolean hasCompany,
                         String identifier, Integer gender, String headPortrait,
                         String nickname, String phone,
                         String positionId, String positionName,
                         String userSig, String paramSig, String username, Long loginTime) {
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
        this.identifier = identifier;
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
    }

    public LoginUserInfo() {
    }


    public String getAccessToken() {
        return accessToken;
    }

    public String getAccount() {
        return account;
    }

    public Long getAppTokenExpm() {
        return appTokenExpm;
    }

    public String getCompanyAbbreviation() {
        return companyAbbreviation;
    }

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

    public Integer getGender() {
        return gender;
    }

    public Integer getHasAuthentication() {
        return hasAuthentication;
    }

    /**
     * Returns the same value as isHasCompany.
     */
    public boolean getHasCompany() {
        return this.hasCompany;
    }

    public String getHeadPortrait() {
        return headPortrait;
    }

    public String getIdentifier() {
        return identifier;
    }



    public Long getLoginTime() {
        return loginTime;
    }

    public String getNickname() {
        return nickname;
    }

    public List<LoginCompany> getOtherCompanys() {
        // Only a null list triggers a query, so once loaded the list stays cached, even if
        // identifier changes, until resetOtherCompanys clears it.
        if (otherCompanys == null) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            LoginCompanyDao targetDao = daoSession.getLoginCompanyDao();
            // The query runs outside the lock, and the recheck inside it keeps whichever list was
            // assigned first when two threads load at once; the other result is discarded.
            List<LoginCompany> otherCompanysNew = targetDao
                    ._queryLoginUserInfo_OtherCompanys(identifier);
            synchronized (this) {
                if (otherCompanys == null) {
                    otherCompanys = otherCompanysNew;
                }
            }
        }
        return otherCompanys;
    }

    public String getParamSig() {
        return paramSig;
    }

    public String getPhone() {
        return phone;
    }

    public String getPositionId() {
        return positionId;
    }

    public String getPositionName() {
        return positionName;
    }

    public String getPublicKey() {
        return publicKey;
    }

    public String getQzdAccount() {
        return qzdAccount;
    }

    public List<RoleVo> getRoles() {
        if (roles == null) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            RoleVoDao targetDao = daoSession.getRoleVoDao();
            // Same lazy pattern as getOtherCompanys: queried by identifier on first use and cached
            // until resetRoles.
            List<RoleVo> rolesNew = targetDao._queryLoginUserInfo_Roles(identifier);
            synchronized (this) {
                if (roles == null) {
                    roles = rolesNew;
                }
            }
        }
        return roles;
    }

    public UserPermissionBean getUserPermissionModel() {
        String __key = this.identifier;
        // The != test compares references, so the load repeats whenever identifier holds a
        // different String object than the one last resolved, even with equal text. A null
        // identifier leaves the resolved key null, so every call reloads.
        if (userPermissionModel__resolvedKey == null
                || userPermissionModel__resolvedKey != __key) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            UserPermissionBeanDao targetDao = daoSession.getUserPermissionBeanDao();
            // Loads by primary key; whatever load returns, including null when no row matches, is
            // cached together with the key used.
            UserPermissionBean userPermissionModelNew = targetDao.load(__key);
            synchronized (this) {
                userPermissionModel = userPermissionModelNew;
                userPermissionModel__resolvedKey = __key;
            }
        }
        return userPermissionModel;
    }

    public String getUserSig() {
        return userSig;
    }

    public String getUsername() {
        return username;
    }

    public boolean isHasCompany() {
        return hasCompany;
    }


    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setAppTokenExpm(Long appTokenExpm) {
        this.appTokenExpm = appTokenExpm;
    }

    public void setCompanyAbbreviation(String companyAbbreviation) {
        this.companyAbbreviation = companyAbbreviation;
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

    public void setGender(Integer gender) {
        this.gender = gender;
    }

    public void setHasAuthentication(Integer hasAuthentication) {
        this.hasAuthentication = hasAuthentication;
    }

    public void setHasCompany(boolean hasCompany) {
        this.hasCompany = hasCompany;
    }

    public void setHeadPortrait(String headPortrait) {
        this.headPortrait = headPortrait;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public void setLoginTime(Long loginTime) {
        this.loginTime = loginTime;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setParamSig(String paramSig) {
        this.paramSig = paramSig;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPositionId(String positionId) {
        this.positionId = positionId;
    }

    public void setPositionName(String positionName) {
        this.positionName = positionName;
    }

    public void setPublicKey(String publicKey) {
        this.publicKey = publicKey;
    }

    public void setQzdAccount(String qzdAccount) {
        this.qzdAccount = qzdAccount;
    }


    public void setUserPermissionModel(UserPermissionBean userPermissionModel) {
        synchronized (this) {
            this.userPermissionModel = userPermissionModel;
            // Assigning a bean also overwrites identifier with the bean's identifier, and passing
            // null clears identifier, which changes the key later used by getOtherCompanys and
            // getRoles once they are reset. Marking the key as resolved stops the next
            // getUserPermissionModel call from reloading over the assigned bean.
            identifier = userPermissionModel == null ? null : userPermissionModel.getIdentifier();
            userPermissionModel__resolvedKey = identifier;
        }
    }


    public void setUserSig(String userSig) {
        this.userSig = userSig;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    /**
     * Clearing the cache makes the next getOtherCompanys call query again with the current
     * identifier; synchronized to match the getter's locked assignment.
     */
    public synchronized void resetOtherCompanys() {
        otherCompanys = null;
    }

    public synchronized void resetRoles() {
        roles = null;
    }

    /**
     * Set by __setDaoSession; transient, so it is not part of Java serialization.
     */
    private transient DaoSession daoSession;

    private transient LoginUserInfoDao myDao;


    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // Passing null detaches the entity, after which delete, refresh, update and any lazy
        // getter that needs to query throw DaoException.
        myDao = daoSession != null ? daoSession.getLoginUserInfoDao() : null;
    }


    public void delete() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        // Deletes the row matching this entity's key through the bound DAO.
        myDao.delete(this);
    }

    public void refresh() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        // Overwrites this instance's fields with the values of the stored row.
        myDao.refresh(this);
    }

    public void update() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        // Writes the current field values over the stored row with the same key.
        myDao.update(this);
    }

}
