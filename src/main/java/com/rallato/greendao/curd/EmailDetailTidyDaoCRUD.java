/*
 * Keeps EmailDetailTidyBean rows per account (mailId) and folder in the session from
 * getDaoSession, serving them 20 at a time. The first page comes from the two-argument
 * getEmailDatas, and the uid overload continues with rows below a given uid. None of these queries
 * clears the session first, so entities already loaded in it may come back as cached instances.
 * Single and batch writes and deletes are provided, with the batch versions run in one
 * transaction.
 */
package com.rallato.greendao.curd;

import android.content.Context;

import com.rallato.clientapp.vendor.utils.StringUtils;
import com.rallato.greendao.email.EmailDetailTidyBean;
import com.rallato.greendao.greendao.DaoSession;
import com.rallato.greendao.greendao.EmailDetailTidyBeanDao;

import java.util.List;

/**
 * 邮箱进行数据库的增和取
 */
public class EmailDetailTidyDaoCRUD {

    private static EmailDetailTidyDaoCRUD instance;// 单例模式
    private EmailDetailTidyBeanDao mDao;
    private DaoSession mDaoSession;
    private static Context appContext;

    private EmailDetailTidyDaoCRUD() {
    }

    /**
     * 单例模式获取对象
     */
    public static EmailDetailTidyDaoCRUD getInstance(Context context) {
        // The context is kept only on first creation and may be null.
        if (instance == null) {
            instance = new EmailDetailTidyDaoCRUD();
            if (appContext == null && context != null) {
                appContext = context.getApplicationContext();
            }
        }
        // Uses getDaoSession rather than the email session, and is refreshed on every call.
        instance.mDaoSession = GreenDaoHelper.getDaoSession(appContext);// 获取DaoSession对象
        instance.mDao = instance.mDaoSession.getEmailDetailTidyBeanDao();// 通过Session对象查询Dao对象，该对象可进行增删改查操作
        return instance;
    }

    /**
     * 获取邮箱列表
     */
    public List<EmailDetailTidyBean> getEmailDatas(String mailId, String folderReqName) {
        // First page: up to 20 rows with the newest send dates; the limit is written inline, not
        // taken from a field.
        return mDao.queryBuilder()
                .where(EmailDetailTidyBeanDao.Properties.MailId.eq(mailId),
                        EmailDetailTidyBeanDao.Properties.FolderReqName.eq(folderReqName))
                .orderDesc(EmailDetailTidyBeanDao.Properties.SendDate)
                .limit(20)
                .list();
    }

    /**
     * 拿到邮件邮件内最新的记录
     */
    public EmailDetailTidyBean getLatestData(String mailId, String folderReqName) {
        // Latest here means the newest SendDate; the result is null when the folder has no rows.
        List<EmailDetailTidyBean> list = mDao.queryBuilder().where(
                EmailDetailTidyBeanDao.Properties.MailId.eq(mailId)
                , EmailDetailTidyBeanDao.Properties.FolderReqName.eq(folderReqName))
                .orderDesc(EmailDetailTidyBeanDao.Properties.SendDate)
                .limit(1)
                .list();
        if (StringUtils.isEmptyList(list))
            return null;
        return list.get(0);
    }

    /**
     * 保存邮箱列表
     */
    public void saveEmailDatas(List<EmailDetailTidyBean> datas) {
        mDao.insertOrReplaceInTx(datas);
    }

    /**
     * 获取单个邮箱数据
     */
    public EmailDetailTidyBean getEmailData(String mailId, Long uid, String folderReqName) {
        // No argument checks: returns the first matching row, or null when none match.
        List<EmailDetailTidyBean> datas = mDao.queryBuilder()
                .where(EmailDetailTidyBeanDao.Properties.MailId.eq(mailId)
                        , EmailDetailTidyBeanDao.Properties.Uid.eq(uid)
                        , EmailDetailTidyBeanDao.Properties.FolderReqName.eq(folderReqName))
                .list();
        if (StringUtils.isEmptyList(datas)) {
            return null;
        }
        return datas.get(0);
    }

    /**
     * 保存单个邮箱数据
     */
    public void saveEmailData(EmailDetailTidyBean data) {
        mDao.insertOrReplace(data);
    }

    /**
     * 删除本地单个邮箱数据
     */
    public void deleteEmailData(EmailDetailTidyBean data) {
        mDao.delete(data);
    }

    /**
     * 删除本地多个邮箱数据
     */
    public void deleteEmailDatas(List<EmailDetailTidyBean> data) {
        mDao.deleteInTx(data);
    }

    /**
     * 获取uid小于给定值的邮箱列表
     */
    public List<EmailDetailTidyBean> getEmailDatas(String mailId, String folderReqName, long uid) {
        // lt leaves out the row with the given uid; rows are filtered by uid but ordered by send
        // date, so uid 500 gives up to 20 rows with uid 499 or below.
        return mDao.queryBuilder()
                .where(EmailDetailTidyBeanDao.Properties.MailId.eq(mailId),
                        EmailDetailTidyBeanDao.Properties.FolderReqName.eq(folderReqName),
                        EmailDetailTidyBeanDao.Properties.Uid.lt(uid))
                .orderDesc(EmailDetailTidyBeanDao.Properties.SendDate)
                .limit(20)
                .list();
    }

    /**
     * 按uid列表获取邮箱列表
     */
    public List<EmailDetailTidyBean> getEmailDatas(String mailId, String folderReqName, List<Long> uids) {
        // Returns every row whose uid is in the list, newest send date first, with no limit.
        return mDao.queryBuilder()
                .where(EmailDetailTidyBeanDao.Properties.MailId.eq(mailId),
                        EmailDetailTidyBeanDao.Properties.FolderReqName.eq(folderReqName),
                        EmailDetailTidyBeanDao.Properties.Uid.in(uids))
                .orderDesc(EmailDetailTidyBeanDao.Properties.SendDate)
                .list();
    }
}
