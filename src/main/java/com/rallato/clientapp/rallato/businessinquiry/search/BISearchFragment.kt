/*
 * Runs the business-inquiry search list on top of the shared search-result screen and adds an area
 * filter, built from a bundled province/city JSON asset, to the left of the search bar. When the
 * filter view model confirms a choice, the observer copies the checked province and city codes
 * into the data source and calls doSearch. The same data source instance goes to the presenter
 * made in onInit, so the codes set by the observer live on the object that presenter was given.
 * Tapping a row's right button adds or removes the company in the compare pond, and the title's
 * tip text shows the pond size.
 */
package com.rallato.clientapp.rallato.businessinquiry.search

import android.arch.lifecycle.Observer
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.alibaba.android.arouter.facade.annotation.Route
import com.rallato.clientapp.common.common.QzdRouterHelper
import com.rallato.clientapp.common.common.provider.IPondProvider
import com.rallato.clientapp.common.container.search.bean.SearchCustomizedBean
import com.rallato.clientapp.common.rallato.bean.CompareTargetBean
import com.rallato.clientapp.common.widget.checkview.findFistChecked
import com.rallato.clientapp.common.widget.filterview.FilterNavBean
import com.rallato.clientapp.common.widget.filterview.FilterNavListBean as FilterNavGroupBean
import com.rallato.clientapp.common.widget.filterview.FilterViewModel
import com.rallato.clientapp.common.widget.filterview.IFilterViewData
import com.rallato.clientapp.common.widget.filterview.FilterItemHelper
import com.rallato.clientapp.common.widget.filterview.filterNavGroupHorizontalWrapMetaData
import com.rallato.clientapp.common.widget.filterview.filterNavTriangleWrapNoLineEllipsizeMiddleMetaData
import com.rallato.clientapp.rallato.R
import com.rallato.clientapp.rallato.businessinquiry.search.bean.BIListItemBean
import com.rallato.clientapp.rallato.businessinquiry.search.bean.QzdQccCityBean
import com.rallato.clientapp.rallato.common.holder.CountTitleViewHolder
import com.rallato.clientapp.rallato.common.searchresult.SearchResultContract
import com.rallato.clientapp.rallato.common.searchresult.SearchResultFragment
import com.rallato.clientapp.rallato.common.utils.QzdCommonGetNetData
import com.rallato.clientapp.vendor.utils.FileUtils
import com.rallato.clientapp.vendor.utils.JsonUtils
import com.rallato.clientapp.vendor.utils.toggleShow
import com.gardelia.hcanyz.qzdlibrary.QZDContext
import com.gardelia.hcanyz.qzdlibrary.base.holder.BaseViewHolder
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderBean
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderMetaDataProvider
import com.gardelia.hcanyz.qzdlibrary.base.holder.ViewHolderHelper
import com.gardelia.hcanyz.qzdlibrary.helper.lifecycle.getViewModelByParent

/**
 * @Description: 工商查询，搜索
 */
@Route(path = "/rallato/BISearchFragment")
class BISearchFragment : SearchResultFragment<SearchResultContract.Presenter, BIListItemBean>(){

    /**
     * Last confirmed city; cleared on every confirm and set only when a city other than "全部" is
     * checked.
     */
    private var citySelected: IFilterViewData.IAreaFilterViewItemBean? = null

    /**
     * Last confirmed province; cleared on every confirm before the checked item is read again.
     */
    private var provinceSelected: IFilterViewData.IAreaFilterViewItemBean? = null

    /**
     * The nav has one entry titled "全国", holding one area selector group built by initArea, so
     * first access reads the asset and needs an attached context.
     */
    private val filterGroupTitleBean: FilterNavGroupBean by lazy {
        val filterViewList = mutableListOf<FilterNavBean>()
        filterViewList.add(
            FilterNavBean(
                mutableListOf(
                    IFilterViewData.FilterGroupTitleBean(
                        "全国",
                        filterGroupList = initArea()
                    )
                ),
                filterNavTriangleWrapNoLineEllipsizeMiddleMetaData
            )
        )

        // The area selector's first item is checked so the filter opens with a selection. These
        // lookups throw if the structure built above changes.
        val item = filterViewList[0].filterViewList[0].filterGroupList[0].filterItemList[0]

        item.cvhChecked = true

        FilterNavGroupBean(filterViewList, filterNavGroupHorizontalWrapMetaData)
    }

