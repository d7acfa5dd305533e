/*
 * Shows a list of recommended projects under a filter bar and re-runs the search whenever the
 * filter or the region changes. The presenter is built in onInit, and initData asks it through
 * bindState for data; it reports back through refreshCompanyRegionData, refreshFilterData and the
 * two refresh*ProjectData methods. The region held in mRegionBean comes from the company region, a
 * device location fix, a default search city or a city-change broadcast, and it is written into
 * the project-level filter group before searching. Every search goes through postDoSearch, which
 * resets paging to page 1 and reads the filter from filterViewHolder, so that holder must exist
 * first. Most entry points do nothing while userVisibleHint is false.
 */
package com.rallato.clientapp.rallato.project.lib.suit

import android.Manifest
import android.annotation.SuppressLint
import android.arch.lifecycle.Observer
import android.content.IntentFilter
import android.os.Handler
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.baidu.location.BDAbstractLocationListener
import com.baidu.location.BDLocation
import com.rallato.clientapp.common.common.PagingDataHelper
import com.rallato.clientapp.common.common.QzdRouterHelper
import com.rallato.clientapp.common.common.url.AppConstants
import com.rallato.clientapp.common.common.url.CurrentIdHolder as TLSUserInfo
import com.rallato.clientapp.common.common.registerLocalReceiver
import com.rallato.clientapp.common.common.utils.AppMetaData
import com.rallato.clientapp.common.widget.filterview.FilterNavListBean
import com.rallato.clientapp.common.widget.filterview.FilterViewModel
import com.rallato.clientapp.common.widget.filterview.IFilterViewData
import com.rallato.clientapp.common.widget.stateview.IStateView
import com.rallato.clientapp.common.widget.stateview.StateViewBean
import com.rallato.clientapp.common.widget.stateview.StateViewHolder
import com.rallato.clientapp.common.widget.stateview.StateViewPopup
import com.rallato.clientapp.rallato.R
import com.rallato.clientapp.rallato.RallatoRouterProvide
import com.rallato.clientapp.rallato.project.common.ProjectCompanyRegionInfo
import com.rallato.clientapp.rallato.project.util.ProjectCommonUtil
import com.rallato.clientapp.rallato.project.bean.BaseRegionBean
import com.rallato.clientapp.rallato.project.bean.ProjectFilterBean
import com.rallato.clientapp.rallato.project.bean.ProjectInQueryBean
import com.rallato.clientapp.bean.RegionBean
import com.rallato.clientapp.vendor.dialog.DialogCallbacks
import com.rallato.clientapp.vendor.utils.DialogUtil
import com.rallato.clientapp.vendor.utils.StringUtils
import com.rallato.clientapp.vendor.utils.StringUtils2
import com.rallato.clientapp.vendor.utils.ToastUtils
import com.rallato.clientapp.vendor.utils.UtilPermission
import com.rallato.clientapp.widget.location.LocationService
import com.rallato.newlogin.api.IQzdLoginHelperProvider
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.gardelia.hcanyz.qzdlibrary.base.fragment.BaseMVPFragment
import com.gardelia.hcanyz.qzdlibrary.base.holder.BaseViewHolder
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderBean
import com.gardelia.hcanyz.qzdlibrary.base.holder.ViewHolderHelper
import com.gardelia.hcanyz.qzdlibrary.base.recyclerview.BaseAdapter
import com.gardelia.hcanyz.qzdlibrary.helper.lifecycle.getFragmentViewModel
import com.gardelia.hcanyz.qzdlibrary.helper.viewhelper.bind2VLayoutAdapter
import com.gardelia.hcanyz.qzdlibrary.mvp.Refreshable

/**
 * 项目适配推荐Fragment
 */
class ProjectSuitFragment : BaseMVPFragment<ProjectSuitFragmentContract.Presenter>(), ProjectSuitFragmentContract.View, UtilPermission.PermissionRequestListener, Refreshable {

