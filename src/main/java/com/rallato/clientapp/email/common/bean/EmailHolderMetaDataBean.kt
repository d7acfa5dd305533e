/*
 * Marks a list position that carries no data, only holder metadata.
 */
package com.rallato.clientapp.email.common.bean

import com.rallato.clientapp.email.adapter.EmailAdapterHolders
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderBean
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderMetaData

/**
 * 不带数据的列表项标记
 */
class EmailHolderMetaDataBean:HolderBean {

     /**
      * Fetched once per instance, at construction.
      */
     override val holderMetaData:HolderMetaData<*,*> = EmailAdapterHolders.markerHolder()
 }
