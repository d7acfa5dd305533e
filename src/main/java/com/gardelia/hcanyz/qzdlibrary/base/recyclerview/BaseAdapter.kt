package com.gardelia.hcanyz.qzdlibrary.base.recyclerview

import android.view.ViewGroup
import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.LayoutHelper
import com.alibaba.android.vlayout.layout.LinearLayoutHelper
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderBean
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderTypeResolverRegistry
import com.gardelia.hcanyz.qzdlibrary.base.holder.ViewHolderHelper
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.UUID
import java.util.concurrent.TimeUnit

/**
 * The list adapter of the holder framework: each item names its holder meta data, whose view type
 * is looked up in the adapter's [groups] (then "default"); the holder is created from it and bound
 * with the item. Works alone on a RecyclerView or as a part of a vlayout DelegateAdapter.
 */
open class BaseAdapter<DATA : HolderBean>(
    datas: MutableList<DATA>? = null,
    layoutHelper: LayoutHelper? = null,
    viewHolderHelper: ViewHolderHelper? = null,
    val groups: Array<String> = arrayOf("default")
) : DelegateAdapter.Adapter<BaseViewHolder<DATA>>() {

    var mDatas: MutableList<DATA> = datas ?: ArrayList()

    val mViewHolderHelper: ViewHolderHelper? = viewHolderHelper

    private val mLayoutHelper: LayoutHelper = layoutHelper ?: LinearLayoutHelper()

    /**
     * Random per adapter, so items can tell which adapter of a screen they belong to.
     */
    val tagId: String by lazy { UUID.randomUUID().toString() }

    /**
     * A negative value shows every item; zero or more caps the count.
     */
    private var showCount = -1

    override fun onCreateLayoutHelper(): LayoutHelper = mLayoutHelper

    override fun getItemCount(): Int = if (showCount < 0) mDatas.size else Math.min(showCount, mDatas.size)

    override fun getItemViewType(position: Int): Int =
        HolderTypeResolverRegistry.findViewType(mDatas[position].holderMetaData, groups)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<DATA> {
        val holder = HolderTypeResolverRegistry.createHolderByHolderBean<DATA>(viewType, parent, mViewHolderHelper, groups)
        val viewHolder = holder.recyclerViewHolder
        viewHolder.tags = groups
        holder.initTask
        return viewHolder
    }

    override fun onBindViewHolder(holder: BaseViewHolder<DATA>, position: Int) {
        holder.updateWithPayloads(mDatas[position])
    }

    override fun onBindViewHolder(holder: BaseViewHolder<DATA>, position: Int, payloads: MutableList<Any>) {
        holder.updateWithPayloads(mDatas[position], payloads)
    }

    override fun onViewRecycled(holder: BaseViewHolder<DATA>) {
        super.onViewRecycled(holder)
        holder.onRecycled()
    }

    override fun onViewAttachedToWindow(holder: BaseViewHolder<DATA>) {
        super.onViewAttachedToWindow(holder)
        holder.onAttached()
    }

    override fun onViewDetachedFromWindow(holder: BaseViewHolder<DATA>) {
        super.onViewDetachedFromWindow(holder)
        holder.onDetached()
    }

    fun setShowCount(showCount: Int) {
        this.showCount = showCount
    }

    fun replaceAllData(datas: List<DATA>) {
        mDatas.clear()
        mDatas.addAll(datas)
        notifyDataSetChanged()
    }

    fun notifyItemRangeChangedAll() {
        notifyItemRangeChanged(0, mDatas.size)
    }

    /**
     * Rebinds the item that holds [data]; an item not in the list refreshes the whole list.
     */
    fun notifyItemChangedByData(data: DATA?, payload: Any? = null) {
        val index = mDatas.indexOf(data)
        if (index != -1) {
            notifyItemChanged(index, payload)
        } else {
            notifyDataSetChanged()
        }
    }

    /** The items, changed in place by the screen (then told with a notify call). */
    fun dataList(): MutableList<DATA> = mDatas

    fun refreshAllItems() = notifyItemRangeChangedAll()

    /** Rebinds the items (the list binds only those on screen). */
    fun refreshVisibleItems() = notifyItemRangeChanged(0, itemCount)

    fun notifyItemChangedByPosition(position: Int, payload: Any? = null) = notifyItemChanged(position, payload)

    private var throttleEmitter: ObservableEmitter<Int>? = null
    private var throttleDisposable: Disposable? = null

    /**
     * With the throttle open, [emitNotifyDataSetChanged] refreshes the list at most once per
     * 100 ms, with the newest data. Passing false leaves it as it is.
     */
    fun openThrottle(open: Boolean): BaseAdapter<DATA> {
        if (open && throttleDisposable == null) {
            throttleDisposable = Observable.create<Int> { throttleEmitter = it }
                .throttleLast(100, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .subscribe { notifyDataSetChanged() }
        }
        return this
    }

    /**
     * Refreshes the whole list: throttled when the throttle is open, else at once.
     */
    fun emitNotifyDataSetChanged() {
        throttleEmitter?.onNext(1) ?: notifyDataSetChanged()
    }

    fun release() {
        throttleDisposable?.dispose()
        throttleDisposable = null
        throttleEmitter = null
    }
}