    /**
     * Reading this forces filterGroupTitleBean to be built; the `parentFragment!!` throws if the
     * fragment is not nested in a parent.
     */
    private val locationViewHolder: BaseViewHolder<HolderBean> by lazy {
        filterGroupTitleBean.holderMetaData.createx(
            LinearLayout(
                this.requireContext()
            ), ViewHolderHelper(
                QZDContext.builder().attach(parentFragment!!).build()
            )
        ) as BaseViewHolder<HolderBean>
    }

    private val biComparePond: IPondProvider<CompareTargetBean> by lazy {
        QzdRouterHelper.getBIComparePond()
    }

    /**
     * Reads "qcc_city.json" from assets and wraps the parsed cities in a single area selector
     * group; if parsing yields null, the list stays empty.
     */
    private fun initArea(): List<IFilterViewData.IFilterViewGroupData> {

        var cityJsonstring = FileUtils.readAssetText(this.requireContext(),"qcc_city.json")

        val areaList = mutableListOf<QzdQccCityBean>()

        val bean = JsonUtils.parse(cityJsonstring,  Array<QzdQccCityBean>::class.java)

        bean?.toList()?.let {
            areaList.addAll(it)
        }

        return mutableListOf<IFilterViewData.IFilterViewGroupData>().also {
            it.add(IFilterViewData.FilterItemSelector(
                FilterItemHelper.getAreaSelectorMetaData(),
                areaList as MutableList<IFilterViewData.IFilterViewItemData>,
                { item ->  item.filterTitleKey == "全部"}
            ))
        }
    }


    /**
     * One shared instance: the confirm observer writes provinceCode and cityCode into it, and
     * onInit hands it to the presenter.
     */
    private val searchdataSource by lazy {
        BISearchDataSourceImpl(requireActivity().application)
    }

    override fun initListener() {

        super.initListener()

        // The view model comes from the parent, so confirmData is shared with the filter UI; the
        // observer is bound to this fragment's lifecycle.
        getViewModelByParent(this, FilterViewModel::class.java).confirmData
            .observe(this, Observer {
                // Only the first nav entry is examined.
                it?.navList?.get(0)?.also { data ->
                    data.filterViewList?.forEach {
                        // Both titles are handled alike, and the title is set back to "全国" below
                        // each time.
                        when (it.name) {
                            "全国", "地区" -> {
                                this.provinceSelected = null
                                this.citySelected = null
                                val group = it.filterGroupList[0] as? IFilterViewData.FilterItemSelector

                                group?.isSelected = false

                                it.name = "全国"

                                val groupData = it.filterGroupList[0]
                                val selector = groupData.filterItemList.findFistChecked()


                                (selector as? IFilterViewData.IAreaFilterViewItemBean)?.also { provinceItem ->
                                    this.provinceSelected = provinceItem

                                    // Province code comes from the checked item's filterViewKey.
                                    var provinceKey = provinceItem.filterViewKey

                                    var cityKey : String? = null

                                    provinceItem.subItemData?.also {
                                        val cityItem = it.findFistChecked()
                                        // A checked "全部" city leaves cityKey null, so for example
                                        // choosing a province plus "全部" sends that province's code
                                        // with no city code.
                                        if (cityItem != null && cityItem.filterTitleKey != "全部") {
                                            this.citySelected = cityItem

                                            cityKey = cityItem.filterViewKey
                                        }
                                    }

                                    searchdataSource.provinceCode = provinceKey

                                    searchdataSource.cityCode = cityKey

                                    // Runs only when a province item is checked; with nothing
                                    // checked the fields stay null while the data source codes and
                                    // the search are left as they were.
                                    doSearch()
                                }
                            }
                        }
                    }
                }
            })



    }

