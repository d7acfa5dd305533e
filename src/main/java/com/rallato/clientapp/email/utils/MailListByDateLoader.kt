/*
 * Loads a page of up to 10 messages from one IMAP folder, converts each one to an EmailDetailBean,
 * saves the beans to the local database and returns them in wrapBean sorted newest first by send
 * date. reqType picks the page: 0 takes the last 10 messages of the folder, 1 takes messages from
 * uId upward, and 2 takes messages below uId using a UID window that widens step by step. The
 * opened folder stays in folderRef for the caller. A null or unknown reqType skips every branch
 * and returns an empty list with code 0.
 */
package com.rallato.clientapp.email.utils

import android.content.Context
import com.rallato.clientapp.email.common.bean.EmailListDetailDataWrapBean
import com.rallato.clientapp.vendor.utils.LoggerUtil
import com.rallato.greendao.curd.EmailDetailDaoCRUD
import com.rallato.greendao.email.EmailDetailBean
import com.sun.mail.imap.IMAPFolder
import javax.mail.Folder
import javax.mail.Message
import javax.mail.Store
import kotlin.jvm.internal.Ref

/**
 * @description 根据请求类型获取符合文件夹、类型，并处理，存储进数据库
 */
internal class MailListByDateLoader(
        private val folderRef: Ref.ObjectRef<IMAPFolder?>,
        private val folderReqName: String,
        private val reqType: Int?,
        private val context: Context,
        private val user: String,
        private val uId: Long,
        private val wrapBean: EmailListDetailDataWrapBean
): Function1<Store, Unit> {

    override fun invoke(store: Store) {
        val messages = ArrayList<Message>(0)
        val tidyBeanList = ArrayList<EmailDetailBean>()
        //根据文件AbbrName打开邮件文件夹、打开模式默认为只读模式
        folderRef.element = store.getFolder(folderReqName) as IMAPFolder
        folderRef.element?.open(Folder.READ_ONLY)
        // If the first open left the folder closed, it is opened once more before any message is
        // read.
        if (!folderRef.element!!.isOpen) {
            folderRef.element?.open(Folder.READ_ONLY)
        }
        val time = System.currentTimeMillis()
        // list2Do starts empty, so a branch with no messages converts nothing and saves an empty
        // list.
        val list2Do = ArrayList<Message>(0)//确保非空，后续方运算
        when(reqType) {
            0 -> {
                //初始加载
                messages.addAll(folderRef.element!!.messages)
                //最多取10封邮件的元素组装
                list2Do.addAll(messages.takeLast(10))
                LoggerUtil.logger.log("searchMailByDate-init_d_time", (System.currentTimeMillis() - time).toString())
                val timeT = System.currentTimeMillis()
                list2Do.forEach { msg ->
                    //将查询的邮件转换为bean
                    tidyBeanList.add(transitionMessageToTidyBean(context, folderReqName, msg, user))
                }
                //数据库存储
                EmailDetailDaoCRUD.getInstance(context).saveEmailDatas(tidyBeanList)
                LoggerUtil.logger.log("searchMailByDate-init_T_time", (System.currentTimeMillis() - timeT).toString())
            }
            1 -> {
                //加载uId之后的新邮件
                messages.addAll(folderRef.element!!.getMessagesByUID(uId, Long.MAX_VALUE))
                list2Do.addAll(messages.takeLast(10))
                list2Do.forEach { msg ->
                    //将查询的邮件转换为bean
                    val itemBean = transitionMessageToTidyBean(context, folderReqName, msg, user)
                    // The condition reduces to uid != uId, so beans with a null uid are kept and
                    // only the anchor mail is dropped.
                    if (itemBean.uid != null && itemBean.uid != uId || itemBean.uid == null) {
                        tidyBeanList.add(itemBean)
                    }
                }
                //数据库存储
                EmailDetailDaoCRUD.getInstance(context).saveEmailDatas(tidyBeanList)
                // Messages older than the newest 10 are stored but not returned; with 25 new
                // messages, 10 are returned and the first 15 are only saved.
                if (messages.size > 10) {
                    //将最新10封之外的邮件，转换为实体bean，并存数据库
                    val errTidyBeanList = ArrayList<EmailDetailBean>()
                    messages.subList(0, messages.size - 10).forEach { msg ->
                        //将查询的邮件转换为bean
                        errTidyBeanList.add(transitionMessageToTidyBean(context, folderReqName, msg, user))
                    }
                    //数据库存储
                    EmailDetailDaoCRUD.getInstance(context).saveEmailDatas(errTidyBeanList)
                }
            }
            2 -> {
                //加载uId之前的旧邮件：先取前20个UID范围，不足10封时逐步扩大范围
                messages.addAll(folderRef.element!!.getMessagesByUID(maxOf(1L, uId - 20), uId))
                if (messages.size < 10) {
                    messages.clear()
                    // Each wider window replaces the previous result instead of adding to it, so
                    // no message is counted twice.
                    messages.addAll(folderRef.element!!.getMessagesByUID(maxOf(1L, uId - 100), uId))
                }
                if (messages.size < 10) {
                    messages.clear()
                    messages.addAll(folderRef.element!!.getMessagesByUID(1L, uId))
                }
                LoggerUtil.logger.log("searchMailByDate-load_I_time", "${messages.size}条数据" + (System.currentTimeMillis() - time).toString())
                val timeFilter = System.currentTimeMillis()
                //邮件超过10封,则截取最后10封
                list2Do.addAll(messages.takeLast(10))
                LoggerUtil.logger.log("searchMailByDate-load-filterTime", "${list2Do.size}条数据" + (System.currentTimeMillis() - timeFilter).toString())

                val timeTransition = System.currentTimeMillis()
                //转换成重要实体，并返回数据
                for (msg in list2Do) {
                    val itemBean = transitionMessageToTidyBean(context, folderReqName, msg, user)
                    //如果出现相同的，则说明已存在，请勿再进行数据库添加
                    if (itemBean.uid !=  uId) {
                        tidyBeanList.add(itemBean)
                    }
                }
                //数据库存储
                EmailDetailDaoCRUD.getInstance(context).saveEmailDatas(tidyBeanList)
                LoggerUtil.logger.log("searchMailByDate-load-transitionTime =", (System.currentTimeMillis() - timeTransition).toString())
            }
        }
        // Sorting only reorders the returned list; the database rows were already saved unsorted.
        if (tidyBeanList.size > 1) {
            tidyBeanList.sortWith(SendDateComparator())
        }
        //包裹bean赋值
        wrapBean.code = 0
        wrapBean.msg = "邮箱初始化成功"
        wrapBean.data = tidyBeanList
    }

}
