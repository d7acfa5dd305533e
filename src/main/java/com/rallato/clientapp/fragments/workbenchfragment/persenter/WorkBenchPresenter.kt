/*
 * Callbacks that receive loaded workbench results: the login user, which may be null, the case
 * items, the approval count as a string and the OA application list. It extends the schedule view
 * callbacks, with P bounded to Detachable.
 */
package com.rallato.clientapp.fragments.workbenchfragment.persenter

import com.rallato.clientapp.bean.appbean.BaseAppBean
import com.rallato.clientapp.fragments.workbenchfragment.bean.CaseShowItemBean
import com.rallato.greendao.login.LoginUserModel
import com.rallato.work.schedule.persenter.ScheduleView
import com.gardelia.hcanyz.qzdlibrary.mvp.Detachable

interface WorkBenchPresenter<P : Detachable> : ScheduleView<P> {

    /***
     * 登录用户
     */
    fun onLoginUserLoaded(loginUserModel: LoginUserModel?)

    /***
     * 首页案件信息加载
     */
    fun onCaseShowItemsLoaded(datas: MutableList<CaseShowItemBean>)

    /***
     * 审批数量
     */
    fun onStringLoaded(data: String)

    /**
     * OA应用
     */
    fun onBaseAppBeansLoaded(datas: List<BaseAppBean?>)
}
