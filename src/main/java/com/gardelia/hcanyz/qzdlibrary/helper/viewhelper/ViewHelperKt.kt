/*
 * Fills a plain ViewGroup with child views built from a BaseAdapter, and sets up layout managers
 * and adapters on RecyclerViews. injectViewWithAdapter runs one reconcile pass and registers an
 * adapter observer that repeats the pass on each onChanged. It keeps the adapter/observer pair in
 * the group's tag so that a later call can detach the old observer. Each pass reuses a child whose
 * holder metadata matches the data item, creates missing or mismatched children, removes surplus
 * ones and rebinds the rest. The VLayout binders build their managers only while no adapter is
 * set, while the other binders replace both the manager and the adapter on every call.
 */
@file:JvmName("ViewHelperKt")

package com.gardelia.hcanyz.qzdlibrary.helper.viewhelper

import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.ViewGroup
import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.VirtualLayoutManager
import com.gardelia.hcanyz.qzdlibrary.base.holder.BaseViewHolder
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderBean
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderTypeResolverRegistry
import com.gardelia.hcanyz.qzdlibrary.base.recyclerview.BaseAdapter

/**
 * Children below startInjectPosition are never created, checked or rebound. iInjectHook is called
 * for each newly created holder before its view is attached.
 */
fun <DATA : HolderBean> ViewGroup.injectViewWithAdapter(adapter: BaseAdapter<DATA>,
                 startInjectPosition:Int = 0,
                 iInjectHook: OnItemClickListener? = null){


    // The view's tag holds the adapter and observer from an earlier call; unregistering it from
    // that adapter stops two observers rebuilding the same children.
    val tag1 = this.tag
    if(tag1 != null && tag1 is Pair<*, *>){
        (tag1.first as BaseAdapter<*>).unregisterAdapterDataObserver(tag1.second as RecyclerView.AdapterDataObserver)
    }


    // The first pass runs at once, so the children exist before any data change is observed.
    onChanged(this,adapter,startInjectPosition,iInjectHook)
    // Only onChanged() is overridden, so range notifications such as notifyItemInserted reach the
    // empty defaults and trigger no pass.
    val dataObserver = object : RecyclerView.AdapterDataObserver(){

        override fun onChanged() {
            super.onChanged()
            onChanged(this@injectViewWithAdapter,adapter,startInjectPosition,iInjectHook)
        }

    }
    adapter.registerAdapterDataObserver(dataObserver)
    // Any earlier tag on the group that is not such a pair is overwritten here.
    tag = adapter to dataObserver

}

/**
 * The pass has three steps: create or replace the child at each index from startInjectPosition up
 * to itemCount, remove children past itemCount, then bind every child from startInjectPosition
 * with its index as the adapter position.
 */
private fun <DATA : HolderBean> onChanged(
    group: ViewGroup,
    adapter: BaseAdapter<DATA>,
    startInjectPosition: Int,
    iInjectHook: OnItemClickListener?
){
    val itemCount = adapter.itemCount
    for (i in startInjectPosition until itemCount){
        val childAt = group.getChildAt(i)

        if(childAt == null){
            createHolder7hook(group, adapter, i, iInjectHook)
        }else{
            val tag = childAt.tag

            // Every existing child in the injected range must carry a BaseViewHolder tag; a view
            // added there by other code makes the pass throw.
            if(tag !is BaseViewHolder<*>)
                throw IllegalStateException("tag error")

            val childMetaData = ((childAt.tag as? BaseViewHolder<*>)?.mData as? HolderBean)?.holderMetaData

            // Metadata is compared with equals. A holder whose data is not a HolderBean yields
            // null, which counts as a mismatch unless the item's metadata is also null.
            if(childMetaData != adapter.mDatas[i].holderMetaData){
                createHolder7hook(group, adapter, i, iInjectHook)
            }
        }
    }

    // Example: with itemCount 3, childCount 5 and start 0, two views are removed from index 3. The
    // pass skips this step when no child lies at or past startInjectPosition. removeViewsInLayout
    // does not request a new layout.
    if(group.childCount >itemCount && group.childCount > startInjectPosition){
        group.removeViewsInLayout(itemCount,group.childCount-itemCount)
    }

    val childCount = group.childCount

    for (i in startInjectPosition until childCount){

        val childAt = group.getChildAt(i)
        val baseViewHolder = childAt.tag as? BaseViewHolder<*>
        baseViewHolder?.let {
            // The cast assumes the holder's recyclerViewHolder is this adapter's BaseViewHolder
            // type.
            adapter.onBindViewHolder(it.recyclerViewHolder as com.gardelia.hcanyz.qzdlibrary.base.recyclerview.BaseViewHolder<DATA>,i)
        }

    }
}

