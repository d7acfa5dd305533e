/*
 * Keeps a local table of GoodsDetailBean rows, matched by s_id and listed newest first by create
 * time, through a shared greenDAO session. getInstance creates the singleton once and refreshes
 * the session and DAO from GreenDaoHelper on every call. Each save looks up any stored row with
 * the same s_id and copies its id onto the incoming bean, so insertOrReplace overwrites that row
 * instead of adding a second. Deletes also match on s_id.
 */
package com.rallato.greendao.curd;

import android.content.Context;

import com.rallato.clientapp.vendor.utils.StringUtils;
import com.rallato.greendao.greendao.DaoSession;
import com.rallato.greendao.greendao.GoodsDetailBeanDao;
import com.rallato.greendao.market.GoodsDetailBean;

import java.util.List;

/**
 * 商品详情s_id 和 创建时间（时间戳）的集合 GoodsDetailBean
 */
public class ShoppingCartDetailBeanDaoCRUD {
    private static final String TAG = ShoppingCartDetailBeanDaoCRUD.class.getSimpleName();

    private static ShoppingCartDetailBeanDaoCRUD instance;
    private static Context appContext;

    private DaoSession mDaoSession;
    private GoodsDetailBeanDao cartGoodsDetailBeanDao;

    private ShoppingCartDetailBeanDaoCRUD() {
    }

    public static ShoppingCartDetailBeanDaoCRUD getInstance(Context context) {
        if (instance == null) {
            instance = new ShoppingCartDetailBeanDaoCRUD();
            if (appContext == null) {
                appContext = context.getApplicationContext();
            }
        }

        instance.mDaoSession = GreenDaoHelper.getDaoSession(appContext);
        instance.cartGoodsDetailBeanDao = instance.mDaoSession.getGoodsDetailBeanDao();
        return instance;
    }

    /**
     * Issues one delete statement per bean, each matching on s_id, with no surrounding
     * transaction.
     */
    public void delete(List<GoodsDetailBean> list) {
        for (GoodsDetailBean goodsDetailBean : list) {
            delete(goodsDetailBean);
        }
    }

    /*
    删除所有
     */
    public void deleteAll() {
        // Clears the whole table, not only the rows of one s_id.
        cartGoodsDetailBeanDao.deleteAll();
    }

    public GoodsDetailBean getLocalData(String sId) {
        List<GoodsDetailBean> list = cartGoodsDetailBeanDao.queryBuilder().where(GoodsDetailBeanDao.Properties.SId.eq(sId)).list();
        // Returns null when no row has this s_id, otherwise the first match.
        if (StringUtils.isEmptyList(list)) {
            return null;
        }
        return list.get(0);
    }

    public List<GoodsDetailBean> getLocalDatas() {
        return cartGoodsDetailBeanDao.queryBuilder().orderDesc(GoodsDetailBeanDao.Properties.CreateTime).list();
    }

    /**
     * 判断商品 s_id 是否存在
     */
    public boolean isGoodsExist(String sId) {
        List<GoodsDetailBean> list = cartGoodsDetailBeanDao.queryBuilder().where(GoodsDetailBeanDao.Properties.SId.eq(sId)).list();
        // True when at least one stored row has this s_id.
        if (list.size() > 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 单条插入或更新
     */
    public void saveMessage(GoodsDetailBean goodsDetailBean) {
        List<GoodsDetailBean> list = cartGoodsDetailBeanDao.queryBuilder().where(GoodsDetailBeanDao.Properties.SId.eq(goodsDetailBean.getSId())).list();
        if (!StringUtils.isEmptyList(list)) {
            // Copying the stored id makes insertOrReplace update that row. Without a match, the
            // bean keeps whatever id it already carries.
            goodsDetailBean.setId(list.get(0).getId());
        }
        cartGoodsDetailBeanDao.insertOrReplace(goodsDetailBean);

    }

    /**
     * 插入多个，s_id 相同时沿用本地记录的 id
     */
    public void saveMessages(List<GoodsDetailBean> messageList) {
        // Loads the whole table once and compares every incoming bean with every stored one by
        // s_id. If several stored rows share an s_id, the id of the last one checked is kept.
        List<GoodsDetailBean> list = cartGoodsDetailBeanDao.queryBuilder().list();
        if (!StringUtils.isEmptyList(list)) {
            for (GoodsDetailBean goodsDetailBean : messageList) {
                for (GoodsDetailBean localsDetailBean : list) {
                    if (goodsDetailBean.getSId().equals(localsDetailBean.getSId())) {
                        goodsDetailBean.setId(localsDetailBean.getId());
                    }
                }
            }
        }
        // All beans are written in one transaction, whether or not they matched a stored row.
        cartGoodsDetailBeanDao.insertOrReplaceInTx(messageList);
    }

    public void delete(GoodsDetailBean goodsDetailBean) {
        // Removes every row with the bean's s_id in one statement, ignoring the bean's own id.
        // Loaded entities stay in the session's identity scope.
        cartGoodsDetailBeanDao.queryBuilder().where(GoodsDetailBeanDao.Properties.SId.eq(goodsDetailBean.getSId())).buildDelete().executeDeleteWithoutDetachingEntities();
    }

}
