/*
 * Shows a project-level filter group: a city row, a district row with a checkbox, and a nested
 * FilterGroupHolder list of options. Tapping the city row opens the city picker, and tapping the
 * district row opens the address chooser or selects the whole city at once. Picker results come
 * back as local broadcasts that carry the group's tag; the receiver writes them into the bound
 * SimpleProjectLevelFilterViewGroupBean and re-renders through update. The receiver is registered
 * in initView, unregistered on detach and registered again on the next attach, with
 * isReceiverRegistered guarding against double registration.
 */
package com.rallato.clientapp.common.widget.filterview.project

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Typeface
import android.support.v4.content.LocalBroadcastManager
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import butterknife.BindView
import butterknife.ButterKnife

import com.rallato.clientapp.R
import com.rallato.clientapp.common.common.QzdRouterHelper
import com.rallato.clientapp.common.common.url.AppConstants
import com.rallato.clientapp.common.widget.filterview.FilterGroupHolder
import com.rallato.clientapp.common.widget.filterview.FilterGroupMetaDataExtData
import com.rallato.clientapp.common.widget.filterview.FilterViewInnerModel
import com.rallato.clientapp.common.widget.filterview.IFilterViewData
import com.rallato.clientapp.common.widget.filterview.IFilterViewData.SimpleProjectLevelFilterViewGroupBean
import com.rallato.clientapp.vendor.citypicker.utils.CityPickUtils as CityPickerUtils
import com.rallato.clientapp.vendor.citypicker.bean.ProvinceBean
import com.rallato.clientapp.bean.RegionBean
import com.rallato.clientapp.vendor.utils.AvatarUtils
import com.rallato.clientapp.vendor.utils.CheckUtils
import com.rallato.clientapp.vendor.utils.StringUtils2
import com.rallato.clientapp.vendor.utils.ToastUtils
import com.gardelia.hcanyz.qzdlibrary.base.holder.BaseViewHolder
import com.gardelia.hcanyz.qzdlibrary.helper.lifecycle.getViewModel

/**
 * 项目级别筛选组：定位城市与区县选择
 */
