/*
 * Caches email messages locally per account (mailId) and folder and serves them a page at a time.
 * Pages hold pageDataNum rows, newest SendDate first: the two-argument getEmailDatas gives the
 * first page, and the uid overload gives the page at and before a known message's send date.
 * Almost every reader clears the DaoSession before querying, so results come from the database
 * rather than from cached entities another caller may have modified. Writes go through
 * insertOrReplace, in one transaction for lists, and deletes take beans or every message of an
 * account.
 */
package com.rallato.greendao.curd;

import android.content.Context;

import com.rallato.clientapp.vendor.utils.StringUtils;
import com.rallato.greendao.email.EmailDetailBean;
import com.rallato.greendao.greendao.DaoSession;
import com.rallato.greendao.greendao.EmailDetailBeanDao;

import java.util.List;

/**
 * 邮箱进行数据库的增和取
 */
public class EmailDetailDaoCRUD {

    /**
     * Taken from the first caller only, then passed to GreenDaoHelper.getEmailDaoSession on every
     * getInstance call.
     */
    private static Context appContext;
    private static EmailDetailDaoCRUD instance;// 单例模式
    private EmailDetailBeanDao mDao;
    private DaoSession mDaoSession;
    /**
     * Page size for the paged readers: 10 rows per page.
     */
    private int pageDataNum = 10;// 页面获取数据的条数

    private EmailDetailDaoCRUD() {
    }

    /**
     * 单例模式获取对象
     */
    public static EmailDetailDaoCRUD getInstance(Context context) {
        if (instance == null) {
            instance = new EmailDetailDaoCRUD();
            if (appContext == null && context != null) {
                appContext = context.getApplicationContext();
            }
        }
        // Uses getEmailDaoSession rather than getDaoSession, and is refreshed on every call.
        instance.mDaoSession = GreenDaoHelper.getEmailDaoSession(appContext);// 获取DaoSession对象
        instance.mDao = instance.mDaoSession.getEmailDetailBeanDao();// 通过Session对象查询Dao对象，该对象可进行增删改查操作
        return instance;
    }

    /**
     * 删除该邮箱的全部本地邮件
     */
    public void deleteEmailDatas(String mailId) {
        // Loads every message of the account across all folders, then deletes them in one
        // transaction; an empty list deletes nothing.
        List<EmailDetailBean> datas = mDao.queryBuilder()
                .where(EmailDetailBeanDao.Properties.MailId.eq(mailId)
                )
                .list();
        mDao.deleteInTx(datas);
    }

    /**
     * 获取邮箱列表
     */
    public List<EmailDetailBean> getEmailDatas(String mailId, String folderReqName) {
        mDaoSession.clear();
        // First page: up to 10 messages of the folder with the newest send dates.
        return mDao.queryBuilder()
                .where(EmailDetailBeanDao.Properties.MailId.eq(mailId),
                        EmailDetailBeanDao.Properties.FolderReqName.eq(folderReqName))
                .orderDesc(EmailDetailBeanDao.Properties.SendDate)
                .limit(pageDataNum)
                .list();
    }

    /**
     * 获取邮箱列表，从该uid邮件的发送时间往前取一页
     */
    public List<EmailDetailBean> getEmailDatas(String mailId, String folderReqName, long uid) {
        mDaoSession.clear();
        // The anchor message is looked up by uid through the overload that has no argument checks;
        // if it is missing, the first page is returned instead.
        EmailDetailBean emailData = getEmailData(mailId, folderReqName, uid);
        if (StringUtils.isEmptyObject(emailData))
            return getEmailDatas(mailId, folderReqName);
        // le keeps the anchor itself in the page, along with any messages sharing its send date;
        // for example, an anchor sent at 1000 yields up to 10 rows with SendDate 1000 or earlier,
        // newest first.
        return mDao.queryBuilder()
                .where(EmailDetailBeanDao.Properties.MailId.eq(mailId),
                        EmailDetailBeanDao.Properties.FolderReqName.eq(folderReqName),
                        EmailDetailBeanDao.Properties.SendDate.le(emailData.getSendDate()))
                .orderDesc(EmailDetailBeanDao.Properties.SendDate)
                .limit(pageDataNum)
                .list();
    }

