/*
 * Hosts a search results screen whose child PublicLibSubFragment pages are switched by the checked
 * status in a filter bar, with a region picker to the left of the search box. The region comes
 * either from a Baidu location fix, taken after location permissions are granted, or from the
 * user's choice in the filter's confirm data. Both paths write the companion fields
 * selectedCompanyDetail, staticSearchType and currentAdCode. The order of setup is: onBeforeCreate
 * reads resultStyle, onInit parses it and builds the presenter, initView installs the picker,
 * initListener wires the observers, and initData requests permissions. A search posts to the
 * content frame, gets filter data from the filter view or the presenter, hides the current child,
 * then shows or creates the child for the checked status.
 */
package com.rallato.clientapp.rallato.publiclib.search

import android.Manifest
import android.annotation.SuppressLint
import android.arch.lifecycle.Observer
import android.net.Uri
import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.baidu.location.BDAbstractLocationListener
import com.baidu.location.BDLocation
import com.rallato.clientapp.common.container.search.CommonSearchResultFragment
import com.rallato.clientapp.common.container.search.CommonSearchViewModel
import com.rallato.clientapp.common.container.search.bean.SearchCustomizedBean
import com.rallato.clientapp.common.widget.checkview.findFistChecked
import com.rallato.clientapp.common.widget.filterview.FilterNavBean
import com.rallato.clientapp.common.widget.filterview.FilterNavListBean as FilterNavGroupBean
import com.rallato.clientapp.common.widget.filterview.FilterViewModel
import com.rallato.clientapp.common.widget.filterview.IFilterViewData
import com.rallato.clientapp.common.widget.filterview.FilterItemHelper
import com.rallato.clientapp.common.widget.filterview.filterNavGroupHorizontalWrapMetaData
import com.rallato.clientapp.common.widget.filterview.filterNavTriangleWrapNoLineMetaData
import com.rallato.clientapp.common.widget.filterview.mvp.FilterViewActions
import com.rallato.clientapp.common.widget.filterview.mvp.FilterViewImpl
import com.rallato.clientapp.common.widget.stateview.StateViewPopup
import com.rallato.clientapp.rallato.R
import com.rallato.clientapp.rallato.businessinquiry.publiclib.bean.QzdCityBean
import com.rallato.clientapp.rallato.common.searchresult.SearchResultContractWithFilter
import com.rallato.clientapp.rallato.publiclib.search.bean.CompanyDetailBean
import com.rallato.clientapp.rallato.publiclib.search.bean.PubicLibVo
import com.rallato.clientapp.rallato.trademark.search.bean.TrademarkStatusBean
import com.rallato.clientapp.vendor.utils.CheckUtils
import com.rallato.clientapp.vendor.utils.FileUtils
import com.rallato.clientapp.vendor.utils.JsonUtils
import com.rallato.clientapp.vendor.utils.ToastUtils
import com.rallato.clientapp.vendor.utils.UtilPermission
import com.rallato.clientapp.widget.location.LocationService
import com.gardelia.hcanyz.qzdlibrary.QZDContext
import com.gardelia.hcanyz.qzdlibrary.base.holder.BaseViewHolder
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderBean
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderMetaDataProvider
import com.gardelia.hcanyz.qzdlibrary.base.holder.ViewHolderHelper
import com.gardelia.hcanyz.qzdlibrary.helper.lifecycle.getViewModelByFragment
import com.gardelia.hcanyz.qzdlibrary.helper.lifecycle.getViewModelByParent
import com.gardelia.hcanyz.qzdlibrary.mvp.Refreshable

/**
 * Android recreates fragments through the public no-argument constructor, which passes a new
 * FilterViewImpl to the private primary constructor.
 */
