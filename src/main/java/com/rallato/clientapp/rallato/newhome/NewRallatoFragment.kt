/*
 * Runs a home screen fragment that shows a region label, a list of service sections built from
 * presenter data, and a tab strip whose tabs depend on a count the presenter reports. Loading
 * starts in initData and is repeated on pull-to-refresh, on a local broadcast and on login.
 * Results come back through showHomeData, showTechCount and hideLoading. A region can be chosen by
 * hand through a city picker, or from a one-shot location fix that runs after the location
 * permission is granted. Either path writes the shared search config and asks the presenter for
 * fresh counts. The tab list titleList is shared by the pager adapter, the navigator adapter and
 * the app-bar height logic, so it is only ever changed in place.
 */
package com.rallato.clientapp.rallato.newhome

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.arch.lifecycle.Observer
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.support.design.widget.CollapsingToolbarLayout
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentStatePagerAdapter
import android.support.v4.view.ViewPager
import android.util.Log
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Route
import com.baidu.location.BDAbstractLocationListener
import com.baidu.location.BDLocation
import com.jeremyliao.liveeventbus.LiveEventBus
import com.rallato.clientapp.common.common.QzdRouterHelper
import com.rallato.clientapp.common.common.registerLocalBroadcast
import com.rallato.clientapp.common.common.utils.SharePreferencesManager
import com.rallato.clientapp.common.widget.stateview.StateViewBean
import com.rallato.clientapp.common.widget.stateview.StateViewPopup
import com.rallato.clientapp.market.ClickState
import com.rallato.clientapp.market.MarketRouter
import com.rallato.clientapp.rallato.ApplicationBean
import com.rallato.clientapp.rallato.R
import com.rallato.clientapp.rallato.RallatoRouterProvide
import com.rallato.clientapp.rallato.newhome.bean.ApplicationItem
import com.rallato.clientapp.rallato.newhome.bean.ItemGroup
import com.rallato.clientapp.rallato.newhome.bean.DualAppSection
import com.rallato.clientapp.rallato.newhome.bean.TitledSection
import com.rallato.clientapp.rallato.newhome.holder.RallatoImageSeverHolder
import com.rallato.clientapp.rallato.newhome.holder.RallatoTitleSeverHolder
import com.rallato.clientapp.rallato.newhome.recommend.ChildRecommendFragment
import com.rallato.clientapp.rallato.newhome.recommend.viewmodel.RecommendEdViewModel
import com.rallato.clientapp.vendor.dialog.DialogCallbacks
import com.rallato.clientapp.vendor.utils.ToastUtils
import com.rallato.clientapp.vendor.utils.UtilPermission
import com.rallato.clientapp.widget.dialog.TipDialogs
import com.rallato.clientapp.widget.location.LocationService
import com.rallato.newlogin.api.common.LoginState
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.gardelia.hcanyz.qzdlibrary.QZDContext
import com.gardelia.hcanyz.qzdlibrary.base.fragment.BaseMVPFragment
import com.gardelia.hcanyz.qzdlibrary.base.holder.ViewHolderHelper
import com.gardelia.hcanyz.qzdlibrary.helper.lifecycle.Event
import com.gardelia.hcanyz.qzdlibrary.helper.lifecycle.SimpleViewModel
import com.gardelia.hcanyz.qzdlibrary.helper.lifecycle.getFragmentViewModel
import io.reactivex.Observable
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView
import java.util.concurrent.TimeUnit

@Route(path = "/rallato/newRallatoFragment")
class NewRallatoFragment : BaseMVPFragment<NewRallatoFragmentContract.Presenter>(), NewRallatoFragmentContract.View, UtilPermission.PermissionRequestListener {


    /**
     * Non-null only while a location request is running. startOnceLocation creates it, and both
     * onPause and the post-fix timer stop it and set it back to null.
     */
    private var locationService: LocationService? = null
    private var bDAbstractLocationListener: BDAbstractLocationListener? = null
    /**
     * Result kept from the last judgeSkipToGovernmentSupportList call. showHomeData reads it after
     * a login reload to repeat that call.
     */
    private var clickState: ClickState? = null

    /**
     * Request code for the city picker result. The location permission request also uses the value
     * 100, as a literal, but its results arrive through different callbacks, so the two don't
     * clash.
     */
    val REQUEST_LOCATION: Int = 100
    private var isReqLocation: Boolean = true

