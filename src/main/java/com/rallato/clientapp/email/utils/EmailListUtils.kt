/*
 * Helpers for the mail list that pick an avatar colour and circle background from the first
 * character of a name, map folder display names to the server request names stored for each
 * account, and tell the user's own mailbox and company mailboxes apart. getColorRes and
 * getHeadDrawableRes both go through getCategoryIndex. It buckets digits by value, letters by
 * letterGroup, and Chinese characters by the first letter of their pinyin. The folder checks query
 * EmailFolderTypeDaoCRUD on each call and compare the stored view name with fixed Chinese folder
 * names.
 */
package com.rallato.clientapp.email.utils

import android.content.Context
import android.text.TextUtils
import com.rallato.clientapp.email.R
import com.rallato.clientapp.email.list.bean.EmailHeadBean
import com.rallato.clientapp.vendor.utils.StringUtils
import com.rallato.greendao.curd.EmailFolderTypeDaoCRUD
import com.rallato.newlogin.api.common.IBaseHelperProvide
import java.util.Locale
import net.sourceforge.pinyin4j.PinyinHelper

class EmailListUtils {
    companion object {
        /**
         * Builds an uppercase pinyin string for the target of an EmailHeadBean made from str. Each
         * character becomes its first Hanyu reading with tone digits stripped, or stays as itself
         * when pinyin4j has no reading: a character whose first reading is zhang1 gives ZHANG, and
         * 'a' gives A. An empty target yields "#". The result is also stored in the bean's
         * baseIndexPinyin.
         */
        private fun toPinyinIndex(str: String): String {
            val emailHeadBean = EmailHeadBean(str)
            val buf = StringBuilder()
            val target = emailHeadBean.getTarget()
            if (!TextUtils.isEmpty(target)) {
                for (i in target.indices) {
                    buf.append((PinyinHelper.toHanyuPinyinStringArray(target[i])?.firstOrNull()?.filter { it.isLetter() } ?: target[i].toString()).uppercase(Locale.getDefault()))
                }
                emailHeadBean.baseIndexPinyin = buf.toString()
            } else {
                emailHeadBean.baseIndexPinyin = buf.append("#").toString()
            }
            return emailHeadBean.baseIndexPinyin
        }

        // 取首字符的分组序号（0-4），用于选择头像颜色
        private fun getCategoryIndex(str: String): Int {
            // str must not be empty, since its first character is read directly and an empty
            // string throws.
            val char0 = str[0]
            var type = 0
            if (char0.isDigit()) {
                // Digits group by value, e.g. '7' gives 7 % 5 = 2; characters that are not digits,
                // Chinese characters or letters stay in group 0.
                type = Integer.parseInt(char0.toString()) % 5
            } else if (isChineseChar(char0)) {
                // Only the first pinyin letter counts, e.g. a reading starting with z maps to
                // group 3.
                type = letterGroup(toPinyinIndex(char0.toString())[0].lowercaseChar())
            } else if (char0.isLetter()) {
                type = letterGroup(char0.lowercaseChar())
            }
            return type
        }

        fun getDraftFolderReqName(context: Context, mailId: String): String {
            val emailFolderTypes =
                EmailFolderTypeDaoCRUD.getInstance(context).getEmailFolderType(mailId)
            emailFolderTypes.forEach {
                // The first folder with this view name wins; when none matches, the default DRAFT
                // is returned.
                if (it.folderViewName == "草稿箱") {
                    return it.folderReqName
                }
            }
            return "DRAFT"
        }

        fun getInboxFolderReqName(context: Context, mailId: String): String {
            val emailFolderTypes =
                EmailFolderTypeDaoCRUD.getInstance(context).getEmailFolderType(mailId)
            emailFolderTypes.forEach {
                if (it.folderViewName == "收件箱") {
                    return it.folderReqName
                }
            }
            return "INBOX"
        }

        /**
         * 查询发件人是否为当前邮箱地址: the user's own company mailbox (its prefix under the company domain, as the add
         * screen offers it)
         */
        fun isSelfMail(mailId: String): Boolean {
            IBaseHelperProvide.getInstance().let {
                // An empty prefix yields an empty address, so the result is then false for any
                // mailId; the comparison is case-sensitive.
                val mail = it.getMailPrefix().let { prefix -> if (prefix.isEmpty()) "" else "$prefix@corpmail.example" }
                return if (StringUtils.isBlankOrNull(mail)) {
                    false
                } else {
                    mailId == mail
                }
            }
        }

        /** A company mailbox (the domain the backend creates them under), as against a personal one. */
        fun isEnterpriseEmail(mailId: String): Boolean = mailId.endsWith("@corpmail.example", true)

        fun isChineseChar(c: Char): Boolean {
            return c.code in 0x4E00..0x9FA5
        }

        // 判断是否为草稿箱
        fun isDraftFolder(context: Context, mailId: String, folderReqName: String): Boolean {
            val emailFolderTypes =
                EmailFolderTypeDaoCRUD.getInstance(context).getEmailFolderType(mailId)
            // Unlike getDraftFolderReqName, the last matching folder wins here, and DRAFT is used
            // when none matches.
            var result = "DRAFT"
            emailFolderTypes.forEach {
                if (it.folderViewName == "草稿箱") {
                    result = it.folderReqName
                }
            }
            return result == folderReqName
        }

        // 判断是否为发送箱
        fun isSentFolder(context: Context, mailId: String, folderReqName: String): Boolean {
            val emailFolderTypes =
                EmailFolderTypeDaoCRUD.getInstance(context).getEmailFolderType(mailId)
            // There is no default name: if the account has no folder whose view name is 已发送, every
            // folderReqName gives false.
            var result = false
            emailFolderTypes.forEach {
                if (it.folderViewName == "已发送") {
                    if (folderReqName == it.folderReqName) {
                        result = true
                    }
                }
            }
            return result
        }

        /** Mail in the sent and drafts folders is the account's own, so it counts as read. */
        fun isFolderAllRead(context: Context, mailId: String, folderReqName: String): Boolean =
            isSentFolder(context, mailId, folderReqName) || isDraftFolder(context, mailId, folderReqName)

        private fun letterGroup(baseStr: Char): Int {
            // Branches are tested in order, so 'u' and 'v', which appear in two ranges, land in
            // group 1; anything outside a..z falls to 0.
            return if (baseStr in 'a'..'c' || baseStr in 'p'..'r') {
                0
            } else if (baseStr in 'd'..'f' || baseStr in 's'..'v') {
                1
            } else if (baseStr in 'g'..'i' || baseStr in 'u'..'x') {
                2
            } else if (baseStr in 'j'..'l' || baseStr in 'y'..'z') {
                3
            } else if (baseStr in 'm'..'o') {
                4
            } else {
                0
            }
        }

        fun getColorRes(str: String): Int {
            val index = getCategoryIndex(str)
            // Group 0 and any other index share the 6865f3 colour. This mapping mirrors
            // getHeadDrawableRes, so the colour and the circle background chosen for one name
            // match.
            return when (index) {
                1 -> R.color.common_758cde
                2 -> R.color.common_3695f3
                3 -> R.color.common_10a8c3
                4 -> R.color.common_59b99d
                else -> R.color.common_6865f3
            }
        }

        fun getHeadDrawableRes(str: String): Int {
            val index = getCategoryIndex(str)
            return when (index) {
                1 -> R.drawable.email_head_circle_bg_758cde
                2 -> R.drawable.email_head_circle_bg_3695f3
                3 -> R.drawable.email_head_circle_bg_10a8c3
                4 -> R.drawable.email_head_circle_bg_59b99d
                else -> R.drawable.email_head_circle_bg_6865f3
            }
        }
    }
}
