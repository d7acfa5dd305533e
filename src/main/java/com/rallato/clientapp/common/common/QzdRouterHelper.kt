/*
 * Opens app screens and looks up shared service objects through ARouter path strings, so callers
 * never reference the destination classes. Each open method builds a Postcard for a fixed path,
 * attaches extras under the key names the destination reads, and navigates. Each get method
 * navigates without a context and casts the returned object to a provider interface. When a
 * fragment must receive the result, the method resolves the destination class with
 * LogisticsCenter.completion, copies the extras into a plain Intent and starts it from the
 * fragment. currentRoute is the only shared mutable state: setRoute must run before
 * getCommonToLoginProvide, and RecentContacts keeps its own ordered list.
 */
package com.rallato.clientapp.common.common

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Parcelable
import android.support.v4.app.Fragment
import android.text.TextUtils
import com.alibaba.android.arouter.core.LogisticsCenter
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.launcher.ARouter
import com.rallato.clientapp.common.common.login.ICommonToLoginProvide
import com.rallato.clientapp.common.common.login.ILoginImInitProvide
import com.rallato.clientapp.common.common.provider.IAllotDegreeProvider
import com.rallato.clientapp.common.common.provider.IAppClickProvide
import com.rallato.clientapp.common.common.provider.IPondProvider
import com.rallato.clientapp.common.common.provider.IQzdAppCompatProvider
import com.rallato.clientapp.common.common.select.CommonSelectBean
import com.rallato.clientapp.common.common.select.IListPondProvider
import com.rallato.clientapp.common.common.url.AppConstants
import com.rallato.clientapp.common.common.url.LoginHelper
import com.rallato.clientapp.common.im.IMServiceProvider
import com.rallato.clientapp.common.im.bean.MsgTagBean
import com.rallato.clientapp.common.market.IMarketProvider
import com.rallato.clientapp.common.market.IPriceTypeProvide
import com.rallato.clientapp.common.rallato.bean.CompareTargetBean
import com.rallato.clientapp.common.rallato.detail.RightButtonListener
import com.rallato.clientapp.vendor.utils.StringUtils2
import com.rallato.library.bean.org.CurrentOneLevelDepartmentBean
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderMetaDataProvider
import java.io.Serializable

/**
 * 路由管理类
 */
