/*
 * Filter entry for time and state, holding a name, a checked flag and the group list for the
 * filter view. Its fixed defaults are no data request, operation shown, title updated, data copied
 * and weight 1.
 */
package com.rallato.clientapp.rallato.serviceprogress.common.bean

import com.rallato.clientapp.common.common.api.bean.IApiBean
import com.rallato.clientapp.common.widget.filterview.IFilterViewData

/*
 * @Description: 时间、状态
 */
class CommonTimeStateBean (
    override var name:String,
    override var checked:Boolean,
    override var filterGroupList: List<IFilterViewData.IFilterViewGroupData>,
    override var isNeedResetRefreshTitle: Boolean = true)
    : IApiBean, IFilterViewData{

    override var needReqData: Boolean = false
    override var showOperation: Boolean = true
    override var isUpdateTitle:Boolean = true
    override var isCopyData:Boolean = true
    override var viewWeight:Float = 1f

    override fun clone(): Any {
        return super.clone()
    }

    /**
     * The title text comes from the shared filter-view default logic applied to this entry.
     */
    fun showTitle():String{
        return IFilterViewData.FilterViewDataDefaults.showTitle(this)
    }
}
