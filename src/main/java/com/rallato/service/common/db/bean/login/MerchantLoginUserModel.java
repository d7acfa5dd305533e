/*
 * Holds the logged-in user's account record as a greenDAO entity and links it to consultant,
 * technical-director and expert records, all keyed by this entity's identifier. Each relation
 * getter loads its record lazily through the attached DaoSession and caches it with the key it was
 * loaded for; it reloads whenever identifier no longer matches that key. The relation setters
 * write the other record's identifier back into this entity. The entity must be attached through
 * __setDaoSession before a relation getter needs a load, and before delete, refresh or update;
 * otherwise those calls throw DaoException.
 */
package com.rallato.service.common.db.bean.login;

import com.rallato.clientapp.common.common.api.bean.IApiBean;
import com.rallato.service.common.db.gen.ConsultantInfoModelDao;
import com.rallato.service.common.db.gen.DaoSession;
import com.rallato.service.common.db.gen.ExpertUserInfoDao;
import com.rallato.service.common.db.gen.MerchantLoginUserModelDao;
import com.rallato.service.common.db.gen.TechDirectorLendInfoDao;

import java.io.Serializable;

import org.greenrobot.greendao.DaoException;

/**
 * 商户账户信息 处理过的信息类
 */
public class MerchantLoginUserModel implements IApiBean, Serializable {

    /**
     * Transient fields (the session, the DAO and the resolved keys) are not serialized. A
     * deserialized instance is therefore detached, and its relation getters throw even though the
     * related beans themselves were serialized.
     */
    private static final long serialVersionUID = -4490630649940338207L;
    /**
     * 授权码
     */
    public String accessToken;

    /**
     * 如果是登录帐号 则为非中文帐号 如果是VID登录 则为vid 如果是openid登录 则为空
     */
    public String account;

    /**
     * app-token过期时间
     */
    public Integer appTokenExpm;

    /**
     * 所属公司ID
     */
    public String companyId;

    /**
     * 性别：0=未知 1=男 2=女
     */
    public Integer gender;

    /**
     * 用户头像
     */
    public String headPortrait;

    /**
     * 唯一标识码，也是关联信息的连接键
     */
    public String identifier;

    /**
     * 昵称
     */
    public String nickname;

    /**
     * 签名
     */
    public String paramSig;

    /**
     * 手机号码
     */
    public String phone;

    /**
     * 登录用户类型 1=商户用户 2=问老师用户 4=专家圈用户 8=普通用户 16=技术托管用户 32=金融
     */
    public Integer userType;

    /**
     * 姓名
     */
    public String username;

    /**
     * 登录时间
     */
    public long loginTime;

    /**
     * Cached related records; read them through their getters, since these fields alone may be
     * stale or not yet loaded.
     */
    public ConsultantInfoModel consultantInfoModel;
    public TechDirectorLendInfo directorLendInfo;
    /**
     * 专家用户
     */
    public ExpertUserInfo expertUserInfo;

    /**
     * Sets only the account columns; the three related records stay unloaded until their getters
     * run.
     */
    public MerchantLoginUserModel(String accessToken, String account, Integer appTokenExpm, String companyId, Integer gender, String headPortrait,
            String identifier, String nickname, String paramSig, String phone, Integer userType, String username, long loginTime) {
        this.accessToken = accessToken;
        this.account = account;
        this.appTokenExpm = appTokenExpm;
        this.companyId = companyId;
        this.gender = gender;
        this.headPortrait = headPortrait;
        this.identifier = identifier;
        this.nickname = nickname;
        this.paramSig = paramSig;
        this.phone = phone;
        this.userType = userType;
        this.username = username;
        this.loginTime = loginTime;
    }

    public MerchantLoginUserModel() {
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getAccount() {
        return account;
    }

    public Integer getAppTokenExpm() {
        return appTokenExpm;
    }

    public String getCompanyId() {
        return companyId;
    }

    public ConsultantInfoModel getConsultantInfoModel() {
        // The related record is keyed by this entity's own identifier, so changing identifier
        // redirects all three relations.
        String __key = this.identifier;
        // Compares by reference, not equals, so an equal but different String instance in
        // identifier also forces a reload. With a null identifier the resolved key stays null, so
        // every call goes back to the DAO.
        if (consultantInfoModel__resolvedKey == null || consultantInfoModel__resolvedKey != __key) {
            // Copies the session into a local so the null check and the later use see the same
            // reference.
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            ConsultantInfoModelDao targetDao = daoSession.getConsultantInfoModelDao();
            // load returns null when no row has this key, and that null is cached with the key
            // just like a found record.
            ConsultantInfoModel consultantInfoModelNew = targetDao.load(__key);
            // Updates the value and its key together under the entity lock, so a concurrent setter
            // never pairs a record with another key. The DAO load itself runs outside the lock.
            synchronized (this) {
                consultantInfoModel = consultantInfoModelNew;
                consultantInfoModel__resolvedKey = __key;
            }
        }
        return consultantInfoModel;
    }

    /**
     * Same lazy, identifier-keyed load as getConsultantInfoModel, against the technical-director
     * table.
     */
    public TechDirectorLendInfo getDirectorLendInfo() {
        String __key = this.identifier;
        if (directorLendInfo__resolvedKey == null || directorLendInfo__resolvedKey != __key) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            TechDirectorLendInfoDao targetDao = daoSession.getTechDirectorLendInfoDao();
            TechDirectorLendInfo newDirectorLendInfo = targetDao.load(__key);
            synchronized (this) {
                directorLendInfo = newDirectorLendInfo;
                directorLendInfo__resolvedKey = __key;
            }
        }
        return directorLendInfo;
    }

