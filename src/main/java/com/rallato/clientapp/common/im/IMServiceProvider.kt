package com.rallato.clientapp.common.im

import android.content.Context
import com.alibaba.android.arouter.facade.template.IProvider
import com.rallato.greendao.temp_org.CommonSelectPersonBean
import io.reactivex.Observable

/**
 * Contract for instant-messaging features; it extends the ARouter IProvider, so instances are
 * expected to be obtained through ARouter.
 */
interface IMServiceProvider : IProvider {
    fun obUnreadChange(): Observable<Int>

    fun obEmailUnreadChange(): Observable<Int>

    /**
     * Emits a Boolean result for the read report instead of returning it, so callers must
     * subscribe for the report to take effect.
     */
    fun reportEmailRead(): Observable<Boolean>

    fun obBusiPush(): Observable<String>

    fun getImServerConfig(): Map<String, String>

    /**
     * personBeans is nullable, so implementations must handle a null list; the resulting String is
     * emitted through the Observable.
     */
    fun chatGroupMembersAndCreate(
        context: Context,
        isExt: Boolean,
        personBeans: MutableList<Any>?
    ): Observable<String>

    fun saveVideo(
        filePath: String,
        imgWidth: Int,
        imgHeight: Int,
        duration: Long
    ): Observable<String>

    fun saveImage(
        filePath: String,
        fileSize: Long,
        isOrigin: Boolean,
        imgWidth: Int,
        imgHeight: Int,
        isGif: Boolean
    ): Observable<String>

    /**
     * realFileName is nullable, so implementations must handle a null name alongside filePath.
     */
    fun saveFile(filePath: String, realFileName: String?): Observable<String>

    fun saveCustomCard(
        url: String?,
        icon: String?,
        title: String,
        desc: String,
        summary: String,
        summary2: String?
    ): Observable<String>

    fun applyJoinGroup(
        groupId: String,
        groupName: String,
        identifiers: List<String>,
        ownerId: String
    ): Observable<Boolean>

    fun addGroupMember(groupId: String, identifier: List<String>): Observable<String>

    /**
     * key may be null; limit bounds how many contacts are emitted, and onlyCurCompany restricts
     * the search scope.
     */
    fun searchRecentContactsBySession(
        key: String?,
        onlyCurCompany: Boolean,
        limit: Int
    ): Observable<List<CommonSelectPersonBean>>

    /**
     * beginTime and endTime are Long values bounding the log range; nothing here requires
     * beginTime to precede endTime.
     */
    fun uploadLog(beginTime: Long, endTime: Long)

    fun skipToChatBySessionId(sessionId: String, context: Context)

    fun saveImUserInfo(
        userId: String,
        userName: String?,
        companyId: String,
        nickName: String?,
        headPortrait: String?
    )

    /**
     * Counterpart of getImServerConfig, storing the same Map<String, String> shape.
     */
    fun saveImServerConfig(info: Map<String, String>)

    fun setShortcutCount(context: Context, counts: Int)

    fun performRefreshImUserInfo(userId: String, companyId: String)

    fun getGroupInfoByCodeId(groupId: String): Observable<String>

    fun imLogout(): Observable<Boolean>
}