/**
 * Resolves the view type from the item's holderMetaData and adapter.groups, and builds the holder
 * through the registry. It lets the hook act on the holder before attaching it, inserts the root
 * view at the given index, and tags the root with the holder so later passes can find it.
 */
private fun <DATA : HolderBean> createHolder7hook(group: ViewGroup,
                                                          adapter: BaseAdapter<DATA>,
                                                          position: Int,
                                                          iInjectHook: OnItemClickListener?){

    //创建

    val viewType = HolderTypeResolverRegistry.findViewType(adapter.mDatas[position].holderMetaData,adapter.groups)

    val createHolderByHolderBean = HolderTypeResolverRegistry.createHolderByHolderBean<DATA>(viewType, group, adapter.mViewHolderHelper, adapter.groups)

    //拿到holder的根view
    val rootView = createHolderByHolderBean.rootView()

    //Hook操作 给holder数据 自定义操作
    iInjectHook?.onItemClick(createHolderByHolderBean,rootView,position)

    group.addView(rootView,position)
    rootView.tag = createHolderByHolderBean

}

/**
 * On the first call the RecyclerView gets a vertical LinearLayoutManager whose default item params
 * are full width and wrap height. The VirtualLayoutManager built with orientation is passed only
 * to the DelegateAdapter. Later calls keep both and swap the single sub-adapter.
 */
fun RecyclerView.bind2VLayoutViewPagerAdapter(baseAdapter: BaseAdapter<*>,orientation:Int, hasConsistItemType: Boolean){
    if(adapter == null){
        val manager = object : LinearLayoutManager(context){
            override fun generateDefaultLayoutParams(): RecyclerView.LayoutParams {
                return RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT)
            }
        }

        manager.orientation = LinearLayoutManager.VERTICAL

        val recyclerView = VirtualLayoutManager(context,orientation)

        layoutManager = manager
        adapter = DelegateAdapter(recyclerView,hasConsistItemType)
    }
    (adapter as? DelegateAdapter)?.clear()
    (adapter as? DelegateAdapter)?.addAdapter(baseAdapter)
}

/**
 * Setup runs only while no adapter is set. If some non-DelegateAdapter is already set, the call
 * changes nothing.
 */
fun RecyclerView.bind2VLayoutAdapter(baseAdapters:List<BaseAdapter<*>>, hasConsistItemType: Boolean = true){
    if(adapter == null){
        val vlayoutManager = VirtualLayoutManager(context)
        layoutManager = vlayoutManager
        adapter = DelegateAdapter(vlayoutManager,hasConsistItemType)
    }
    (adapter as? DelegateAdapter)?.setAdapters(baseAdapters)
}

/**
 * Clearing before addAdapter leaves exactly one sub-adapter; the orientation only matters on the
 * first call.
 */
fun RecyclerView.bind2VLayoutAdapter(baseAdapter: BaseAdapter<*>,orientation:Int = LinearLayoutManager.VERTICAL, hasConsistItemType: Boolean = true){
    if(adapter == null){
        val vlayoutManager = VirtualLayoutManager(context,orientation)
        layoutManager = vlayoutManager
        adapter = DelegateAdapter(vlayoutManager,hasConsistItemType)
    }
    (adapter as? DelegateAdapter)?.clear()
    (adapter as? DelegateAdapter)?.addAdapter(baseAdapter)

}

/**
 * This replaces the layout manager and adapter on every call, unlike the VLayout binders.
 */
fun RecyclerView.bind2BaseAdapter(baseAdapter: BaseAdapter<*>){
    layoutManager = LinearLayoutManager(context)
    adapter = baseAdapter
}

/**
 * Both scroll directions report false, so the RecyclerView itself never scrolls.
 */
fun RecyclerView.bindNoScrollLinearLayoutManager(baseAdapter: BaseAdapter<*>){
    layoutManager = object : LinearLayoutManager(context){
        override fun canScrollVertically(): Boolean {
            return false
        }

        override fun canScrollHorizontally(): Boolean {
            return false
        }

    }
    adapter = baseAdapter
}

/**
 * GridLayoutManager is vertical by default, so spanCount sets the number of columns; scrolling is
 * disabled as above.
 */
fun RecyclerView.bindNoScrollGridLayoutManager(baseAdapter: RecyclerView.Adapter<*>,spanCount:Int){
    layoutManager = object : GridLayoutManager(context,spanCount){
        override fun canScrollVertically(): Boolean {
            return false
        }

        override fun canScrollHorizontally(): Boolean {
            return false
        }

    }
    adapter = baseAdapter
}