    /**
     * Same lazy, identifier-keyed load as getConsultantInfoModel, against the expert table.
     */
    public ExpertUserInfo getExpertUserInfo() {
        String __key = this.identifier;
        if (expertUserInfo__resolvedKey == null || expertUserInfo__resolvedKey != __key) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            ExpertUserInfoDao targetDao = daoSession.getExpertUserInfoDao();
            ExpertUserInfo newExpertUserInfo = targetDao.load(__key);
            synchronized (this) {
                expertUserInfo = newExpertUserInfo;
                expertUserInfo__resolvedKey = __key;
            }
        }
        return expertUserInfo;
    }

    public Integer getGender() {
        return gender;
    }

    public String getHeadPortrait() {
        return headPortrait;
    }

    public String getIdentifier() {
        return identifier;
    }

    /**
     * Primitive long, so it reads 0 when never set rather than null.
     */
    public long getLoginTime() {
        return loginTime;
    }

    public String getNickname() {
        return nickname;
    }

    public String getParamSig() {
        return paramSig;
    }

    public String getPhone() {
        return phone;
    }

    /**
     * Boxed, so it is null when never set, and unboxing without a check can throw.
     */
    public Integer getUserType() {
        return userType;
    }

    public String getUsername() {
        return username;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setAppTokenExpm(Integer appTokenExpm) {
        this.appTokenExpm = appTokenExpm;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    /**
     * Also overwrites this entity's identifier with the record's identifier, which changes the key
     * the other two relations load by. Passing null clears identifier.
     */
    public void setConsultantInfoModel(ConsultantInfoModel consultantInfoModel) {
        synchronized (this) {
            this.consultantInfoModel = consultantInfoModel;
            // The resolved key is set to the same String instance as identifier, so the next
            // getter call returns this record without a DAO load.
            identifier = consultantInfoModel == null ? null : consultantInfoModel.getIdentifier();
            consultantInfoModel__resolvedKey = identifier;
        }
    }

    public void setDirectorLendInfo(TechDirectorLendInfo directorLendInfo) {
        synchronized (this) {
            this.directorLendInfo = directorLendInfo;
            identifier = directorLendInfo == null ? null : directorLendInfo.getIdentifier();
            directorLendInfo__resolvedKey = identifier;
        }
    }

    public void setExpertUserInfo(ExpertUserInfo expertUserInfo) {
        synchronized (this) {
            this.expertUserInfo = expertUserInfo;
            identifier = expertUserInfo == null ? null : expertUserInfo.getIdentifier();
            expertUserInfo__resolvedKey = identifier;
        }
    }

    public void setGender(Integer gender) {
        this.gender = gender;
    }

    public void setHeadPortrait(String headPortrait) {
        this.headPortrait = headPortrait;
    }

    /**
     * Leaves the cached relations in place. Each getter sees that the new reference differs from
     * its resolved key and reloads on next access.
     */
    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public void setLoginTime(long loginTime) {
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

    public void setUserType(Integer userType) {
        this.userType = userType;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    /** To-one relationship, resolved on first access. */
    private transient String consultantInfoModel__resolvedKey;
    /** To-one relationship, resolved on first access. */
    private transient String directorLendInfo__resolvedKey;
    /** To-one relationship, resolved on first access. */
    private transient String expertUserInfo__resolvedKey;
    /** Used to resolve relations */
    private transient DaoSession daoSession;
    /** Used for active entity operations. */
    private transient MerchantLoginUserModelDao myDao;

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#delete(Object)}.
     * Entity must attached to an entity context.
     */
    public void delete() {
        // myDao is set only by __setDaoSession, so an entity created with new and never attached
        // fails here.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.delete(this);
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#refresh(Object)}.
     * Entity must attached to an entity context.
     */
    public void refresh() {
        // Reloads the column values from the database row, overwriting unsaved changes in this
        // object.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.refresh(this);
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#update(Object)}.
     * Entity must attached to an entity context.
     */
    public void update() {
        // Writes the current field values to the existing row; it does not save the related
        // records held in the relation fields.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.update(this);
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        // Passing null detaches the entity. After that, delete, refresh, update and any relation
        // getter that needs a reload throw DaoException.
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getMerchantLoginUserModelDao() : null;
    }

}
