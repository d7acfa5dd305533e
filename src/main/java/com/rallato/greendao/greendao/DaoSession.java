/*
 * Builds and holds one greenDAO DAO for each of 23 entity types over a single Database, all tied
 * to this session. The constructor runs in three fixed passes. First it copies each DAO's config
 * out of the supplied map and gives the copy an identity scope of the requested type. Then it
 * constructs each DAO from its copy, and finally it registers every DAO under its entity class
 * with the base session. The configs are kept as fields so that clear() can later empty their
 * scopes and drop every cached entity at once.
 */
package com.rallato.greendao.greendao;

import com.rallato.greendao.ContractApprove.ContractApproveLocalBean;
import com.rallato.greendao.UserAndCompanyBean;
import com.rallato.greendao.common.PondData;
import com.rallato.greendao.contact.ApplyState;
import com.rallato.greendao.contact.UserAddressBookModel;
import com.rallato.greendao.email.EmailAccountBean;
import com.rallato.greendao.email.EmailContactAccountBean;
import com.rallato.greendao.email.EmailDetailBean;
import com.rallato.greendao.email.EmailDetailTidyBean;
import com.rallato.greendao.email.EmailFolderTypeBean;
import com.rallato.greendao.email.EmailServiceBean;
import com.rallato.greendao.email.SaveEmialCount;
import com.rallato.greendao.history.SearchItem;
import com.rallato.greendao.login.LoginCompany;
import com.rallato.greendao.login.LoginUserInfo;
import com.rallato.greendao.login.LoginUserModel;
import com.rallato.greendao.login.QzdDirectorLendInfo;
import com.rallato.greendao.login.RoleVo;
import com.rallato.greendao.login.UserPermissionBean;
import com.rallato.greendao.market.CartGoodsDetailBean;
import com.rallato.greendao.market.GoodsDetailBean;
import com.rallato.greendao.video.CurrentPlayVideo;
import com.rallato.greendao.video.VideoPlayerPosition;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * 全局的查询类
 * <p>
 * Holds one DAO per entity type, each with its own identity scope, and registers them with the session.
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * One config per DAO, each a private copy of the matching entry in the constructor's map. It
     * carries the identity scope that the DAO built from it reads, and that clear() empties.
     */
    private final DaoConfig pondDataDaoConfig;
    private final DaoConfig applyStateDaoConfig;
    private final DaoConfig userAddressBookModelDaoConfig;
    private final DaoConfig contractApproveLocalBeanDaoConfig;
    private final DaoConfig emailAccountBeanDaoConfig;
    private final DaoConfig emailContactAccountBeanDaoConfig;
    private final DaoConfig emailDetailBeanDaoConfig;
    private final DaoConfig emailDetailTidyBeanDaoConfig;
    private final DaoConfig emailFolderTypeBeanDaoConfig;
    private final DaoConfig emailServiceBeanDaoConfig;
    private final DaoConfig saveEmialCountDaoConfig;
    private final DaoConfig searchItemDaoConfig;
    private final DaoConfig loginCompanyDaoConfig;
    private final DaoConfig loginUserInfoDaoConfig;
    private final DaoConfig loginUserModelDaoConfig;
    private final DaoConfig qzdDirectorLendInfoDaoConfig;
    private final DaoConfig roleVoDaoConfig;
    private final DaoConfig userPermissionBeanDaoConfig;
    private final DaoConfig cartGoodsDetailBeanDaoConfig;
    private final DaoConfig goodsDetailBeanDaoConfig;
    private final DaoConfig userAndCompanyBeanDaoConfig;
    private final DaoConfig currentPlayVideoDaoConfig;
    private final DaoConfig videoPlayerPositionDaoConfig;

    /**
     * Each DAO is built once in the constructor from the same entity's config above and this
     * session, and is the instance its getter returns for the session's whole life.
     */
    private final PondDataDao pondDataDao;
    private final ApplyStateDao applyStateDao;
    private final UserAddressBookModelDao userAddressBookModelDao;
    private final ContractApproveLocalBeanDao contractApproveLocalBeanDao;
    private final EmailAccountBeanDao emailAccountBeanDao;
    private final EmailContactAccountBeanDao emailContactAccountBeanDao;
    private final EmailDetailBeanDao emailDetailBeanDao;
    private final EmailDetailTidyBeanDao emailDetailTidyBeanDao;
    private final EmailFolderTypeBeanDao emailFolderTypeBeanDao;
    private final EmailServiceBeanDao emailServiceBeanDao;
    private final SaveEmialCountDao saveEmialCountDao;
    private final SearchItemDao searchItemDao;
    private final LoginCompanyDao loginCompanyDao;
    private final LoginUserInfoDao loginUserInfoDao;
    private final LoginUserModelDao loginUserModelDao;
    private final QzdDirectorLendInfoDao qzdDirectorLendInfoDao;
    private final RoleVoDao roleVoDao;
    private final UserPermissionBeanDao userPermissionBeanDao;
    private final CartGoodsDetailBeanDao cartGoodsDetailBeanDao;
    private final GoodsDetailBeanDao goodsDetailBeanDao;
    private final UserAndCompanyBeanDao userAndCompanyBeanDao;
    private final CurrentPlayVideoDao currentPlayVideoDao;
    private final VideoPlayerPositionDao videoPlayerPositionDao;

    /**
     * Precondition: daoConfigMap must hold an entry keyed by each of the 23 DAO classes used
     * below. A missing key makes get return null, the clone call then throws NullPointerException,
     * and no session is built. The single type value decides the kind of identity scope for all 23
     * entity types alike.
     */
    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        // Hands the database to the base session, which runs its session-level operations on
        // registered entities against it.
        super(db);

        // Cloning leaves the shared map entry untouched, so the scope initialised next belongs to
        // this session's copy alone and is not shared with any other session built from the same
        // map.
        pondDataDaoConfig = daoConfigMap.get(PondDataDao.class).clone();
        pondDataDaoConfig.initIdentityScope(type);

        applyStateDaoConfig = daoConfigMap.get(ApplyStateDao.class).clone();
        applyStateDaoConfig.initIdentityScope(type);

        userAddressBookModelDaoConfig = daoConfigMap.get(UserAddressBookModelDao.class).clone();
        userAddressBookModelDaoConfig.initIdentityScope(type);

        contractApproveLocalBeanDaoConfig = daoConfigMap.get(ContractApproveLocalBeanDao.class).clone();
        contractApproveLocalBeanDaoConfig.initIdentityScope(type);

        emailAccountBeanDaoConfig = daoConfigMap.get(EmailAccountBeanDao.class).clone();
        emailAccountBeanDaoConfig.initIdentityScope(type);

        emailContactAccountBeanDaoConfig = daoConfigMap.get(EmailContactAccountBeanDao.class).clone();
        emailContactAccountBeanDaoConfig.initIdentityScope(type);

        emailDetailBeanDaoConfig = daoConfigMap.get(EmailDetailBeanDao.class).clone();
        emailDetailBeanDaoConfig.initIdentityScope(type);

        emailDetailTidyBeanDaoConfig = daoConfigMap.get(EmailDetailTidyBeanDao.class).clone();
        emailDetailTidyBeanDaoConfig.initIdentityScope(type);

        emailFolderTypeBeanDaoConfig = daoConfigMap.get(EmailFolderTypeBeanDao.class).clone();
        emailFolderTypeBeanDaoConfig.initIdentityScope(type);

        emailServiceBeanDaoConfig = daoConfigMap.get(EmailServiceBeanDao.class).clone();
        emailServiceBeanDaoConfig.initIdentityScope(type);

        saveEmialCountDaoConfig = daoConfigMap.get(SaveEmialCountDao.class).clone();
        saveEmialCountDaoConfig.initIdentityScope(type);

        searchItemDaoConfig = daoConfigMap.get(SearchItemDao.class).clone();
        searchItemDaoConfig.initIdentityScope(type);

        loginCompanyDaoConfig = daoConfigMap.get(LoginCompanyDao.class).clone();
        loginCompanyDaoConfig.initIdentityScope(type);

        loginUserInfoDaoConfig = daoConfigMap.get(LoginUserInfoDao.class).clone();
        loginUserInfoDaoConfig.initIdentityScope(type);

        loginUserModelDaoConfig = daoConfigMap.get(LoginUserModelDao.class).clone();
        loginUserModelDaoConfig.initIdentityScope(type);

        qzdDirectorLendInfoDaoConfig = daoConfigMap.get(QzdDirectorLendInfoDao.class).clone();
        qzdDirectorLendInfoDaoConfig.initIdentityScope(type);

        roleVoDaoConfig = daoConfigMap.get(RoleVoDao.class).clone();
        roleVoDaoConfig.initIdentityScope(type);

        userPermissionBeanDaoConfig = daoConfigMap.get(UserPermissionBeanDao.class).clone();
        userPermissionBeanDaoConfig.initIdentityScope(type);

        cartGoodsDetailBeanDaoConfig = daoConfigMap.get(CartGoodsDetailBeanDao.class).clone();
        cartGoodsDetailBeanDaoConfig.initIdentityScope(type);

        goodsDetailBeanDaoConfig = daoConfigMap.get(GoodsDetailBeanDao.class).clone();
        goodsDetailBeanDaoConfig.initIdentityScope(type);

        userAndCompanyBeanDaoConfig = daoConfigMap.get(UserAndCompanyBeanDao.class).clone();
        userAndCompanyBeanDaoConfig.initIdentityScope(type);

        currentPlayVideoDaoConfig = daoConfigMap.get(CurrentPlayVideoDao.class).clone();
        currentPlayVideoDaoConfig.initIdentityScope(type);

        videoPlayerPositionDaoConfig = daoConfigMap.get(VideoPlayerPositionDao.class).clone();
        videoPlayerPositionDaoConfig.initIdentityScope(type);

        // Construction has to follow the scope setup above, because a greenDAO DAO picks up its
        // config's identity scope in its constructor. A scope initialised afterwards would not
        // reach the DAO. Passing this gives each DAO a back-reference to the session that owns it.
        pondDataDao = new PondDataDao(pondDataDaoConfig, this);
        applyStateDao = new ApplyStateDao(applyStateDaoConfig, this);
        userAddressBookModelDao = new UserAddressBookModelDao(userAddressBookModelDaoConfig, this);
        contractApproveLocalBeanDao = new ContractApproveLocalBeanDao(contractApproveLocalBeanDaoConfig, this);
        emailAccountBeanDao = new EmailAccountBeanDao(emailAccountBeanDaoConfig, this);
        emailContactAccountBeanDao = new EmailContactAccountBeanDao(emailContactAccountBeanDaoConfig, this);
        emailDetailBeanDao = new EmailDetailBeanDao(emailDetailBeanDaoConfig, this);
        emailDetailTidyBeanDao = new EmailDetailTidyBeanDao(emailDetailTidyBeanDaoConfig, this);
        emailFolderTypeBeanDao = new EmailFolderTypeBeanDao(emailFolderTypeBeanDaoConfig, this);
        emailServiceBeanDao = new EmailServiceBeanDao(emailServiceBeanDaoConfig, this);
        saveEmialCountDao = new SaveEmialCountDao(saveEmialCountDaoConfig, this);
        searchItemDao = new SearchItemDao(searchItemDaoConfig, this);
        loginCompanyDao = new LoginCompanyDao(loginCompanyDaoConfig, this);
        loginUserInfoDao = new LoginUserInfoDao(loginUserInfoDaoConfig, this);
        loginUserModelDao = new LoginUserModelDao(loginUserModelDaoConfig, this);
        qzdDirectorLendInfoDao = new QzdDirectorLendInfoDao(qzdDirectorLendInfoDaoConfig, this);
        roleVoDao = new RoleVoDao(roleVoDaoConfig, this);
        userPermissionBeanDao = new UserPermissionBeanDao(userPermissionBeanDaoConfig, this);
        cartGoodsDetailBeanDao = new CartGoodsDetailBeanDao(cartGoodsDetailBeanDaoConfig, this);
        goodsDetailBeanDao = new GoodsDetailBeanDao(goodsDetailBeanDaoConfig, this);
        userAndCompanyBeanDao = new UserAndCompanyBeanDao(userAndCompanyBeanDaoConfig, this);
        currentPlayVideoDao = new CurrentPlayVideoDao(currentPlayVideoDaoConfig, this);
        videoPlayerPositionDao = new VideoPlayerPositionDao(videoPlayerPositionDaoConfig, this);

        // Registration maps each entity class to its DAO, so the base session's generic calls that
        // take an entity or an entity class find the right DAO. It must come after construction,
        // or a null would be registered. Each entity class appears exactly once, paired with the
        // DAO named after it.
        registerDao(PondData.class, pondDataDao);
        registerDao(ApplyState.class, applyStateDao);
        registerDao(UserAddressBookModel.class, userAddressBookModelDao);
        registerDao(ContractApproveLocalBean.class, contractApproveLocalBeanDao);
        registerDao(EmailAccountBean.class, emailAccountBeanDao);
        registerDao(EmailContactAccountBean.class, emailContactAccountBeanDao);
        registerDao(EmailDetailBean.class, emailDetailBeanDao);
        registerDao(EmailDetailTidyBean.class, emailDetailTidyBeanDao);
        registerDao(EmailFolderTypeBean.class, emailFolderTypeBeanDao);
        registerDao(EmailServiceBean.class, emailServiceBeanDao);
        registerDao(SaveEmialCount.class, saveEmialCountDao);
        registerDao(SearchItem.class, searchItemDao);
        registerDao(LoginCompany.class, loginCompanyDao);
        registerDao(LoginUserInfo.class, loginUserInfoDao);
        registerDao(LoginUserModel.class, loginUserModelDao);
        registerDao(QzdDirectorLendInfo.class, qzdDirectorLendInfoDao);
        registerDao(RoleVo.class, roleVoDao);
        registerDao(UserPermissionBean.class, userPermissionBeanDao);
        registerDao(CartGoodsDetailBean.class, cartGoodsDetailBeanDao);
        registerDao(GoodsDetailBean.class, goodsDetailBeanDao);
        registerDao(UserAndCompanyBean.class, userAndCompanyBeanDao);
        registerDao(CurrentPlayVideo.class, currentPlayVideoDao);
        registerDao(VideoPlayerPosition.class, videoPlayerPositionDao);
    }
    
    /**
     * Empties the identity scope of every config, so later loads read rows from the database again
     * instead of returning cached objects. Example: with a session-type scope, two loads of the
     * same key through getPondDataDao() hand back one object, and after clear() the next load
     * builds a new one. Rows in the database are not changed, and objects already handed out stay
     * with their holders.
     */
    public void clear() {
        pondDataDaoConfig.clearIdentityScope();
        applyStateDaoConfig.clearIdentityScope();
        userAddressBookModelDaoConfig.clearIdentityScope();
        contractApproveLocalBeanDaoConfig.clearIdentityScope();
        emailAccountBeanDaoConfig.clearIdentityScope();
        emailContactAccountBeanDaoConfig.clearIdentityScope();
        emailDetailBeanDaoConfig.clearIdentityScope();
        emailDetailTidyBeanDaoConfig.clearIdentityScope();
        emailFolderTypeBeanDaoConfig.clearIdentityScope();
        emailServiceBeanDaoConfig.clearIdentityScope();
        saveEmialCountDaoConfig.clearIdentityScope();
        searchItemDaoConfig.clearIdentityScope();
        loginCompanyDaoConfig.clearIdentityScope();
        loginUserInfoDaoConfig.clearIdentityScope();
        loginUserModelDaoConfig.clearIdentityScope();
        qzdDirectorLendInfoDaoConfig.clearIdentityScope();
        roleVoDaoConfig.clearIdentityScope();
        userPermissionBeanDaoConfig.clearIdentityScope();
        cartGoodsDetailBeanDaoConfig.clearIdentityScope();
        goodsDetailBeanDaoConfig.clearIdentityScope();
        userAndCompanyBeanDaoConfig.clearIdentityScope();
        currentPlayVideoDaoConfig.clearIdentityScope();
        videoPlayerPositionDaoConfig.clearIdentityScope();
    }

    /**
     * Getters follow alphabetical order, not the declaration order of the fields. Each returns the
     * final DAO built in the constructor, so repeated calls give the same instance.
     */
    public ApplyStateDao getApplyStateDao() {
        return applyStateDao;
    }

    public CartGoodsDetailBeanDao getCartGoodsDetailBeanDao() {
        return cartGoodsDetailBeanDao;
    }

    public ContractApproveLocalBeanDao getContractApproveLocalBeanDao() {
        return contractApproveLocalBeanDao;
    }

    public CurrentPlayVideoDao getCurrentPlayVideoDao() {
        return currentPlayVideoDao;
    }

    /**
     * The six email DAOs returned from here down to getEmailServiceBeanDao each sit on their own
     * config and scope. Their caches can only be dropped together with all the others, through
     * clear().
     */
    public EmailAccountBeanDao getEmailAccountBeanDao() {
        return emailAccountBeanDao;
    }

    public EmailContactAccountBeanDao getEmailContactAccountBeanDao() {
        return emailContactAccountBeanDao;
    }

    public EmailDetailBeanDao getEmailDetailBeanDao() {
        return emailDetailBeanDao;
    }

    public EmailDetailTidyBeanDao getEmailDetailTidyBeanDao() {
        return emailDetailTidyBeanDao;
    }

    public EmailFolderTypeBeanDao getEmailFolderTypeBeanDao() {
        return emailFolderTypeBeanDao;
    }

    public EmailServiceBeanDao getEmailServiceBeanDao() {
        return emailServiceBeanDao;
    }

    public GoodsDetailBeanDao getGoodsDetailBeanDao() {
        return goodsDetailBeanDao;
    }

    public LoginCompanyDao getLoginCompanyDao() {
        return loginCompanyDao;
    }

    /**
     * LoginUserInfoDao and the LoginUserModelDao below are distinct DAOs with separate scopes, so
     * an entity cached in one is not visible through the other.
     */
    public LoginUserInfoDao getLoginUserInfoDao() {
        return loginUserInfoDao;
    }

    public LoginUserModelDao getLoginUserModelDao() {
        return loginUserModelDao;
    }

    public PondDataDao getPondDataDao() {
        return pondDataDao;
    }

    public QzdDirectorLendInfoDao getQzdDirectorLendInfoDao() {
        return qzdDirectorLendInfoDao;
    }

    public RoleVoDao getRoleVoDao() {
        return roleVoDao;
    }

    /**
     * Returns the same DAO instance that the base session uses for the SaveEmialCount entity class
     * after registration.
     */
    public SaveEmialCountDao getSaveEmialCountDao() {
        return saveEmialCountDao;
    }

    public SearchItemDao getSearchItemDao() {
        return searchItemDao;
    }

    public UserAddressBookModelDao getUserAddressBookModelDao() {
        return userAddressBookModelDao;
    }

    public UserAndCompanyBeanDao getUserAndCompanyBeanDao() {
        return userAndCompanyBeanDao;
    }

    public UserPermissionBeanDao getUserPermissionBeanDao() {
        return userPermissionBeanDao;
    }

    /**
     * Last getter. Adding an entity type needs every step seen here: a config field, a clone and
     * scope step, a DAO field and its construction, a registration, a clearIdentityScope call in
     * clear(), and a getter like this one. Leaving one out means its cache survives clear() or its
     * DAO stays unreachable.
     */
    public VideoPlayerPositionDao getVideoPlayerPositionDao() {
        return videoPlayerPositionDao;
    }

}
