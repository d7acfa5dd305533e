/*
 * Defines the MVP contract for adding a member to a company's organization. The View calls the
 * Presenter, the Presenter asks the DataSource for network Observables, and results go back to the
 * View. Two flows follow this path: fetching the organization options for a company id, and
 * submitting the filled-in member parameters. Presenter methods take a nullable IStateView, so a
 * caller can tie loading and error display to a given state view or pass null.
 */
package com.rallato.clientapp.org.addMember

import com.rallato.clientapp.common.widget.stateview.IStateView
import com.rallato.clientapp.org.addMember.bean.AppAddMemberModel
import com.rallato.clientapp.org.addMember.bean.CompanyOptionModel
import com.rallato.clientapp.org.addMember.bean.WebUserCompanyInfoParams
import com.gardelia.hcanyz.qzdlibrary.mvp.Detachable
import com.gardelia.hcanyz.qzdlibrary.mvp.MessageView
import com.gardelia.hcanyz.qzdlibrary.mvp.PresenterOwner
import com.gardelia.hcanyz.qzdlibrary.mvp.StateMarker
import com.gardelia.hcanyz.qzdlibrary.mvp.ViewMarker
import io.reactivex.Observable

interface AddMemberContract {

    /**
     * 功能描述：添加成员dataSource
     *
     */
    interface DataSource : ViewMarker {

        /**
         * 获取组织架构参数
         * @param companyId 公司id
         */
        fun getCompanyOption(companyId: String):
                Observable<CompanyOptionModel.CompanyOptionModelWrapperBean>

        /**
         * 添加成员
         */
        fun addMember(userInfoParams: WebUserCompanyInfoParams): Observable<AppAddMemberModel.AppAddMemberModelWrapper>
    }

    /**
     * 功能描述：添加成员presenter
     *
     */
    interface Presenter : Detachable,
        StateMarker {

        /**
         * 获取组织架构参数
         */
        fun getCompanyOption(stateView: IStateView?, companyId: String)

        /**
         * 添加成员
         */
        fun addMember(stateView: IStateView?, userInfoParams: WebUserCompanyInfoParams)
    }

    /**
     * 功能描述：添加成员view
     *
     */
    interface View : PresenterOwner<Presenter>, MessageView {

        /**
         * 展示组织架构参数
         */
        fun showCompanyOptions(companyOptionModel: CompanyOptionModel)

        /**
         * Called instead of showCompanyOptions when fetching options fails, so the View has to
         * handle the missing model itself.
         */
        fun showCompanyOptionFailed()

        /**
         * 展示添加成员的结果
         */
        fun showAddMemberResult(fillInParams: WebUserCompanyInfoParams, done: Boolean, qrcodeUrl: String?)
    }
}
