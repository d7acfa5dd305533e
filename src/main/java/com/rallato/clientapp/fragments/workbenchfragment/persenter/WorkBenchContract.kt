package com.rallato.clientapp.fragments.workbenchfragment.persenter

import com.rallato.clientapp.bean.CompanyApplicationBean
import com.rallato.clientapp.common.common.api.bean.Bean2
import com.rallato.clientapp.common.widget.stateview.IStateView
import com.rallato.work.schedule.persenter.SchedulePresenter

/**
 * The workbench's presenter, as WorkBenchPresenterImpl implements it and WorkBenchFragment calls it, and the
 * office apps' reply (WorkBenchDataSourceImpl). The view is WorkBenchPresenter, the data source WorkBenchDataSource.
 */
interface WorkBenchContract {

    interface Presenter : SchedulePresenter {
        fun getOaApplication(stateView: IStateView?)
        fun getApproveNum(stateView: IStateView?)
        fun getCaseShowData(stateView: IStateView?, isRefresh: Boolean, isLocal: Boolean)
        fun switchCompany(stateView: IStateView?, companyId: String)
    }

    class WrapperListBaseAppBean : Bean2<CompanyApplicationBean>() {
        override var data: List<CompanyApplicationBean> = emptyList()
    }
}
