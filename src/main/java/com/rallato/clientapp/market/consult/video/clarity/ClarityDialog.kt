/*
 * A dialog that shows a titled list in a RecyclerView and docks itself to the right side of the
 * screen. initView builds the adapter once from the QZD context and attaches it through a vlayout
 * DelegateAdapter. refreshData later replaces that adapter's list, so it has an effect only once
 * initView has built an adapter. The window is sized in two places: onContentChanged sets the full
 * screen width, and initView sets half the width and the full height.
 */
package com.rallato.clientapp.market.consult.video.clarity

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.Gravity
import android.view.View
import com.rallato.clientapp.market.R
import com.rallato.clientapp.market.consult.common.bean.CommonMidTitleBean
import com.calnorix.aliyunmedaillib.player.ScreenUtils2
import com.gardelia.hcanyz.qzdlibrary.QZDContext
import com.gardelia.hcanyz.qzdlibrary.base.dialog.BaseDialog
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderMetaDataProvider
import com.gardelia.hcanyz.qzdlibrary.base.holder.ViewHolderHelper
import com.gardelia.hcanyz.qzdlibrary.base.recyclerview.ThrottledDelegateAdapter
import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.VirtualLayoutManager

class ClarityDialog<P: HolderMetaDataProvider>(context: Context) : BaseDialog(context, R.style.dialog_change_clarity) {

    override fun getLayoutId(): Int {
        return R.layout.dialog_video_content_layout
    }

    private var adapter: ThrottledDelegateAdapter<HolderMetaDataProvider>? = null

    /**
     * Rebuilds the list as one title row followed by every item of datas, so three items give four
     * rows. If the adapter has not been built yet, the call does nothing.
     */
    fun refreshData(datas: ArrayList<P>) {
        adapter?.let {
            it.mDatas.clear()
            it.mDatas.add(CommonMidTitleBean(context.resources.getString(R.string.market_video_dialog_title)))
            it.mDatas.addAll((datas))
            it.notifyDataSetChanged()
        }
    }

    /**
     * Stretches the window to the full display width. The width set in initView overrides this if
     * initView runs later.
     */
    override fun onContentChanged() {
        super.onContentChanged()
        val ds = context.resources.displayMetrics
        val layoutParams = window.attributes
        layoutParams.width = ds.widthPixels
        window.attributes = layoutParams
        // 设置出现的位置
        window.setGravity(Gravity.RIGHT)
    }

    override fun initView(rootView: View) {
        super.initView(rootView)
        // The adapter is built only once. If qzdContext.context() returns null, it stays null and
        // the RecyclerView gets no adapter.
        if(adapter == null){
            qzdContext.context()?.let {
                adapter = ThrottledDelegateAdapter(mViewHolderHelper = ViewHolderHelper(QZDContext.builder().apply{
                    this.attach(it)
                }.build()), groups = arrayOf("market"))
            }
        }
        // VirtualLayoutManager needs a DelegateAdapter, so the throttled adapter is added to one
        // as a sub-adapter.
        adapter?.let { adapter->
            findViewById<RecyclerView>(R.id.dialog_content_rv).apply {
                val manager = VirtualLayoutManager(context)
                layoutManager = manager
                this.adapter = DelegateAdapter(manager).apply { addAdapter(adapter) }
            }
        }

        window?.let {
            it.setGravity(Gravity.RIGHT)
            val params = it.attributes
            // Half the screen width: a screen 1080 px wide gives 540 px.
            params.width = (ScreenUtils2.getScreenWidth(context) * 0.5).toInt()
              //设置高度
             params.height = ScreenUtils2.getScreenHeight(context)
            it.attributes = params
        }
    }
}
