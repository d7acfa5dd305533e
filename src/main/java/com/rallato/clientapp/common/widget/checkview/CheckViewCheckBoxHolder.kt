package com.rallato.clientapp.common.widget.checkview

import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.CompoundButton
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnCheckedChanged
import com.rallato.clientapp.common.R
import com.rallato.clientapp.vendor.utils.setVisible
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderMetaData
import com.gardelia.hcanyz.qzdlibrary.helper.lifecycle.SimpleViewModel
import com.gardelia.hcanyz.qzdlibrary.helper.lifecycle.ViewEvent
import com.gardelia.hcanyz.qzdlibrary.helper.lifecycle.getViewModel

/**
 * 选择框架 勾选框架
 */
class CheckViewCheckBoxHolder(
    mergeHolderMetaData: HolderMetaData<*, *>,
    parent: ViewGroup,
    layoutId: Int
) : CheckViewBaseHolder(mergeHolderMetaData, parent, layoutId) {

    @BindView(R.id.cb_select)
    lateinit var cb_select: CheckBox

    //是否正在修改状态
    private var mBroadcasting=false

    override fun initListener(rootView: View) {
        super.initListener(rootView)
        rootView.setOnClickListener {
            mData?.run {
                toggleCheck(!cvhChecked)
            }
        }

        rootView.setOnLongClickListener {
            getViewModel(SimpleViewModel::class.java).viewEventLiveData.setValue(ViewEvent(CheckViewBaseHolder.EVENT_KEY_LONG_ITEM_CLICK,mData,rootView))
            true
        }
    }



    /**
     * isChecked is ignored; the new state comes from the data, so the data stays the source of
     * truth.
     */
    @OnCheckedChanged(R.id.cb_select)
    fun onCheckChange(buttonView: CompoundButton, isChecked: Boolean) {
        //更新状态中不处理
        if (mBroadcasting){
            return
        }

        mData?.run {
            toggleCheck(!cvhChecked)
        }

    }

    override fun initView(rootView: View) {
        super.initView(rootView)
        ButterKnife.bind(this, rootView)
    }

    override fun update(data: ICheckViewData, payloads: MutableList<Any>) {
        super.update(data, payloads)
        cb_select.run {
            // Disabled items hide the box, so only row taps reach toggleCheck, which then posts an
            // item click.
            this.setVisible(data.cvhEnable)

            mBroadcasting =true

            setChecked(data.cvhChecked)

            mBroadcasting =false
        }
    }
}
