/*
 * Marker bean for a loading row; its holder metadata defaults to the shared loading metadata.
 */
package com.rallato.clientapp.common.widget.stateview

import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderMetaData
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderMetaDataProvider

data class SimpleLoadingBean(override val holderMetaData: HolderMetaData<*, *> = simpleLoadingMetaDate
) : HolderMetaDataProvider