    /**
     * Read from the arguments in initView. A value of 1 selects the smart-suit mode: no
     * pull-to-refresh, no load-more, showFilteredProjects and the tip view. Any other value uses
     * the paged showProjects request.
     */
    private var tabType = 1

    /**
     * True when the company region carried a province code and false when it did not; it is passed
     * to buildFilterView.
     */
    private var isEvaluate = true
    /**
     * Set just before location is started; the listener uses a fix only while this is true and
     * then clears it, so later fixes don't overwrite the region.
     */
    private var isReqLocation = false
    /**
     * Once set, later failed fixes no longer show the no-address dialog or trigger a search, so
     * both happen at most once per fragment instance.
     */
    private var  haveShowDialog = false
    /**
     * Current region; read both when the filter is built and by setPopLevelLocationData.
     */
    private var mRegionBean: RegionBean? = null
    
    /**
     * Shown while requesting pages after the first one, so the list stays visible.
     */
    private val stateViewPopup by lazy {
        StateViewPopup(requireContext(), false, false)
    }

    /**
     * State view for first-page searches; retry repeats the search from page 1.
     */
    private val stateViewHolder by lazy {
        StateViewHolder(requireActivity(), object : StateViewHolder.IOnRetryListener {
            override fun onRetry() {
                postDoSearch()
            }
        }).apply {
            inject(requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout))
            withStateViewBean(
                StateViewBean(
                    emptyViewResId = R.mipmap.state_view_empty_bg,
                    justFirstShowLoadingState = true
                )
            )
        }
    }

    /**
     * Handed to the presenter in initData; retry reruns initData to reload the filter, while
     * stateViewHolder only repeats the search. Both are injected into the same refresh_layout.
     */
    private val filterStateViewHolder by lazy {
        StateViewHolder(requireActivity(), object : StateViewHolder.IOnRetryListener {
            override fun onRetry() {
                initData()
            }
        }).apply {
            inject(requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout))
            withStateViewBean(
                StateViewBean(
                    emptyViewResId = R.mipmap.state_view_empty_bg,
                    justFirstShowLoadingState = true
                )
            )
        }
    }

    /**
     * Created once in showFilterView; its mData is the filter sent with every search, so searches
     * before it exists cannot proceed.
     */
    private var filterViewHolder: BaseViewHolder<FilterNavListBean>? = null

    private val adapter by lazy {
        BaseAdapter<HolderBean>(
            viewHolderHelper = ViewHolderHelper(qzdContext),
            groups = arrayOf("rallato")
        )
    }

    /**
     * Lazy because it needs the inflated view; its callback is refreshData, which branches on
     * isFirstPage.
     */
    private val pagingDataHelper by lazy {
        PagingDataHelper(
            requireView().findViewById(R.id.refresh_layout),
            20,
            0.30f,
            view?.findViewById(R.id.recycler_view)
        ) {
            refreshData()
        }
    }

    private val loginHelper by lazy { IQzdLoginHelperProvider.getLoginHelperProvider() }

    /**
     * Stays null until location permission is granted; every use goes through a safe call, so the
     * lifecycle hooks do nothing before then.
     */
    private var locationService: LocationService? = null

    override fun createViewByLayoutId(): Int {
        return R.layout.fragment_project_suit
    }

    override fun initView(rootView: View) {
        super.initView(rootView)
        // The non-null assertion throws if the fragment was created without arguments.
        tabType = arguments?.getInt("tabType", 1)!!
        val fromType = arguments?.getInt("fromType", -1)
        if (tabType == 1) {
            //智能适配不需要刷新
            requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).setEnableRefresh(false)
            //智能适配不需要分页
            requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).setEnableLoadMore(false)
        }
        requireView().findViewById<RecyclerView>(R.id.recycler_view).bind2VLayoutAdapter(adapter)
        registerBroadcastReceiver()
    }

    override fun initListener() {
        //监听筛选条件数据的更改
        getFragmentViewModel(this, FilterViewModel::class.java).confirmData.observe(this, Observer<FilterNavListBean> {
            postDoSearch()
        })
        view?.findViewById<TextView>(R.id.project_suit_tip_tv)?.setOnClickListener {
            QzdRouterHelper.openCompanyDetail(requireActivity())
        }
    }

    override fun initData() {
        // Filter loading happens only for the visible page.
        if (userVisibleHint) {
            presenter.bindState(filterStateViewHolder, requireContext())
        }
    }

    override fun onInit() {
        // The presenter is constructed only when the page is visible, and the instance is not
        // stored in a field here.
        if (userVisibleHint) {
            ProjectSuitFragmentPresenterImpl(this, ProjectSuitFragmentDataSourceImpl())
        }
    }

    override fun refreshLibProjectData(datas: List<ProjectInQueryBean>) {
        // Appends without clearing; refreshData clears the list before a first-page request, so
        // results from later pages accumulate.
        this.adapter.mDatas.addAll(datas)
        this.adapter.notifyDataSetChanged()
    }

    override fun refreshSuitProjectData(datas: List<ProjectInQueryBean>) {
        this.adapter.mDatas.addAll(datas)
        this.adapter.notifyDataSetChanged()
    }

    private fun getLocationData() {
        // Device location is used only on merchant hosts. On the first call the service is still
        // null, so this asks for permission and startLocation is skipped. isReqLocation is still
        // set, so the first fix after the service exists will be used.
        if (AppMetaData.isMerchantHost(requireContext())) {
            if (locationService == null) {
                reqLocationPermission()
            }
            isReqLocation = true
            locationService?.startLocation()
        } else {
            setDefaultLocationBean()
        }
    }

    /** Searches again under the current filter once the page has its view. */
    override fun refresh() {
        if (view != null) postDoSearch()
    }

    private fun refreshData() {
        // Page 1 empties the list and shows the full state view. Later pages keep the list and use
        // the popup.
        if (pagingDataHelper.isFirstPage()) {
            adapter.mDatas.clear()
            adapter.notifyDataSetChanged()
            reqProjectData(stateViewHolder)
        } else {
            reqProjectData(stateViewPopup)
        }
    }

    private fun postDoSearch() {
        if (userVisibleHint) {
            // Forces page 1 so that a new filter or region never appends to old results.
            pagingDataHelper.setCurrentPage(1)
            refreshData()
        }
    }

    @SuppressLint("CheckResult")
    private fun reqProjectData(stateViewHolder: IStateView) {
        if (userVisibleHint) {
            //智能适配请求
            if (tabType == 1) {
                presenter.showFilteredProjects(
                    stateViewHolder,
                    filterViewHolder?.mData as FilterNavListBean,
                    null,
                    null,
                    null
                )
            } else {
                //统一搜索，全部和行业请求
                presenter.showProjects(
                    stateViewHolder,
                    pagingDataHelper,
                    filterViewHolder?.mData as FilterNavListBean,
                    null,
                    null,
                    null
                )
            }
        }
    }

    private fun registerBroadcastReceiver() {
        // On a city-change broadcast, the region and the project-level filter group are rewritten
        // and a new search runs.
        registerLocalReceiver(this, IntentFilter("project_level_city_chang")) { _, intent ->
            if (userVisibleHint) {
                when (intent?.action) {
                    "project_level_city_chang" -> {
                        //监听项目的聚焦等级联选择
                        val  tempName = intent.getStringExtra("name")
                        val  tempId = intent.getStringExtra("code")
                        // The code is resolved to its province. The id assertion and
                        // tempId.toInt() require a numeric code that resolves, or this throws.
                        val  provinceData = ProjectCommonUtil.resolveProvince(requireContext(), tempId)

                        // Only an existing region is updated; if it is null, the filter group
                        // below still receives the new city.
                        mRegionBean?.apply {
                            this.provinceName = provinceData?.first?.name
                            this.proviceId = provinceData?.first?.id!!
                            this.cityId = tempId.toInt()
                            this.name = tempName
                        }
                        val group = filterViewHolder?.mData!!
                        // The project-level group is assumed to be at
                        // navList[0].filterViewList[1].filterGroupList[0], the same path
                        // setPopLevelLocationData uses; a different layout fails the cast.
                        val itemGroup = group.navList[0].filterViewList[1].filterGroupList[0] as IFilterViewData.SimpleProjectLevelFilterViewGroupBean
                        itemGroup.cityName = tempName
                        itemGroup.cityCode = tempId
                        itemGroup.provinceId = mRegionBean?.proviceId.toString()
                        itemGroup.provinceName = mRegionBean?.provinceName
                        //处理筛选项所有的选择态
                        itemGroup.filterItemList.forEachIndexed { index, item ->
                            item.cvhChecked = index == 0
                        }
                        itemGroup.isSelected = false
                        // Publishing the updated filter view lets observers of the shared
                        // FilterViewModel redraw it.
                        getFragmentViewModel(this, FilterViewModel::class.java)
                            .filterMutableData.value = filterViewHolder?.mData!!.navList[0].filterViewList[1]
                        postDoSearch()
                    }
                    "project_level_filter_district" -> {
                        //监听筛选里面的地区筛选更改
                        mRegionBean = intent.getSerializableExtra(AppConstants.REGION_BEAN_KEY) as RegionBean?
                    }
                }
            }
        }
    }

    override fun refreshCompanyRegionData(bean: BaseRegionBean?) {
        if (userVisibleHint) {
            // A fresh region replaces any earlier one on every call.
            mRegionBean = RegionBean()
            if (bean != null && bean.provinceCode != null) {
                isEvaluate = true
                // Company coordinates are used for tab 1 or for users who are not staff under
                // isWzStaff. Staff on other tabs fall back to device or default location.
                if ((tabType == 1)
                    || !ProjectCompanyRegionInfo.instance.isWzStaff(loginHelper.getIdentifier(), loginHelper.getCompanyId())
                ) {
                    mRegionBean?.proviceId = bean.provinceCode!!.toInt()
                    mRegionBean?.provinceName = bean.provinceName
                    // A missing city or county code becomes 0, while the province code must be
                    // numeric.
                    mRegionBean?.cityId = bean.cityCode?.toInt() ?: 0
                    mRegionBean?.cityName = bean.cityName
                    mRegionBean?.areaId = bean.countyCode?.toInt() ?: 0
                    mRegionBean?.areaName = bean.countyName
                    setPopLevelLocationData()
                } else {
                    getLocationData()
                }
            } else {
                isEvaluate = false
                getLocationData()
            }
        }
    }

    override fun refreshFilterData(data: ProjectFilterBean) {
        //企业区域信息没有或者定位城市失败，需要展示区域筛选选择
        val needShowRegion = ProjectCompanyRegionInfo.instance.isWzStaff(loginHelper.getIdentifier(), loginHelper.getCompanyId())
                || mRegionBean?.cityName.isNullOrEmpty()
        // The region ids are turned to strings through orDefault so that a null region does not
        // pass null ids.
        showFilterView(
            ProjectCommonUtil.buildFilterView(
                requireContext(),
                data,
                tabType,
                mRegionBean?.cityName,
                StringUtils2.orDefault(mRegionBean?.cityId?.toString(), ""),
                needShowRegion,
                tabType,
                mRegionBean?.areaName,
                StringUtils2.orDefault(mRegionBean?.areaId?.toString(), ""),
                isEvaluate
            )
        )
    }

    private fun showFilterView(data: FilterNavListBean) {
        if (userVisibleHint) {
            showTipView()
            if (filterViewHolder == null) {
                // The holder is created and attached to filter_tools_layout only once; later calls
                // just update it with new data.
                filterViewHolder = data.holderMetaData.createx(
                    requireView().findViewById<FrameLayout>(R.id.filter_tools_layout),
                    ViewHolderHelper(qzdContext)
                ).apply { addSelf2ViewGroup(requireView().findViewById<FrameLayout>(R.id.filter_tools_layout)) }
            }
            filterViewHolder?.performUpdate(data)
            //企业区域信息没有或者定位城市失败，需要展示区域筛选选择
            val needShowRegion = ProjectCompanyRegionInfo.instance.isWzStaff(loginHelper.getIdentifier(), loginHelper.getCompanyId())
                    || mRegionBean?.cityName.isNullOrEmpty()
            // Enterprise hosts always search. Otherwise, for example, tab 1 with cityName "X"
            // searches, while tab 2 for a staff user waits for a filter confirmation or a location
            // fix.
            if (AppMetaData.isEnterpriseHost(requireContext())) {
                postDoSearch()
            } else if ((tabType == 1 && mRegionBean != null && !mRegionBean?.cityName.isNullOrEmpty())
                || (tabType != 1 && !needShowRegion)) {
                postDoSearch()
            }
        }
    }

    /**
     * 初始化定位服务
     */
    private fun initLocationService() {
        // Only creates and registers the service; starting it is left to onResume or a later
        // getLocationData call.
        locationService = LocationService.create(requireContext())
        val locationOption = locationService?.createDefaultOption()
        locationService?.setLocationOption(locationOption)
        locationService?.registerLocationListener(listener)
    }

    /**
     * 百度地图定位监听器
     */
    private val listener = object : BDAbstractLocationListener() {
        override fun onReceiveLocation(location: BDLocation?) {
            //定位错误码，返回“167”，需要使用本地定位SDK去获取,所以隐藏此接口
            if (userVisibleHint && location != null && location.locType != 167) {
                //权限通过
                if (!StringUtils.isBlankOrNull(location.city)) {
                    if (isReqLocation) {
                        isReqLocation = false
                        locationService?.stopLocation()
                        if (mRegionBean == null) {
                            mRegionBean = RegionBean()
                        }
                        mRegionBean?.cityName = location.city
                        mRegionBean?.provinceName = location.province
                        context?.let { con ->
                            //设置cityId
                            val selectCity = ProjectCommonUtil.resolveCity(con, location.city)
                            selectCity?.first?.let {
                                mRegionBean?.proviceId = it.toInt()
                            }
                            selectCity?.second?.let {
                                mRegionBean?.cityId = it.toInt()
                            }
                            // The region is pushed into the filter first, because the search reads
                            // the filter from filterViewHolder.
                            setPopLevelLocationData()
                            postDoSearch()
                        }
                    }
                } else {
                    // A blank city restarts location. The dialog and a search with the current
                    // filter happen only on the first failure.
                    locationService?.startLocation()
                    if (!haveShowDialog) {
                        //定位失败弹框提示用户重新定
                        showNoAddressDialog()
                        postDoSearch()
                    }
                }
            }
        }
    }


    /**
     * 使用默认城市信息
     */
    private fun setDefaultLocationBean() {
        if (mRegionBean == null) {
            mRegionBean = RegionBean()
        }
        // getSearchConfig gives the city name first and its numeric code second. The province id
        // assertion requires that code to resolve.
        mRegionBean?.cityName = RallatoRouterProvide.getSearchConfig().first
        mRegionBean?.cityId = RallatoRouterProvide.getSearchConfig().second.toInt()
        val selectCity = ProjectCommonUtil.resolveProvince(requireContext(), RallatoRouterProvide.getSearchConfig().second)
        mRegionBean?.provinceName = selectCity?.first?.name
        mRegionBean?.proviceId = selectCity?.first?.id!!
        setPopLevelLocationData()
    }

    /**
     * 请求定位权限
     */
    private fun reqLocationPermission() {
        // Request code 100 is the one the two finally* callbacks match.
        UtilPermission.checkAndRequestPermissions(requireActivity(),
            arrayOf(
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS,
                Manifest.permission.ACCESS_FINE_LOCATION
            ), 100, this
        )
    }

    /**
     * 聚焦等级定位信息填充
     */
    private fun setPopLevelLocationData() {
        // Does nothing until showFilterView has built the holder; refreshFilterData then reads
        // mRegionBean directly. If mRegionBean is null, ids become the text "null" while names
        // become empty via orDefault.
        filterViewHolder?.mData?.run {
            val itemGroup = this.navList[0].filterViewList[1].filterGroupList[0] as IFilterViewData.SimpleProjectLevelFilterViewGroupBean
            itemGroup.cityName = StringUtils2.orDefault(mRegionBean?.cityName, "")
            itemGroup.cityCode = mRegionBean?.cityId.toString()
            itemGroup.provinceId = mRegionBean?.proviceId.toString()
            itemGroup.provinceName = StringUtils2.orDefault(mRegionBean?.provinceName, "")
            itemGroup.isShowProvince = true //一级界面展示省级信息，在省级聚焦时使用
            BaseRegionBean().apply {
                cityName = StringUtils2.orDefault(mRegionBean?.cityName, "")
                cityCode = mRegionBean?.cityId.toString()
                provinceCode = mRegionBean?.proviceId.toString()
                provinceName = StringUtils2.orDefault(mRegionBean?.provinceName, "")
            }
            // Redraws the filter bar with the modified group.
            filterViewHolder?.performUpdate(filterViewHolder?.mData!!)
        }
    }

    private fun showNoAddressDialog() {
        // Set before showing, so failures that follow while the dialog is open do not stack more
        // dialogs.
        haveShowDialog = true
        DialogUtil.showDialog(
            requireContext(),
            null,
            resources.getString(R.string.project_no_location_tip_str),
            resources.getColor(R.color.common_3e59cc),
            resources.getString(R.string.common_confirm),
            resources.getColor(R.color.common_999),
            resources.getString(R.string.cancel),
            true,
            true,
            object : DialogCallbacks.ConfirmCallback {
                override fun onConfirm(isConfirm: Boolean) {
                    if (isConfirm) {
                        // Confirming opens the city picker for this tab with empty city arguments.
                        QzdRouterHelper.openCitySelect(requireContext(), tabType, "", "")
                    }
                }
            })
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // UtilPermission reports the outcome through finallyRequestedPermission or
        // finallyDeniedPermission.
        UtilPermission.handlePermissionResult(requireActivity(), requestCode, arrayOf(*permissions), grantResults, this)
    }

    override fun finallyRequestedPermission(requestCode: Int) {
        when (requestCode) {
            100 -> {
                initLocationService()
            }
        }
    }

    override fun finallyDeniedPermission(requestCode: Int, permission: String) {
        when (requestCode) {
            100 -> {
                ToastUtils.showLongToast(
                    requireContext(),
                    resources.getString(R.string.no_location_permission_tip_str)
                )
            }
        }
    }

    /**
     * 智能适配的提示语，展示3秒后隐藏
     */
    private fun showTipView() {
        // The tip is shown for tab 1 only, when the holder's value equals 1, and is hidden after
        // 3000 ms. The delayed lookup goes through view?, so it does nothing once the view is
        // gone.
        if (tabType == 1 && TLSUserInfo.getInstance().value == 1) {
            view?.findViewById<TextView>(R.id.project_suit_tip_tv)?.visibility = View.VISIBLE
            Handler().postDelayed({
                view?.findViewById<TextView>(R.id.project_suit_tip_tv)?.visibility = View.GONE
            }, 3000)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The listener is unregistered together with stopping, so no fix reaches a destroyed
        // fragment.
        locationService?.unregisterLocationListener(listener)
        locationService?.stopLocation()
    }

    override fun onResume() {
        super.onResume()
        // This is also what starts location after permission was granted, because
        // initLocationService does not start it.
        locationService?.startLocation()
    }

    override fun onStop() {
        super.onStop()
        // Location stops while the fragment is not visible and resumes in onResume.
        locationService?.stopLocation()
    }
}