@Route(path = "/rallato/PublicLibSearchFragment")
class PublicLibSearchFragment @SuppressLint("ValidFragment") private constructor(
        private val filterViewImpl: FilterViewImpl<SearchResultContractWithFilter.Presenter>
) : CommonSearchResultFragment<SearchResultContractWithFilter.Presenter>(),
        SearchResultContractWithFilter.View<PubicLibVo>, FilterViewActions, PulicLibSearchResultContract.View,
        UtilPermission.PermissionRequestListener {
    /**
     * Companion state is not tied to one instance. onBeforeCreate, onDestroy and a confirmed
     * filter with no region checked all reset it to null, 3, null. updateCurrentCompanyDetailBean
     * sets it to a bean, 2 and a code.
     */
    companion object {

        @Volatile
        var selectedCompanyDetail: CompanyDetailBean? = null
        var staticSearchType = 3
        /**
         * Holds at most the first six characters of the adCode given to
         * updateCurrentCompanyDetailBean.
         */
        var currentAdCode: String? = null
    }

    //用户是否手动定位的城市
    var isManuallyLocation = false

    /**
     * Keeps 5 unless onInit parses resultStyle into an integer; the value is passed to the data
     * source.
     */
    var searchContentType: Int = 5

    // 页面路径中的 resultStyle 参数
    var resultStyle: String? = null

    //声明百度定位服务：
    private var locationService: LocationService? = null
    /**
     * Kept so that onDestroy can unregister the same listener instance that was registered.
     */
    private var localListener: BDAbstractLocationListener? = null

    //地区数据
    private val filterGroupTitleBean: FilterNavGroupBean by lazy {
        // Built on first use: one nav holding one group titled 地区, whose only selector holds the
        // cities read from the asset file. It needs a context, so it must not be touched before
        // the fragment is attached.
        arrayListOf(
                FilterNavBean(
                        listOf(
                                IFilterViewData.FilterGroupTitleBean(
                                        "地区",
                                        false,
                                        false,
                                        false,
                                        true,
                                        true,
                                        initArea(),
                                        true
                                )
                        ),
                        filterNavTriangleWrapNoLineMetaData
                )
        ).let { FilterNavGroupBean(it, filterNavGroupHorizontalWrapMetaData) }
    }

    private val locationViewHolder: BaseViewHolder<HolderBean> by lazy {
        // The holder is created from the group's own metadata with a new LinearLayout as its
        // parent. The fragment must be nested, because parentFragment!! throws when there is no
        // parent.
        filterGroupTitleBean.holderMetaData.createx(
                LinearLayout(requireContext()),
                ViewHolderHelper(QZDContext.builder().attach(parentFragment!!).build())) as BaseViewHolder<HolderBean>
    }

    private val customizedBean: SearchCustomizedBean by lazy {
        // Gives the region holder and its data to the base class's search box as the left-side
        // view. Reading this in initView forces creation of the holder and loading of the area
        // asset.
        SearchCustomizedBean(
                leftHolderData = locationViewHolder as BaseViewHolder<Any?>,
                leftHolderBean = filterGroupTitleBean,
                hitString = getString(R.string.publiclib_search_hint_str)
        )
    }

    /**
     * Stored in the parent-scoped CommonSearchViewModel in initListener; searchContent calls
     * showContent on it before each switch.
     */
    private val stateViewPopup: StateViewPopup by lazy {
        StateViewPopup(requireContext(), false, false)
    }

    //当前展示的Fragment
    var currentFragment: Fragment? = null

    constructor() : this(FilterViewImpl())

    /**
     * Reads the bundled area JSON and wraps its data list in a single area selector. When parsing
     * returns null, the selector gets an empty list instead of failing.
     */
    private fun initArea(): List<IFilterViewData.IFilterViewGroupData> {
        val area = FileUtils.readAssetText(requireContext(), "public_lib_area.json")
        val areaData = mutableListOf<QzdCityBean>()
        JsonUtils.fromJson(area, QzdCityBean.QzdCityWrapperBean::class.java)?.let {
            areaData.addAll(it.data)
        }

        return listOf<IFilterViewData.IFilterViewGroupData>(
                IFilterViewData.FilterItemSelector(
                        FilterItemHelper.getAreaSelectorMetaData(),
                        areaData
                )
        )
    }

    /**
     * Ticks the picker items along a located code. Example with 123456: the first item must have
     * id 120000, its child id 123400, and that child's child the full 123456. Each level is
     * searched only if the level above matched. The holder is redrawn even when adCode is null.
     */
    private fun updateSelectedBean(adCode: String?) {
        adCode?.let {

            val provinceCode = it.take(2)

            val cityCode = provinceCode + "0000"

            val countryCode = it.take(4) + "00"

            (filterGroupTitleBean.navList[0].filterViewList[0].filterGroupList[0].filterItemList as? List<QzdCityBean>)?.firstOrNull {
                "${it.id}" == cityCode
            }?.let { currentCity ->

                currentCity.cvhChecked = true

                currentCity.subCity?.firstOrNull {
                    "${it.id}" == countryCode
                }?.let { currentCounty ->

                    currentCounty.cvhChecked = true

                    currentCounty.subCity?.firstOrNull {
                        "${it.id}" == adCode
                    }?.let { currentStreet ->

                        currentStreet.cvhChecked = true
                    }
                }
            }
        }


        (locationViewHolder as BaseViewHolder<Any?>).performUpdate(filterGroupTitleBean)
    }

    /**
     * Request code 100 links this call to finallyRequestedPermission and finallyDeniedPermission,
     * which act only on that code. Results come back through onRequestPermissionsResult.
     */
    override fun initData() {
        super.initData()

        UtilPermission.requestPermissions(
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

    override fun initListener() {
        super.initListener()

        // The filter bar is mounted into this frame, and its callback reruns the search without
        // forcing.
        val toolbar = requireView().findViewById<FrameLayout>(R.id.filter_tools_layout)

        //initialize filter view
        filterViewImpl.init(this, toolbar) {
            searchContent(false)
        }

        getViewModelByParent(this, CommonSearchViewModel::class.java).stateViewListenerLiveData.value = stateViewPopup

        // Each saved key posted to this live data is shown through showSavedSearchKey; null values
        // are skipped.
        getViewModelByFragment(this, CommonSearchViewModel::class.java)
                .publicLibSubHistorSearchKeyLiveData
                .observe(this, Observer {
                    it?.let {
                        showSavedSearchKey(it)
                    }
                })

        // Only the first nav of a confirmed filter is read, and within it only the entries named
        // 全国 or 地区. Such an entry is renamed 全国 and its selector flag is cleared, then the checked
        // path is read down to three levels.
        getViewModelByParent(this, FilterViewModel::class.java).confirmData
                .observe(this, Observer { data ->
                    data?.let {
                        data.navList?.let {
                            it[0]?.let {
                                it.filterViewList?.forEach {
                                    if (it.name == "全国" || it.name == "地区") {
                                        (it.filterGroupList[0] as? IFilterViewData.FilterItemSelector)?.isSelected = false

                                        it.name = "全国"

                                        //1 2 3  or null  for all
                                        var selectcode1: String? = null
                                        var selectname1: String? = null

                                        var selectcode2: String? = null
                                        var selectname2: String? = null

                                        var selectcode3: String? = null
                                        var selectname3: String? = null

                                        // findFistChecked takes the first checked item at each
                                        // level. The levels below an unchecked level stay null.
                                        val checkedProvince = it.filterGroupList[0].filterItemList.findFistChecked() as? IFilterViewData.IAreaFilterViewItemBean

                                        if (checkedProvince != null) {
                                            // Each level's filterViewKey goes into the code
                                            // fields, while its id is passed as adCode. For
                                            // example, province and city checked with no third
                                            // level means the city's id becomes the adCode.
                                            selectcode1 = checkedProvince.filterViewKey
                                            selectname1 = "${checkedProvince.id}"

                                            checkedProvince.subItemData?.findFistChecked()?.let {
                                                selectcode2 = it.filterViewKey
                                                selectname2 = "${it.id}"

                                                it.subItemData?.findFistChecked()?.let {
                                                    selectcode3 = it.filterViewKey
                                                    selectname3 = "${it.id}"
                                                }
                                            }

                                            // 区域编码取选中的最深一级
                                            updateCurrentCompanyDetailBean(selectcode1, selectcode2, selectcode3, selectname3 ?: selectname2 ?: selectname1)
                                        } else {
                                            // With no region checked, the state returns to the
                                            // same values onBeforeCreate sets.
                                            selectedCompanyDetail = null
                                            staticSearchType = 3
                                            currentAdCode = null
                                        }

                                        // Without a typed key, the filter change only updates
                                        // state, and the next search uses it.
                                        if (curSearchKey.isNotEmpty())
                                            searchContent(true)
                                    }
                                }
                            }
                        }
                    }
                })

        // Any sub-filter emission marks the region as chosen by the user, so later location fixes
        // no longer overwrite it.
        getViewModelByParent(this, FilterViewModel::class.java).subFilterLiveData.observe(this, Observer {
            isManuallyLocation = true
        })
    }

    /**
     * A search started by the user always forces the child to refresh.
     */
    override fun onDoSearch() {
        super.onDoSearch()

        searchContent(true)
    }

    /**
     * Location starts only after the permission helper reports a grant for code 100. Every
     * non-null fix whose locType is not 167 stops the service. The fix is stored and the picker
     * ticked only when the user has not chosen a region and no detail is set yet.
     */
    override fun finallyRequestedPermission(requestCode: Int) {
        if (requestCode == 100) {

            localListener = object : BDAbstractLocationListener() {
                override fun onReceiveLocation(location: BDLocation?) {
                    if (location != null && location.locType != 167) {

                        if (!isManuallyLocation && selectedCompanyDetail == null) {

                            updateCurrentCompanyDetailBean(
                                    province = location.province,
                                    city = location.city,
                                    district = location.district,
                                    adCode = location.adCode
                            )

                            updateSelectedBean(location.adCode)

                            locationService?.stopLocation()
                        } else {
                            locationService?.stopLocation()
                        }
                    }
                }
            }

            // The service is created on each grant; onDestroy stops it and unregisters the
            // listener.
            locationService = LocationService.create(requireContext())
            locationService?.registerLocationListener(localListener)
            locationService?.startLocation()
        }
    }

    /**
     * Without permission no fix arrives, so the region stays unset until the user picks one.
     */
    override fun finallyDeniedPermission(requestCode: Int, permission: String?) {
        if (requestCode == 100) {
            ToastUtils.showLongToast(activity, getString(R.string.no_location_permission_tip_str))
        }
    }

    override fun onBeforeCreate(savedInstanceState: Bundle?) {
        super.onBeforeCreate(savedInstanceState)

        // Fills any ARouter-injected fields before the arguments are read.
        ARouter.getInstance().inject(this)

        try {
            // resultStyle must be present in the resultPagePath Uri argument. A missing argument
            // or query parameter makes the !! throw, and that is rethrown as
            // IllegalArgumentException, so creation stops.
            resultStyle = (arguments?.getParcelable<Uri>("resultPagePath"))?.getQueryParameter("resultStyle")!!

        } catch (e: Exception) {
            e.printStackTrace()
            throw IllegalArgumentException("searchType error")
        }

        // Clears any companion state left by an earlier instance before this one starts.
        selectedCompanyDetail = null
        staticSearchType = 3
        currentAdCode = null
    }

    override fun createViewByLayoutId(): Int = R.layout.fragment_public_lib_search

    override fun initView(rootView: View) {
        super.initView(rootView)
        // Installing the customized box triggers the lazy area data and the holder.
        searchCustomized(customizedBean)
    }

    override fun onInit() {
        super.onInit()
        searchContentType = CheckUtils.parseIntOrDefault(resultStyle, 5)
        // Built after searchContentType is parsed, so the data source receives the final value.
        PublicLibSearchPresenter(
                filterViewImpl,
                this,
                PublicLibSearchDataSourceImpl(requireActivity().application, searchContentType)
        )
    }

    /**
     *  更新子页面搜索词，并显示 / 隐藏 fragment
     */
    private fun searchContent(isFouce: Boolean) {

        (currentFragment as? PublicLibSubFragment)?.updateSearchKey(curSearchKey, isFouce)

        stateViewPopup.showContent()

        // Posting to the content frame delays the switch to a later pass of the view's message
        // queue, after the current child has already received the new key.
        requireView().findViewById<FrameLayout>(R.id.fl_fragment_content).post {

            // Filter data already held by the filter view is used first. Only when that is null is
            // the presenter asked, and it answers through the callback.
            filterViewImpl.getFilterData()?.let {
                showOrHideFragment(it, isFouce)
            } ?: presenter.postGetFilterData {
                showOrHideFragment(it, isFouce)
            }
        }
    }

    @SuppressLint("CommitTransaction")
    private fun showOrHideFragment(filterNavGroupBean: FilterNavGroupBean, isFouce: Boolean) {
        // A checked TrademarkStatusBean entry must exist in the first nav; otherwise the cast
        // throws.
        val selectModel = filterNavGroupBean.navList[0].filterViewList.firstOrNull() {
            it.checked
        } as TrademarkStatusBean

        // There is one child per status, found again by this tag. For example, status x uses the
        // tag PublicLibSubFragment_x.
        val tag = "PublicLibSubFragment_${selectModel.status}"

        var toShowFragment = childFragmentManager.findFragmentByTag(tag)

        val beginTransaction = childFragmentManager.beginTransaction()

        // The visible child is hidden in the same transaction that shows the next one, so only one
        // child shows at a time.
        currentFragment?.let {
            beginTransaction.hide(it)
        }

        if (toShowFragment == null) {
            // A new child gets the status, the current key and a resultPagePath whose resultStyle
            // is 1 as its arguments.
            val newFragment = PublicLibSubFragment().apply {
                arguments = Bundle().apply {
                    putString("searchContentState", selectModel.status)
                    putString("searchKey", curSearchKey)
                    putParcelable("resultPagePath", Uri.parse("/rallato/PublicLibSearchFragment?resultStyle=1"))
                }
            }

            // refresh and the visibility hint run in runOnCommit, after the add has been applied.
            // commitAllowingStateLoss also commits after state has been saved, in which case the
            // change is not restored.
            beginTransaction.apply {
                add(R.id.fl_fragment_content, newFragment, tag)
                        .show(newFragment)
                        .runOnCommit() {
                            (newFragment as? Refreshable)?.refresh()
                            newFragment.setUserVisibleHint(true)
                        }.commitAllowingStateLoss()
            }

            currentFragment = newFragment
        } else {
            currentFragment = toShowFragment

            // The result of updateSearchKey decides whether search refreshes an existing child. A
            // new child gets its key through its arguments instead.
            val needRefresh = (toShowFragment as? PublicLibSubFragment)?.updateSearchKey(curSearchKey, isFouce)

            beginTransaction.apply {
                show(toShowFragment)
                        .runOnCommit() {
                            (toShowFragment as? PublicLibSubFragment)?.search(needRefresh)
                            toShowFragment.setUserVisibleHint(true)
                        }.commitAllowingStateLoss()
            }
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Forwards the result to the helper, which calls finallyRequestedPermission or
        // finallyDeniedPermission.
        UtilPermission.onRequestPermissionsResult(requireActivity(), requestCode, permissions, grantResults, this)
    }

    override fun onDestroy() {
        super.onDestroy()

        //取消定位
        locationService?.stopLocation()
        // Unregisters the same listener instance, then drops the service and resets the companion
        // state.
        locationService?.unregisterLocationListener(localListener)
        locationService = null
        selectedCompanyDetail = null
        staticSearchType = 3
        currentAdCode = null
    }

    /**
     * Stores a new detail bean with the given values, sets the type to 2 and cuts adCode to at
     * most six characters. For example, 1234567 becomes 123456, 1234 stays 1234, and null stays
     * null.
     */
    private fun updateCurrentCompanyDetailBean(province: String?, city: String?, district: String?, adCode: String?) {
        CompanyDetailBean().also {
            it.provinceCode = province
            it.cityCode = city
            it.countyCode = district
            selectedCompanyDetail = it
            staticSearchType = 2
            currentAdCode = adCode?.let {
                if (it.length >= 6)
                    it.substring(0, 6)
                else it
            }
        }
    }

    override fun refreshCompanyAddressInfo(bean: CompanyDetailBean?, locateFlag: Int) {

    }

    /**
     * Passes presenter data straight to the filter view.
     */
    override fun refreshFilterData(filterGroupTitleBean: FilterNavGroupBean) {
        filterViewImpl.refreshFilterData(filterGroupTitleBean)
    }

    /**
     * Passes sub-filter data straight to the filter view.
     */
    override fun refreshSubFilterData(iFilterViewData: IFilterViewData) {
        filterViewImpl.refreshSubFilterData(iFilterViewData)
    }

    override fun refreshSearchData(list: List<HolderMetaDataProvider>) {

    }
}
