/*
 * Supplies the folder-type list entry: invoking EmailFileMeta returns a HolderMetaData for
 * EmailFolderTypeWrapBean with the holder_email_file_item layout and the string "email". Its
 * factory builds EmailFileTypeHolder.
 */
package com.rallato.clientapp.email.adapter

import android.view.ViewGroup
import com.rallato.clientapp.email.R
import com.rallato.clientapp.email.list.bean.EmailFolderTypeWrapBean
import com.rallato.clientapp.email.list.holder.EmailFileTypeHolder
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderMetaData

/**
 * 邮箱文件夹类型数据源存储
 */
internal object EmailFileMeta : () -> HolderMetaData<EmailFolderTypeWrapBean, EmailFileTypeHolder> {

    internal object EmailFileHolderFactory : (ViewGroup, Int) -> EmailFileTypeHolder {

        /**
         * Creates a new holder from parent and viewType each time it is called.
         */
        override fun invoke(parent: ViewGroup, viewType: Int): EmailFileTypeHolder =
            EmailFileTypeHolder(parent, viewType)
    }

    override fun invoke() = HolderMetaData(
        EmailFolderTypeWrapBean::class.java, R.layout.holder_email_file_item,
        EmailFileHolderFactory, "email"
    )
}
