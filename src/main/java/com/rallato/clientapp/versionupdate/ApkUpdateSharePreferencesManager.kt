/*
 * Holds the key names for the app_version preferences file and opens that file lazily, once per
 * instance, through PrefsUtils on first access of the property.
 */
package com.rallato.clientapp.versionupdate

import android.content.SharedPreferences
import com.rallato.clientapp.vendor.utils.PrefsUtils

/**
 * 实例化 SP 管理器
 */
class ApkUpdateSharePreferencesManager {
    companion object {
        val prefsName = "app_version"
        val updateModelKey = "version_update_model"  // 版本升级方式
        val refreshKey = "version_refresh_thone"
        val newCodeKey = "version_new_code"
        val newCodeTipKey = "version_new_code_tip"
    }

    /**
     * 创建 SP 示例
     */
    val apkUpdateSharePreferencesManager :SharedPreferences by lazy {
        PrefsUtils.getSharedPreferences(prefsName)
    }
}
