/*
 * Reads and writes mail folder-type rows through the global DaoSession, selecting rows by mail id
 * alone or by mail id plus a folder's request name or view name. getInstance creates the shared
 * instance on first use, and on every call it rebinds the DAO to the global session. Lookups build
 * a QueryBuilder and return either the full list or the first match. Saves use insert-or-replace.
 * Deletion first loads the rows for a mail id and then removes them in one transaction.
 */
package com.rallato.greendao.curd;

import android.content.Context;

import com.rallato.greendao.email.EmailFolderTypeBean;
import com.rallato.greendao.greendao.DaoSession;
import com.rallato.greendao.greendao.EmailFolderTypeBeanDao;

import org.greenrobot.greendao.query.QueryBuilder;

import java.util.List;

/**
 * 邮件文件夹分类
 */
public class EmailFolderTypeDaoCRUD {
    /**
     * Created on the first getInstance call and reused after that; getInstance has no lock around
     * its creation.
     */
    private static EmailFolderTypeDaoCRUD instance;
    /**
     * Set once, from the first non-null context passed in, and converted to the application
     * context.
     */
    private static Context appContext;
    private DaoSession mDaoSession;
    private EmailFolderTypeBeanDao mDao;

    private EmailFolderTypeDaoCRUD() {
    }

    public static EmailFolderTypeDaoCRUD getInstance(Context context) {
        if (instance == null) {
            instance = new EmailFolderTypeDaoCRUD();
            if (appContext == null && context != null) {
                appContext = context.getApplicationContext();
            }
        }
        // Runs on every call, not only at creation, so the instance always uses whatever global
        // session GreenDaoHelper holds at that moment.
        instance.mDaoSession = GreenDaoHelper.getGlobalDaoSession();
        instance.mDao = instance.mDaoSession.getEmailFolderTypeBeanDao();

        return instance;
    }

    /**
     * 获取邮箱下所有文件夹分类
     */
    public List<EmailFolderTypeBean> getEmailFolderType(String configId) {
        // Matches rows whose MailId equals configId; when none match, the result is an empty list,
        // not null.
        QueryBuilder<EmailFolderTypeBean> qb = mDao.queryBuilder();
        qb.where(EmailFolderTypeBeanDao.Properties.MailId.eq(configId));
        return qb.list();
    }

    /**
     * 改邮箱下所有文件夹分类
     */
    public void saveEmailFolderType(List<EmailFolderTypeBean> emailFolderTypeBeans) {
        // Each row whose key already exists is replaced and each other row is inserted, all inside
        // a single transaction.
        mDao.insertOrReplaceInTx(emailFolderTypeBeans);
    }

    /**
     * 删除邮箱下所有文件夹分类
     */
    public void deleteEmailFolderType(String configId) {
        // The rows are loaded first because deleteInTx takes entities; the size check skips
        // opening an empty transaction when the mailbox has no folder types.
        List<EmailFolderTypeBean> configBeanList = getEmailFolderType(configId);
        if (configBeanList.size() > 0) {
            mDao.deleteInTx(configBeanList);
        }
    }

    /**
     * 根据邮箱id、文件夹名称获取文件夹类型
     */
    public EmailFolderTypeBean getEmailFolderType(String mailId, String folderReqName) {
        QueryBuilder<EmailFolderTypeBean> qb = mDao.queryBuilder();
        qb.where(EmailFolderTypeBeanDao.Properties.MailId.eq(mailId),
                EmailFolderTypeBeanDao.Properties.FolderReqName.eq(folderReqName));
        // No match returns null; with several matches only the first is returned.
        List<EmailFolderTypeBean> list = qb.list();
        return list.isEmpty() ? null : list.get(0);
    }

    /**
     * 保存邮件文件夹类型
     */
    public void saveEmailFolderType(EmailFolderTypeBean folderTypeBean) {
        // Writes a single row outside any explicit transaction; a row with the same key is
        // overwritten.
        mDao.insertOrReplace(folderTypeBean);
    }

    /**
     * 根据邮箱id、文件夹viewName获取文件夹类型
     */
    public EmailFolderTypeBean getEmailFolderTypeByViewName(String mailId, String folderViewName) {
        QueryBuilder<EmailFolderTypeBean> qb = mDao.queryBuilder();
        qb.where(EmailFolderTypeBeanDao.Properties.MailId.eq(mailId),
                EmailFolderTypeBeanDao.Properties.FolderViewName.eq(folderViewName));
        // Same rule as above: no match returns null, duplicates return the first row.
        List<EmailFolderTypeBean> list = qb.list();
        return list.isEmpty() ? null : list.get(0);
    }

    /**
     * 根据邮箱id、文件夹ReqName获取文件夹类型
     */
    public EmailFolderTypeBean getEmailFolderTypeByReqName(String mailId, String folderReqName) {
        // Uses the same two conditions as getEmailFolderType(mailId, folderReqName), so both
        // return the same row for the same arguments.
        QueryBuilder<EmailFolderTypeBean> qb = mDao.queryBuilder();
        qb.where(EmailFolderTypeBeanDao.Properties.MailId.eq(mailId),
                EmailFolderTypeBeanDao.Properties.FolderReqName.eq(folderReqName));
        List<EmailFolderTypeBean> list = qb.list();
        // Returns null when nothing matches; when several rows match, the first is returned.
        return list.isEmpty() ? null : list.get(0);
    }
}