    /**
     * Created on first use, which is the first region change in changeLocalAddress. It is handed
     * to the presenter with a default StateViewBean.
     */
    private val stateBaseViewPopup: StateViewPopup by lazy {
        val fragmentActivity = requireContext()
        val stateView = StateViewPopup(fragmentActivity, true, true)
        stateView.inject(null)
        val stateBean = StateViewBean()
        stateView.withStateViewBean(stateBean)
        stateView
    }

    /**
     * Built once and attached to this fragment, then shared by every section holder that
     * showHomeData creates.
     */
    private val viewHolderHelper: ViewHolderHelper by lazy {
        val builder = QZDContext.builder()
        builder.attach(this@NewRallatoFragment)
        ViewHolderHelper(builder.build())
    }

    /**
     * The same list object is given to ResetFragmentStatePagerAdapter and read by the navigator
     * adapter. Reassigning it instead of clearing and refilling it would cut those adapters off
     * from later changes.
     */
    private var titleList: MutableList<String> = mutableListOf()

    override fun onBeforeCreate(savedInstanceState: Bundle?) {
        super.onBeforeCreate(savedInstanceState)
        // The presenter is built with this view and a data source. The instance is not kept in a
        // field here.
        NewRallatoFragmentPresenterImpl(
                this,
                NewRallatoFragmentDataSourceImpl()
        )
    }

    /**
     * Sets the region label from the first element of the shared search config, which is the name;
     * the second element is the id. initIndicator needs the view to exist, because the navigator's
     * lazy setup attaches itself to topIndicator.
     */
    override fun initView(rootView: View) {
        super.initView(rootView)
        rootView.findViewById<TextView>(R.id.tvAddressName).text =
                RallatoRouterProvide.getSearchConfig().first
        initIndicator()
    }

    /**
     * The first load passes isAppLocalData true, while refreshes pass false. The permission
     * request comes last, and only a grant starts locating, through finallyRequestedPermission.
     */
    override fun initData() {
        super.initData()
        resetAppBarMiniHeight()
        requestAllData(true)
        reqLocationPermission()
    }

    override fun initListener() {
        super.initListener()
        val fragmentActivity = this@NewRallatoFragment
        // Pull-to-refresh reloads everything with isAppLocalData false. hideLoading ends the
        // refresh animation.
        fragmentActivity.requireView().findViewById<SmartRefreshLayout>(R.id.srfRoot)
                .setOnRefreshListener {
                    requestAllData(false)
                }
        // Opens the city picker with the current region name and id. The choice comes back in
        // onActivityResult under REQUEST_LOCATION.
        fragmentActivity.requireView().findViewById<LinearLayout>(R.id.llAddress)
                .setOnClickListener {
                    QzdRouterHelper.openCitySelectFragment(
                            this@NewRallatoFragment,
                            0,
                            RallatoRouterProvide.getSearchConfig().first,
                            RallatoRouterProvide.getSearchConfig().second,
                            REQUEST_LOCATION
                    )
                }
        // Opens the shared search screen with an empty keyword. The route is built from the fixed
        // value 29.
        fragmentActivity.requireView().findViewById<LinearLayout>(R.id.llSearchApp)
                .setOnClickListener {
                    val fragmentActivity = requireContext()
                    QzdRouterHelper.openCommonSearch(
                            fragmentActivity,
                            QzdRouterHelper.buildSearchRouteSimple(29),
                            "",
                            true
                    )
                }

        // Section holders report taps through events on the fragment-scoped SimpleViewModel, and
        // clickItems sorts them by action.
        getFragmentViewModel(this, SimpleViewModel::class.java).eventLiveData.observe(
                this@NewRallatoFragment,
                Observer<Event<Any>> {
                    clickItems(it)
                }
        )

        // A local broadcast with this action reloads with isLogin true. It is ignored while the
        // fragment isn't visible to the user or isn't attached.
        registerLocalBroadcast(
                this@NewRallatoFragment,
                IntentFilter("com.company.have.extend.change.action")
        ) { context, intent ->
            if (!userVisibleHint || !isAdded) {
                return@registerLocalBroadcast
            }
            when (intent?.action) {
                "com.company.have.extend.change.action" -> requestAllData(
                        false,
                        true
                )
            }
        }
        // Only LoginState.LOGIN_IN causes a reload. Other values on the login_state bus, and
        // values of other types, are ignored.
        LiveEventBus.get("login_state")
                .observe(
                        this@NewRallatoFragment, Observer<Any> {
                    when (it) {
                        is LoginState -> if (it == LoginState.LOGIN_IN) {
                            requestAllData(
                                    false,
                                    true
                            )
                        }
                    }
                }
                )
    }

