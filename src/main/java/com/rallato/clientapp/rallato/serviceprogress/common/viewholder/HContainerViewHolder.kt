/*
 * Shows a list item with a title and a nested, non-scrolling grid of child rows. The bound
 * IContainerData fills and shows or hides the title and right-side view, and supplies the child
 * rows. initView sets container_ll and attaches the grid adapter, and update then relies on it. A
 * tap on the right view posts an event with the current data to a SimpleViewModel.
 */
package com.rallato.clientapp.rallato.serviceprogress.common.viewholder

import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import butterknife.BindView
import butterknife.ButterKnife
import com.rallato.clientapp.rallato.R
import com.rallato.clientapp.vendor.utils.setVisible
import com.gardelia.hcanyz.qzdlibrary.base.holder.BaseViewHolder
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderBean
import com.gardelia.hcanyz.qzdlibrary.base.recyclerview.BaseAdapter
import com.gardelia.hcanyz.qzdlibrary.helper.lifecycle.Event
import com.gardelia.hcanyz.qzdlibrary.helper.lifecycle.SimpleViewModel
import com.gardelia.hcanyz.qzdlibrary.helper.lifecycle.getViewModel
import com.gardelia.hcanyz.qzdlibrary.helper.viewhelper.bindNoScrollGridLayoutManager

class HContainerViewHolder(parent: ViewGroup, layoutId: Int, var spanCount: Int = 2) :
   BaseViewHolder<HContainerViewHolder.IContainerData>(parent, layoutId) {

    @BindView(R.layout.activity_location)
    lateinit var container_ll: RecyclerView

    @BindView(com.rallato.clientapp.R.layout.item_feedback_reply_content_layout)
    @JvmField
    var title_tv: TextView? = null


   @BindView(com.rallato.clientapp.R.layout.holder_email_file_item)
   @JvmField
   var right_view: View? = null


    /**
     * Created on first use, in initView; nested holders are built through this holder's
     * mViewHolderHelper.
     */
    private val adapterContainer: BaseAdapter<HolderBean> by lazy {
        BaseAdapter(
            viewHolderHelper = mViewHolderHelper
        )
    }



   override fun initListener(rootView: View) {
       super.initListener(rootView)
       right_view?.let {
           it.setOnClickListener {

               // mData is read at tap time, so the event carries the row currently shown.
               val simpleViewModel = this.getViewModel(SimpleViewModel::class.java)
               simpleViewModel.eventLiveData
                   .setValue(Event("HContainerViewHolder_right_view_click_action", mData))
           }
       }
   }


   override fun initView(rootView: View) {
       super.initView(rootView)
       ButterKnife.bind(this, rootView)
       // Replaces whatever ButterKnife bound here with the view whose id is container_ll.
       container_ll = rootView.findViewById(R.id.container_ll)
       container_ll.bindNoScrollGridLayoutManager(adapterContainer, spanCount)
    }

    override fun update(data: IContainerData, payloads: MutableList<Any>) {
        super.update(data, payloads)
        title_tv?.let {
            setVisible(it,data.handTitleTextView(it))
        }

        right_view?.let {
            setVisible(it,data.handTitleRightImage(it))
        }

        // On a null or empty list the grid is only hidden; its previous rows stay in the adapter.
        if (data.containerDatas().isNullOrEmpty().not()){
            container_ll ?.let {
                setVisible(it,true)
            }
            // Rows are replaced wholesale and fully redrawn, so payloads bring no partial update
            // here.
            adapterContainer.mDatas.clear()
            adapterContainer.mDatas.addAll(data.containerDatas())
            adapterContainer.notifyDataSetChanged()
        }else{
            container_ll ?.let {
                setVisible(it,false)
            }
        }
    }

    /**
     * By default the title and right view are hidden; an implementer fills them and returns true
     * to show them.
     */
    interface IContainerData : HolderBean {
        fun handTitleTextView(titleTextView: TextView?) : Boolean = false

        fun handTitleRightImage(rightImage: View?): Boolean = false

        fun containerDatas(): List<HolderBean>
    }

    companion object
}
