/*
 * Shows a titled section as a title row above a non-scrolling four-column grid of the section's
 * items. initView binds the views, works out the margins and attaches the lazily built
 * serviceAdapter, and update refills that adapter for each bound section. A click on the title row
 * posts an event with the current title to a SimpleViewModel's eventLiveData.
 */
package com.rallato.clientapp.rallato.newhome.holder

import android.support.annotation.LayoutRes
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import butterknife.BindView
import butterknife.ButterKnife
import com.rallato.clientapp.rallato.R
import com.rallato.clientapp.rallato.R2
import com.rallato.clientapp.rallato.newhome.bean.TitledSection
import com.rallato.clientapp.vendor.decoration.GridPaddingDecoration
import com.gardelia.hcanyz.qzdlibrary.base.holder.BaseViewHolder
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderBean
import com.gardelia.hcanyz.qzdlibrary.base.recyclerview.BaseAdapter
import com.gardelia.hcanyz.qzdlibrary.helper.lifecycle.Event
import com.gardelia.hcanyz.qzdlibrary.helper.lifecycle.SimpleViewModel
import com.gardelia.hcanyz.qzdlibrary.helper.lifecycle.getViewModel
import com.gardelia.hcanyz.qzdlibrary.helper.viewhelper.bindNoScrollGridLayoutManager

class RallatoTitleSeverHolder(
    parent: ViewGroup,
    @LayoutRes
    layout: Int = R.layout.holder_title_recyclerview_layout,
    var metaDataEXT: HolderTitleMetaDataEXT? = null
) : BaseViewHolder<TitledSection>(parent, layout) {
    @BindView(R2.id.tv_title)
    lateinit var tvTitle: TextView

    @BindView(R2.id.rv_content)
    lateinit var rvContent: RecyclerView



    override fun initView(rootView: View) {
        super.initView(rootView)
        ButterKnife.bind(this, rootView)
        // The dimension defaults apply only when metaDataEXT is null; a non-null one supplies both
        // margins, even if they are zero.
        val vMargin = metaDataEXT?.vMargin ?: mContext.resources.getDimension(R.dimen.common_32).toInt()
        val hMargin = metaDataEXT?.hMargin ?: mContext.resources.getDimension(R.dimen.common_20).toInt()
        rvContent.bindNoScrollGridLayoutManager(serviceAdapter, 4)
        // The last argument, 4, matches the grid's span count on the line above.
        rvContent.addItemDecoration(GridPaddingDecoration(0, vMargin, 0, hMargin, hMargin, hMargin, 4))
    }

    @BindView(R2.id.ll_title)
    lateinit var llTitle: LinearLayout

    override fun initListener(rootView: View) {
        super.initListener(rootView)
        llTitle.setOnClickListener {
            // mData can be null before the first update, so the event then carries an empty
            // string.
            getViewModel(SimpleViewModel::class.java).eventLiveData.setValue(Event("RallatoTitleSeverHolder_title_click", mData?.title
                ?: ""))
        }
    }

    override fun update(data: TitledSection, payloads: MutableList<Any>) {
        super.update(data, payloads)
        tvTitle.text = data.title
        // Clearing before adding drops the previous section's items when the holder is reused, and
        // filterIsInstance skips any item that is not a HolderBean.
        serviceAdapter.mDatas.clear()
        serviceAdapter.mDatas.addAll(data.items.filterIsInstance<HolderBean>())
        serviceAdapter.notifyDataSetChanged()
    }

    /**
     * Built on first access and shared by initView and update, so both work on the same list.
     */
    val serviceAdapter: BaseAdapter<HolderBean> by lazy {
        BaseAdapter<HolderBean>(viewHolderHelper = mViewHolderHelper, groups = arrayOf("rallato"))
    }

    companion object
}
