/*
 * Binds a time picker to a SimpleTimeFilterViewGroupBean. update converts the group's stored date
 * to a Calendar and shows it in the picker. The picker's change listener writes each non-null
 * picked date back to the bound group and marks the group's first item as checked.
 */
package com.rallato.clientapp.common.widget.filterview

import android.view.View
import android.view.ViewGroup
import butterknife.BindView
import butterknife.ButterKnife
import com.bigkoo.pickerview.view.TimeSelectView
import com.rallato.clientapp.common.R
import com.rallato.clientapp.vendor.utils.LoggerUtil
import com.rallato.clientapp.vendor.utils.toCalendar
import com.gardelia.hcanyz.qzdlibrary.base.holder.BaseViewHolder

class FilterTimeViewHolder(parent: ViewGroup, layoutId: Int) : BaseViewHolder<IFilterViewData.IFilterViewGroupData>(parent, layoutId) {

    @BindView(R.id.time_seletct)
    lateinit var time_seletct: TimeSelectView

    override fun initView(rootView: View) {
        super.initView(rootView)
        ButterKnife.bind(this, rootView)

    }

    override fun initListener(rootView: View) {
        super.initListener(rootView)
        time_seletct.setTimeSelectChangeListener { date ->
            LoggerUtil.logger.log("time", "it" + date)
            // Null dates are ignored, which leaves the stored date and the checked flag unchanged.
            if (date != null) {
                mData?.let {
                    val data = it as IFilterViewData.SimpleTimeFilterViewGroupBean
                    // The date is stored before the first item in filterItemList is flagged, so
                    // the list needs at least one item or the next line throws.
                    data.date = date
                    ((it as IFilterViewData.SimpleTimeFilterViewGroupBean).filterItemList[0] as IFilterViewData.IFilterViewItemData).cvhChecked = true
                }
            }
        }
    }

    override fun update(data: IFilterViewData.IFilterViewGroupData, payloads: MutableList<Any>) {
        super.update(data, payloads)

        // The cast throws for any other group type. The picker shows the stored date converted
        // with toCalendar.
        time_seletct.setDate((data as IFilterViewData.SimpleTimeFilterViewGroupBean).date.toCalendar())
    }


}
