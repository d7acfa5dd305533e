package com.rallato.service.oa.homefragment

import com.rallato.clientapp.common.widget.stateview.IStateView
import com.gardelia.hcanyz.qzdlibrary.mvp.Detachable
import com.gardelia.hcanyz.qzdlibrary.mvp.StateMarker

/**
 *
 * 工作台界面的 P层接口
 *
 */

public interface WorkBranchPresenter : Detachable,StateMarker{
    /**
     *
     * P层方法，获取所有的应用分组
     *
     */
    fun loadAllApplicationList(iStateView: IStateView)

}
