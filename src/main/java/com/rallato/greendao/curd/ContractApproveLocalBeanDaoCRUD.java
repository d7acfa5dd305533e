/*
 * Stores and reads the local contract-approval record for one identifier and company pair through
 * greenDAO. Callers get the single shared instance from getInstance, which keeps the application
 * context from the first call and refreshes the session and DAO on every call, then read with
 * getLocalData or write with saveMessage.
 */
package com.rallato.greendao.curd;

import android.content.Context;

import com.rallato.clientapp.vendor.utils.StringUtils;
import com.rallato.greendao.ContractApprove.ContractApproveLocalBean;
import com.rallato.greendao.greendao.ContractApproveLocalBeanDao;
import com.rallato.greendao.greendao.DaoSession;

import java.util.List;

/**
 * 审批模块 - 常用 - 合同审批的本地审批实体进行数据库的增和取
 */
public class ContractApproveLocalBeanDaoCRUD {

    /**
     * Set only when the instance is first created, from that caller's context, so later contexts
     * passed to getInstance are ignored; the first call needs a non-null context.
     */
    private static Context appContext;
    private static ContractApproveLocalBeanDaoCRUD instance;// 单例模式
    private DaoSession mDaoSession;
    private ContractApproveLocalBeanDao beanDao;

    private ContractApproveLocalBeanDaoCRUD() {
    }

    /**
     * 单例模式获取对象
     */
    public static ContractApproveLocalBeanDaoCRUD getInstance(Context context) {
        if (instance == null) {
            instance = new ContractApproveLocalBeanDaoCRUD();
            if (appContext == null) {
                appContext = context.getApplicationContext();
            }
        }
        // Reassigned on every call, so the instance always works with the session GreenDaoHelper
        // returns at that moment.
        instance.mDaoSession = GreenDaoHelper.getDaoSession(appContext);// 获取DaoSession对象
        instance.beanDao = instance.mDaoSession.getContractApproveLocalBeanDao();// 通过Session对象查询Dao对象，该对象可进行增删改查操作
        return instance;
    }

    /**
     * 取本地数据
     */
    public ContractApproveLocalBean getLocalData(String phone, String cardId) {
        // Identifier is matched against phone and CompanyId against cardId, and both conditions
        // must hold.
        List<ContractApproveLocalBean> list = beanDao.queryBuilder().where(
                ContractApproveLocalBeanDao.Properties.Identifier.eq(phone), ContractApproveLocalBeanDao.Properties.CompanyId.eq(cardId)).list();
        // With no match the result is null; with several matches only the first row in query order
        // is returned.
        if (StringUtils.isEmptyList(list))
            return null;
        return list.get(0);
    }

    /**
     * 保存数据
     */
    public void saveMessage(ContractApproveLocalBean data) {
        beanDao.insertOrReplace(data);
    }

}
