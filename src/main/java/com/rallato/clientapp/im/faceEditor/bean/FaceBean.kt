/*
 * Grid item wrapping an optional QFaceInfo. It carries flags for an add-button cell and
 * select-button visibility, plus a mutable selection state, and orders by the wrapped sort value.
 */
package com.rallato.clientapp.im.faceEditor.bean

import com.rallato.clientapp.common.common.api.bean.IApiBean
import com.rallato.clientapp.im.FaceGridHolderSpec
import com.rallato.clientapp.qim.api.face.bean.QFaceInfo
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderMetaData
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderBean
import kotlin.math.sign

class FaceBean constructor(
    val qFaceInfo: QFaceInfo? = null,
    var isAddButton: Boolean = false,
    var isHideSelectButton: Boolean = true
) : HolderBean, IApiBean, Comparable<FaceBean> {

    var isSelect: Boolean = false

    override val holderMetaData: HolderMetaData<*, *> = FaceGridHolderSpec()

    override fun compareTo(other: FaceBean): Int {
        return when {
            qFaceInfo == null -> -1
            other.qFaceInfo == null -> 1
            // When sorts differ, for example 3 against 7, the difference -4 reduces to its sign,
            // giving -1.
            qFaceInfo.sort == other.qFaceInfo.sort -> 0
            else -> (qFaceInfo.sort - other.qFaceInfo.sort).sign.toInt()
        }
    }

}