class ProjectLevelFilterGroupHolder(
    parent: ViewGroup,
    layoutId: Int,
    private val filterGroupMetaDataExtData: FilterGroupMetaDataExtData
) :
    BaseViewHolder<IFilterViewData.IFilterViewGroupData>(parent, layoutId) {

    @BindView(R.id.container)
    lateinit var container: FrameLayout

    @BindView(R.id.location)
    lateinit var locationLly: LinearLayout

    @BindView(R.id.locationTv)
    lateinit var setTv: TextView

    @BindView(R.id.district)
    lateinit var districtLly: LinearLayout

    @BindView(R.id.districtTv)
    lateinit var districtTv: TextView

    //方位位置
    @BindView(R.id.locationIv)
    lateinit var locationIv: ImageView

    @BindView(R.id.titleTv)
    lateinit var titleTv: TextView

    @BindView(R.id.selectCb)
    lateinit var selectCb: CheckBox

    /**
     * Created once in initView and reused for every register and unregister call; it is null only
     * before initView has run.
     */
    private var receiver: BroadcastReceiver? = null

    /**
     * Set after each registration and cleared on detach, so the attach listener registers only
     * when the receiver is not already registered.
     */
    private var isReceiverRegistered = false

    /**
     * Unregisters so broadcasts stop reaching this holder once its view leaves the window, and
     * resets the flag so the next attach registers again; it also clears CityPickerUtils state.
     */
    override fun onViewDetachedFromWindow() {
        receiver?.let {
            LocalBroadcastManager.getInstance(mContext).unregisterReceiver(it)
            isReceiverRegistered = false
        }
        CityPickerUtils.clear()
        super.onViewDetachedFromWindow()
    }

    override fun initListener(rootView: View) {
        super.initListener(rootView)

        locationLly.setOnClickListener {
            // mData must be a SimpleProjectLevelFilterViewGroupBean, because the cast is unchecked
            // by any branch.
            val groupBean = mData as SimpleProjectLevelFilterViewGroupBean
            // When the group is not locatable, the tap does nothing; update then labels the row as
            // set by the administrator if a city name exists.
            if (groupBean.isLocatable) {
                // The tag is passed along so the picker's result broadcast can be matched to this
                // group; a null name or code is sent as an empty string.
                QzdRouterHelper.openCitySelect(mContext, groupBean.tag, StringUtils2.orDefault(groupBean.cityName,""), StringUtils2.orDefault(groupBean.cityCode,""))
            }
        }

        districtLly.setOnClickListener {
            val groupBean = mData as SimpleProjectLevelFilterViewGroupBean
            // isFirstLoad is cleared on every district tap, even when the empty-city check below
            // returns early.
            groupBean.isFirstLoad = false
            // Districts depend on a chosen city, so without a city code only a toast asking to
            // relocate is shown.
            if (groupBean.cityCode.isEmpty()) {
                ToastUtils.showShortToastIfContextValid(mContext, "请先重新定位位置")
                return@setOnClickListener
            }
            // Describes the current region to the chooser; ids go through Integer.parseInt with
            // "0" passed as the default for missing values.
            val detailsBean = RegionBean()
            groupBean.provinceId?.let { detailsBean.proviceId = Integer.parseInt(StringUtils2.orDefault(it, "0")) }
            detailsBean.cityId = Integer.parseInt(StringUtils2.orDefault(groupBean.cityCode, "0"))
            groupBean.areaId?.let { detailsBean.areaId = Integer.parseInt(StringUtils2.orDefault(it, "0")) }
            // With districts, the chooser replies through the "project_level_filter_district"
            // broadcast; without them, the whole city counts as the district choice immediately.
            if (groupBean.hasDistricts()) {
                QzdRouterHelper.openAddressChooseWithTag(
                    mContext,
                    detailsBean,
                    8706,
                    groupBean.tag
                )
            } else {
                // Selecting the district unchecks every option item, so the district and the
                // option list never stay selected together; the callback in update does the
                // reverse.
                groupBean.isDistrictSelected = true
                groupBean.filterItemList.forEach {
                    it.cvhChecked = false
                }
                update(groupBean, arrayListOf())
                // Posts to the shared filter-changed event so observers of FilterViewInnerModel
                // react to the new selection.
                getViewModel(this@ProjectLevelFilterGroupHolder, FilterViewInnerModel::class.java).getFilterChangedEvent().value =
                    ""
            }
        }
    }

    override fun initView(rootView: View) {
        super.initView(rootView)
        // Binding has to come first, because the lateinit fields are read by every method below.
        ButterKnife.bind(this, rootView)
        receiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                val groupBean = mData as SimpleProjectLevelFilterViewGroupBean
                groupBean.isFirstLoad = false
                // getIntExtra yields -1 when no tag extra is present, and the comparison drops any
                // broadcast whose tag differs, so each holder handles only results meant for its
                // own group.
                val tag: Int? = intent?.getIntExtra("tag", -1)
                val tagId = groupBean.tag
                val currentTagId = tagId
                if (tag != null && currentTagId == tag) {
                    when (intent.action) {
                        "project_level_city_chang" -> {
                            // Looks up the province and district list for the new city code; these
                            // replace the previous province, districts, code and name.
                            val pair = CityPickerUtils.getProvinceAndDistricts(mContext, intent.getStringExtra("code"))
                            groupBean.provinceId = (pair?.first as ProvinceBean?)?.id!!.toString()
                            groupBean.provinceName = (pair?.first as ProvinceBean?)?.name
                            groupBean.districts = pair?.second
                            groupBean.cityCode = intent.getStringExtra("code")
                            groupBean.cityName = intent.getStringExtra("name")

                            //重置条件选择框，并默认选择第一个
                            groupBean.filterItemList.forEachIndexed { index, abstractFilterViewFilterData ->
                                abstractFilterViewFilterData.cvhChecked = index == 0
                            }
                            // The old district belonged to the previous city, so the district
                            // selection is cleared; unlike the district branch, no filter-changed
                            // event is posted.
                            groupBean.isDistrictSelected = false
                            update(groupBean, arrayListOf())
                        }

                        "project_level_filter_district" -> {
                            // The chosen region arrives as a Serializable extra under
                            // AppConstants.REGION_BEAN_KEY.
                            val regionBean: RegionBean? =
                                intent.getSerializableExtra(AppConstants.REGION_BEAN_KEY) as RegionBean?
                            groupBean.isDistrictSelected = true
                            groupBean.areaId = regionBean?.areaId.toString()
                            groupBean.areaName = regionBean?.areaName.toString()
                            // Mirrors the direct-selection branch in the click listener: the
                            // options are unchecked, the view is redrawn, then the change event is
                            // posted.
                            groupBean.filterItemList.forEach {
                                it.cvhChecked = false
                            }
                            update(groupBean, arrayListOf())
                           getViewModel(
                                this@ProjectLevelFilterGroupHolder,
                                FilterViewInnerModel::class.java
                            ).getFilterChangedEvent().value = ""
                        }

                    }
                }
            }

        }
        // The same filter covers both actions handled in onReceive.
        val filter = IntentFilter()
        filter.addAction("project_level_city_chang")
        filter.addAction("project_level_filter_district")
        // Registered in initView and again whenever the holder's view is attached after a detach;
        // each holder has its own receiver.
        LocalBroadcastManager.getInstance(mContext).registerReceiver(receiver as BroadcastReceiver, filter)
        isReceiverRegistered = true
        rootView.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            // Registers again after a detach has unregistered the receiver.
            override fun onViewAttachedToWindow(v: View) {
                if (!isReceiverRegistered) {
                    LocalBroadcastManager.getInstance(mContext).registerReceiver(receiver as BroadcastReceiver, filter)
                    isReceiverRegistered = true
                }
            }

            // Detach is already handled by the onViewDetachedFromWindow override.
            override fun onViewDetachedFromWindow(v: View) {}
        })
    }

    @SuppressLint("SetTextI18n")
    override fun update(data: IFilterViewData.IFilterViewGroupData, payloads: MutableList<Any>) {
        super.update(data, payloads)
        data as SimpleProjectLevelFilterViewGroupBean

        // The nested option group is rebuilt on every update, so the old child is removed first to
        // keep the views from stacking.
        container.removeAllViews()

        // The callback receives the clicked item; without a city code it shows a toast, unchecks
        // the item and returns true, otherwise it clears the district selection, redraws the
        // checkbox and returns false.
        val holder = FilterGroupHolder(container, filterGroupMetaDataExtData = filterGroupMetaDataExtData) {
            if (data.cityCode.isEmpty()) {
                ToastUtils.showShortToastIfContextValid(mContext, "请先重新定位位置")
                it.checkAble.toggleCheck(false, false)
                true
            } else {
                data.isDistrictSelected = false; setDistrictView(data.isDistrictSelected); false
            }
        }
        // The nested holder shares this holder's view helper before it attaches itself and binds
        // the same data.
        holder.mViewHolderHelper = mViewHolderHelper
        holder.addSelf2ViewGroup(container)
        holder.performUpdate(data)

        // Null names become empty strings before the title is built.
        setTitleTv(StringUtils2.orDefault(data.provinceName,""), StringUtils2.orDefault(data.cityName,""))

        setDistrictView(data.isDistrictSelected)
        // Locatable groups show the icon and either no text or the relocate prompt; a
        // non-locatable group with a city is labelled as set by the administrator without the
        // icon; otherwise the relocate prompt is shown.
        when {
            data.isLocatable -> {
                locationIv.visibility = View.VISIBLE
                if (!CheckUtils.isBlankOrNull(data.cityName)) {
                    setTv.text = ""
                } else {
                    setTv.text = "定位失败 重新定位"
                }
            }
            !CheckUtils.isBlankOrNull(data.cityName) -> {
                setTv.text = "管理员已设置"
                locationIv.visibility = View.GONE
            }
            else -> {
                locationIv.visibility = View.VISIBLE
                setTv.text = "定位失败 重新定位"
            }
        }
    }

    private fun setDistrictView(isSelect: Boolean) {
        // The checkbox and a bold district label both mirror isDistrictSelected.
        selectCb.isChecked = isSelect
        if (isSelect) {
            districtTv.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
        } else {
            districtTv.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
        }
    }

    @SuppressLint("SetTextI18n")
    private fun setTitleTv(provinceName: String?, cityName: String?) {
        // When cityName is null, the title keeps its previous text.
        if (cityName != null) {
            // A municipality shows only its city name; any other city is prefixed by its province,
            // so province "江苏" and city "南京" give "江苏 南京".
            if (AvatarUtils.AvatarTextGenerator.isMunicipality(cityName)) {
                titleTv.text = cityName
            } else {
                titleTv.text = "$provinceName $cityName"
            }
        }
    }


    companion object
}
