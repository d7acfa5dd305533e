package com.rallato.clientapp.common.widget.filterview

import com.rallato.clientapp.common.widget.checkview.ICheckViewData
import com.rallato.clientapp.common.widget.simple.CommonBgTextHolder
import com.rallato.clientapp.common.widget.simple.SimpleTextHolder
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderBean
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderMetaData
import java.io.Serializable
import java.util.Date

/**
 * One entry of a filter bar (a tab such as "地区" or "智能排序"): its groups of choices open in the
 * filter box under the bar.
 */
interface IFilterViewData : Serializable, Cloneable {
    var name: String

    /** The tab is the open (or, for a line bar, the chosen) one. */
    var checked: Boolean

    /** The box shows its reset and confirm buttons. */
    var showOperation: Boolean

    /** After a reset the tab shows its first chosen item again, or its name. */
    var isNeedResetRefreshTitle: Boolean

    /** The tab shows the first chosen item as its title. */
    var isUpdateTitle: Boolean

    /** The box works on the groups and copies the states back on confirm. */
    var isCopyData: Boolean

    var viewWeight: Float

    /** The groups come from the server when the tab is first opened. */
    var needReqData: Boolean

    var filterGroupList: List<IFilterViewGroupData>

    /** Something is chosen in the tab. */
    val isFilter: Boolean
        get() = findFirstFilterData() != null

    /** The first chosen item, or the deepest chosen one under a chosen area. */
    fun findFirstFilterData(): IFilterViewItemData? {
        var found: IFilterViewItemData? = filterGroupList.asSequence()
            .flatMap { it.filterItemList.asSequence() }.firstOrNull { it.cvhChecked }
        while (found is IAreaFilterViewItemBean) {
            found = found.subItemData?.firstOrNull { it.cvhChecked } ?: break
        }
        return found
    }

    /** The data that the box shows. */
    fun getRealData(): IFilterViewData = this

    object FilterViewDataDefaults {
        /** The tab's title: its first chosen item, else its name. */
        fun showTitle(data: IFilterViewData): String = data.findFirstFilterData()?.filterTitleKey ?: data.name
    }

    /** A choice in a group; its holder meta data shows it. */
    interface IFilterViewItemData : ICheckViewData, HolderBean {
        val filterViewKey: String
        var filterTitleKey: String
    }

    /** An area (province, city, district) with the areas under it. */
    interface IAreaFilterViewItemBean : IFilterViewItemData {
        var id: Int
        var parentId: Int
        var strId: String
        var strParent: String
        var subItemData: List<IAreaFilterViewItemBean>?
        var isInit: Boolean
        val isRootNode: Boolean
    }

    /** A group of choices in the filter box; its holder meta data shows it. */
    interface IFilterViewGroupData : HolderBean, Serializable {
        var name: String
        val filterItemList: List<IFilterViewItemData>

        /** The group offers "select all". */
        var isSelectable: Boolean

        /** "Select all" is chosen: every item counts as chosen. */
        var isSelected: Boolean

        /** How many items may be chosen at once (1: a single choice). */
        var maxCount: Int

        /** Choosing an item clears the search text. */
        var isResetSearchOnCheck: Boolean

        /** Choosing an item confirms the box at once. */
        var isConfirmOnCheck: Boolean

        var isExpanded: Boolean
    }

    /** A plain group. */
    open class FilterGroupBean(
        override var name: String = "",
        override var maxCount: Int = 1,
        override var isSelectable: Boolean = false,
        override val holderMetaData: HolderMetaData<*, *> = FilterItemHelper.getFilterGroupMetaData(),
        override val filterItemList: List<IFilterViewItemData> = mutableListOf(),
        override var isConfirmOnCheck: Boolean = false,
        override var isResetSearchOnCheck: Boolean = false
    ) : IFilterViewGroupData {
        override var isSelected: Boolean = false
        override var isExpanded: Boolean = false
    }

    /** A group of project conditions, sent under its field name. */
    class SimpleProjectFilterViewGroupBean(
        name: String,
        maxCount: Int,
        isSelectable: Boolean,
        holderMetaData: HolderMetaData<*, *>,
        filterItemList: List<IFilterViewItemData>,
        val fieldName: String,
        var isShowMore: Boolean = false
    ) : FilterGroupBean(name, maxCount, isSelectable, holderMetaData, filterItemList) {
        /** Nothing chosen: the condition is left out. */
        val isSkipped: Boolean
            get() = filterItemList.none { it.cvhChecked }
    }

    /** The project level group, with the located city and a chosen district. */
    class SimpleProjectLevelFilterViewGroupBean(
        var cityName: String?,
        var cityCode: String,
        var areaName: String?,
        maxCount: Int,
        isSelectable: Boolean,
        holderMetaData: HolderMetaData<*, *>,
        filterItemList: List<IFilterViewItemData>
    ) : FilterGroupBean("", maxCount, isSelectable, holderMetaData, filterItemList) {
        var provinceId: String? = null
        var provinceName: String? = null
        var areaId: String? = null
        var levelCode: String? = null
        var isDistrictSelected: Boolean = false
        var isFirstLoad: Boolean = true
        var isLocatable: Boolean = true
        var sortIndex: Int = 0

        /** The first level of the bar shows the province too. */
        var isShowProvince: Boolean = false

        /** Tells the broadcasts of this group's city and district pages from others'. */
        val tag: Int = System.identityHashCode(this)

        /** The districts of the city, when known. */
        var districts: List<*>? = null

        fun hasDistricts(): Boolean = !districts.isNullOrEmpty()
    }

    /** A month group: its one item is the chosen month. */
    class SimpleTimeFilterViewGroupBean(
        var date: Date,
        name: String,
        holderMetaData: HolderMetaData<*, *>,
        filterItemList: List<IFilterViewItemData>
    ) : FilterGroupBean(name, 1, false, holderMetaData, filterItemList)

    /** A group of areas; isSelectAllItem tells the "all" entries. */
    class FilterItemSelector(
        override val holderMetaData: HolderMetaData<*, *>,
        data: List<IFilterViewItemData>,
        val isSelectAllItem: ((IFilterViewItemData) -> Boolean)? = null
    ) : FilterGroupBean(holderMetaData = holderMetaData, filterItemList = data) {
        /** The chosen area counts as applied. */
        var isConfirmed: Boolean = false

        fun ok(confirmed: Boolean) {
            isConfirmed = confirmed
        }
    }

    /** A text choice: shown by a text holder, its key is filterViewKey. */
    class FilterOptionItem(
        override var filterTitleKey: String = "",
        override val holderMetaData: HolderMetaData<*, *> = FilterItemHelper.getSelectAllOptions(),
        override val filterViewKey: String = filterTitleKey
    ) : IFilterViewItemData, SimpleTextHolder.ISimpleTextData, CommonBgTextHolder.ICommonBgTextData {
        override var cvhEnable: Boolean = true
        override var cvhChecked: Boolean = false
        override var stName: CharSequence
            get() = filterTitleKey
            set(value) {
                filterTitleKey = value.toString()
            }
        override val comBgTKey: String
            get() = filterTitleKey
    }

    /** A tab of a filter bar. */
    open class FilterGroupTitleBean(
        override var name: String = "",
        override var checked: Boolean = false,
        override var needReqData: Boolean = false,
        override var showOperation: Boolean = true,
        override var isNeedResetRefreshTitle: Boolean = false,
        override var isUpdateTitle: Boolean = true,
        override var filterGroupList: List<IFilterViewGroupData> = mutableListOf(),
        override var isCopyData: Boolean = false,
        override var viewWeight: Float = 1f
    ) : IFilterViewData
}
