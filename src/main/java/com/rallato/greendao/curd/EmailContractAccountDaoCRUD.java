/*
 * Stores and searches the contacts saved under one email account, scoped by identifier, company
 * and mail id. getInstance supplies the shared instance with a session from the global helper.
 * getEmailContractAccounts filters contacts by a substring of their contact address, and
 * saveEmailContractAccounts writes a batch.
 */
package com.rallato.greendao.curd;

import android.content.Context;

import com.rallato.clientapp.vendor.utils.StringUtils;
import com.rallato.greendao.email.EmailContactAccountBean;
import com.rallato.greendao.greendao.DaoSession;
import com.rallato.greendao.greendao.EmailContactAccountBeanDao;

import java.util.List;

/**
 * 邮箱的联系人账号进行数据库的增和取
 */
public class EmailContractAccountDaoCRUD {

    private static EmailContractAccountDaoCRUD instance;// 单例模式
    private EmailContactAccountBeanDao mDao;
    private DaoSession mDaoSession;
    private static Context appContext;

    private EmailContractAccountDaoCRUD() {
    }

    /**
     * 单例模式获取对象
     */
    public static EmailContractAccountDaoCRUD getInstance(Context context) {
        // The context is kept only on first creation and may be null, since the global session
        // does not take it.
        if (instance == null) {
            instance = new EmailContractAccountDaoCRUD();
            if (appContext == null && context != null) {
                appContext = context.getApplicationContext();
            }
        }
        instance.mDaoSession = GreenDaoHelper.getGlobalDaoSession();// 获取DaoSession对象
        instance.mDao = instance.mDaoSession.getEmailContactAccountBeanDao();// 通过Session对象查询Dao对象，该对象可进行增删改查操作
        return instance;
    }

    /**
     * 查询邮箱账号的联系人
     */
    public List<EmailContactAccountBean> getEmailContractAccounts(String phone, String cardId, String mailId, String contractMailId) {
        // A blank or null filter becomes "", giving the pattern "%%", which matches every non-null
        // ContractMailId, so all contacts of the account are returned.
        if (StringUtils.isBlankOrNull(contractMailId)) {
            contractMailId = "";
        }
        // A filter "ab" becomes "%ab%", matching addresses that contain ab anywhere; % or _ inside
        // the filter act as LIKE wildcards.
        return mDao.queryBuilder().where(
                EmailContactAccountBeanDao.Properties.Identifier.eq(phone)
                , EmailContactAccountBeanDao.Properties.CompanyId.eq(cardId)
                , EmailContactAccountBeanDao.Properties.MailId.eq(mailId)
                , EmailContactAccountBeanDao.Properties.ContractMailId.like("%" + contractMailId + "%"))
                .list();
    }

    /**
     * 保存邮箱账号的联系人
     */
    public void saveEmailContractAccounts(List<EmailContactAccountBean> emailContactAccountBean) {
        // The whole list is inserted or replaced in one transaction.
        mDao.insertOrReplaceInTx(emailContactAccountBean);
    }
}
