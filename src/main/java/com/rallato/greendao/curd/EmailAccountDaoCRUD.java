/*
 * Manages the stored email accounts of one user identifier and company, including which account is
 * marked selected. Every query filters on Identifier and CompanyId, and most readers clear the
 * DaoSession first so rows come from the database rather than from cached entity instances.
 * saveEmailAccount reads the existing accounts, unmarks them, and writes them back together with
 * the new selected account in one transaction.
 */
package com.rallato.greendao.curd;

import android.content.Context;

import com.rallato.clientapp.vendor.utils.StringUtils;
import com.rallato.greendao.email.EmailAccountBean;
import com.rallato.greendao.greendao.DaoSession;
import com.rallato.greendao.greendao.EmailAccountBeanDao;

import java.util.ArrayList;
import java.util.List;

/**
 * 邮箱账号进行数据库的增和取
 */
public class EmailAccountDaoCRUD {

    private static EmailAccountDaoCRUD instance;// 单例模式
    private EmailAccountBeanDao mDao;
    private DaoSession mDaoSession;
    private static Context appContext;

    private EmailAccountDaoCRUD() {
    }

    /**
     * 单例模式获取对象
     */
    public static EmailAccountDaoCRUD getInstance(Context context) {
        // The context is kept only on first creation and may be null here, because the session
        // comes from the global helper, which takes no context.
        if (instance == null) {
            instance = new EmailAccountDaoCRUD();
            if (appContext == null && context != null) {
                appContext = context.getApplicationContext();
            }
        }
        // Refreshed on every getInstance call.
        instance.mDaoSession = GreenDaoHelper.getGlobalDaoSession();// 获取DaoSession对象
        instance.mDao = instance.mDaoSession.getEmailAccountBeanDao();// 通过Session对象查询Dao对象，该对象可进行增删改查操作
        return instance;
    }

    /**
     * 删除邮箱账号
     */
    public void deleteEmailAccount(String phone, String cardId, String mailId) {
        // Expects at least one row matching phone, company and mail id; with none, get(0) throws
        // IndexOutOfBoundsException and nothing is deleted.
        EmailAccountBean bean = mDao.queryBuilder().where(
                EmailAccountBeanDao.Properties.Identifier.eq(phone)
                , EmailAccountBeanDao.Properties.CompanyId.eq(cardId)
                , EmailAccountBeanDao.Properties.MailId.eq(mailId))
                .list().get(0);
        mDao.delete(bean);
    }

    /**
     * 查询邮箱账号
     */
    public List<EmailAccountBean> getEmailAccount(String phone, String cardId) {
        // Clearing the session drops cached entities, so the returned beans reflect the database
        // and not instances changed in memory elsewhere.
        mDaoSession.clear();
        return mDao.queryBuilder().where(
                EmailAccountBeanDao.Properties.Identifier.eq(phone)
                , EmailAccountBeanDao.Properties.CompanyId.eq(cardId))
                .list();
    }

    /**
     * 查找被选中的邮箱
     */
    public EmailAccountBean getSelectEmailAccount(String phone, String cardId) {
        List<EmailAccountBean> emailAccounts = mDao.queryBuilder().where(
                EmailAccountBeanDao.Properties.Identifier.eq(phone)
                , EmailAccountBeanDao.Properties.CompanyId.eq(cardId))
                .list();
        if (emailAccounts.size() == 0) {
            return null;
        }
        // Returns the first account flagged selected. When none is flagged, every pass increments
        // unselect, so it ends equal to the list size and the first account is returned; for
        // example, three unflagged accounts give unselect 3 and the first one comes back.
        int unselect = 0;
        for (EmailAccountBean emailAccount : emailAccounts) {
            if (emailAccount.getIsSelect()) {
                return emailAccount;
            }
            unselect++;
        }
        if (unselect == emailAccounts.size()) {
            return emailAccounts.get(0);
        }
        return null;
    }

    /**
     * 是否有这个邮箱
     */
    public boolean isHaveEmailAccount(String phone, String cardId, String mailId) {
        mDaoSession.clear();
        List<EmailAccountBean> beans = mDao.queryBuilder().where(
                EmailAccountBeanDao.Properties.Identifier.eq(phone)
                , EmailAccountBeanDao.Properties.CompanyId.eq(cardId)
                , EmailAccountBeanDao.Properties.MailId.eq(mailId))
                .list();
        // True when one or more rows match all three fields.
        return beans.size() != 0;
    }

    /**
     * 是否有公司邮箱
     */
    public boolean isHaveQzdEmailAccount(String phone, String cardId) {
        mDaoSession.clear();
        List<EmailAccountBean> beans = mDao.queryBuilder().where(
                EmailAccountBeanDao.Properties.Identifier.eq(phone)
                , EmailAccountBeanDao.Properties.CompanyId.eq(cardId))
                .list();
        if (beans.size() == 0) {
            return false;
        }
        for (EmailAccountBean bean : beans) {
            // Substring checks against the two company domain suffixes; the first account that
            // matches ends the loop with true.
            if (bean.getMailId().contains("@corp.example") || bean.getMailId().contains("@corp-cn.example")) {
                return true;
            }
        }
        return false;
    }

    /**
     * 保存邮箱，并设为唯一选中的邮箱
     */
    public void saveEmailAccount(String phone, String cardId, String mailId, String password) {
        // Copying into an ArrayList lets the new account be appended, and getEmailAccount clears
        // the session, so the beans being unmarked come fresh from the database.
        List<EmailAccountBean> emailAccountBeans = new ArrayList<>(getEmailAccount(phone, cardId));
        for (EmailAccountBean bean : emailAccountBeans) {
            bean.setIsSelect(false);
        }
        EmailAccountBean account = new EmailAccountBean();
        account.setIdentifier(phone);
        account.setMailId(mailId);
        account.setEmailType(mailId.split("@")[1]);
        account.setPassword(password);
        account.setCompanyId(cardId);
        account.setIsSelect(true);
        emailAccountBeans.add(account);
        // The unmarked old accounts and the new selected one are written in one transaction, so
        // either all selection changes land or none do.
        mDao.insertOrReplaceInTx(emailAccountBeans);
    }

    /**
     * 更新选择邮箱
     */
    public void updateEmailAccountes(List<EmailAccountBean> emailAccountes) {
        // Writes the beans exactly as given in one transaction, so callers set the select flags
        // themselves.
        mDao.insertOrReplaceInTx(emailAccountes);
    }

    /**
     * 获取邮箱
     */
    public EmailAccountBean getEmailAccount(String phone, String cardId, String emailId) {
        // Unlike the two-argument overload, this narrows the query to one mail id and returns its
        // first row, or null.
        mDaoSession.clear();
        List<EmailAccountBean> beans = mDao.queryBuilder().where(
                EmailAccountBeanDao.Properties.Identifier.eq(phone)
                , EmailAccountBeanDao.Properties.CompanyId.eq(cardId)
                , EmailAccountBeanDao.Properties.MailId.eq(emailId))
                .list();
        if (StringUtils.isEmptyList(beans))
            return null;
        return beans.get(0);
    }

}
