package com.rallato.clientapp.rallato.newhome.bean

import android.support.annotation.DrawableRes
import com.rallato.clientapp.rallato.ApplicationBean
import com.rallato.clientapp.rallato.ImageAppShadeMetaData
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderMetaData
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderBean

/**
 * 应用条目
 * @property name 应用名称
 * @property iconRes 应用图标
 * @property appId 应用ID
 */
class ApplicationItem(val name: String? = null, @DrawableRes val iconRes: Int = 0, val appId: String, val application: ApplicationBean? = null,
                      override val holderMetaData: HolderMetaData<*, *> = ImageAppShadeMetaData()
) : HolderBean