    /**
     * 获取邮箱邮件的uid最小值
     */
    public Long getEmailMinUid(String mailId, String folderReqName){
        mDaoSession.clear();
       // Loads every row of the folder sorted by Uid ascending and takes the first, so the result
       // is the smallest uid, or null for an empty folder.
       List<EmailDetailBean> datas = mDao.queryBuilder()
                .where(EmailDetailBeanDao.Properties.MailId.eq(mailId),
                        EmailDetailBeanDao.Properties.FolderReqName.eq(folderReqName))
                .orderAsc(EmailDetailBeanDao.Properties.Uid)
                .list();
        if(StringUtils.isEmptyList(datas)){
            return null;
        }
        return datas.get(0).getUid();
    }

    /**
     * 获取红星邮件
     */
    public List<EmailDetailBean> getEmailStarDatas(String mailId, long uid) {
        mDaoSession.clear();
        // Red-star messages are taken from every folder of the account; uid caps the rows at that
        // uid or lower, while the ordering is by send date and limited to pageDataNum.
        return mDao.queryBuilder()
                .where(EmailDetailBeanDao.Properties.MailId.eq(mailId),
                        EmailDetailBeanDao.Properties.RedBanner.eq(true),
                        EmailDetailBeanDao.Properties.Uid.le(uid))
                .orderDesc(EmailDetailBeanDao.Properties.SendDate)
                .limit(pageDataNum)
                .list();
    }

    /**
     * 获取收件箱未读的邮箱的条数
     */
    public int getInboxUnReadEmailNum(String mailId, String folderReqName) {
        mDaoSession.clear();
        // Counts unread rows by loading them all and taking the list size.
        List<EmailDetailBean> beans = mDao.queryBuilder()
                .where(EmailDetailBeanDao.Properties.MailId.eq(mailId)
                        , EmailDetailBeanDao.Properties.FolderReqName.eq(folderReqName)
                        , EmailDetailBeanDao.Properties.AlRead.eq(false))
                .list();
        return beans.size();
    }

    /**
     * 拿到邮件邮件内最新的记录
     */
    public EmailDetailBean getLatestData(String mailId, String folderReqName) {
        mDaoSession.clear();
        // Latest here means the highest Uid, not the newest send date; the result is null when the
        // folder has no rows.
        List<EmailDetailBean> list = mDao.queryBuilder().where(
                EmailDetailBeanDao.Properties.MailId.eq(mailId)
                , EmailDetailBeanDao.Properties.FolderReqName.eq(folderReqName))
                .orderDesc(EmailDetailBeanDao.Properties.Uid)
                .limit(1)
                .list();
        if (StringUtils.isEmptyList(list))
            return null;
        return list.get(0);
    }

    /**
     * 按uid获取单个红星邮件
     */
    public EmailDetailBean getRedStarEmailData(String mailId, Long uid) {
        mDaoSession.clear();
        // Matches one uid among red-star rows in any folder, so the result is null when that
        // message is absent or not starred.
        List<EmailDetailBean> list = mDao.queryBuilder().where(
                EmailDetailBeanDao.Properties.MailId.eq(mailId)
                , EmailDetailBeanDao.Properties.RedBanner.eq(true)
                , EmailDetailBeanDao.Properties.Uid.eq(uid))
                .list();
        if (StringUtils.isEmptyList(list))
            return null;
        return list.get(0);
    }

    /**
     * 保存邮箱列表
     */
    public void saveEmailDatas(List<EmailDetailBean> datas) {
        // The whole list is written in one transaction.
        mDao.insertOrReplaceInTx(datas);
    }

    /**
     * 获取单个邮箱数据
     */
    public EmailDetailBean getEmailData(String mailId, Long uid, String folderReqName) {
        // Returns null without querying when mailId or folderReqName is blank or null, or when uid
        // fails StringUtils.isNullOrZeroLong.
        if (StringUtils.isBlankOrNull(mailId) || StringUtils.isNullOrZeroLong(uid)
                || StringUtils.isBlankOrNull(folderReqName)) {
            return null;
        }
        mDaoSession.clear();
        List<EmailDetailBean> datas = mDao.queryBuilder()
                .where(EmailDetailBeanDao.Properties.MailId.eq(mailId)
                        , EmailDetailBeanDao.Properties.Uid.eq(uid)
                        , EmailDetailBeanDao.Properties.FolderReqName.eq(folderReqName))
                .list();
        if (StringUtils.isEmptyList(datas)) {
            return null;
        }
        return datas.get(0);
    }

