/*
 * Keeps a string payload per type id in the PondData table through the shared greenDAO session:
 * savePondData updates or creates the row, and the other methods read or delete rows by type id.
 */
package com.rallato.service.common.db.bean.common;

import com.rallato.service.common.db.GreenDaoHelper;
import com.rallato.service.common.db.gen.PondDataDao;

import java.util.List;

/**
 * 使用数据库存储字符串  常用于存储内存化的数据
 */
public class PondDaoCURD {


    public static void deletePondData(String typeId) {
        List<PondData> list = getPondDataList(typeId);
        GreenDaoHelper.getDaoSession().getPondDataDao().deleteInTx(list);
    }

    public static PondData getPondData(String typeId) {
        // unique() returns null when no row matches and throws a DaoException when several rows
        // do.
        return GreenDaoHelper.getDaoSession().getPondDataDao().queryBuilder().where(PondDataDao.Properties.TypeId.eq(typeId)).unique();
    }

    public static List<PondData> getPondDataList(String typeId) {
        return GreenDaoHelper.getDaoSession().getPondDataDao().queryBuilder().where(PondDataDao.Properties.TypeId.eq(typeId)).list();
    }

    public static void savePondData(String typeId, String content) {
        // Reusing the found row keeps its key, so insertOrReplaceInTx overwrites that row instead
        // of adding a second one.
        PondData pondData = getPondData(typeId);
        if (pondData == null) {
            pondData = new PondData();
        }
        pondData.setTypeId(typeId);
        pondData.setData(content);
        GreenDaoHelper.getDaoSession().getPondDataDao().insertOrReplaceInTx(pondData);
    }


}