    override fun createViewByLayoutId(): Int {
        return R.layout.fragment_new_rallato
    }

    /**
     * Only a confirmed pick from the city picker is handled. A missing intent or a missing extra
     * changes nothing, because updateLocalAddress returns on null.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_LOCATION && resultCode == Activity.RESULT_OK) {
            data?.let {
                val tempName = it.getStringExtra("name")
                val tempId = it.getStringExtra("code")
                // The update is posted to the decor view, so it runs on a later main-thread pass
                // instead of inside this callback. isLocation false applies a manual pick at once,
                // with no confirm dialog.
                requireActivity().window.decorView.post {
                    updateLocalAddress(
                            tempName,
                            tempId,
                            false
                    )
                }
            }
        }
    }

    //    注销定位
    override fun onPause() {
        // Stops any location request in progress, so a fix that hasn't arrived before the screen
        // pauses is dropped. Locating starts again only through another permission grant.
        super.onPause()
        locationService?.unregisterLocationListener(bDAbstractLocationListener)
        locationService?.stopLocation()
        locationService = null
    }

    override fun onRequestPermissionsResult(
            requestCode: Int,
            permissions: Array<out String>,
            grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Hands the result to UtilPermission, which calls back finallyRequestedPermission or
        // finallyDeniedPermission on this listener.
        UtilPermission.onRequestPermissionsResult(
                requireActivity(),
                requestCode,
                arrayOf(*permissions),
                grantResults,
                this
        )
    }

    /**
     * 100 is the code used in reqLocationPermission. A final denial only shows a toast, and the
     * region stays as it is.
     */
    override fun finallyDeniedPermission(requestCode: Int, permission: String?) {
        if (requestCode == 100) {
            ToastUtils.showLongToast(requireActivity(), resources.getString(com.rallato.clientapp.widget.R.string.no_location_permission_tip_str))
        }
    }

    override fun finallyRequestedPermission(requestCode: Int) {
        if (requestCode == 100) {
            startOnceLocation()
        }
    }

    /**
     * Ends the pull-to-refresh with no delay. It also recomputes the app-bar minimum height,
     * because a load may have changed the number of tabs.
     */
    override fun hideLoading() {
        requireView().findViewById<SmartRefreshLayout>(R.id.srfRoot).finishRefresh(0)
        resetAppBarMiniHeight()
    }

    /**
     * The presenter gets the current region id, which is the second element of the search config,
     * as well as both flags.
     */
    private fun requestAllData(isAppLocalData: Boolean, isLogin: Boolean = false) {
        presenter.postRequestAll(
                requireContext(),
                isAppLocalData,
                RallatoRouterProvide.getSearchConfig().second,
                isLogin
        )
    }

    /**
     * The view's parent must use LinearLayout.LayoutParams, otherwise the cast throws. The params
     * are assigned back so the new gravity is applied.
     */
    private fun updateGravity(tabView: View, gravity: Int) {
        val params = tabView.layoutParams as LinearLayout.LayoutParams
        params.gravity = gravity
        tabView.layoutParams = params
    }

    /**获取技术经理数量回调 */
    override fun showTechCount(count: Int) {
        // Maps the count to tabs: 1 gives three tabs ("全部", "找顾问", "技术动态"), 2 gives only "找顾问", 3
        // gives only "技术动态", and any other value leaves no tabs. With no tabs, updateNavigator
        // hides the strip.
        titleList.clear()
        when (count) {
            1 -> {
                titleList.add("全部")
                titleList.add("找顾问")
                titleList.add("技术动态")
            }
            2 -> {
                titleList.add("找顾问")
            }
            3 -> {
                titleList.add("技术动态")
            }
        }
        // The navigator is refreshed before the pager, so that titles, visibility and gravity
        // follow the new size.
        updateNavigator()
        requireView().findViewById<ViewPager>(R.id.vpContainer).run {
            (adapter as? FragmentStatePagerAdapter)?.run {
                notifyDataSetChanged()
                if (titleList.size > 0) {
                    requireView().findViewById<MagicIndicator>(R.id.topIndicator).onPageSelected(0)
                    requireView().findViewById<ViewPager>(R.id.vpContainer).currentItem = 0
                }
                // Posts the region id and the raw count, as a pair, to the RecommendEdViewModel
                // scoped to this fragment. For example, region id X with count 1 gives the pair
                // (X, 1).
                getFragmentViewModel(this@NewRallatoFragment, RecommendEdViewModel::class.java).eventLiveData.value = Event(
                    "RecommendEdView_Refresh",
                    RallatoRouterProvide.getSearchConfig().second to count
                )
            }
        }
    }

