/*
 * Runs the add-member flows. Each call wraps a DataSource Observable with bindStateView, passing
 * the given state view and the View, then forwards the result to the View. The subscription is
 * added to mCompositeDisposable from the base presenter. mView is read with ?., so when it is null
 * the callback is skipped.
 */
package com.rallato.clientapp.org.addMember

import com.rallato.clientapp.common.common.bindStateView
import com.rallato.clientapp.common.widget.stateview.IStateView
import com.rallato.clientapp.org.addMember.bean.WebUserCompanyInfoParams
import com.gardelia.hcanyz.qzdlibrary.helper.rx.add2Composite
import com.gardelia.hcanyz.qzdlibrary.mvp.IBasePresenterImpl

/**
 * 功能描述：添加成员PresenterImpl
 *
 */
class AddMemberPresenterImpl(view: AddMemberContract.View, dataSource: AddMemberContract.DataSource) :
    IBasePresenterImpl<AddMemberContract.View,
            AddMemberContract.DataSource>(view, dataSource), AddMemberContract.Presenter {
    override fun getCompanyOption(viewState: IStateView?, companyId: String) {
        mDataSource.getCompanyOption(companyId).bindStateView(viewState, mView).subscribe({
            mView?.showCompanyOptions(it.data)
        }, {
            mView?.showCompanyOptionFailed()
        }).add2Composite(mCompositeDisposable)
    }

    /**
     * 添加成员
     */
    override fun addMember(viewState: IStateView?, webUserCompanyInfoParams: WebUserCompanyInfoParams) {
        mDataSource.addMember(webUserCompanyInfoParams)
            .bindStateView(viewState, mView).subscribe({
                // Switches the state view back to content before handing over the result.
                // isHasPersion is passed as done, and shortHtmlUrl as the QR-code url.
                viewState?.showContent()
                mView?.showAddMemberResult(
                    webUserCompanyInfoParams,
                    it.data.isHasPersion,
                    it.data.shortHtmlUrl
                )
            }, {}).add2Composite(mCompositeDisposable)
    }
}
