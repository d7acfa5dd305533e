/*
 * Reads, saves and deletes the mail service configuration for one mail id through the global
 * DaoSession. getInstance follows the same pattern as the folder-type class: a lazily created
 * shared instance whose DAO is rebound to the current global session on every call. Deletion goes
 * through the lookup, so it removes only the row that the lookup returns.
 */
package com.rallato.greendao.curd;

import android.content.Context;

import com.rallato.clientapp.vendor.utils.StringUtils;
import com.rallato.greendao.email.EmailServiceBean;
import com.rallato.greendao.greendao.DaoSession;
import com.rallato.greendao.greendao.EmailServiceBeanDao;

import org.greenrobot.greendao.query.QueryBuilder;

import java.util.List;

/**
 * 邮件设置数据库操作类
 */
public class EmailServiceDaoCRUD {
    private static EmailServiceDaoCRUD instance;
    private static Context appContext;
    private DaoSession mDaoSession;
    private EmailServiceBeanDao mDao;

    private EmailServiceDaoCRUD() {
    }

    public static EmailServiceDaoCRUD getInstance(Context context) {
        if (instance == null) {
            instance = new EmailServiceDaoCRUD();
            if (appContext == null && context != null) {
                appContext = context.getApplicationContext();
            }
        }
        instance.mDaoSession = GreenDaoHelper.getGlobalDaoSession();
        instance.mDao = instance.mDaoSession.getEmailServiceBeanDao();

        return instance;
    }

    /**
     * 删除邮箱配置信息
     */
    public void deleteEmailServiceConfig(String configId) {
        // Because the lookup returns only the first match, this removes at most one row even if
        // several rows share the mail id.
        EmailServiceBean configBean = getEmailServiceConfig(configId);
        if (configBean != null) {
            mDao.delete(configBean);
        }
    }

    public EmailServiceBean getEmailServiceConfig(String configId) {
        QueryBuilder<EmailServiceBean> qb = mDao.queryBuilder();
        qb.where(EmailServiceBeanDao.Properties.MailId.eq(configId));
        List<EmailServiceBean> configBeanList = qb.list();
        // Returns null when the query finds no row; otherwise it returns the first row in query
        // order.
        return StringUtils.isEmptyList(configBeanList).booleanValue() ? null : configBeanList.get(0);
    }

    public void saveEmailServiceConfig(EmailServiceBean emailServiceBean) {
        // A single entity passed to the varargs transactional call is written in its own
        // transaction, replacing any row that has the same key.
        mDao.insertOrReplaceInTx(emailServiceBean);
    }
}
