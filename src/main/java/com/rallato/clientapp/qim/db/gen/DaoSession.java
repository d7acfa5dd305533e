/*
 * Holds one DAO per entity for one database session and lets session-level calls find a DAO from
 * an entity class. The constructor works in three steps: copy each DAO's config from the master's
 * map and give the copy an identity scope of the requested type, build each DAO over its copy,
 * then register each DAO under its entity class. Copying keeps each session's cache separate from
 * the master's configs and from other sessions. clear empties all eight caches together.
 */
package com.rallato.clientapp.qim.db.gen;

import com.rallato.clientapp.qim.api.account.bean.QAccount;
import com.rallato.clientapp.qim.api.face.bean.QFace;
import com.rallato.clientapp.qim.api.face.bean.QFaceGroup;
import com.rallato.clientapp.qim.api.group.bean.QGroup;
import com.rallato.clientapp.qim.api.group.bean.QGroupMember;
import com.rallato.clientapp.qim.api.msg.bean.QMsg;
import com.rallato.clientapp.qim.api.session.bean.QSession;
import com.rallato.clientapp.qim.api.user.bean.QUser;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

@SuppressWarnings("ALL")
public class DaoSession extends AbstractDaoSession {
    private final DaoConfig qAccountDaoConfig;
    private final DaoConfig qFaceDaoConfig;
    private final DaoConfig qFaceGroupDaoConfig;
    private final DaoConfig qGroupDaoConfig;
    private final DaoConfig qGroupMemberDaoConfig;
    private final DaoConfig qMsgDaoConfig;
    private final DaoConfig qSessionDaoConfig;
    private final DaoConfig qUserDaoConfig;
    private final QAccountDao qAccountDao;
    private final QFaceDao qFaceDao;
    private final QFaceGroupDao qFaceGroupDao;
    private final QGroupDao qGroupDao;
    private final QGroupMemberDao qGroupMemberDao;
    private final QMsgDao qMsgDao;
    private final QSessionDao qSessionDao;
    private final QUserDao qUserDao;
    /**
     * daoConfigMap must hold an entry for all eight DAO classes; a missing one makes get return
     * null and the following clone throw NullPointerException.
     */
    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);
        // Cloning gives this session its own config. initIdentityScope then attaches a scope of
        // the given type to the copy, leaving the master's shared config unchanged.
        qAccountDaoConfig = daoConfigMap.get(QAccountDao.class).clone();
        qAccountDaoConfig.initIdentityScope(type);
        qFaceDaoConfig = daoConfigMap.get(QFaceDao.class).clone();
        qFaceDaoConfig.initIdentityScope(type);
        qFaceGroupDaoConfig = daoConfigMap.get(QFaceGroupDao.class).clone();
        qFaceGroupDaoConfig.initIdentityScope(type);
        qGroupDaoConfig = daoConfigMap.get(QGroupDao.class).clone();
        qGroupDaoConfig.initIdentityScope(type);
        qGroupMemberDaoConfig = daoConfigMap.get(QGroupMemberDao.class).clone();
        qGroupMemberDaoConfig.initIdentityScope(type);
        qMsgDaoConfig = daoConfigMap.get(QMsgDao.class).clone();
        qMsgDaoConfig.initIdentityScope(type);
        qSessionDaoConfig = daoConfigMap.get(QSessionDao.class).clone();
        qSessionDaoConfig.initIdentityScope(type);
        qUserDaoConfig = daoConfigMap.get(QUserDao.class).clone();
        qUserDaoConfig.initIdentityScope(type);
        // DAOs are built only after their configs have an identity scope, because each DAO is
        // constructed over the prepared config.
        qAccountDao = new QAccountDao(qAccountDaoConfig, this);
        qFaceDao = new QFaceDao(qFaceDaoConfig, this);
        qFaceGroupDao = new QFaceGroupDao(qFaceGroupDaoConfig, this);
        qGroupDao = new QGroupDao(qGroupDaoConfig, this);
        qGroupMemberDao = new QGroupMemberDao(qGroupMemberDaoConfig, this);
        qMsgDao = new QMsgDao(qMsgDaoConfig, this);
        qSessionDao = new QSessionDao(qSessionDaoConfig, this);
        qUserDao = new QUserDao(qUserDaoConfig, this);
        // Registration by entity class is what lets the inherited session methods, such as insert
        // or delete on an entity, pick the right DAO.
        registerDao(QAccount.class, qAccountDao);
        registerDao(QFace.class, qFaceDao);
        registerDao(QFaceGroup.class, qFaceGroupDao);
        registerDao(QGroup.class, qGroupDao);
        registerDao(QGroupMember.class, qGroupMemberDao);
        registerDao(QMsg.class, qMsgDao);
        registerDao(QSession.class, qSessionDao);
        registerDao(QUser.class, qUserDao);
    }
    /**
     * Empties the identity scope of each of the eight configs; entities already handed out stay in
     * memory, but later loads go back to the database.
     */
    public void clear() {
        qAccountDaoConfig.clearIdentityScope();
        qFaceDaoConfig.clearIdentityScope();
        qFaceGroupDaoConfig.clearIdentityScope();
        qGroupDaoConfig.clearIdentityScope();
        qGroupMemberDaoConfig.clearIdentityScope();
        qMsgDaoConfig.clearIdentityScope();
        qSessionDaoConfig.clearIdentityScope();
        qUserDaoConfig.clearIdentityScope();
    }
    /**
     * These getters return the same DAO instances for the life of the session.
     */
    public QAccountDao getQAccountDao() {
        return qAccountDao;
    }
    public QFaceDao getQFaceDao() {
        return qFaceDao;
    }
    public QFaceGroupDao getQFaceGroupDao() {
        return qFaceGroupDao;
    }
    public QGroupDao getQGroupDao() {
        return qGroupDao;
    }
    public QGroupMemberDao getQGroupMemberDao() {
        return qGroupMemberDao;
    }
    public QMsgDao getQMsgDao() {
        return qMsgDao;
    }
    public QSessionDao getQSessionDao() {
        return qSessionDao;
    }
    public QUserDao getQUserDao() {
        return qUserDao;
    }
}
