/*
 * Shows a titled section whose body is a nested list of holder items inside a LinearLayout.
 * initView binds the views and attaches one lazily built BaseAdapter to that layout; update then
 * colours the title by dialog mode and swaps the adapter's items for the data's containers before
 * calling notifyDataSetChanged.
 */
package com.rallato.clientapp.market.consult.common.holder

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import butterknife.BindView
import butterknife.ButterKnife
import com.gardelia.hcanyz.qzdlibrary.base.holder.BaseViewHolder
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderBean
import com.gardelia.hcanyz.qzdlibrary.base.recyclerview.BaseAdapter
import com.gardelia.hcanyz.qzdlibrary.helper.viewhelper.injectViewWithAdapter as refreshHolders
import java.io.Serializable

class ContainerViewHolder(parent: ViewGroup, layoutId: Int) :
    BaseViewHolder<ContainerViewHolder.ITeacherContainerData>(parent, layoutId) {

    @BindView(com.rallato.clientapp.market.R.id.container_title)
    lateinit var containerTitleTv: TextView

    @BindView(com.rallato.clientapp.market.R.id.container_layout)
    lateinit var containerLayout: LinearLayout

    /**
     * Built on first access in initView and reused on every update, so containerLayout keeps the
     * same adapter for the holder's whole life.
     */
    private val adapterContainer by lazy {
        BaseAdapter<HolderBean>(viewHolderHelper = mViewHolderHelper, groups = arrayOf("market"))
    }

    override fun initListener(rootView: View) {
        super.initListener(rootView)

    }


    override fun update(data: ITeacherContainerData, payloads: MutableList<Any>) {
        super.update(data, payloads)
        containerTitleTv.text = data.getContainerTitle()
        // Dialog mode uses common_7fFFFFFF, otherwise common_222.
        containerTitleTv.setTextColor( if (data.isDialogModel()) rootView().context.resources.getColor(com.rallato.clientapp.market.R.color.common_7fFFFFFF) else rootView().context.resources.getColor(com.rallato.clientapp.market.R.color.common_222))
        containerLayout.apply {
            // A null list leaves the previous items showing while an empty list clears them, so
            // after binding three items a later null still shows those three.
            data.getContainers()?.let {
                adapterContainer.mDatas.clear()
                adapterContainer.mDatas.addAll(it)
                adapterContainer.notifyDataSetChanged()
            }

        }

    }

    override fun initView(rootView: View) {
        super.initView(rootView)
        ButterKnife.bind(this, rootView)
        // Must come after bind, since containerLayout is lateinit.
        containerLayout.refreshHolders(adapterContainer)

    }


    interface ITeacherContainerData : HolderBean, Serializable {

        fun getContainerTitle(): String

        fun setDialogModel(dialogModel: Boolean)

        fun isDialogModel(): Boolean

        fun setContainers(containers: MutableList<HolderBean>)

        fun getContainers(): MutableList<HolderBean>?

    }
}
