package com.rallato.clientapp.common.widget.filterview

import com.rallato.clientapp.common.R
import com.rallato.clientapp.common.widget.checkview.CheckViewBaseHolder
import com.rallato.clientapp.common.widget.checkview.CheckViewCheckBoxHolder
import com.rallato.clientapp.common.widget.checkview.ICheckViewData
import com.rallato.clientapp.common.widget.simple.CommonBgTextHolder
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderMetaData
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderMetaDataExt

/**
 * 辅助类
 */
object FilterItemHelper {

    /**
     * Key of the synthetic "select all" option built by FilterGroupFactory; it must not collide
     * with any real option key, or that option would be read as the select-all entry.
     */
    fun allOptionKey(): String = "SOME_KEY_NOT_HEY_"

    fun allOptionTxt(): String = "选择全部"

    /**
     * 左边的checkbox
     */
    private val checkBoxLeftSpec: CheckViewMetaSpec by lazy {
        // Left and right specs differ only in checkbox type; both use the "FILTER_MUL" tag and
        // leave both keys unset.
        CheckViewMetaSpec(CheckViewMetaSpec.TYPE_CHECKBOX, "FILTER_MUL", IFilterViewData.FilterOptionItem(), CheckViewMetaSpec.KEY_NO_SET, CheckViewMetaSpec.KEY_NO_SET)
    }

    /**
     * Each factory is a function, so every call returns a new HolderMetaData; the checkbox spec
     * behind it is built once on first use and shared by all holders.
     */
    val CheckBoxLeftFactory = fun() = HolderMetaData<ICheckViewData, CheckViewBaseHolder>(ICheckViewData::class.java, R.layout.holder_checkview_checkbox_left_mriginb26, { parent, viewType ->
        CheckViewCheckBoxHolder(checkBoxLeftSpec, parent, viewType)
    })

    /**
     * 右边的checkbox
     */
    private val checkBoxRightSpec: CheckViewMetaSpec by lazy {
        CheckViewMetaSpec(CheckViewMetaSpec.TYPE_CHECKBOX_RIGHT, "FILTER_MUL", IFilterViewData.FilterOptionItem(), CheckViewMetaSpec.KEY_NO_SET, CheckViewMetaSpec.KEY_NO_SET)
    }

    /**
     * Same data type and holder class as the left factory; only the layout and spec decide which
     * side the checkbox is drawn on.
     */
    val CheckBoxRightFactory = fun() = HolderMetaData<ICheckViewData, CheckViewBaseHolder>(ICheckViewData::class.java, R.layout.holder_checkview_checkbox_right, { parent, viewType ->
        CheckViewCheckBoxHolder(checkBoxRightSpec, parent, viewType)
    })

    /**
     * 筛选项文字
     */
    val GroupItemTextFactory = fun() = HolderMetaData(CommonBgTextHolder.ICommonBgTextData::class.java, R.layout.holder_filterview_group_item, { parent, viewType ->
        CommonBgTextHolder(parent, viewType, false)
    })

    /**
     * 筛选项文字
     */
    val GroupTextFactory = fun() = HolderMetaData(CommonBgTextHolder.ICommonBgTextData::class.java, R.layout.holder_filterview_group_item, { parent, viewType ->
        CommonBgTextHolder(parent, viewType, false)
    })


    /**
     * 筛选组
     */
    val FilterGroupFactory = fun() = HolderMetaDataExt(IFilterViewData.IFilterViewGroupData::class.java, R.layout.holder_filterview_group, FilterGroupMetaDataExtData({
        // Built through a lambda, so each call makes a fresh select-all item rather than sharing
        // one instance between groups.
        IFilterViewData.FilterOptionItem(allOptionTxt(), filterViewKey = allOptionKey())
    }, 1), { parent, viewType, holderMetaDataExt ->
        FilterGroupHolder(parent, viewType, holderMetaDataExt)
    })

