/*
 * Wraps the login module's backend calls as RxJava Observables: each function posts a JSON map
 * through api().postJson and converts the response to a wrapper bean, and most then unwrap its
 * data field. The calls that change the session (logout, switchUserLoginCompany,
 * refreshAccessToken, checkCompany) also store the returned LoginUserModel through LoginPersister,
 * update the shared login state in IBaseHelperProvide, or both. checkCompany is the only function
 * that subscribes itself: it reports results through callbacks and registers the subscription with
 * the caller's CompositeDisposable.
 */
package com.rallato.newlogin.helpers

import android.content.Context
import com.rallato.clientapp.common.common.PagingDataHelper
import com.rallato.clientapp.common.common.bindPagingData
import com.rallato.clientapp.common.common.net.api
import com.rallato.clientapp.common.common.net.toBean as convertTo
import com.rallato.greendao.login.LoginUserModel
import com.rallato.newlogin.LoginContants
import com.rallato.newlogin.api.ILoginProvide
import com.rallato.newlogin.api.bean.FirstCompanySimpleModel
import com.rallato.newlogin.api.bean.QccCompanyDetailModel
import com.rallato.newlogin.api.bean.RegisterCompanyListModel
import com.rallato.newlogin.api.common.IBaseHelperProvide
import com.rallato.newlogin.api.common.LoginState
import com.rallato.newlogin.bean.WrapperStringBean
import com.rallato.newlogin.presenter.INewLoginContract
import com.gardelia.hcanyz.qzdlibrary.api.ext.ApiException as ResultErrorException
import com.gardelia.hcanyz.qzdlibrary.helper.rx.add2Composite
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

class LoginCommonNetRequest {
    companion object {

        /**
         * 获取用户所在的所有企业
         */
        fun getUserCompanyList(): Observable<List<FirstCompanySimpleModel>> {
            // fromArray is given a List, not an array, so the whole company list is emitted as one
            // item, which matches the declared Observable<List<...>> type.
            return api().postJson("/qzd-bff-app/qzd/v1/unite/user/getUserCompanyList", mutableMapOf())
                    .convertTo(FirstCompanySimpleModel.WrapperFirstCompanySimpleModelBean::class.java)
                    .flatMap { Observable.fromArray(it.data) }
        }

        /**
         * 注销
         */
        fun logout(): Observable<Boolean> {
            // This runs when logout() is called, before any subscription. If the request fails,
            // onErrorReturn emits false and the state is not moved on to LOGIN_OUT here.
            IBaseHelperProvide.getInstance().setLoginState(LoginState.LOGIN_PRE_OUT)
            return api().postJson("/qzd-bff-app/qzd/v1/unite/user/logout", mutableMapOf())
                    .convertTo(WrapperStringBean::class.java)
                    .map {
                        //保存状态
                        LoginContants.setForceLogoff(false)
                        IBaseHelperProvide.getInstance().setLoginState(LoginState.LOGIN_OUT)

                        // The response body is not inspected. Any response that converts without
                        // error counts as a successful logout.
                        true
                    }.onErrorReturn { false }
        }

        /**
         * 切换当前用户活跃企业
         */
        fun switchUserLoginCompany(application: Context,companyId: String): Observable<LoginUserModel> {
            return api().postJson("/qzd-bff-app/qzd/v1/unite/user/switchUserLoginCompany",
                    mutableMapOf("companyId" to companyId))
                    .convertTo(ILoginProvide.LoginUserModelWrapperBean::class.java)
                    .map {
                        // The user is saved before the state becomes LOGIN_IN. Unlike logout and
                        // refreshAccessToken, errors reach the subscriber, and on error nothing is
                        // saved and the state is left unchanged.
                        LoginPersister.saveLoginUser(application,it.data)
                        IBaseHelperProvide.getInstance().setLoginState(LoginState.LOGIN_IN)
                        it.data
                    }
        }
        /**
         * 刷新 AccessToken
         * @return Observable<Boolean>
         */
        fun refreshAccessToken(application: Context): Observable<Boolean> {
            // Only the stored user is updated, and the login state is left alone. Every failure
            // becomes false, so callers cannot tell a network error from a server error.
            return api().postJson("/qzd-bff-app/qzd/v1/unite/user/refreshAccessToken", mutableMapOf())
                    .convertTo(ILoginProvide.LoginUserModelWrapperBean::class.java)
                    .map {
                        LoginPersister.saveLoginUser(application,it.data)
                        true
                    }
                    .onErrorReturn { false }
        }

        /**
         * 获取企查查企业列表
         */
        fun companyList(searchKey: String, pagingDataHelper:PagingDataHelper): Observable<out List<RegisterCompanyListModel>> {
            val map = HashMap<String, String>()
            map["content"] = searchKey
            map["cityCode"] = ""
            map["provinceCode"] = ""
            // The helper writes its page parameters into this same map, so it must be on the
            // wanted page before this call is made.
            pagingDataHelper.addPageParams(map)
            return api().postJson("/qzd-bff-app/qzd/v1/company/qcc/companyList", map)
                    .convertTo(RegisterCompanyListModel.RegisterCompanyListWrraperBean::class.java)
                    .bindPagingData(pagingDataHelper)
                    .flatMap { Observable.fromArray(it.data.records) }
        }

        /**
         * 获取企查查企业详情
         *  用keyNo 去做获取详情
         */
        fun companyDetail(keyNo: String): Observable<QccCompanyDetailModel> {
            val map = HashMap<String, String>()
            map["keyNo"] = keyNo
            return api().postJson("/qzd-bff-app/qzd/v1/company/qcc/companyDetail", map)
                    .convertTo(QccCompanyDetailModel.QccCompanyDetailModelWrraperBean::class.java)
                    .map { it.data }
        }

        /**
         * 检测企业开通信息
         */
        fun checkCompany(context:Context,compositeDisposable: CompositeDisposable,
                         companyId: String,
                         codeId: String,
                         loginSuccess: (loginBackData: Any?) -> Unit,
                         errorAction: (error: ResultErrorException) -> Unit){
            val map = mutableMapOf<String, String>()
            map["companyId"] = companyId
            map["codeId"] = codeId
            // The current time in milliseconds is sent as a string with each request.
            map["time"] = System.currentTimeMillis().toString()
            map["signatureKey"] = "1"

            // observeOn(Schedulers.newThread()) runs the storage write off the main thread. The
            // second observeOn moves both callbacks back to the Android main thread.
            val disposable = api().postJson("/qzd-bff-app/qzd/v1/unite/user/checkCompany", map, "1")
                    .convertTo(INewLoginContract.LoginUserModelWrapperBean::class.java)
                    .observeOn(Schedulers.newThread())
                    .map {
                        //保存登录信息
                        LoginPersister.saveLoginUser(context,it.data)
                        it.data
                    }
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            { loginSuccess.invoke(it) },
                            {
                                // Errors of any other type, such as I/O or parsing failures, are
                                // replaced with a ResultErrorException with code -1, so
                                // errorAction always receives the same exception type.
                                if (it is ResultErrorException) {
                                    errorAction.invoke(it)
                                } else {
                                    errorAction.invoke(ResultErrorException(-1, "未知错误"))
                                }
                            })
            // When the caller disposes the composite, this request is cancelled and neither
            // callback runs afterwards.
            disposable.add2Composite(compositeDisposable)
        }

    }
}