class QzdRouterHelper {
    /**
     * Every member lives in the companion, so callers use QzdRouterHelper.openX(...) without an
     * instance, and Java callers go through Companion unless a member is annotated.
     */
    companion object {
        /**
         * Holds the path that getCommonToLoginProvide resolves. It starts empty and changes only
         * through setRoute, and it is shared process-wide with no locking, so the last caller to
         * set it wins.
         */
        private var currentRoute = ""

        /**
         * Must be called with a route to an ICommonToLoginProvide implementation before
         * getCommonToLoginProvide is used. A later call replaces the earlier route for every
         * caller.
         */
        fun setRoute(route: String) {
            currentRoute = route
        }

        /**
         * 打开认证选择
         * @param navigation
         */
        fun openSelectCertification(navigation: Context) {
            // Only the path is set, with no extras, so the certification screen starts from its
            // own defaults.
            ARouter.getInstance()
                    .build("/app/rallato/SelectCertificationActivity")
                    .navigation(navigation)
        }

        /**
         * 获取首页的Postcard
         */
        fun getHomePostcard(): Postcard {
            // Returns the Postcard without navigating, so the caller can add extras, flags or a
            // transition before calling navigation itself.
            return ARouter.getInstance()
                    .build("/app/home/HomeActivity")
        }

        /**
         * 评价引导页
         */
        @JvmOverloads
        fun openGuideAppraiseInfo(context: Context, fromType: Int = 0) {
            // @JvmOverloads also gives Java a one-argument overload, which sends fromType 0.
            ARouter.getInstance().build("/rallato/GuideAppraiseInfoActivity").withInt("fromType", fromType).navigation(context)
        }

        /**
         * 城市选择
         */
        fun openCitySelect(context: Context, tag: Int, name: String, code: String) {
            // The same path and keys are used by openCitySelectFragment, which also sets
            // isSendBroadcastModel to false and returns a result to a fragment. This version
            // starts the screen without a request code.
            ARouter.getInstance().build("/widget/CitySelectActivity")
                    .withString("name", name)
                    .withString("code", code)
                    .withInt("tag", tag)
                    .navigation(context)
        }

        /**
         * 打开网页
         */
        fun openBaseWebViewTitled(context: Context, url: String, title: String, type: Int, items: String?) {
            // Forwards all five arguments unchanged, so both names open the same screen with the
            // same extras.
            openBaseWebView(context, url, title, type, items)
        }

        /**
         * 打开网页
         */
        fun openBaseWebView(context: Context, url: String, title: String, type: Int, items: String?) {
            // items may be null; it is still stored under customerJson as a null extra, so the
            // page sees the key with no value.
            ARouter.getInstance()
                    .build("/app/widget/BaseWebViewActivity")
                    .withString("url", url)
                    .withString("title", title)
                    .withInt("type", type)
                    .withString("customerJson", items)
                    .navigation(context)
        }

        /**
         * 版权详情
         */
        fun openCopyrightDetail(context: Context, caseCode: String, caseType: String) {
            // caseType is stored under the key "type". The patent, project progress and trademark
            // detail methods below use the same two keys and differ only in path.
            ARouter.getInstance().build("/rallato/CopyrightDetailActivity")
                    .withString("caseCode", caseCode)
                    .withString("type", caseType)
                    .navigation(context)
        }

        /**
         * 专利详情
         */
        fun openPatentDetail(context: Context, caseCode: String, caseType: String) {
            ARouter.getInstance().build("/rallato/PatentDetailActivity")
                    .withString("caseCode", caseCode)
                    .withString("type", caseType)
                    .navigation(context)
        }

        /**
         * 项目进度详情
         */
        fun openProjectProgressDetail(context: Context, caseCode: String, caseType: String) {
            ARouter.getInstance().build("/rallato/ProjectProgressDetailActivity")
                    .withString("caseCode", caseCode)
                    .withString("type", caseType)
                    .navigation(context)
        }

        /**
         * 商标详情
         */
        fun openTrademarkDetail(context: Context, caseCode: String, caseType: String) {
            ARouter.getInstance().build("/rallato/TrademarkDetailActivity")
                    .withString("caseCode", caseCode)
                    .withString("type", caseType)
                    .navigation(context)
        }

        /**
         * 获取IM初始化provider
         */
        fun getLoginImInitProvide(): ILoginImInitProvide {
            // The provider instance comes from navigation() with no context. The unchecked cast
            // throws if the route yields no object or an object of another type.
            return ARouter.getInstance()
                    .build("/app/im/QzdImInitBusiness")
                    .navigation() as ILoginImInitProvide
        }

        /**
         * 购物车
         */
        fun openShopCart(context: Context) {
            // Opens the cart with no extras and no login check, unlike openMyOrderList.
            ARouter.getInstance().build("/market/ShopCartActivity").navigation(context)
        }

        /**
         * 通讯录
         */
        fun openAddressBook(context: Context) {
            ARouter.getInstance().build("/org/AddressBookActivity").navigation(context)
        }

        /**
         *  搜索界面
         */
        fun openSearchPage(context: Context, searchType: Int, searchKey: String?, resultStyle: String) {
            // Passes only searchType and resultStyle into the route, so title, enterprise name and
            // inner type stay empty. Both flags sent to openCommonSearch are false, so search is
            // not real-time and isAlterSoftWindow is false.
            var fullPath = buildSearchRouteSimple(searchType, null, null, resultStyle, null)
            openCommonSearch(context, fullPath, searchKey, false, false)
        }

        /**
         * 搜索结果页路由
         */
        fun buildSearchRouteSimple(searchType: Int, actionBarTitle: String? = null, enterpriseName: String? = null,
                                   resultStyle: String? = null, innerSearchType: String? = null): String {
            // Fills companyJson with null and keeps the defaults of buildSearchRoute for
            // companyKeyNo (null), isOnlyOne (true) and isSelectedModel (false).
            return buildSearchRoute(searchType, actionBarTitle, enterpriseName, resultStyle, innerSearchType, null)
        }

        /**
         * 根据搜索类型拼接搜索结果页路由
         */
        fun buildSearchRoute(searchType: Int, actionBarTitle: String? = null, enterpriseName: String? = null,
                             resultStyle: String? = null, innerSearchType: String? = null, companyJson: String? = null,
                             companyKeyNo: String? = null, isOnlyOne: Boolean = true, isSelectedModel: Boolean = false): String {
            // Picks the result page from searchType. Codes 23 to 26 all map to the same
            // ServerApplyFragment, which can still tell them apart by the searchType query value.
            // Any code not listed, such as 7, gives no path, so the result starts directly with
            // "?searchType=7&...".
            val path = when (searchType) {
                2 -> "/rallato/PatentSearchFragment"
                3 -> "/rallato/TrademarkSearchFragment"
                4 -> "/rallato/ProjectSearchFragment"
                29 -> "/rallato/SubAppSearchFragment"
                101 -> "/rallato/ProjectSuitSearchFragment"
                15 -> "/rallato/CopyrightSearchFragment"
                16 -> "/rallato/BISearchFragment"
                17 -> "/rallato/ReviewDecisionSearchFragment"
                18 -> "/rallato/JudgmentSearchFragment"
                19 -> "/rallato/AdminPenaltySearchFragment"
                20 -> "/rallato/LawsAndRegulationsSearchFragment"
                21 -> "/rallato/JournalSearchFragment"
                22 -> "/rallato/StandardSearchFragment"
                23, 24, 25, 26 -> "/rallato/ServerApplyFragment"
                40 -> "/rallato/progress/PatentServiceProgressFragment"
                41 -> "/rallato/progress/CopyrightServiceProgressFragment"
                42 -> "/rallato/progress/TrademarkServiceProgressFragment"
                43 -> "/rallato/progress/ProjectServiceProgressFragment"
                44 -> "/rallato/progress/FinanceServiceProgressFragment"
                else -> ""
            }
            // Values are appended without URL encoding, so a title or JSON containing '&', '=' or
            // '?' changes how the query splits. Example: searchType 2 with every optional value
            // null gives
            // "/rallato/PatentSearchFragment?searchType=2&actionBarTitle=&enterpriseName=&resultStyle=&innerSearchType=&companyJson=&companyKeyNo=&isSelectedModel=false&isOnlyOne=true".
            return path + "?searchType=" + searchType +
                    "&actionBarTitle=" + StringUtils2.orDefault(actionBarTitle, "") +
                    "&enterpriseName=" + StringUtils2.orDefault(enterpriseName, "") +
                    "&resultStyle=" + StringUtils2.orDefault(resultStyle, "") +
                    "&innerSearchType=" + StringUtils2.orDefault(innerSearchType, "") +
                    "&companyJson=" + StringUtils2.orDefault(companyJson, "") +
                    "&companyKeyNo=" + StringUtils2.orDefault(companyKeyNo, "") +
                    "&isSelectedModel=" + isSelectedModel +
                    "&isOnlyOne=" + isOnlyOne
        }

        /**
         * 工商详情
         */
        fun openBICompanyDetail(context: Context, keyNo: String, hasCompare: Boolean = false) {
            // hasCompare travels as showCompareBtn. When it is false (the default), the detail
            // screen gets an explicit false rather than no key.
            ARouter.getInstance()
                    .build("/rallato/BICompanyDetailInfoActivity")
                    .withString("keyNo", keyNo)
                    .withBoolean("showCompareBtn", hasCompare)
                    .navigation(context)
        }

        /**
         * 公司详情
         */
        fun openCompanyDetail(context: Context) {
            // No extras are passed, so the detail screen must work out which company to show
            // without them.
            ARouter.getInstance().build("/app/company/CompanyDetailActivity").navigation(context)
        }

        /**
         * 获取商城的provider
         */
        fun getMarketProvider(): IMarketProvider {
            // The cast is unchecked at runtime beyond the interface. A missing route or a
            // different type throws here instead of returning null.
            return ARouter.getInstance()
                    .build("/market/MarketProvider")
                    .navigation() as IMarketProvider
        }

        /**
         * 根据当前设置的路由获取登录跳转的provider
         */
        fun getCommonToLoginProvide(): ICommonToLoginProvide {
            // Resolves whatever path setRoute stored last, so the result depends on call order
            // across the app. The cast fails unless that route yields an ICommonToLoginProvide.
            return ARouter.getInstance().build(currentRoute).navigation() as ICommonToLoginProvide
        }

        /**
         * 获取工商对比的provider
         */
        fun getBIComparePond(): IPondProvider<CompareTargetBean> {
            // The generic argument is erased at runtime, so the cast checks only IPondProvider. A
            // pond holding another element type surfaces later, when an element is read as
            // CompareTargetBean.
            return ARouter.getInstance()
                    .build("/rallato/pond/BIComparePond")
                    .navigation() as IPondProvider<CompareTargetBean>
        }

        /**
         * 打开创建组织
         * @param navigation
         */
        fun openCreateOrganization(navigation: Context) {
            // Starts the screen without a request code. openCreateOrganizationForResult uses the
            // same path when the caller needs a result.
            ARouter.getInstance()
                    .build("/org/CreateOrganizationalActivity")
                    .navigation(navigation)
        }

        /**
         * 打开加入公司
         * @param navigation
         */
        fun openApplyForJoinCompany(navigation: Context) {
            // Plain navigation with no extras or request code.
            ARouter.getInstance()
                    .build("/org/ApplyForJoinCompanyActivity")
                    .navigation(navigation)
        }


        /**
         * 打开管理咨询详情
         */
        fun openManagementConsultingDetail(navigation: Context, productId: String, isPreview: Boolean? = false) {
            // This method and openManagementConsultingOffline open the same host activity. They
            // differ only in the resultPagePath fragment the host shows. A null isPreview is sent
            // as false, so the key is always present.
            ARouter.getInstance()
                    .build("/market/ManagementConsultingDetailActivity")
                    .withString("resultPagePath", "/market/ConsultVideoDetailFragment")
                    .withString("productId", productId)
                    .withBoolean("isPreview", isPreview ?: false) //预览
                    .navigation(navigation)
        }

        /**
         * 管理咨询线下活动详情
         * @param navigation
         * @param productId
         */
        fun openManagementConsultingOffline(navigation: Context, productId: String, isPreview: Boolean? = false) {
            // Shares the host activity with the video variant. Only resultPagePath points to the
            // offline fragment.
            ARouter.getInstance()
                    .build("/market/ManagementConsultingDetailActivity")
                    .withString("resultPagePath", "/market/ConsultOfflineDetailFragment")
                    .withString("productId", productId)
                    .withBoolean("isPreview", isPreview ?: false) //预览
                    .navigation(navigation)
        }

        /**
         * 按类型打开网页
         *@param navigation
         *@param type 网页类型
         */
        fun openWebViewByType(navigation: Context, type: Int, title: String?) {
            // No url extra is set, so the web page must choose its content from type alone. A null
            // title is stored as a null extra.
            ARouter.getInstance()
                    .build("/app/widget/BaseWebViewActivity")
                    .withInt("type", type)
                    .withString("title", title)
                    .navigation(navigation)
        }

        /**
         * 按类型打开网页（必须带标题）
         */
        fun openWebViewByTitle(navigation: Context, type: Int, title: String) {
            // Same path and extras as openWebViewByType. Only the non-null title parameter
            // differs.
            ARouter.getInstance()
                    .build("/app/widget/BaseWebViewActivity")
                    .withInt("type", type)
                    .withString("title", title)
                    .navigation(navigation)
        }


        /**
         * 打开合同审批
         *
         * @param navigation
         * @param url    链接
         * @param type   类型
         * @param params 带过去的参数
         */
        fun openContractApprove(navigation: Context,
                                url: String,
                                type: Int,
                                params: String? = null) {
            // params is stored under "data" and may be null. The default null still writes the
            // key.
            ARouter.getInstance()
                    .build("/app/widget/ContractApproveWebViewActivity")
                    .withString("url", url)
                    .withInt("type", type)
                    .withString("data", params)
                    .navigation(navigation)
        }

        /**
         * 打开详情网页
         */
        fun openQzdNkBDetailWeb(
                context: Context, url: String? = null, titleKeyType: Int? = 0, params: String? = null,
                titleRes: Int? = 0, rightRes: Int? = 0, rightImageRes: Int? = 0, onRightBtnClick: RightButtonListener? = null,
                isNeedToShowRight: Boolean? = false, completeUrl: String? = null
        ) {
            // Each nullable Int and Boolean is unwrapped with !!, so passing an explicit null for
            // titleKeyType, titleRes, rightRes, rightImageRes or isNeedToShowRight throws a
            // NullPointerException before navigation. The defaults (0 and false) avoid this. url,
            // params and completeUrl may be null and are stored as null extras.
            ARouter.getInstance().build("/rallato/QzdNkBDetailWebActivity")
                    .withString("url", url)
                    .withString("params", params)
                    .withString("completeUrl", completeUrl)
                    .withInt("titleKeyType", titleKeyType!!)
                    .withInt("titleRes", titleRes!!)
                    .withInt("rightRes", rightRes!!)
                    .withInt("rightImageRes", rightImageRes!!)
                    .withBoolean("isNeedToShowRight", isNeedToShowRight!!)
                    .withSerializable("onRightBtnClick", onRightBtnClick)
                    .navigation(context)
        }

        /**
         * 打开我的群聊
         *
         * @param navigation
         */
        fun openMyGroup(navigation: Context) {
            // Opens the group list with no extras.
            ARouter.getInstance()
                    .build("/im/MyGroupActivity")
                    .navigation(navigation)
        }

        /**
         * 消息转发
         *
         * @param navigation
         */
        fun openForward(navigation: Context, messageId: String, isCollect: Boolean = false) {
            // The isCollect flag is stored under the key isTempMsg, so the forward screen reads it
            // by that name.
            ARouter.getInstance()
                    .build("/im/ForwardActivity")
                    .withString("messageId", messageId)
                    .withBoolean("isTempMsg", isCollect)
                    .navigation(navigation)
        }

        /**
         * 商城搜索
         * @param navigation
         */
        fun openCommonMarketSearch(navigation: Context, projectTypeCode: String) {
            // The projectTypeCode parameter is stored under the key productTypeCode.
            ARouter.getInstance()
                    .build("/market/CommonMarketSearchActivity")
                    .withString("productTypeCode", projectTypeCode)
                    .navigation(navigation)
        }

        /**
         * 工商对比
         * @param navigation
         */
        fun openBICompare(navigation: Context, type: Int? = null) {
            // When type is null the activityType key is left out entirely, so the compare screen
            // falls back to its own default. Any non-null value, including 0, is sent.
            if (type == null) {
                ARouter.getInstance()
                        .build("/rallato/BICompareActivity")
                        .navigation(navigation)
            } else {
                ARouter.getInstance()
                        .build("/rallato/BICompareActivity")
                        .withInt("activityType", type)
                        .navigation(navigation)
            }
        }

        /**
         * 工商查询首页
         * @param navigation
         */
        fun openBusinessInquiryHome(navigation: Context) {
            // Plain navigation with no extras.
            ARouter.getInstance()
                    .build("/rallato/BusinessInquiryHomeActivity")
                    .navigation(navigation)
        }


        /**
         * 无应用权限页
         * @param navigation
         */
        fun openOaNoPermission(navigation: Context, applicationName: String, applicationCode: String) {
            // Both values are required strings and go to the no-permission screen as they are.
            ARouter.getInstance()
                    .build("/oa/permission/OaNoPermissionActivity")
                    .withString("applicationName", applicationName)
                    .withString("applicationCode", applicationCode)
                    .navigation(navigation)
        }

        /**
         * IM
         *
         */
        fun getImServiceProvider(): IMServiceProvider {
            // Looked up anew on each call. The cast throws if /im/service is not registered as an
            // IMServiceProvider.
            return ARouter.getInstance()
                    .build("/im/service")
                    .navigation() as IMServiceProvider
        }

        /**
         * 跳转到会话
         */
        fun openImSession(sessionId: String, context: Context) {
            // Looks up the IM provider on every call and hands it the session id and context.
            // Navigation to the chat happens inside the provider.
            getImServiceProvider().skipToChatBySessionId(sessionId, context)
        }

        /**
         * 获取应用点击的provider
         */
        fun getAppClickProvide(): IAppClickProvide {
            // Resolves a provider registered under a bean-like path. The cast throws unless that
            // route yields an IAppClickProvide.
            return ARouter.getInstance().build("/app/app/FactoryAppBean").navigation() as IAppClickProvide
        }

        /**
         * 商城咨询首页
         */
        fun openConsultHome(navigation: Context, titleRes: Int) {
            // This method and the degree and distribute variants all open ConsultHomeWebActivity.
            // They differ only in titleRes and whether parameterUrl is sent, and here it is not.
            ARouter.getInstance().build("/market/ConsultHomeWebActivity")
                    .withInt("titleRes", titleRes)
                    .navigation(navigation)
        }

        /**
         * 打开订单详情
         */
        fun openOrderDetail(navigation: Context, orderId: String) {
            // orderId is the only extra. The detail screen loads the rest itself.
            ARouter.getInstance().build("/market/OrderDetailActivity")
                    .withString("orderId", orderId)
                    .navigation(navigation)
        }

        /**
         * 我的订单列表
         */
        fun openMyOrderList(context: Context, queryStatus: Int) {
            // 需要登录时先进入登录流程
            if (!LoginHelper.isLoggedIn) {
                // When the user is not logged in, the login flow starts and the method returns, so
                // the order list is not opened afterwards. queryStatus is not kept, and the caller
                // must open the list again after login.
                LoginHelper.login(context, true, null)
                return
            }
            ARouter.getInstance().build("/market/MyOrderListActivity")
                    .withInt("queryStatus", queryStatus)
                    .navigation(context)
        }

        /**
         * 学位申请咨询首页
         */
        fun openDegreeConsultHome(navigation: Context, titleRes: Int = 0, orderCode: String) {
            // Builds parameterUrl by prefixing the order code. For example, orderCode "A1" gives
            // "/degree/A1". titleRes defaults to 0, but orderCode has no default, so Kotlin
            // callers must name it when they skip titleRes.
            ARouter.getInstance().build("/market/ConsultHomeWebActivity")
                    .withInt("titleRes", titleRes)
                    .withString("parameterUrl", "/degree/$orderCode")
                    .navigation(navigation)
        }

        /**
         * 咨询首页（分发）
         */
        fun openConsultHomeWebDistribute(navigation: Context, titleRes: Int, orderCode: String) {
            // Same host as the degree variant, with the prefix "/distribute/". For example,
            // orderCode "A1" gives "/distribute/A1".
            ARouter.getInstance().build("/market/ConsultHomeWebActivity")
                    .withInt("titleRes", titleRes)
                    .withString("parameterUrl", "/distribute/" + orderCode)
                    .navigation(navigation)
        }

        /**
         * 商城商标交易详情
         */
        fun openTradeMarkTransactionDetail(navigation: Context, trademarkId: String, preview: String?) {
            // withString returns the same Postcard, so the optional extra below can be added to
            // router without reassigning it.
            val router = ARouter.getInstance().build("/market/TradeMarkTransactionDetailActivity")
                    .withString("trademarkId", trademarkId)
            // preview is added only when non-null, so the detail screen sees no key at all rather
            // than a null value.
            preview?.let {
                router.withString("preview", preview)
            }
            router.navigation(navigation)
        }

        /**
         * 知产交易首页
         */
        fun openKnowTradeHome(navigation: Context) {
            // Plain navigation with no extras.
            ARouter.getInstance().build("/market/KnowTradeHomeActivity").navigation(navigation)
        }

        /**
         * 商城商品详情
         */
        fun openProductDetail(navigation: Context, productId: String, valueId: String?, preview: String? = null, isConsult: Boolean? = null) {
            // Each optional extra is added only when its argument is non-null. With all three
            // null, as in openBaseProductDetails, only productId reaches the screen.
            val router = ARouter.getInstance().build("/market/BaseProductDetailsActivity")
                    .withString("productId", productId)
            valueId?.let {
                router.withString("valueId", valueId)
            }
            preview?.let {
                router.withString("preview", preview)
            }
            // isConsult is written only when given, so the screen can tell "not given" apart from
            // an explicit false.
            isConsult?.let {
                router.withBoolean("isConsult", isConsult)
            }
            router.navigation(navigation)
        }

        /**
         * 商城专利交易详情
         */
        fun openPatentTransactionDetail(navigation: Context, patentId: String, preview: String?) {
            // Same pattern as the trademark variant: preview is sent only when non-null.
            val router = ARouter.getInstance().build("/market/PatentTransactionDetailActivity")
                    .withString("patentId", patentId)
            preview?.let {
                router.withString("preview", preview)
            }
            router.navigation(navigation)
        }

        /**
         * 获取App兼容provider
         */
        fun getQzdAppCompatProvider(): IQzdAppCompatProvider {
            // The cast throws unless the route yields an IQzdAppCompatProvider.
            return ARouter.getInstance()
                    .build("/app/provider/QzdAppCompatProvider")
                    .navigation() as IQzdAppCompatProvider
        }

        /**
         * 商城订单提交页面
         * @param navigation
         */
        fun openOrderConfirm(navigation: Context, data: String, isClearCart: Boolean) {
            // The order data arrives as a JSON string under jsonBean. openOrderConfirmWithBeans
            // opens the same screen with Parcelable beans under goodsBeans.
            ARouter.getInstance()
                    .build("/market/OrderConfirmActivity")
                    .withString("jsonBean", data)
                    .withBoolean("isClearCart", isClearCart)
                    .navigation(navigation)
        }


        /**
         * 打开文件
         */
        fun openFileWithFlag(navigation: Context, url: String, fileName: String?,
                             needToDownLoad: Boolean, titleName: String?, isSaveSdCard: Boolean) {
            // Forwards to startWidgetReadFile with named arguments. Everything not named keeps its
            // default, for example isSharedToEmail true and fromIm false.
            startWidgetReadFile(navigation, url, titleName = titleName, fileName = fileName,
                    isSaveSdCard = isSaveSdCard, needToDownLoad = needToDownLoad)
        }

        /**
         * 打开文件新版本
         *
         * @param url
         * @param shareEmailTitle 邮件标题
         * @param titleName   标题
         * @param orgFileName 上传原始文件名称  一般从im进入用到 orgFileName 可以为null
         */
        private fun startWidgetReadFile(context: Context?, url: String?, shareEmailTitle: String? = null, titleName: String? = null,
                                        orgFileName: String? = null, fileName: String? = null, isSaveSdCard: Boolean = true, needToDownLoad: Boolean = false,
                                        needToShowUnknownView: Boolean = false, messageId: String? = null, fromIm: Boolean = false, rightRes: Int = 0, rightImageRes: Int = 0,
                                        onRightBtnClick: RightButtonListener? = null, isQzdNotification: Boolean = false, isSharedToEmail: Boolean = true) {
            // Writes every extra on each call, so defaults such as isSaveSdCard true,
            // isSharedToEmail true and rightRes 0 always reach the reader screen explicitly. Every
            // public file-opening method except openImPdfFile funnels through here with a
            // different subset of named arguments.
            ARouter.getInstance().build("/widget/WidgetReadFileActivity")
                    .withString("url", url)
                    .withString("titleName", titleName)
                    .withString("orgFileName", orgFileName)
                    .withString("shareEmailTitle", shareEmailTitle)
                    .withBoolean("needToDownLoad", needToDownLoad)
                    .withInt("rightImageRes", rightImageRes)
                    .withInt("rightRes", rightRes)
                    .withSerializable("onRightBtnClick", onRightBtnClick)
                    .withString("fileName", fileName)
                    .withBoolean("isSaveSdCard", isSaveSdCard)
                    .withBoolean("needToShowUnknownView", needToShowUnknownView)
                    .withString("messageId", messageId)
                    .withBoolean("fromIm", fromIm)
                    .withBoolean("isQzdNotification", isQzdNotification)
                    .withBoolean("isSharedToEmail", isSharedToEmail)
                    .navigation(context)
        }

        /**
         * 打开文件新版本 PDF
         *
         * @param url
         * @param shareEmailTitle 邮件标题
         * @param titleName   标题
         * @param orgFileName 上传原始文件名称  一般从im进入用到
         */
        private fun startPreviewPdfFile(context: Context?, url: String?, shareEmailTitle: String? = null, titleName: String? = null,
                                        orgFileName: String? = null, fileName: String? = null, isSaveSdCard: Boolean = true, needToDownLoad: Boolean = false,
                                        needToShowUnknownView: Boolean = false, messageId: String? = null, fromIm: Boolean = false, rightRes: Int = 0, rightImageRes: Int = 0,
                                        onRightBtnClick: RightButtonListener? = null) {
            // Writes the same keys as startWidgetReadFile but never sets isQzdNotification or
            // isSharedToEmail. In the shown code only openImPdfFile calls it.
            ARouter.getInstance().build("/widget/PreviewPdfFileActivity")
                    .withString("url", url)
                    .withString("titleName", titleName)
                    .withString("orgFileName", orgFileName)
                    .withString("shareEmailTitle", shareEmailTitle)
                    .withBoolean("needToDownLoad", needToDownLoad)
                    .withInt("rightImageRes", rightImageRes)
                    .withInt("rightRes", rightRes)
                    .withSerializable("onRightBtnClick", onRightBtnClick)
                    .withString("fileName", fileName)
                    .withBoolean("isSaveSdCard", isSaveSdCard)
                    .withBoolean("needToShowUnknownView", needToShowUnknownView)
                    .withString("messageId", messageId)
                    .withBoolean("fromIm", fromIm)
                    .navigation(context)
        }

        /**
         * 文件预览
         *
         * @param navigation
         * @param url
         * @param fileName
         * @param needToDownLoad
         * @param titleName   标题
         */
        fun openFile(navigation: Context, url: String, fileName: String? = null,
                     needToDownLoad: Boolean = false, titleName: String? = null) {
            // Relies on the defaults for everything else, so isSaveSdCard is true, fromIm is false
            // and no right button is configured.
            startWidgetReadFile(
                    navigation,
                    url,
                    titleName = titleName,
                    fileName = fileName,
                    needToDownLoad = needToDownLoad
            )
        }

        /**
         * 通知中的文件预览
         */
        fun openFileFromNotification(context: Context, url: String, shareEmailTitle: String?, titleName: String?,
                                     needToDownLoad: Boolean, rightImageRes: Int, isQzdNotification: Boolean, fileName: String?) {
            // orgFileName stays null and rightRes stays 0. Only the right image and the
            // notification flag are forwarded.
            startWidgetReadFile(context, url, shareEmailTitle = shareEmailTitle, titleName = titleName,
                    fileName = fileName, needToDownLoad = needToDownLoad, rightImageRes = rightImageRes,
                    isQzdNotification = isQzdNotification)
        }

        /**
         * 带右侧按钮的文件预览
         */
        fun openFileWithRightButton(context: Context, url: String, shareEmailTitle: String?, titleName: String?,
                                    orgFileName: String?, fileName: String?, needToDownLoad: Boolean, rightRes: Int,
                                    rightImageRes: Int, isSharedToEmail: Boolean, onRightBtnClick: RightButtonListener?) {
            // This variant alone forwards the right-button listener, rightRes and the
            // isSharedToEmail flag together, so only it can attach click handling to the right
            // button.
            startWidgetReadFile(context, url, shareEmailTitle = shareEmailTitle, titleName = titleName,
                    orgFileName = orgFileName, fileName = fileName, needToDownLoad = needToDownLoad,
                    rightRes = rightRes, rightImageRes = rightImageRes, onRightBtnClick = onRightBtnClick,
                    isSharedToEmail = isSharedToEmail)
        }

        /**
         * IM中的文件预览
         */
        fun openImFile(context: Context, url: String, titleName: String? = null, needToDownLoad: Boolean,
                       needToShowUnknownView: Boolean = false, rightImageRes: Int, messageId: String) {
            // fromIm is fixed to true and messageId is required, which ties the preview to a
            // message. fileName is left null.
            startWidgetReadFile(context, url, titleName = titleName, needToDownLoad = needToDownLoad,
                    needToShowUnknownView = needToShowUnknownView, messageId = messageId, fromIm = true,
                    rightImageRes = rightImageRes)
        }

        /**
         * IM中的PDF文件预览
         */
        fun openImPdfFile(context: Context, url: String, titleName: String? = null, needToDownLoad: Boolean,
                          needToShowUnknownView: Boolean = false, rightImageRes: Int, messageId: String) {
            // Same arguments as openImFile, but it opens the PDF preview screen instead of the
            // general file reader.
            startPreviewPdfFile(context, url, titleName = titleName, needToDownLoad = needToDownLoad,
                    needToShowUnknownView = needToShowUnknownView, messageId = messageId, fromIm = true,
                    rightImageRes = rightImageRes)
        }

        @JvmOverloads
        fun openCommonSearch(
                navigation: Context,
                resultPagePath: String,
                searchKey: String?,
                realTimeSearch: Boolean = false,
                isDefault: Boolean = true,
                requestCode: Int = 0,
                firstTimedSearch: Boolean = false
        ) {
            // resultPagePath is parsed into a Uri, and any query it carries (such as the one built
            // by buildSearchRoute) travels inside that Uri. isDefault is stored under the key
            // isAlterSoftWindow.
            val postcard = ARouter.getInstance().build("/search/CommonSearchActivity")
                    .withParcelable("resultPagePath", Uri.parse(resultPagePath))
                    .withString("searchKey", searchKey)
                    .withString("containerPath", "/search/CommonSearch")
                    .withBoolean("realTimeSearch", realTimeSearch)
                    .withBoolean("isAlterSoftWindow", isDefault)
                    .withBoolean("firstTimedSearch", firstTimedSearch)
            // A result is requested only when requestCode is non-zero and the context is an
            // Activity. A non-zero code with a non-Activity context, such as an application
            // context, falls back to plain navigation and no result comes back.
            if (requestCode != 0 && navigation is Activity) {
                postcard.navigation(navigation, requestCode)
            } else {
                postcard.navigation(navigation)
            }

        }

        /**
         * Opens order case progress with three required values and no result.
         */
        fun openOrderCaseProgress(navigation: Context, serviceBranch: String, orderNumber: String, isPersonalType: Boolean) {
            ARouter.getInstance().build("/market/OrderCaseProgressActivity")
                    .withString("serviceBranch", serviceBranch)
                    .withString("orderNumber", orderNumber)
                    .withBoolean("isPersonalType", isPersonalType)
                    .navigation(navigation)
        }

        /**
         * 根据组织架构选人
         *
         * @param context
         * @param resultPagePath
         * @param titleStr
         * @param departmentIds
         * @param departmentNames
         * @param companyName
         * @param fromType              用途
         * @param requestCode
         * @param noSelectedUserIdList 不可选用户ID
         */
        fun openOrgStructureWithIdList(context: Activity, resultPagePath: String, titleStr: String?,
                                       departmentIds: String?, departmentNames: String?, companyName: String?,
                                       fromType: Int?, requestCode: Int?,
                                       noSelectedUserIdList: ArrayList<String>?) {
            // A null fromType is sent as 0. noSelectedUserIdList may be null and is then stored as
            // a null extra.
            val postcard = ARouter.getInstance()
                    .build("/org/OrgStructureActivity")
                    .withParcelable("resultPagePath", Uri.parse(resultPagePath))
                    .withString("titleStr", titleStr)
                    .withString("departmentIds", departmentIds)
                    .withString("departmentNames", departmentNames)
                    .withString("companyName", companyName)
                    .withInt("fromType", fromType ?: 0)
                    .withSerializable("noSelectedUserIdList", noSelectedUserIdList)

            // A null requestCode navigates without a result. A positive code requests a result. A
            // non-null code of 0 or below meets neither branch, so no screen opens.
            if (requestCode != null) {
                if (requestCode > 0) {
                    postcard.navigation(context, requestCode)
                }
            } else {
                postcard.navigation(context)
            }
        }

        /**
         * 选择部门（模拟路由跳转）
         *
         * @param fragment
         * @param departments
         * @param title
         * @param requestCode
         * @param isSingle
         */
        fun openDepartmentSelect(fragment: Fragment?, activity: Activity?, departments: List<CurrentOneLevelDepartmentBean?>?,
                                 isSingle: Boolean, title: String?, requestCode: Int) {
            // Nothing opens without an activity, because the Intent below is built from it even
            // when the result goes to a fragment.
            if (activity == null) {
                return
            }
            val postcard = ARouter.getInstance().build("/app/org/DepartmentSelectActivity")
                    .withBoolean("isSingle", isSingle)
                    .withString("titleName", title)
            // The list is attached only when its runtime type is Serializable, such as an
            // ArrayList. A null list or a non-serializable list type is skipped without any error.
            if (departments is Serializable) {
                postcard.withSerializable("datas", departments)
            }
            // Resolves the route table entry so postcard.destination holds the activity class. The
            // extras are then copied into a plain Intent, which lets a fragment start it for a
            // result.
            LogisticsCenter.completion(postcard)
            val intent = Intent(activity, postcard.destination)
            intent.putExtras(postcard.getExtras())
            // A non-null fragment receives onActivityResult itself. Otherwise the activity
            // receives it. Both use the same requestCode.
            if (null != fragment) {
                fragment.startActivityForResult(intent, requestCode)
            } else {
                activity.startActivityForResult(intent, requestCode)
            }
        }

        /**
         * 打开邀请成员结果页（模块跳转）
         *
         * @param activity
         * @param infoParams
         * @param isSucess
         * @param shortHtmlUrl
         */
        fun openAddMemberResult(activity: Activity, infoParams: Serializable, isSucess: Boolean,
                                shortHtmlUrl: String?) {
            // infoParams must be Serializable to travel in the extras. The isSucess key keeps that
            // spelling.
            ARouter.getInstance().build("/app/org/AddMemberResultActivity")
                    .withSerializable("infoParams", infoParams)
                    .withBoolean("isSucess", isSucess)
                    .withString("shortHtmlUrl", shortHtmlUrl)
                    .navigation(activity)
        }

        /**
         * 强制升级（模块跳转）
         *
         * @param activity
         * @param apkUrl
         * @param versionName
         * @param versionCode
         */
        fun openForceDownloadApk(activity: Context, apkUrl: String, versionName: String, versionCode: Int) {
            // withTransition(0, 0) starts the upgrade screen with no enter or exit animation.
            ARouter.getInstance().build("/widget/ForceDownloadingApkActivity")
                    .withString("apkUrl", apkUrl)
                    .withString("versionName", versionName)
                    .withInt("versionCode", versionCode)
                    .withTransition(0, 0)
                    .navigation(activity)
        }

        /**
         * 群二维码
         */
        fun openGroupQrCode(the_group_id: String?, navigation: Context) {
            // the_group_id may be null and is then stored as a null extra.
            ARouter.getInstance().build("/im/GroupQrCodeActivity")
                    .withString("the_group_id", the_group_id)
                    .navigation(navigation)
        }

        /**
         * 分享
         *
         * @param sharePath
         */
        fun openShared(activity: Context, sharePath: String, brandWord: String, h5ShortHtml: String, html: String) {
            // brandWord is stored under BrandWord and h5ShortHtml under h5html. As with the
            // upgrade screen, no transition animation is used.
            ARouter.getInstance().build("/app/share/SharedActivity")
                    .withString("shareUrl", sharePath)
                    .withString("BrandWord", brandWord)
                    .withString("h5html", h5ShortHtml)
                    .withString("html", html)
                    .withTransition(0, 0)
                    .navigation(activity)
        }

        /**
         * 未知文件
         */
        fun openUnknownFile(activity: Context, filePath: String, fileName: String, totalSize: String) {
            // The path spells UnknowFileActivity, and totalSize is stored under the key fileSize.
            ARouter.getInstance().build("/widget/UnknowFileActivity")
                    .withString("filePath", filePath)
                    .withString("fileName", fileName)
                    .withString("fileSize", totalSize)
                    .navigation(activity)
        }


        /**
         * 日程详情
         */
        fun openScheduleDetail(activity: Context, scheduleId: String) {
            // Only the schedule id is sent.
            ARouter.getInstance().build("/oa/schedule/ScheduleDetailActivity")
                    .withString("scheduleId", scheduleId)
                    .navigation(activity)
        }

        /**
         *
         * 签卡界面
         * @param navigation
         * @param punchDate
         * @param expandableType
         */
        fun openAttendanceCard(navigation: Context, punchDate: String, position: Int, expandableType: Int = -1) {
            // punchDate travels under the key "date". expandableType defaults to -1 when the
            // caller does not give one.
            ARouter.getInstance().build("/oa/attendance/AttendanceCardActivity")
                    .withString("date", punchDate)
                    .withInt("expandableType", expandableType)
                    .withInt("position", position)
                    .navigation(navigation)

        }

        /**
         * 权限判定
         *
         * @param activity
         * @param authStatus
         */
        fun openAppPermissionJudge(activity: Context, authStatus: String) {
            // The path uses the /s_oa/ group, unlike the /oa/ group of the other attendance and
            // permission screens.
            ARouter.getInstance().build("/s_oa/permission/AppPermissionJudgeActivity")
                    .withString("authStatus", authStatus)
                    .navigation(activity)
        }

        /**
         * 群聊详情
         */
        fun openGroupDetails(groupId: String?, context: Context) {
            // groupId may be null and is then stored as a null extra.
            ARouter.getInstance().build("/im/GroupDetailsActivity")
                    .withString("groupId", groupId)
                    .navigation(context)
        }

        /**
         * 指定人的会话详情
         */
        fun openCvsDetailForUser(userId: String, companyId: String, bean: MsgTagBean? = null,
                                 messageId: String? = null, isTempMsg: Boolean = false,
                                 showForwardDialog: Boolean = true, tryUpdateSession: Boolean = false,
                                 context: Context) {
            // Opens the same conversation screen as openCvsDetail, but identifies the chat by
            // userId and companyId instead of sessionId. The msgTag bean and messageId may be
            // null.
            ARouter.getInstance().build("/im/CvsDetailActivity")
                    .withString("userId", userId)
                    .withString("companyId", companyId)
                    .withParcelable("msgTag", bean)
                    .withString("messageId", messageId)
                    .withBoolean("showForwardDialog", showForwardDialog)
                    .withBoolean("isTempMsg", isTempMsg)
                    .withBoolean("tryUpdateSession", tryUpdateSession)
                    .navigation(context)
        }

        /**
         * 具体会话详情
         */
        fun openCvsDetail(sessionId: String, bean: MsgTagBean? = null,
                          messageId: String? = null, isTempMsg: Boolean = false, showForwardDialog: Boolean = true,
                          tryUpdateSession: Boolean = false, context: Context) {
            // Identifies the chat by sessionId alone. The other flags match openCvsDetailForUser
            // and have the same defaults.
            ARouter.getInstance().build("/im/CvsDetailActivity")
                    .withString("sessionId", sessionId)
                    .withParcelable("msgTag", bean)
                    .withString("messageId", messageId)
                    .withBoolean("showForwardDialog", showForwardDialog)
                    .withBoolean("isTempMsg", isTempMsg)
                    .withBoolean("tryUpdateSession", tryUpdateSession)
                    .navigation(context)
        }

        /**
         * 会话消息预览
         */
        fun openCvsMsgPreview(context: Context, sessionId: String, imageIndex: Int) {
            // imageIndex is stored under the key "type".
            ARouter.getInstance().build("/im/CvsMsgPreviewActivity")
                    .withString("sessionId", sessionId)
                    .withInt("type", imageIndex)
                    .navigation(context)
        }

        /**
         * 会话内搜索
         */
        fun openCvsDetailSearch(sessionId: String, searchKey: String, showSessionInfo: String?, context: Context) {
            // sessionId is URL-encoded but showSessionInfo is not, and a null showSessionInfo is
            // concatenated as the text "null". realTimeSearch is passed as true.
            openCommonSearch(context, "/im/CvsDetailSearch?sessionId=" + Uri.encode(sessionId) + "&showSessionInfo=" + showSessionInfo, searchKey, true)
        }

        /**
         * 公共搜索(多分页制)
         */
        fun openCommonSearchMultiView(context: Context, resultPagePathsMultiViewPager: Array<String>,
                                      titles: ArrayList<String>, searchKey: String?, realTimeSearch: Boolean,
                                      resultPagePathsMultiLinear: Array<String>?) {
            // Each path string becomes a Uri. A null linear array is stored as a null extra, while
            // the view-pager array is required.
            ARouter.getInstance().build("/search/CommonSearchActivity")
                    .withParcelableArray("resultPagePathsMultiViewPager", resultPagePathsMultiViewPager.map { Uri.parse(it) }.toTypedArray())
                    .withParcelableArray("resultPagePathsMultiLinear", resultPagePathsMultiLinear?.map { Uri.parse(it) }?.toTypedArray())
                    .withStringArrayList("titles", titles)
                    .withString("containerPath", "/search/CommonSearchMultiViewPager")
                    .withString("searchKey", searchKey)
                    .withBoolean("realTimeSearch", realTimeSearch)
                    .navigation(context)
        }

        /**
         * 公共库详情
         */
        fun openPubliclibDetail(context: Context, libType: Int, publicityName: String, searchType: Int, adCode: String? = null) {
            // libType and searchType go under the keys mLibType and mSearchType. adCode defaults
            // to null.
            ARouter.getInstance().build("/rallato/PubliclibDetailActivity")
                    .withInt("mLibType", libType)
                    .withString("mPublicityName", publicityName)
                    .withInt("mSearchType", searchType)
                    .withString("adCode", adCode)
                    .navigation(context)
        }


        /**
         * 邀请成员
         *
         * @param context
         * @param requestCode
         */
        fun openManualAddMember(context: Activity, requestCode: Int) {
            // Always requests a result with the caller's requestCode.
            ARouter.getInstance().build("/org/ManualAddMenberActivity")
                    .navigation(context, requestCode)
        }

        /**
         * 手机联系人
         *
         * @param context
         */
        fun openPhoneContact(context: Activity, viewType: Int? = null, isNewStore: Boolean, requestCode: Int? = 0) {
            // isNewStore is always sent. viewType is added only when non-null.
            val postcard = ARouter.getInstance()
                    .build("/org/PhoneContactActivity")
                    .withBoolean("isNewStore", isNewStore)
            viewType?.let {
                postcard.withInt("viewType", it)
            }
            // With requestCode null the let block is skipped and no screen opens. A code of 0 (the
            // default) navigates without a result, and any other value requests one.
            requestCode?.let {
                if (it != 0) {
                    postcard.navigation(context, it)
                } else {
                    postcard.navigation(context)
                }
            }
        }

        /**
         * 外部联系人
         *
         * @param context
         * @param companyId
         * @param hideAddBtn
         */
        fun openOutContact(context: Context, companyId: String, hideAddBtn: Boolean = true) {
            // hideAddBtn defaults to true, so the add button is hidden unless the caller passes
            // false.
            ARouter.getInstance()
                    .build("/org/OutContactActivity")
                    .withString("companyId", companyId)
                    .withBoolean("hideAddBtn", hideAddBtn)
                    .navigation(context)
        }

        /**
         * Builds a query route in the same way as buildSearchRoute, without URL encoding.
         */
        fun buildDepartmentRoute(path: String, companyId: String?, departmentId: String?, searchKey: String?, showName: String?): String {
            // companyId is not defaulted, so a null is concatenated as "null", while the other
            // three values become empty. For example, path "/org/X", companyId "c1" and the rest
            // null give "/org/X?companyId=c1&departmentId=&searchKey=&showName=".
            return path + "?companyId=" + companyId +
                    "&departmentId=" + StringUtils2.orDefault(departmentId, "") +
                    "&searchKey=" + StringUtils2.orDefault(searchKey, "") +
                    "&showName=" + StringUtils2.orDefault(showName, "")
        }


        /**
         * 打开带文件的网页
         */
        fun openWebViewWithFile(context: Context, url: String, title: String, titleKeyType: Int, orgFileName: String, isToShare: Boolean) {
            // isToShare is stored under the key needShare.
            ARouter.getInstance().build("/app/widget/BaseWebViewActivity")
                    .withString("url", url)
                    .withString("title", title)
                    .withString("orgFileName", orgFileName)
                    .withBoolean("needShare", isToShare)
                    .withInt("titleKeyType", titleKeyType)
                    .navigation(context)
        }


        /**
         * 打开纯网页
         * @param navigation
         */
        fun openPureWebView(navigation: Context, url: String) {
            // Only the url is sent, with no title or type.
            ARouter.getInstance()
                    .build("/widget/PureWebViewActivity")
                    .withString("url", url)
                    .navigation(navigation)
        }

        /** The contacts whose detail the user opened, newest first (at most 20, for this run of the app). */
        fun getContactService(): RecentContacts = RecentContacts

        /**
         * 个人详情
         *
         * @param context
         * @param companyId
         * @param identifier
         * @param userCompanyId
         */
        fun openUserDetail(context: Context, companyId: String? = null, identifier: String? = null, userCompanyId: String = "") {
            // The user counts as being in the caller's company when companyId is null or empty, or
            // equals userCompanyId. For example, companyId "c1" with userCompanyId "" gives false,
            // and companyId null gives true.
            val isMyCompany = TextUtils.isEmpty(companyId) || companyId == userCompanyId
            ARouter.getInstance().build("/org/UserDetailActivity")
                    .withString("companyId", companyId)
                    .withBoolean("isMyCompany", isMyCompany)
                    .withString("identifier", identifier)
                    .navigation(context)
        }

        /**
         * 简版个人详情
         * @param context
         * @param companyId
         * @param identifier
         */
        fun openUserSimpleDetail(context: Context, companyId: String?, identifier: String?, sessionId: String) {
            // sessionId is required, while the other two values may be null.
            ARouter.getInstance()
                    .build("/org/UserSimpleDetailActivity")
                    .withString("companyId", companyId)
                    .withString("identifier", identifier)
                    .withString("sessionId", sessionId)
                    .navigation(context)
        }

        /**
         * 创建组织
         * @param context
         * @param requestCode
         */
        fun openCreateOrganizationForResult(context: Activity, requestCode: Int) {
            // Same path as openCreateOrganization, but it asks for a result.
            ARouter.getInstance()
                    .build("/org/CreateOrganizationalActivity")
                    .navigation(context, requestCode)
        }


        /**
         * 搜索组织
         * @param context
         */
        fun openSearchOrg(context: Activity, json: String, companyId: String, orderCode: String, canAllotNum: Int) {
            // The request code is fixed at 100 and optional is always true, so callers must match
            // 100 in onActivityResult.
            ARouter.getInstance()
                    .build("/org/SearchOrgActivity")
                    .withString("json", json)
                    .withInt("canAllotNum", canAllotNum)
                    .withString("companyId", companyId)
                    .withString("orderCode", orderCode)
                    .withBoolean("optional", true)
                    .navigation(context, 100)
        }

        /**
         * 搜索组织: the scanned external contact's identifier in the given company
         */
        fun openSearchOrg(context: Activity, identifier: String?, companyId: String?) {
            // This overload sends only identifier and companyId and asks for no result.
            ARouter.getInstance()
                    .build("/org/SearchOrgActivity")
                    .withString("identifier", identifier)
                    .withString("companyId", companyId)
                    .navigation(context)
        }

        /**
         * 搜索组织
         * @param context
         * @param requestCode
         */
        fun openSearchOrgDepartment(context: Activity, companyId: String, currentDepartId: String?, fromType: Int, requestCode: Int) {
            // A third use of SearchOrgActivity. It sends currentDepartId and fromType and returns
            // a result under the caller's code.
            ARouter.getInstance()
                    .build("/org/SearchOrgActivity")
                    .withString("companyId", companyId)
                    .withString("currentDepartId", currentDepartId)
                    .withInt("fromType", fromType)
                    .navigation(context, requestCode)
        }

        /**
         * 群成员选择
         */
        fun openGroupSelectMember(context: Activity, fromView: Int, isCanAddExternal: Int, requestCode: Int = -1, arrBodyJson: String? = null, isTempMsg: Boolean = false, maxSelectNum: Int = -1) {
            // arrBodyJson is stored as forwardMessageId, and isCanAddExternal as isCanAddExt.
            // maxSelectNum -1 is sent as it is when no limit is given.
            var router = ARouter.getInstance().build("/org/GroupSelectMemberActivity")
                    .withInt("fromView", fromView)
                    .withInt("isCanAddExt", isCanAddExternal)
                    .withString("forwardMessageId", arrBodyJson)
                    .withBoolean("isTempMsg", isTempMsg)
                    .withInt("max_select_num", maxSelectNum)
            // -1 is the default and means no result is requested. Any other value, including 0,
            // goes to navigation with a request code.
            if (requestCode != -1) {
                router.navigation(context, requestCode)
            } else {
                router.navigation(context)
            }

        }

        /**
         * 群成员选择
         */
        fun openGroupSelectMemberDefault(context: Activity, fromView: Int, requestCode: Int) {
            // Fixes isCanAddExternal to 1 and leaves arrBodyJson null, isTempMsg false and
            // maxSelectNum -1.
            openGroupSelectMember(context, fromView, 1, requestCode, null)
        }

        /**
         * 群成员选择 Fragment
         */
        fun openGroupSelectMemberFromFragment(context: Fragment, fromView: Int, isCanAddExternal: Int, requestCode: Int, arrBodyJson: String? = null, isTempMsg: Boolean = false, maxSelectNum: Int = -1) {
            // Builds the same extras as openGroupSelectMember, then starts the Intent from the
            // fragment so the fragment receives the result.
            var router = ARouter.getInstance().build("/org/GroupSelectMemberActivity")
                    .withInt("fromView", fromView)
                    .withInt("isCanAddExt", isCanAddExternal)
                    .withString("forwardMessageId", arrBodyJson)
                    .withBoolean("isTempMsg", isTempMsg)
                    .withInt("max_select_num", maxSelectNum)
            LogisticsCenter.completion(router)
            // The Intent is built from the fragment's activity, so the fragment must be attached
            // when this runs.
            val intent = Intent(context.activity, router.destination).apply {
                putExtras(router.extras)
            }
            context.startActivityForResult(intent, requestCode)
        }


        /**
         * 合同下载
         */
        fun openContractDownload(context: Activity, downLoadUrl: String?, downLoadName: String?, fileId: String?, hasDownload: Boolean, requestCode: Int) {
            // fileId is stored under "data". Each call asks for a result with the caller's
            // requestCode.
            ARouter.getInstance().build("/oa/contract/ContractDownLoadActivity")
                    .withString("downLoadUrl", downLoadUrl)
                    .withString("downLoadName", downLoadName)
                    .withString("data", fileId)
                    .withBoolean("hasDownload", hasDownload)
                    .navigation(context, requestCode)
        }

        /**
         * 地址选择
         */
        fun openAddressChoose(context: Activity, serializable: Serializable?, fromType: Int? = 0) {
            // The region bean is attached only when non-null, under the shared AppConstants key. A
            // null fromType omits that key, while the default 0 sends it.
            var router = ARouter.getInstance().build("/app/select/AddressChooseActivity")
            serializable?.let {
                router.withSerializable(AppConstants.REGION_BEAN_KEY, it)
            }
            fromType?.let {
                router.withInt("fromType", it)
            }
            // The request code is fixed at 912, and the fragment variant uses the same value, so
            // result handlers must check 912.
            router.navigation(context, 912)
        }

        // 当页面在fragment中并且要求接受到activityResult时使用
        fun openAddressChooseFragment(context: Fragment, serializable: Serializable?, fromType: Int? = 0) {
            // Same extras as openAddressChoose, but the result goes to the fragment through a
            // manually built Intent.
            var router = ARouter.getInstance().build("/app/select/AddressChooseActivity")
            serializable?.let {
                router.withSerializable(AppConstants.REGION_BEAN_KEY, it)
            }
            fromType?.let {
                router.withInt("fromType", it)
            }
            LogisticsCenter.completion(router)
            // Needs the fragment attached, because the Intent is built from context.activity.
            val intent = Intent(context.activity, router.destination).apply {
                putExtras(router.extras)
            }
            context.startActivityForResult(intent, 912)
        }

        /**
         * 地址选择
         */
        fun openAddressChooseWithTag(context: Context, serializable: Serializable?, fromType: Int?, tag: Int) {
            // Uses the same region and fromType rules, adds tag, and navigates without a result.
            var router = ARouter.getInstance().build("/app/select/AddressChooseActivity")
            serializable?.let {
                router.withSerializable(AppConstants.REGION_BEAN_KEY, it)
            }
            fromType?.let {
                router.withInt("fromType", it)
            }
            // tag is always sent, unlike the two optional extras above.
            router.withInt("tag", tag)
            router.navigation(context)
        }

        /**
         * Fragment counterpart of openCitySelect that returns a result under the caller's
         * requestCode.
         */
        fun openCitySelectFragment(context: Fragment, tag: Int, name: String, code: String, requestCode: Int) {
            val postcard = ARouter.getInstance().build("/widget/CitySelectActivity")
            // Only the destination class is taken from the route. The extras are put directly on
            // the Intent, not on the Postcard.
            LogisticsCenter.completion(postcard)
            val intent = Intent(context.context, postcard.destination).apply {
                putExtra("name", name)
                putExtra("code", code)
                putExtra("tag", tag)
                // Fixed to false here, while openCitySelect never sets this key.
                putExtra("isSendBroadcastModel", false)
            }
            // 跳转到页面
            context.startActivityForResult(intent, requestCode)
        }

        /**
         * 获取价格类型 provider
         */
        fun getPriceTypeProvide(): IPriceTypeProvide {
            // The cast throws unless the route yields an IPriceTypeProvide.
            return ARouter.getInstance()
                    .build("/market/PriceTypeProvide")
                    .navigation() as IPriceTypeProvide
        }

        /**
         * 订单回访页
         */
        fun openOrderVisit(context: Context, fileOrderType: Int) {
            // fileOrderType is stored under the key "type".
            ARouter.getInstance().build("/app/OrderVisitActivity").withInt("type", fileOrderType).navigation(context)
        }

        /**
         * 支付首页
         */
        fun openPayHome(context: Context, orderIds: ArrayList<String>, price: String, isOrderType: Boolean) {
            // isOrderType is stored under isFromOrder. The order ids go as a string ArrayList.
            ARouter.getInstance()
                    .build("/app/PayHomeActivity")
                    .withString("price", price)
                    .withStringArrayList("orderIds", orderIds)
                    .withBoolean("isFromOrder", isOrderType)
                    .navigation(context)
        }


        /**
         * 获取分配等级选择组件
         */
        fun getAllotDegreeProvider(context: Context): IAllotDegreeProvider {
            // Unlike the other provider lookups, this one passes a context to navigation. The
            // result is cast the same way, so a missing route throws.
            return (ARouter.getInstance()
                    .build("/market/provider/AllotDegreeModelProvider")
                    .navigation(context)) as IAllotDegreeProvider
        }

        /**
         * 商品详情(新版)
         *
         * @param productId
         */
        fun openBaseProductDetails(context: Context, productId: String) {
            // Passes null for valueId, preview and isConsult, so only productId is sent.
            openProductDetail(context, productId, null, null, null)
        }

        /**
         * 打开网页
         */
        fun openWebViewTitled(context: Context, url: String, title: String?) {
            // Sends only url and title, with no type, unlike openBaseWebView.
            ARouter.getInstance()
                    .build("/app/widget/BaseWebViewActivity")
                    .withString("url", url)
                    .withString("title", title)
                    .navigation(context)
        }

        /**
         * 认证提示
         */
        fun openAttestationTip(context: Context, isHideLook: Boolean? = false) {
            // A null isHideLook is sent as false.
            ARouter.getInstance()
                    .build("/app/rallato/AttestationTipActivity")
                    .withBoolean("isHideLook", isHideLook ?: false)
                    .navigation(context)
        }

        /**
         * 知产交易搜索
         */
        fun openKnowledgeProductSearch(context: Activity, searchKey: String, knowledgeProductType: Int, requestCode: Int) {
            // knowledgeProductType is stored under lib_type. A result is requested with the
            // caller's code.
            ARouter.getInstance()
                    .build("/app/market/KnowledgeProductSearchActivity")
                    .withString("searchKey", searchKey)
                    .withInt("lib_type", knowledgeProductType)
                    .navigation(context, requestCode)
        }

        /**
         * 编辑公司额外信息
         */
        fun openEditCompanyOtherInfo(context: Activity, fromType: Int) {
            // Starts without a request code even though it takes an Activity.
            ARouter.getInstance()
                    .build("/app/rallato/EditCompanyOtherInfoActivity")
                    .withInt("fromType", fromType)
                    .navigation(context)
        }

        /**
         * 项目发布 (a project page's publish button, BaseWebViewActivity's QZDAPP_publicityProject): the publish
         * screen is not among this app's sources, so no route answers it and ARouter reports the miss.
         */
        fun openProjectPublish(context: Activity, type: Int, data: String, from: Int, requestCode: Int?) {
            // The three values go under type, data and from.
            val router = ARouter.getInstance().build("/rallato/ProjectPublishActivity")
                    .withInt("type", type).withString("data", data).withInt("from", from)
            // A null requestCode opens the screen without a result. Any non-null value, including
            // 0, asks for one.
            if (requestCode != null) router.navigation(context, requestCode) else router.navigation(context)
        }

        /**
         * 项目搜索
         */
        fun openSearchProject(context: Activity, searchType: Int, key: String, from_Activity_Type: Int, requestCode: Int?) {
            // router is the same Postcard that the with-calls mutate, so the extras added on it
            // are still present at navigation.
            var router = ARouter.getInstance()
                    .build("/app/oldqzd/SearchProjectActivity")
            // from_Activity_Type is stored under the key fromActivity.
            router.withInt("searchType", searchType)
                    .withString("key", key)
                    .withInt("fromActivity", from_Activity_Type)
            // Same null rule as openProjectPublish: only a null code skips the result request.
            if (requestCode != null) {
                router.navigation(context, requestCode)
            } else {
                router.navigation(context)
            }
        }

        /**
         * 短信验证
         */
        fun openSmsValidate(context: Activity, smsValidateType: Int, phone: String, emailAccount: String) {
            // Opens the login host activity and selects the SMS validation fragment through
            // resultPagePath. The host reads the other three values from the extras.
            ARouter.getInstance()
                    .build("/login/LoginActivity")
                    .withString("resultPagePath", "/login/SmsValidateFragment")
                    .withInt("smsValidateType", smsValidateType)
                    .withString("phone", phone)
                    .withString("emailAccount", emailAccount)
                    .navigation(context)
        }

        /**
         * 强制下线
         */
        fun openForcedLogoff(context: Context, code: Int, reason: String?, btnString: String? = null) {
            // reason and btnString may be null, while code is always sent.
            ARouter.getInstance()
                    .build("/login/ForcedLogoffActivity")
                    .withString("reason", reason)
                    .withString("btnString", btnString)
                    .withInt("code", code)
                    .navigation(context)
        }

        /**
         * 首页Activity类名
         */
        fun getHomeActivityClassName(): String {
            // Returns a fixed class name instead of resolving a route, so it must be kept in step
            // with the actual home activity class.
            return "com.rallato.clientapp.HomeActivity"
        }

        /**
         * 邀请成员列表
         *
         * @param context
         * @param companyId
         * @param currentDepartId
         * @param fromType
         * @param requestCode
         * @param noSelectedUserIdList
         */
        fun openSearchOrgWithUsers(context: Activity, companyId: String?, currentDepartId: String?, fromType: Int?, requestCode: Int?, noSelectedUserIdList: ArrayList<String>?) {
            // A null fromType becomes 0 and a null requestCode becomes 0. The call always goes
            // through navigation with a request code.
            ARouter.getInstance()
                    .build("/org/SearchOrgActivity")
                    .withString("companyId", companyId)
                    .withString("currentDepartId", currentDepartId)
                    .withInt("fromType", fromType ?: 0)
                    .withSerializable("noSelectedUserIdList", noSelectedUserIdList)
                    .navigation(context, requestCode ?: 0)
        }

        /**
         * 商品列表提交订单
         */
        fun <T> openOrderConfirmWithBeans(navigation: Context, goodsBeans: ArrayList<T>, isClearCart: Boolean = true)
                where T : HolderMetaDataProvider, T : Parcelable {
            // The bounds on T require each bean to be both HolderMetaDataProvider and Parcelable,
            // which withParcelableArrayList needs in order to store the list. isClearCart defaults
            // to true here.
            ARouter.getInstance()
                    .build("/market/OrderConfirmActivity")
                    .withParcelableArrayList("goodsBeans", goodsBeans)
                    .withBoolean("isClearCart", isClearCart)
                    .navigation(navigation)
        }

        /**
         * Looks up the shared select pond provider.
         */
        fun getSelectPondProvider(): IListPondProvider<CommonSelectBean> {
            // Type erasure means the cast checks only IListPondProvider. The CommonSelectBean
            // argument is not verified at runtime.
            return ARouter.getInstance().build("/common/pond/SelectPondProvider").navigation() as IListPondProvider<CommonSelectBean>
        }

    }
}

/** Recent contacts: identifier and company of each contact opened, newest first. */
object RecentContacts {
    /**
     * A LinkedHashSet keeps insertion order and treats an identifier and companyId pair as one
     * entry. Element 0 is always the newest contact.
     */
    private val contacts = LinkedHashSet<Pair<String, String>>()

    /**
     * Locks on the object, so concurrent calls cannot interleave the remove, take and rebuild
     * steps.
     */
    @Synchronized
    fun addRecentContact(identifier: String, companyId: String) {
        // The key is the pair, so the same identifier in another company is a separate entry.
        val contact = identifier to companyId
        // Removing first turns a repeat into a move to the front instead of a second entry.
        contacts.remove(contact)
        // Keeps the new contact plus at most 19 older ones. For example, with 20 stored contacts A
        // to T, adding U gives U, A to S and drops T. Adding C again moves C to the front and
        // leaves the size unchanged.
        val kept = listOf(contact) + contacts.take(19)
        // The set is rebuilt because a LinkedHashSet cannot insert at the front.
        contacts.clear()
        contacts.addAll(kept)
    }
}
