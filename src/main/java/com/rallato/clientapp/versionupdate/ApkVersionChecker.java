/*
 * Decides, from a server ApkVersion, whether to show an update prompt and whether a token refresh
 * is due. Its memory lives in the SharedPreferences from ApkUpdateSharePreferencesManager.
 * shouldShowUpdate records each newly seen server version code, resets the tip flag and stores the
 * version as JSON in the PondData table. Its answer compares the installed version code with the
 * server's. refreshTokenIfNeeded keys on the pair of version code and re-login flag, so each pair
 * triggers one refresh.
 */
package com.rallato.clientapp.versionupdate;

import android.content.Context;
import android.content.SharedPreferences;

import com.rallato.clientapp.vendor.utils.JsonUtils;
import com.rallato.clientapp.vendor.utils.PrefsUtils;
import com.rallato.clientapp.vendor.utils.SystemUtilsKt;
import com.rallato.clientapp.update.bean.ApkVersion;
import com.rallato.newlogin.api.common.IBaseHelperProvide;
import com.rallato.service.common.db.GreenDaoHelper;
import com.rallato.service.common.db.bean.common.PondData;
import com.rallato.service.common.db.gen.PondDataDao;

public class ApkVersionChecker {


    /**
     * 返回true-更新dialog,false=dialog不显示
     */
    public static boolean shouldShowUpdate(Context context, ApkVersion apkVersion) {
        if (apkVersion == null) return false;
        SharedPreferences apkUpdateSharePreferencesManager2 = new ApkUpdateSharePreferencesManager().getApkUpdateSharePreferencesManager();
        // The stored code defaults to 0, so on the first call any positive server code counts as
        // new.
        int localCode = PrefsUtils.Companion.get(apkUpdateSharePreferencesManager2, ApkUpdateSharePreferencesManager.Companion.getNewCodeKey(), 0);
        int appServerCode = apkVersion.getVersionCode();
        // Only a strictly higher code takes this branch. Seeing the same code again leaves the
        // preferences and the database untouched.
        if (localCode < appServerCode) {
            //说明是新版
            PrefsUtils.Companion.put(apkUpdateSharePreferencesManager2, ApkUpdateSharePreferencesManager.Companion.getNewCodeKey(), apkVersion.getVersionCode());
            //更换新版本需要清空消息通知
            PrefsUtils.Companion.put(apkUpdateSharePreferencesManager2, ApkUpdateSharePreferencesManager.Companion.getNewCodeTipKey(), false);
            String jsonString = JsonUtils.Companion.toJson(apkVersion);
            // Rows with TypeId "1" are deleted before the new PondData built from "1" and the JSON
            // is written in a transaction.
            GreenDaoHelper.getGlobalDaoSession().getPondDataDao().queryBuilder().where(PondDataDao.Properties.TypeId.eq("1")).buildDelete().executeDeleteWithoutDetachingEntities();
            GreenDaoHelper.getGlobalDaoSession().getPondDataDao().insertOrReplaceInTx(new PondData("1", jsonString));
        }
        // The result does not depend on the branch above. With installed 10 and server 12, every
        // call returns true, not only the first.
        int appCode = SystemUtilsKt.getVersionCode(context);
        return appCode < apkVersion.getVersionCode();
    }

    /**
     * 版本要求刷新token且尚未处理过时,刷新token并返回true
     */
    public static boolean refreshTokenIfNeeded(ApkVersion apkVersion) {
        SharedPreferences apkUpdateSharePreferencesManager2 = new ApkUpdateSharePreferencesManager().getApkUpdateSharePreferencesManager();
        if (apkVersion != null && apkVersion.isRefreshToken()) {
            // For example, code 12 with flag 1 gives "12-1". Before anything is stored, the saved
            // value reads as "0-0".
            String newCodeTip = apkVersion.getVersionCode() + "-" + apkVersion.getAnewLoginFlag();
            String newCodeTipPrefs = PrefsUtils.Companion.get(apkUpdateSharePreferencesManager2, ApkUpdateSharePreferencesManager.Companion.getRefreshKey(), "0-0");
            // The pair is stored right after the refresh, so the same pair returns false
            // afterwards. A new code or a changed flag triggers again.
            if (!newCodeTip.equals(newCodeTipPrefs)) {
                IBaseHelperProvide.Companion.getInstance().refreshToken();
                PrefsUtils.Companion.put(apkUpdateSharePreferencesManager2, ApkUpdateSharePreferencesManager.Companion.getRefreshKey(), "" + newCodeTip);
                return true;
            }
        }
        return false;
    }

}
