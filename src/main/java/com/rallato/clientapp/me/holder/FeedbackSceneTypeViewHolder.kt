/*
 * Shows one feedback scene type as a radio button whose selected state mirrors the bean's
 * isSelect, and posts the bean as a click event to the shared SimpleViewModel.
 */
package com.rallato.clientapp.me.holder

import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import com.rallato.clientapp.me.R
import com.rallato.clientapp.me.bean.SceneTypeBean
import com.gardelia.hcanyz.qzdlibrary.base.holder.BaseViewHolder
import com.gardelia.hcanyz.qzdlibrary.helper.lifecycle.Event
import com.gardelia.hcanyz.qzdlibrary.helper.lifecycle.SimpleViewModel
import com.gardelia.hcanyz.qzdlibrary.helper.lifecycle.getViewModel

/**
 * 意见反馈类型列表
 * */
class FeedbackSceneTypeViewHolder(parent: ViewGroup, layoutId: Int) :
    BaseViewHolder<SceneTypeBean>(parent, layoutId) {

    private lateinit var mTypeBtn: RadioButton

    override fun update(data: SceneTypeBean, payloads: MutableList<Any>) {
        super.update(data, payloads)
        mTypeBtn.text = data.name
        mTypeBtn.isSelected = data.isSelect
        // Only the event is sent here; the button's look changes only after a rebind with updated
        // data.
        mTypeBtn.setOnClickListener {
            getViewModel<SimpleViewModel>().eventLiveData.value =
                Event("FeedbackSceneTypeViewHolder_click", data)
        }
    }

    override fun initView(rootView: View) {
        super.initView(rootView)
        mTypeBtn = rootView.findViewById(R.id.rbtn_feedback_scene_item_type)
        // Marked not recyclable, so RecyclerView keeps this holder with its item instead of
        // reusing it for another.
        recyclerViewHolder.setIsRecyclable(false)
    }

    companion object

}