    /**
     * 获取单个邮箱数据
     */
    public EmailDetailBean getEmailData(String mailId, String folderReqName, long uid) {
        // Same lookup with the parameters in a different order and no argument checks; the paged
        // uid overload relies on this one.
        mDaoSession.clear();
        List<EmailDetailBean> datas = mDao.queryBuilder()
                .where(EmailDetailBeanDao.Properties.MailId.eq(mailId)
                        , EmailDetailBeanDao.Properties.FolderReqName.eq(folderReqName)
                        , EmailDetailBeanDao.Properties.Uid.eq(uid))
                .list();
        if (StringUtils.isEmptyList(datas)) {
            return null;
        }
        return datas.get(0);
    }

    /**
     * 保存单个邮箱数据
     */
    public void saveEmailData(EmailDetailBean data) {
        mDao.insertOrReplace(data);
    }

    /**
     * 删除本地单个邮箱数据
     */
    public void deleteEmailData(EmailDetailBean data) {
        mDao.delete(data);
    }

    /**
     * 删除本地多个邮箱数据
     */
    public void deleteEmailDatas(List<EmailDetailBean> data) {
        // All given rows are deleted in one transaction.
        mDao.deleteInTx(data);
    }

    /**
     * 按uid列表获取邮箱列表
     */
    public List<EmailDetailBean> getEmailDatas(String mailId, String folderReqName, List<Long> uids) {
        mDaoSession.clear();
        // Returns every message whose uid is in the list, newest send date first, without the page
        // limit.
        return mDao.queryBuilder()
                .where(EmailDetailBeanDao.Properties.MailId.eq(mailId),
                        EmailDetailBeanDao.Properties.FolderReqName.eq(folderReqName),
                        EmailDetailBeanDao.Properties.Uid.in(uids))
                .orderDesc(EmailDetailBeanDao.Properties.SendDate)
                .list();
    }

    /**
     * 按发件人或标题搜索邮件
     */
    public List<EmailDetailBean> searchEmailBeans(String mailId, String folderReqName, String filtrate) {
        mDaoSession.clear();
        // The where conditions and the whereOr group are ANDed, so a row must belong to the
        // account and folder and contain filtrate in Sender or Subject.
        return mDao.queryBuilder()
                .where(EmailDetailBeanDao.Properties.MailId.eq(mailId),
                        EmailDetailBeanDao.Properties.FolderReqName.eq(folderReqName))
                .whereOr(EmailDetailBeanDao.Properties.Sender.like("%" + filtrate + "%")
                        , EmailDetailBeanDao.Properties.Subject.like("%" + filtrate + "%"))
                .orderDesc(EmailDetailBeanDao.Properties.SendDate)
                .list();
    }

    /**
     * 按收件人或标题搜索邮件
     */
    public List<EmailDetailBean> searchDraftEmailBeans(String mailId, String folderReqName, String filtrate) {
        mDaoSession.clear();
        // Same as searchEmailBeans except that Recipients is matched instead of Sender.
        return mDao.queryBuilder()
                .where(EmailDetailBeanDao.Properties.MailId.eq(mailId),
                        EmailDetailBeanDao.Properties.FolderReqName.eq(folderReqName))
                .whereOr(EmailDetailBeanDao.Properties.Recipients.like("%" + filtrate + "%")
                        , EmailDetailBeanDao.Properties.Subject.like("%" + filtrate + "%"))
                .orderDesc(EmailDetailBeanDao.Properties.SendDate)
                .list();
    }

    /**
     * 按发件人或标题搜索红星邮件
     */
    public List<EmailDetailBean> searchRedStarEmailBeans(String mailId, String filtrate) {
        mDaoSession.clear();
        // Searches starred messages of every folder of the account, with no page limit.
        return mDao.queryBuilder()
                .where(EmailDetailBeanDao.Properties.MailId.eq(mailId),
                        EmailDetailBeanDao.Properties.RedBanner.eq(true))
                .whereOr(EmailDetailBeanDao.Properties.Sender.like("%" + filtrate + "%")
                        , EmailDetailBeanDao.Properties.Subject.like("%" + filtrate + "%"))
                .orderDesc(EmailDetailBeanDao.Properties.SendDate)
                .list();
    }
}
