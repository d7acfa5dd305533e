/*
 * Hosts one child holder inside fl_content and keeps the check state in the item data, so
 * subclasses only redraw their own marks. initView builds the child holder from the metadata and
 * keeps it in the frame's tag; update then forwards the same data and payloads to that child.
 * toggleCheck changes cvhChecked only for enabled items, redraws, and can post a check-change
 * event to the shared SimpleViewModel; for disabled items it posts an item-click event instead.
 * setCheck only writes the flag, with no redraw and no event.
 */
package com.rallato.clientapp.common.widget.checkview

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.rallato.clientapp.common.R
import com.gardelia.hcanyz.qzdlibrary.base.holder.BaseViewHolder
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderMetaData
import com.gardelia.hcanyz.qzdlibrary.helper.lifecycle.CheckAbleEvent
import com.gardelia.hcanyz.qzdlibrary.helper.lifecycle.Event
import com.gardelia.hcanyz.qzdlibrary.helper.lifecycle.SimpleViewModel
import com.gardelia.hcanyz.qzdlibrary.helper.lifecycle.getViewModel

/**
 * 一个 holder 只能展示一个子 holder
 * 此基类 Holder 为选择框架 的基类 管理选中状态的一致性
 * 子类只需要根据自身UI 去更新UI 即可
 */
open class CheckViewBaseHolder(
    private val mergeHolderMetaData: HolderMetaData<*, *>,
    parent: ViewGroup,
    layoutId: Int
) : BaseViewHolder<ICheckViewData>(parent, layoutId), CheckAbleEvent.ICheckAble {
    /**
     * Assigned in initView; its tag carries the child holder that update forwards to.
     */
    @Suppress("PropertyName")
    lateinit var fl_content: FrameLayout

    @Suppress("UNCHECKED_CAST")
    override fun update(data: ICheckViewData, payloads: MutableList<Any>) {
        super.update(data, payloads)

        (fl_content.tag as BaseViewHolder<Any>).performUpdate(data, payloads)
    }

    override fun initView(rootView: View) {
        super.initView(rootView)
        fl_content = rootView.findViewById(R.id.fl_content)

        // The created child holder is the run receiver, so it adds its own view to the frame and
        // is stored as the tag.
        mergeHolderMetaData.createx(fl_content, mViewHolderHelper).run {
            addSelf2ViewGroup(fl_content)
            fl_content.tag = this
        }
    }

    /**
     * Ignores cvhEnable and does nothing when mData is null.
     */
    override fun setCheck(checked: Boolean) {
        mData?.run {
            cvhChecked = checked
        }
    }

    override fun toggleCheck(checked: Boolean, preferEvent: Boolean) {
        mData?.run {
            // Example: a disabled item tapped with checked=true keeps its old state and only
            // reports an item click.
            if (cvhEnable) {
                cvhChecked = checked
                performUpdate()

                if (preferEvent) {
                    // Observers get the data, this holder and the new state, so they can update
                    // other items, such as unchecking them for single choice.
                    getViewModel(SimpleViewModel::class.java).checkAbleEventLiveData.setValue(
                        CheckAbleEvent(
                            EVENT_KEY_CHECK_CHANGE,
                            mData,
                            this@CheckViewBaseHolder,
                            checked
                        )
                    )
                }
            } else {
                getViewModel(SimpleViewModel::class.java).eventLiveData
                    .setValue(Event(EVENT_KEY_ITEM_CLICK, mData))
            }
        }
    }

    companion object {
        const val EVENT_KEY_CHECK_CHANGE = "CheckViewBaseHolder_check_change"

        const val EVENT_KEY_ITEM_CLICK = "CheckViewBaseHolder_item_click"

        const val EVENT_KEY_LONG_ITEM_CLICK="CheckViewBaseHolder_long_click"
    }
}
