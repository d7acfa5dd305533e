/*
 * Builds a row of filter tabs, one per entry in a FilterNavBean's filterViewList, and opens one
 * shared popup of filter options under the row when a tab is tapped. Each tab view stores its
 * IFilterViewData under the R.id.value tag, and all later lookups go through that tag rather than
 * the list. Taps go through clickGroup, which flips the checked state, posts to
 * FilterViewInnerModel and then shows the popup or posts a data request. The model's showPopData,
 * updateTitleData and getConfirmEvent streams, observed in initListener, open the popup, refresh
 * titles and close it again. initView must assign group before update runs or any observer fires.
 */
package com.rallato.clientapp.common.widget.filterview

import android.app.Activity
import android.arch.lifecycle.Observer
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.rallato.clientapp.common.R
import com.rallato.clientapp.common.widget.popcommonitem.CommonListPopWindow
import com.rallato.library.utils.keyboard.KeyboardUtils
import com.gardelia.hcanyz.qzdlibrary.base.holder.BaseViewHolder
import com.gardelia.hcanyz.qzdlibrary.helper.lifecycle.getViewModel
import com.gardelia.hcanyz.qzdlibrary.helper.lifecycle.getViewModelLifecycleOwner

class FilterNavTriangleViewHolder(
    parent: ViewGroup,
    layoutId: Int = R.layout.holder_filterview_title_triangle,
    private val filterNavMetaDataExt: FilterNavMetaDataExt
) :
    BaseViewHolder<FilterNavBean>(parent, layoutId) {

    /**
     * The tab whose popup is open, or null. It is cleared by the dismiss listener and by
     * clickGroup, and each update resets it to the last child whose data is checked.
     */
    private var selectedViewGroup: ViewGroup? = null
    /**
     * Assigned only after the popup has been shown, so a confirm event before any tap dismisses
     * nothing and does not build the lazy popup.
     */
    private var showListPopWindow: CommonListPopWindow? = null
    lateinit var group: ViewGroup

    lateinit var line: View


    /**
     * Set to true only while a confirm event dismisses the popup, so the dismiss listener passes
     * isFouse=true and the tab title takes the chosen filter's text.
     */
    private var isForceUpdateTitle: Boolean = false

    private val filterViewHolder: FilterBoxViewHolder by lazy {
        FilterBoxViewHolder(mContext).apply {
            mViewHolderHelper = this@FilterNavTriangleViewHolder.mViewHolderHelper
        }
    }
    private val listPopWindow: CommonListPopWindow by lazy {
        CommonListPopWindow(mContext, 2, filterViewHolder).apply {

            isOutsideTouchable = false
            // The popup takes focus only when the context is an Activity.
            isFocusable = mContext is Activity
            setTouchInterceptor(object : View.OnTouchListener {
                override fun onTouch(v: View?, event: MotionEvent): Boolean {
                    // A press with negative y lies above the popup, in the tab row. The copy is
                    // moved by group's screen top plus its height, which treats the popup as
                    // starting at group's bottom. Example: group at screen y 200 with height 100
                    // and a press at y -30 gives 270. That is inside 200..300, so the popup stays
                    // open.
                    if (event.action == MotionEvent.ACTION_DOWN && event.y < 0) {
                        val location = IntArray(2)
                        group.getLocationOnScreen(location)
                        val e1 = MotionEvent.obtain(event)
                        e1.offsetLocation(0F, (location[1] + group.height).toFloat())
                        if (e1.x < location[0] 
                            || e1.x > location[0] + group.width 
                            || e1.y < location[1] 
                            || e1.y > location[1] + group.height) {
                            // Any press outside group's screen rectangle closes the popup first.
                            dismiss()
                        }
                        // 向下分发
                        val decorView = (mContext as? Activity)?.window?.decorView ?: group.rootView
                        e1.action = MotionEvent.ACTION_DOWN
                        decorView.dispatchTouchEvent(e1)
                        e1.action = MotionEvent.ACTION_UP
                        decorView.dispatchTouchEvent(e1)
                        // Required because the copy came from MotionEvent.obtain.
                        e1.recycle()
                        return true
                    }

                    // Presses inside the popup reach it as usual.
                    return false
                }
            })

            // PopupWindow calls this during dismiss(), so isForceUpdateTitle still holds the value
            // the caller set.
            setOnDismissListener {
                selectedViewGroup?.let {
                    updateSelectedState(isForceUpdateTitle, it, false)
                    selectedViewGroup = null
                }
            }

        }
    }


    override fun initView(rootView: View) {
        super.initView(rootView)
        group = rootView.findViewById<View>(R.id.ll_container) as ViewGroup
        line = rootView.findViewById(R.id.v_line)

    }


    override fun initListener(rootView: View) {
        super.initListener(rootView)
        // Opens the popup for the tab whose tagged data equals the emitted value. The loop stops
        // at the first match and checks only ViewGroup children, so it passes over divider views.
        getViewModel(FilterViewInnerModel::class.java).showPopData().observe(getViewModelLifecycleOwner(), Observer<IFilterViewData> {
            // Emissions that arrive while this row is detached are dropped.
            if (!rootView().isAttachedToWindow) {
                return@Observer
            }
            val childCount = group.childCount
            for (index in 0 until childCount) {
                val child = group.getChildAt(index)
                if (child is ViewGroup) {
                    val filterViewData = child.getTag(R.id.value) as IFilterViewData
                    if (filterViewData == it) {
                        updateTriangle(true, child, filterViewData)
                        listPopWindow.show(rootView(), 0, 0)
                        showListPopWindow = listPopWindow
                        filterViewHolder.performUpdate(filterViewData)
                        break
                    }
                }
            }
        })

        //更新所展示的值
        getViewModel(FilterViewInnerModel::class.java).updateTitleData().observe(getViewModelLifecycleOwner(), Observer<IFilterViewData> {
            // Same lookup as above, but it only redraws the matching tab's title and arrow with
            // isFouse=true and does not open the popup.
            if (!rootView().isAttachedToWindow) {
                return@Observer
            }
            val childCount = group.childCount
            for (index in 0 until childCount) {
                val child = group.getChildAt(index)
                if (child is ViewGroup) {
                    val filterViewData = child.getTag(R.id.value) as IFilterViewData
                    if (filterViewData == it) {
                        updateTriangle(true, child, filterViewData)
                        break
                    }
                }
            }
        })

        getViewModel(FilterViewInnerModel::class.java).getConfirmEvent().observe(getViewModelLifecycleOwner(), Observer<String> {

            if (!rootView().isAttachedToWindow) {
                return@Observer
            }
            //全局关闭弹框
            if (it != FilterViewInnerModel.Companion.keepPopKey()) {
                // Any confirm key except keepPopKey closes the popup. The flag is raised only for
                // the duration of the synchronous dismiss.
                isForceUpdateTitle = true
                showListPopWindow?.dismiss()
                isForceUpdateTitle = false
            }
        })
    }

    private fun clickGroup(viewGroup: ViewGroup) {

        // Tapping the open tab again unchecks it and closes the popup.
        if (selectedViewGroup == viewGroup) {
            updateSelectedState(false, selectedViewGroup!!, false)
            showListPopWindow?.dismiss()
            selectedViewGroup = null
        } else {

            // On a switch, the old tab is unchecked but the popup is not dismissed. show is called
            // again with the new data.
            if (selectedViewGroup != null) {
                updateSelectedState(false, selectedViewGroup!!, false)
            }

            val filterViewData = updateSelectedState(false, viewGroup, true)
            //发送点击数据
            getViewModel(FilterViewInnerModel::class.java).clickData().value = filterViewData
            //查找需要请求的数据,需要请求数据时执行动画
            if (!filterViewData.needReqData) {
                listPopWindow.show(rootView(), 0, 0)
                showListPopWindow = listPopWindow
                filterViewHolder.performUpdate(filterViewData)
                //筛选显示弹框时,收起键盘
                KeyboardUtils.hideKeyboard(rootView())
            } else {
                // The popup is not opened in this branch. Only the showPopData observer opens it
                // for a given item.
                getViewModel(FilterViewInnerModel::class.java).requestData().value = filterViewData
            }
            // Recorded in both branches, so a second tap on this tab closes it.
            selectedViewGroup = viewGroup
        }
    }

    /**
     * Rebuilds every tab on each bind. With three entries and isHasLine set, group ends up with
     * five children: tab, divider, tab, divider, tab.
     */
    override fun update(data: FilterNavBean, payloads: MutableList<Any>) {
        super.update(data, payloads)
        val holderLayoutRes = filterNavMetaDataExt.subLayoutId
        //每次组合都是重新加载 remove掉原数据
        val filterViewList = data.filterViewList
        group.removeAllViews()
        selectedViewGroup = null
        filterViewList.forEachIndexed { index, it ->
            val childDelegate = LayoutInflater.from(mContext).inflate(holderLayoutRes, group, false) as ViewGroup
            childDelegate.tag = index
            childDelegate.setTag(R.id.value, it)
            val layoutParam = childDelegate.layoutParams

            if (layoutParam is LinearLayout.LayoutParams) {
                // Weight is applied only when the inflated params are LinearLayout params.
                layoutParam.weight = it.viewWeight
                childDelegate.layoutParams = layoutParam
            }
            val tvName = childDelegate.findViewById<TextView>(R.id.tv_name)
            tvName.text = it.name
            //Tag 显示筛选关联的所有数据,包含了父节点本身
            tvName.tag = it.showOperation
            val ivArrow = childDelegate.findViewById<ImageView>(R.id.iv_triangle)

            // The first draw uses isFouse=false, so the title stays as name unless
            // isNeedResetRefreshTitle is set.
            updateImageViewRes(false, tvName, ivArrow, it)

            if (it.checked) {
                selectedViewGroup = childDelegate
            }


            childDelegate.setOnClickListener {
                clickGroup(it as ViewGroup)
            }
            group.addView(childDelegate)
            if (filterNavMetaDataExt.isHasLine
                && index < filterViewList.size - 1) {
                group.addView(LayoutInflater.from(mContext).inflate(R.layout.holder_filterview_v_line, group, false))
            }
        }
        // INVISIBLE keeps the line's space in the layout.
        line.visibility = if (filterNavMetaDataExt.isHasLine) {
            View.VISIBLE
        } else {
            View.INVISIBLE
        }
    }


    /**
     * Title rules: a reset restores the first filter's filterTitleKey, or name if there is none. A
     * focused refresh with isUpdateTitle uses filterTitleKey only when one exists and otherwise
     * leaves the text as it is. In triangle mode the icon is picked from four images, top or
     * bottom by checked and colour or grey by isFilter. Otherwise the views' selected state
     * carries the look.
     */
    private fun updateImageViewRes(isFouse: Boolean, textView: TextView, ivTriangle: ImageView, value: IFilterViewData) {
        val findFirstFilterData = value.findFirstFilterData()
        // Only a Boolean tag counts; any other tag reads as false.
        val isShowOperation = when (textView.tag) {
            is Boolean -> {
                textView.tag as Boolean
            }
            else -> {
                false
            }
        }

        if (value.isNeedResetRefreshTitle) { //筛选条件被重置,需要重置Title
            if (findFirstFilterData != null) {
                textView.text = findFirstFilterData.filterTitleKey
            } else {
                textView.text = value.name
            }
        } else if (isFouse && value.isUpdateTitle) { //焦点位置刷新
            if (findFirstFilterData != null) {
                textView.text = findFirstFilterData.filterTitleKey
            }
        }

        if (filterNavMetaDataExt.isTriangle) {
            if (value.checked) {
                if (value.isFilter) {
                    ivTriangle.setImageResource(R.mipmap.common_icon_top_color)
                } else {
                    ivTriangle.setImageResource(R.mipmap.common_icon_top_gary)
                }
            } else {
                if (value.isFilter) {
                    ivTriangle.setImageResource(R.mipmap.common_icon_bottom_color)
                } else {
                    ivTriangle.setImageResource(R.mipmap.common_icon_bottom_gary)
                }
            }
        } else {
            textView.isSelected = value.checked
            ivTriangle.isSelected = value.checked
        }
    }

    /**
     * Writes checked into the shared data object itself, so the next update pass and any other
     * holder of that object see the change.
     */
    private fun updateSelectedState(isFouse: Boolean, viewGroup: ViewGroup, isSelected: Boolean): IFilterViewData {

        val triangleFilterViewData = viewGroup.getTag(R.id.value) as IFilterViewData
        triangleFilterViewData.checked = isSelected
        viewGroup.isSelected = isSelected
        updateTriangle(isFouse, viewGroup, triangleFilterViewData)
        return triangleFilterViewData
    }

    /**
     * 更新显示箭头状态
     */
    private fun updateTriangle(isFouse: Boolean, viewGroup: ViewGroup, bean: IFilterViewData) {
        val tvName = viewGroup.findViewById<TextView>(R.id.tv_name)
        val ivTriangle = viewGroup.findViewById<ImageView>(R.id.iv_triangle)
        updateImageViewRes(isFouse, tvName, ivTriangle, bean)
    }

}
