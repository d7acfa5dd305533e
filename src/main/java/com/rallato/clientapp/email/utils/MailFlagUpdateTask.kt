/*
 * Applies one flag change to the messages picked by UID in a single IMAP folder, which is opened
 * read-write and left in folderRef for the caller. flagType chooses the action: 1 and 2 set or
 * clear FLAGGED, 3 and 4 set or clear SEEN, and 12 sets DELETED. Code 5 sets DELETED only when the
 * folder's display name is the trash name, and otherwise moves the messages to the trash folder
 * found among the account's stored folder types. Any other code changes nothing.
 */
package com.rallato.clientapp.email.utils

import android.content.Context
import com.rallato.greendao.curd.EmailFolderTypeDaoCRUD
import com.sun.mail.imap.IMAPFolder
import javax.mail.Flags
import javax.mail.Folder
import javax.mail.Store
import kotlin.jvm.internal.Ref

/**
 * @description 更新邮件标记位任务
 */
internal class MailFlagUpdateTask(
        private val folderRef: Ref.ObjectRef<IMAPFolder?>,
        private val folderName: String,
        private val uIds: List<Long>,
        private val flagType: Int,
        private val context: Context,
        private val mailId: String
) : Function1<Store, Unit> {

    override fun invoke(store: Store) {
        folderRef.element = store.getFolder(folderName) as IMAPFolder
        // Read-write mode is needed because setFlags and the move change state on the server.
        folderRef.element?.open(Folder.READ_WRITE)
        //根据uId跟新此文件内的邮件Flag状态
        //isSet - 当标记为true时，意味着将在目标消息集中设置指定的标志，而将其清以表示假
        //根据UID拉取邮件
        val msgs = folderRef.element?.getMessagesByUID(uIds.toLongArray())
        msgs?.let {
            when(flagType) {
                1 -> {
                    //标星
                    folderRef.element?.setFlags(msgs, Flags(Flags.Flag.FLAGGED), true)
                }
                2 -> {
                    //取消标星
                    folderRef.element?.setFlags(msgs, Flags(Flags.Flag.FLAGGED), false)
                }
                3 -> {
                    //已读
                    folderRef.element?.setFlags(msgs, Flags(Flags.Flag.SEEN), true)
                }
                4 -> {
                    //未读
                    folderRef.element?.setFlags(msgs, Flags(Flags.Flag.SEEN), false)
                }
                5 -> {
                    //删除：在已删除文件夹中直接标记删除，否则移动到已删除文件夹
                    if (folderName.getFolderShowName() == "已删除") {
                        //已经在回收站中进行删除
                        folderRef.element?.setFlags(msgs, Flags(Flags.Flag.DELETED), true)
                    } else {
                        //尝试转移到已删除邮件夹
                        EmailFolderTypeDaoCRUD.getInstance(context).getEmailFolderType(mailId)?.run {
                            // If no stored folder shows as trash, trashName stays empty and is
                            // still passed to the move.
                            var trashName = ""
                            forEach { folderBean ->
                                if (folderBean.folderViewName == "已删除") {
                                    trashName = folderBean.folderReqName
                                    // return@forEach only ends this lambda call, not the loop, so
                                    // with several trash entries the last one's request name is
                                    // kept.
                                    return@forEach
                                }
                            }
                            //移动邮件到已删除文件夹
                            EmailApi.moveMessagesToFolder(store, folderRef.element!!, trashName, msgs)
                        }
                    }
                }
                // Unlike 5, this sets DELETED whatever folder the messages are in.
                12 -> {
                    //直接标记删除
                    folderRef.element?.setFlags(msgs, Flags(Flags.Flag.DELETED), true)
                }
                else -> {}
            }
        }
    }

}
