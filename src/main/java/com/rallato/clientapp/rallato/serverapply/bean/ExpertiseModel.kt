/*
 * Turns an expertise entry from the API into a node of the area filter tree. code and name supply
 * the id and title keys, and secondExpertise supplies the children unless subItemData is assigned
 * directly. A node stays a root until parentId is set to something other than Int.MAX_VALUE.
 */
package com.rallato.clientapp.rallato.serverapply.bean

import com.rallato.clientapp.common.common.api.bean.Bean2
import com.rallato.clientapp.common.common.api.bean.IApiBean
import com.rallato.clientapp.common.widget.filterview.FilterItemHelper
import com.rallato.clientapp.common.widget.filterview.IFilterViewData
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderMetaData

class ExpertiseModel : IApiBean, IFilterViewData.IAreaFilterViewItemBean {
    var code: String? = null
    var name: String? = null
    var secondExpertise: List<ExpertiseModel>? = null

    //region IAreaFilterViewItemBean
    override var parentId: Int = Int.MAX_VALUE

    /**
     * The getter ignores the backing field, so assigning strParent changes nothing; a root reads
     * "2147483647".
     */
    override var strParent: String = ""
        get() = parentId.toString()

    override val isRootNode: Boolean
        get() = Int.MAX_VALUE == parentId

    override val holderMetaData: HolderMetaData<*, *> = FilterItemHelper.areaItemHolderMetaData()

    /**
     * Parses code on every read: "12" gives 12, null gives 0, and a non-numeric code throws
     * NumberFormatException.
     */
    override var id: Int = 0
        get() = code?.let { Integer.parseInt(it) } ?: 0

    /**
     * A null code gives the text "null" here, not an empty string.
     */
    override var strId: String = ""
        get() = code.toString()

    /**
     * A directly assigned list takes precedence over secondExpertise.
     */
    override var subItemData: List<IFilterViewData.IAreaFilterViewItemBean>? = null
        get() = field ?: secondExpertise
    override var filterTitleKey: String = ""
        get() = name ?: ""
    override var cvhEnable: Boolean = false
    override var cvhChecked: Boolean = false
    override var isInit: Boolean = true

    override val filterViewKey: String
        get() = name ?: ""

    //endregion
    class WrapperExpertiseModel(override var data: List<ExpertiseModel>) : Bean2<ExpertiseModel>()

}