    /**
     * A null bean leaves the current sections in place. Otherwise llServerContent is emptied and
     * filled again in item order.
     */
    override fun showHomeData(bean: ItemGroup?, isLogin: Boolean) {
        bean?.let {
            requireView().findViewById<LinearLayout>(R.id.llServerContent).removeAllViews()
            it.items?.forEach { item ->
                item.holderMetaData.run {
                    // Each item creates its own holder from its metadata, using the shared
                    // viewHolderHelper, and the holder's root is added before it is bound.
                    val viewHolder = createx(requireView().findViewById<LinearLayout>(R.id.llServerContent), viewHolderHelper)
                    requireView().findViewById<LinearLayout>(R.id.llServerContent).addView(viewHolder.rootView())
                    // The holder type decides which item type the cast expects. A holder of any
                    // other type is added to the layout but never bound.
                    when (viewHolder) {
                        is RallatoImageSeverHolder -> {
                            viewHolder.performUpdate(item as DualAppSection)
                        }
                        is RallatoTitleSeverHolder -> {
                            viewHolder.performUpdate(item as TitledSection)
                        }
                    }
                }
            }
        }
        // When clickState is POLICYSURPORT from an earlier tap on "local_1000004", a reload called
        // with isLogin true repeats the same routing call and keeps its new result.
        if (isLogin) {
            clickState?.let {
                when (it) {
                    ClickState.POLICYSURPORT -> {
                        val fragmentActivity = requireActivity()
                        clickState = MarketRouter.marketPublicProvide.judgeSkipToGovernmentSupportList(fragmentActivity)
                    }
                    else -> {
                    }
                }
            }
        }
    }

    /**
     * A null event is ignored. Title taps are matched on the exact data strings "查询" and "商城", and
     * other titles do nothing.
     */
    private fun clickItems(event: Event<Any>?) {
        event ?: return
        when (event.action) {
            "RallatoTitleSeverHolder_title_click" -> {
                val name = event.data
                if (name == "查询") {
                    QzdRouterHelper
                            .openBusinessInquiryHome(requireActivity())
                } else if (name == "商城") {
                    MarketRouter.marketPublicProvide.startToMarketHomeActivity(requireActivity())
                }
            }
            "AppItemViewHolder_item_click_action" -> {
                // An ApplicationItem with an application object goes to the shared click handler.
                // Without one, its appId is resolved locally by clickItemByApplication. A bare
                // ApplicationBean goes straight to the shared handler.
                if (event.data is ApplicationItem) {
                    val appData = event.data as ApplicationItem
                    val application = appData.application
                    application?.let {
                        QzdRouterHelper.getAppClickProvide().appClickAction(
                                requireActivity(),
                                it
                        )
                    } ?: run {
                        clickItemByApplication((event.data as ApplicationItem).appId)
                    }
                } else if (event.data is ApplicationBean) {
                    QzdRouterHelper
                            .getAppClickProvide()
                            .appClickAction(requireActivity(), event.data as ApplicationBean)
                }
            }
        }
    }