    /**
     * Seeds the title with a count of 0 and the current pond size as its tip text.
     */
    override fun initData() {
        super.initData()
        countTitleViewHolder.performUpdate(
            CountTitleViewHolder.SimpleTitleDataImpl(0, null, biComparePond.size().toString())
        )
    }

    override fun clickCountTitleViewRightButton() {
        super.clickCountTitleViewRightButton()
        QzdRouterHelper.openBICompare(requireContext())
    }

    override fun onInit() {
        super.onInit()

        // The presenter is not stored here; it is given this fragment and the shared data source.
        BiSearchPresenter(this, searchdataSource)

        // The location holder and its bean are passed as the search bar's left part, with the
        // enterprise hint string.
        searchCustomized(
            SearchCustomizedBean(
                leftHolderData = locationViewHolder as BaseViewHolder<Any?>,
                leftHolderBean = filterGroupTitleBean,
                hitString = getString(R.string.enterprise_search_hint_str)
            )
        )
    }

    override fun onResume() {
        super.onResume()
        // Refreshes rows and the pond count only once tip text has been set; throws if the holder
        // has no data.
        if(countTitleViewHolder.mData!!.getTipText() != null) {
            adapter.notifyDataSetChanged()
            refreshCountTitleRightTextStr(biComparePond.size())

        }
    }

    /**
     * Before and after a request the tips layout is shown the same way.
     */
    override fun setCountTitleBeforeReq() {
        val search_result_tips_layout =view?.findViewById<FrameLayout>(R.id.search_result_tips_layout)
        search_result_tips_layout?.toggleShow(true)
    }

    override fun setCountTitleAfterReq(){
        val search_result_tips_layout =view?.findViewById<FrameLayout>(R.id.search_result_tips_layout)
        search_result_tips_layout?.toggleShow(true)
    }

    override fun refreshSearchData(list: List<HolderMetaDataProvider>) {
        super.refreshSearchData(list)

    }

    /**
     * Nothing opens when the item has no keyNo.
     */
    override fun clickItem(data: BIListItemBean?) {
        super.clickItem(data)
        data?.keyNo?.let {
            QzdRouterHelper.openBICompanyDetail(requireContext(), it,true)
        }
    }


    /**
     * Toggles the company in the compare pond by keyNo: present means remove, absent means add and
     * start a pre-cache request tied to mCompositeDisposable; `name!!` throws if the name is null.
     */
    override fun clickItemRightBt(data: BIListItemBean?) {
        super.clickItemRightBt(data)
        data?.let {
            val pond = QzdRouterHelper.getBIComparePond()
            data.keyNo?.run {
                if (pond.isExist(this)) {
                    pond.removeItem(CompareTargetBean(data.name!!, this))
                }else{
                    pond.addItem(CompareTargetBean(data.name!!, this))
                    QzdCommonGetNetData.enterprisePreCacheData(mCompositeDisposable, this)
                }
            }
            // The row is redrawn so its button reflects the new pond state, then the count is
            // updated.
            refreshList(it)
            refreshCountTitleRightTextStr(pond.size())
        }

    }

    /**
     * Redraws only the row bound to this data; null is ignored.
     */
    private fun refreshList(any: HolderBean?) {
        any?.let { adapter.notifyItemChangedByData(it) }
    }

    /**
     * Sizes above 99 become "...", so 100 shows "..." while 99 shows "99".
     */
    private fun refreshCountTitleRightTextStr(size: Int) {
        var tipText = if (size > 99)
            // 最大显示"..."
            "..."
        else
            size.toString()

        // Throws if the holder has no data.
        var data = countTitleViewHolder.mData!!
        data.setTipText(tipText)
        countTitleViewHolder.performUpdate(data)
    }
}
