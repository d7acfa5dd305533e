/*
 * Runs as a Store callback that opens the named IMAP folder read-only, looks up one message by its
 * UID and writes the outcome into wrapBean, which the caller reads after invoke returns. The
 * opened folder is left in folderRef so the caller can close it afterwards. A UID with no message
 * yields code 10004 with an empty bean rather than an error, while open, fetch and conversion
 * failures propagate out of invoke.
 */
package com.rallato.clientapp.email.utils

import android.content.Context
import com.rallato.clientapp.email.common.bean.EmailDetailResultWrapBean
import com.rallato.clientapp.vendor.utils.LoggerUtil
import com.rallato.greendao.email.EmailDetailBean
import com.sun.mail.imap.IMAPFolder
import javax.mail.Folder
import javax.mail.Message
import javax.mail.Store
import kotlin.jvm.internal.Ref

/**
 * @description 获取单个邮件详情任务
 */
internal class FetchMailDetailTask(
        private val folderRef: Ref.ObjectRef<IMAPFolder?>,
        private val folderName: String,
        private val uId: Long,
        private val context: Context,
        private val user: String,
        private val isDetail: Boolean,
        private val wrapBean: EmailDetailResultWrapBean
) : Function1<Store, Unit> {

    override fun invoke(store: Store) {
        //根据文件AbbrName打开邮件文件夹、打开模式默认为只读模式下载邮件
        val timeConnect = System.currentTimeMillis()
        // The store arrives already connected, and invoke itself never connects it.
        LoggerUtil.logger.log("connect time = ", "time = " + (System.currentTimeMillis() - timeConnect).toString())

        val timeOpen = System.currentTimeMillis()
        // The folder goes into the shared ref before it is opened, so the caller still holds it if
        // open or the fetch throws.
        folderRef.element = store.getFolder(folderName) as IMAPFolder
        //只读方式打开
        folderRef.element?.open(Folder.READ_ONLY)
        LoggerUtil.logger.log("open time = ", "time = " + (System.currentTimeMillis() - timeOpen).toString())

        val timeMessage = System.currentTimeMillis()
        // A null result means no message in the folder has this UID, which selects the deleted
        // branch below.
        val message: Message? = folderRef.element?.getMessageByUID(uId)
        LoggerUtil.logger.log("message time = ", "time = " + (System.currentTimeMillis() - timeMessage).toString())

        val timeTransition = System.currentTimeMillis()
        var bean: EmailDetailBean
        if (message != null) {
            // A conversion failure is passed on to the caller, like the folder and fetch errors above.
            bean = try {
                transitionMessageToDetailBean(context, folderName, message, user, isDetail)
            } catch (e: Exception) {//避免转换bean时可能出现的异常
                e.printStackTrace()
                throw e
            }
            // Code 0 with the converted bean marks success for the caller.
            wrapBean.code = 0
            wrapBean.msg = "成功"
            wrapBean.data = bean
        } else {
            // An empty bean is stored instead of null, so data is non-null on both branches.
            bean = EmailDetailBean()
            wrapBean.code = 10004
            wrapBean.msg = "该邮件已被删除"
            wrapBean.data = bean
        }
        LoggerUtil.logger.log("transition time = ", "time = " + (System.currentTimeMillis() - timeTransition).toString())
    }

}