    /**
     * Three local ids open product details with the "local_" prefix removed; for example,
     * "local_1000003" opens "1000003". "local_1000004" goes to the market provider and stores its
     * ClickState instead. Unknown ids do nothing.
     */
    private fun clickItemByApplication(appId: String) {
        when (appId) {
            "local_1000001" -> {
                QzdRouterHelper.openBaseProductDetails(requireActivity(), "1000001")
            }

            "local_1000003" -> {
                QzdRouterHelper.openBaseProductDetails(requireActivity(), "1000003")
            }

            "local_1000004" -> {
                val fragmentActivity = requireActivity()
                clickState = MarketRouter.marketPublicProvide.judgeSkipToGovernmentSupportList(fragmentActivity)
            }

            "local_1000002" -> {
                QzdRouterHelper.openBaseProductDetails(requireActivity(), "1000002")
            }

        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Reading commonNavigator forces its lazy setup, which attaches it to topIndicator before
     * updateNavigator calls it.
     */
    private fun initIndicator() {
        commonNavigator
        updateNavigator()
        // The adapter receives titleList itself, not a copy, so its count follows later changes
        // once notifyDataSetChanged is called.
        requireView().findViewById<ViewPager>(R.id.vpContainer).adapter =
            ResetFragmentStatePagerAdapter(
                titleList, childFragmentManager
            )
        // A limit of 2 on each side keeps all pages alive when there are three tabs, which is the
        // most showTechCount produces.
        requireView().findViewById<ViewPager>(R.id.vpContainer).offscreenPageLimit = 2
        ViewPagerHelper.bind(
            requireView().findViewById(R.id.topIndicator),
            requireView().findViewById<ViewPager>(R.id.vpContainer)
        )
        requireView().findViewById<MagicIndicator>(R.id.topIndicator).onPageSelected(
            0
        )
        requireView().findViewById<ViewPager>(R.id.vpContainer).currentItem = 0
    }

    /**
     * The navigator adapter is notified first, so the title views are rebuilt using the current
     * titleList size. The size then decides layout: 0 hides both indicator views, 1 aligns them to
     * the start, and more than 1 centres them.
     */
    private fun updateNavigator() {
        commonNavigator.adapter.notifyDataSetChanged()
        when (titleList.size) {
            0 -> {
                requireView().findViewById<MagicIndicator>(R.id.topIndicator).visibility = View.GONE
                requireView().findViewById<LinearLayout>(R.id.llIndicator).visibility = View.GONE
            }
            1 -> {
                requireView().findViewById<MagicIndicator>(R.id.topIndicator).visibility = View.VISIBLE
                requireView().findViewById<LinearLayout>(R.id.llIndicator).visibility = View.VISIBLE
                updateGravity(requireView().findViewById<MagicIndicator>(R.id.topIndicator), Gravity.START or Gravity.CENTER_VERTICAL)
                updateGravity(requireView().findViewById<LinearLayout>(R.id.llIndicator), Gravity.START or Gravity.CENTER_VERTICAL)
            }
            else -> {
                requireView().findViewById<MagicIndicator>(R.id.topIndicator).visibility = View.VISIBLE
                requireView().findViewById<LinearLayout>(R.id.llIndicator).visibility = View.VISIBLE
                updateGravity(requireView().findViewById<MagicIndicator>(R.id.topIndicator), Gravity.CENTER)
                updateGravity(requireView().findViewById<LinearLayout>(R.id.llIndicator), Gravity.CENTER)
            }
        }
    }

    /**
     * The pager adapter reads its titles from the list it was given, so the page count is that
     * list's current size.
     */
    class ResetFragmentStatePagerAdapter(private var titles: List<String>, fm: FragmentManager) :
        FragmentStatePagerAdapter(fm) {

        /**是否重置所有的Fragment, 始终返回 POSITION_NONE */
        private var shouldReset: Boolean = false

        override fun getCount(): Int {
            return titles.size
        }

        /**
         * Each page is a new ChildRecommendFragment, told its index through the "position"
         * argument.
         */
        override fun getItem(position: Int): Fragment {
            val fragment = ChildRecommendFragment()
            val bundle = Bundle()
            bundle.putInt("position", position)
            fragment.arguments = bundle
            return fragment
        }

        /**刷新Fragment */
        override fun getItemPosition(obj: Any): Int {
            // While shouldReset is false, the base class decides whether a page keeps its place.
            if (shouldReset) {
                return FragmentStatePagerAdapter.POSITION_NONE
            }
            return super.getItemPosition(obj)
        }
    }


    /**
     * Asks for coarse, extra-command and fine location together under request code 100. The result
     * arrives through the UtilPermission callbacks.
     */
    private fun reqLocationPermission() {
        UtilPermission.checkAndRequestPermissions(
                this,
                arrayOf(
                        Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS,
                        Manifest.permission.ACCESS_FINE_LOCATION
                ),
                100,
                this
        )
    }

    /**
     * Posted so that measured heights are available. With tabs, the minimum height is the
     * common_90 dimension. Without tabs, it is the smaller of the refresh layout's height and the
     * toolbar layout's own height.
     */
    private fun resetAppBarMiniHeight() {
        requireView().findViewById<CollapsingToolbarLayout>(R.id.ctbLayout).post {
            if (titleList.size != 0) {
                requireView().findViewById<CollapsingToolbarLayout>(R.id.ctbLayout).minimumHeight = resources.getDimension(R.dimen.common_90).toInt()
            } else {
                requireView().findViewById<CollapsingToolbarLayout>(R.id.ctbLayout).minimumHeight = kotlin.math.min(
                        requireView().findViewById<SmartRefreshLayout>(R.id.srfRoot).height,
                        requireView().findViewById<CollapsingToolbarLayout>(R.id.ctbLayout).height
                )
            }
            Log.i(
                    "tag",
                    "---> ${titleList.size}; ctbLayout.minimumHeight:${requireView().findViewById<CollapsingToolbarLayout>(R.id.ctbLayout).minimumHeight}"
            )
        }
    }

    /**
     * Each call creates a new service and listener. The listener stops and clears the service
     * after it handles a usable fix.
     */
    private fun startOnceLocation() {
        locationService = LocationService.create(requireContext())
        //创建百度定位sdk的参数option，然后把option设置给locationService
        val option = locationService?.createDefaultOption()
        //批量定位间隔时间
        option?.setScanSpan(0)
        locationService?.setLocationOption(option)
        bDAbstractLocationListener =
            object : BDAbstractLocationListener() {
                @SuppressLint("CheckResult")
                override fun onReceiveLocation(location: BDLocation?) { //可在这里对定位失败/成功的消息进行处理
                    // A null fix, or a fix whose locType is 167, returns before the shutdown timer
                    // is set, so the service keeps running until another fix arrives or onPause
                    // stops it.
                    location ?: return
                    if (location.locType == 167) {
                        return
                    }
                    if (!isReqLocation) {
                        isReqLocation = false
                        Observable.timer(500, TimeUnit.MILLISECONDS).subscribe {
                            //注销定位
                            locationService?.unregisterLocationListener(bDAbstractLocationListener)
                            locationService?.stopLocation()
                            locationService = null
                        }
                        return
                    }
                    // The region id is the first four characters of adCode followed by "00"; for
                    // example, "123456" becomes "123400". A code shorter than four characters, or
                    // an empty city, skips the update, but the shutdown still runs.
                    val adCode = location.adCode
                    if (!adCode.isNullOrEmpty() && adCode.length >= 4) {
                        val city = location.city
                        if (!city.isNullOrEmpty() && city.isNotEmpty()) {
                            updateLocalAddress(
                                location.city,
                                adCode.substring(0, 4) + "00", true
                            )
                        }
                    }
                    // The service is shut down 500 ms later, on RxJava's timer scheduler. The
                    // disposable is not kept, which is why the CheckResult lint is suppressed.
                    Observable.timer(500, TimeUnit.MILLISECONDS).subscribe {
                        //注销定位
                        locationService?.unregisterLocationListener(bDAbstractLocationListener)
                        locationService?.stopLocation()
                        locationService = null
                    }
                }
            }
        // The listener is registered before startLocation, so the first fix is not missed.
        locationService?.registerLocationListener(bDAbstractLocationListener)
        locationService?.startLocation()
    }


    /**
     * Returns if the name is null or equals the current name. After that, it also returns if the
     * id is null or equals the current id. So a new name with the current id, or the reverse,
     * changes nothing.
     */
    private fun updateLocalAddress(tempName: String?, tempId: String?, isLocation: Boolean) {
        tempName ?: return
        if (tempName == RallatoRouterProvide.getSearchConfig().first) {
            return
        }
        tempId ?: return
        if (tempId == RallatoRouterProvide.getSearchConfig().second) {
            return
        }
        // A located region needs the user to confirm in a dialog. Only on confirm is it saved with
        // SharePreferencesManager and then applied.
        if (isLocation) {
            TipDialogs.showCommonTipV3(requireContext(),
                "当前定位城市为" + tempName + ",是否切换到" + tempName,
                null, null, requireContext().resources.getString(R.string.cancel),
                null, requireContext().resources.getString(R.string.change),
                object : DialogCallbacks.ConfirmCallback {
                    override fun onConfirm(isConfirm: Boolean) {
                        if (isConfirm) {
                            SharePreferencesManager.putLocalAddressInfo(Pair(tempName, tempId))
                            changeLocalAddress(tempName, tempId)
                        }
                    }
                })

        } else {
            // A manual pick is applied without a dialog and without writing to
            // SharePreferencesManager here.
            changeLocalAddress(tempName, tempId)
        }

    }

    /**
     * The shared config is written first, so the label and the presenter request both read the new
     * name and id.
     */
    private fun changeLocalAddress(tempName: String, tempId: String) {
        RallatoRouterProvide.setSearchConfig(Pair(tempName, tempId))
        requireView().findViewById<TextView>(R.id.tvAddressName).text = RallatoRouterProvide.getSearchConfig().first
        presenter.postTechAndCounselorCount(requireContext(), RallatoRouterProvide.getSearchConfig().second, stateBaseViewPopup)
    }

    /**
     * The navigator is created lazily because attaching it needs the fragment view. Its adapter
     * reads titleList on every call, so it reflects the list's contents at the time of each
     * rebuild.
     */
    private val commonNavigator by lazy {
        CommonNavigator(activity).apply {
            // In adjust mode, the tabs share the strip's width instead of scrolling.
            isAdjustMode = true
            adapter = object : CommonNavigatorAdapter() {
                override fun getCount(): Int {
                    return titleList.size
                }

                override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                    val simplePagerTitleView = SimplePagerTitleView(context).apply {
                        text = titleList[index]
                        normalColor = this@NewRallatoFragment.resources.getColor(R.color.common_0a0a17)
                        // With one tab, the title acts as a heading: no padding, start-aligned,
                        // the same common_36 size whether selected or not, and colour common_222.
                        // With more tabs, they use common_30 text, and the selected one is
                        // coloured common_427AFF.
                        if (titleList.size == 1) {
                            this.setPadding(0, 0, 0, 0)
                            this.gravity = Gravity.START or Gravity.CENTER_VERTICAL
                            setTextSize(
                                TypedValue.COMPLEX_UNIT_PX,
                                context.resources.getDimensionPixelSize(R.dimen.common_36).toFloat()
                            )
                            normalTextSize =
                                context.resources.getDimensionPixelSize(R.dimen.common_36)
                                    .toFloat()
                            selectedTextSize =
                                context.resources.getDimensionPixelSize(R.dimen.common_36)
                                    .toFloat()
                            selectedColor = this@NewRallatoFragment.resources.getColor(R.color.common_222)
                        } else {
                            setTextSize(
                                TypedValue.COMPLEX_UNIT_PX,
                                context.resources.getDimensionPixelSize(R.dimen.common_30).toFloat()
                            )
                            normalTextSize =
                                this@NewRallatoFragment.resources.getDimensionPixelSize(R.dimen.common_30).toFloat()
                            selectedTextSize =
                                this@NewRallatoFragment.resources.getDimensionPixelSize(R.dimen.common_30).toFloat()
                            selectedColor = this@NewRallatoFragment.resources.getColor(R.color.common_427AFF)
                        }
                        // Tapping a title moves the pager to that index, and ViewPagerHelper then
                        // syncs the indicator.
                        setOnClickListener {
                            requireView().findViewById<ViewPager>(R.id.vpContainer).currentItem =
                                index
                        }
                    }
                    return simplePagerTitleView
                }

                override fun getIndicator(context: Context): IPagerIndicator {
                    val linePagerIndicator = LinePagerIndicator(context).apply {
                        mode = LinePagerIndicator.MODE_EXACTLY
                        roundRadius = this@NewRallatoFragment.resources.getDimensionPixelSize(R.dimen.common_4).toFloat()
                        lineHeight = context.resources.getDimensionPixelSize(R.dimen.common_4).toFloat()
                        lineWidth =
                            context.resources.getDimensionPixelSize(R.dimen.common_84).toFloat()
                        // With one tab, the underline is given a transparent colour, so only the
                        // heading-style title shows. All four colour slots get the same value.
                        val color = if (titleList.size == 1) {
                            this@NewRallatoFragment.resources.getColor(R.color.transparent)
                        } else {
                            this@NewRallatoFragment.resources.getColor(R.color.common_427AFF)
                        }
                        setColors(color, color, color, color)
                    }
                    return linePagerIndicator
                }
            }
        }.also { navigator ->
            requireView().findViewById<MagicIndicator>(R.id.topIndicator).navigator =
                navigator
        }
    }

}