    /**
     * 地区的默认展开内容
     */
    val FilterAreaDefaultFactory = fun() = HolderMetaData(IFilterViewData.IFilterViewGroupData::class.java, R.layout.holder_filterview_area, { parent, viewType ->
        FilterAreaHolder(parent, viewType, FilterAreaMetaDateExtData())
    })

    /**
     * 地区的扩展内容
     */
    val FilterAreaExtFactory = fun() = HolderMetaDataExt(IFilterViewData.IFilterViewGroupData::class.java, R.layout.holder_filterview_area, FilterAreaMetaDateExtData(false), { parent, viewType, holderMetaDataExt ->
        FilterAreaHolder(parent, viewType, holderMetaDataExt)
    })
    /**
     * 地区的总体（全国）
     */
    val AreaFilterViewFactory = fun() = HolderMetaDataExt(IFilterViewData.IFilterViewGroupData::class.java, R.layout.holder_filterview_area, FilterAreaMetaDateExtData(true, "全国"), { parent, viewType, ex ->
        FilterAreaHolder(parent, viewType, ex)
    })

    /**
     * 地区筛选item
     */
    val FilterAreaItemFactory = fun() = HolderMetaData(IFilterViewData.IAreaFilterViewItemBean::class.java, R.layout.holder_filterview_area_item, { parent, viewType ->
        FilterAreaItemHolder(parent, viewType)
    })



    // A holder meta data registers its view type once (a second one alike throws), so each one
    // that items and groups share is made once here.
    private val checkViewItemDataOnce by lazy { SimpleTextGroupItemSpec() }
    private val noMarkerCheckViewItemDataOnce by lazy { CommonBgTextGroupItemSpec() }
    private val selectAllOptionsOnce by lazy { CheckBoxLeftFactory() }
    private val simpleTextHolderMetaDataOnce by lazy { CheckViewBaseSpec() }
    private val commonBgTextHolderMetaDataOnce by lazy { CheckViewOverlyingNoMarkerSpec() }
    private val projectLevelHolderMetaDataOnce by lazy { ProjectLevelFilterFactory() }
    private val filterGroupMetaDataOnce by lazy { FilterGroupFactory() }
    private val areaSelectorMetaDataOnce by lazy { FilterAreaDefaultFactory() }
    private val areaItemHolderMetaDataOnce by lazy { FilterAreaItemFactory() }
    private val projectGroupMetaDataOnce by lazy { ProjectGroupHolderFactory() }

    /**
     * The content of a marked check frame: the item's text line.
     */
    fun getCheckViewItemData(): HolderMetaData<*, *> = checkViewItemDataOnce

    /**
     * The content of a check frame without a marker: the item's text on a background.
     */
    fun getNoMarkerCheckViewItemData(): HolderMetaData<*, *> = noMarkerCheckViewItemDataOnce

    /**
     * A choice with a check box left of its text (the "select all" entry, a plain option).
     */
    fun getSelectAllOptions(): HolderMetaData<ICheckViewData, CheckViewBaseHolder> = selectAllOptionsOnce

    /**
     * A text item in a marked check frame.
     */
    fun simpleTextHolderMetaData(): HolderMetaData<ICheckViewData, CheckViewBaseHolder> = simpleTextHolderMetaDataOnce

    /**
     * A text-on-background item in a check frame without a marker.
     */
    fun commonBgTextHolderMetaData(): HolderMetaData<ICheckViewData, CheckViewBaseHolder> = commonBgTextHolderMetaDataOnce

    /**
     * A project level with its check box.
     */
    fun createProjectLevelHolderMetaData() = projectLevelHolderMetaDataOnce

    /**
     * A plain group: a "select all" entry and one item a row.
     */
    fun getFilterGroupMetaData() = filterGroupMetaDataOnce

    /**
     * An area group: "全部" and two columns of areas.
     */
    fun getAreaSelectorMetaData() = areaSelectorMetaDataOnce

    /**
     * An area in an area column.
     */
    fun areaItemHolderMetaData() = areaItemHolderMetaDataOnce

    /**
     * A group of project conditions: four columns, its first item excludes the others.
     */
    fun getProjectGroupMetaData() = projectGroupMetaDataOnce

}
