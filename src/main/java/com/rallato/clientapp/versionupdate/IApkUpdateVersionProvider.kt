package com.rallato.clientapp.versionupdate

import android.content.Context
import com.alibaba.android.arouter.facade.template.IProvider
import io.reactivex.Observable

/**
 * The version-update service routed at "/versionupdate/apkprovider" (RouterVersionUpdate.getProvider()).
 */
interface IApkUpdateVersionProvider : IProvider {

    /** 0 manual, 1 automatic update. */
    fun getVersionUpdateModel(): Int

    /** Shows the update dialog when a newer version is known and may be offered. */
    fun judgeVersionDialogTip(context: Context)

    /** Asks the server for the latest version; true when a newer one exists. */
    fun reqVersionMessage(context: Context): Observable<Boolean>
}
