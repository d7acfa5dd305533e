/*
 * Feeds a vlayout DelegateAdapter from a list of items. Each item's holder metadata plus the group
 * names picks a view type in HolderTypeResolverRegistry, which also builds the holders, and holder
 * lifecycle events go on to the holder hooks. A show count can cap how many items are listed.
 * Optional RxJava throttling merges repeated full refreshes into one per 100 ms, and
 * openThrottle(true) must run before emitNotifyDataSetChanged.
 */
package com.gardelia.hcanyz.qzdlibrary.base.recyclerview

import android.view.ViewGroup
import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.LayoutHelper
import com.alibaba.android.vlayout.layout.LinearLayoutHelper
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderMetaDataProvider
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderTypeResolverRegistry
import com.gardelia.hcanyz.qzdlibrary.base.holder.ViewHolderHelper
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.ArrayList
import java.util.UUID
import java.util.concurrent.TimeUnit

/**
 * 可节流隐藏显示的 Adapter
 */
class ThrottledDelegateAdapter<DATA : HolderMetaDataProvider>
/**
 * The given list is kept as is, so changes made to it elsewhere reach the adapter but show only
 * after a notify call.
 */
constructor(var mDatas: MutableList<DATA> = ArrayList(), private val mLayoutHelper: LayoutHelper = LinearLayoutHelper(),
                          val mViewHolderHelper: ViewHolderHelper? = null, val groups: Array<String> = arrayOf("default")) :
        DelegateAdapter.Adapter<BaseViewHolder<DATA>>() {

    val tagId by lazy {
        UUID.randomUUID().toString()
    }

    override fun onCreateLayoutHelper() = mLayoutHelper

    override fun onBindViewHolder(holder: BaseViewHolder<DATA>, position: Int) {
        holder.updateWithPayloads(mDatas[position])
    }

    override fun onBindViewHolder(holder: BaseViewHolder<DATA>, position: Int, payloads: MutableList<Any>) {
        holder.updateWithPayloads(mDatas[position], payloads)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<DATA> {
        // viewType comes from getItemViewType through the registry, so both lookups must use the
        // same groups.
        val viewHolder2 = HolderTypeResolverRegistry.createHolderByHolderBean<DATA>(viewType, parent, mViewHolderHelper, groups)
        val viewHolder = viewHolder2.recyclerViewHolder
        // Tags are set before initTask runs on the freshly created holder.
        viewHolder.tags = groups
        viewHolder2.initTask
        return viewHolder
    }

    override fun onViewRecycled(holder: BaseViewHolder<DATA>) {
        super.onViewRecycled(holder)
        holder.onRecycled()
    }

    override fun onViewDetachedFromWindow(holder: BaseViewHolder<DATA>) {
        super.onViewDetachedFromWindow(holder)
        holder.onDetached()
    }

    override fun onViewAttachedToWindow(holder: BaseViewHolder<DATA>) {
        super.onViewAttachedToWindow(holder)
        holder.onAttached()
    }


    /**
     * Calls within one 100 ms window, say three, end in a single notifyDataSetChanged. This throws
     * if openThrottle(true) has not run, because the lateinit emitter is still unset.
     */
    fun emitNotifyDataSetChanged() {
        notifyDataSetChangedEmitter.onNext(1)
    }

    // lazy 第一次调用执行初始化
    private val notifyDataSetChangedDispose by lazy {
        Observable.create(ObservableOnSubscribe<Int> {
            this@ThrottledDelegateAdapter.notifyDataSetChangedEmitter = it
        }).compose {

            // throttleLast passes on only the newest signal of each 100 ms window, and it does so
            // on the main thread.
            it.throttleLast(100, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())

        }.subscribe {
            // 调用原始的数据刷新
            notifyDataSetChanged()

        }
    }


    private lateinit var notifyDataSetChangedEmitter: ObservableEmitter<Int>


    fun notifyItemRangeChangedAll() {
        notifyItemRangeChanged(0, mDatas.size)
    }


    /**
     * A negative value means show every item in mDatas; zero or more caps the count, and the
     * count never exceeds mDatas.size.
     */
    private var showCount = -1
    override fun getItemCount(): Int {
        // For example, showCount 3 with 10 items gives 3, showCount 5 with 2 items gives 2, and -1
        // with 10 items gives 10.
        return if (showCount < 0) mDatas.size else minOf(showCount, mDatas.size)
    }

    override fun getItemViewType(position: Int): Int {
        return HolderTypeResolverRegistry.findViewType(mDatas[position].holderMetaData, groups)
    }

    private var throttleOpen = false

    fun release() {
        // The lazy streams are read only when throttling was opened, since reading them here would
        // first create and subscribe them.
        if (throttleOpen) {
            notifyDataSetChangedDispose.dispose()
            notifyItemChangedDispose.dispose()
            notifyItemChangedMap.clear()
        }
    }

    fun notifyDataSetChangedWithData(data: DATA?) {
        // indexOf matches by equals, and a null or absent item falls back to a full refresh.
        val index = mDatas.indexOf(data)
        if (index != -1) {
            notifyItemChanged(index)
        } else {
            notifyDataSetChanged()
        }
    }

    fun notifyDataChanged(data: DATA?, payload: Any? = null) {
        val index = mDatas.indexOf(data)
        if (index != -1) {
            notifyItemChanged(index, payload)
        } else {
            notifyDataSetChanged()
        }
    }

    /**
     * This clears and refills the existing list object rather than swapping it, so a list handed
     * to the constructor changes too.
     */
    fun replaceAllData(datas: List<DATA>) {
        mDatas.clear()
        mDatas.addAll(datas)
        notifyDataSetChanged()
    }


    fun notifyItemChangedWithPayload(position: Int, payload: Any? = null) {
        notifyItemChanged(position, payload)
    }

    /**
     * This only stores the cap, so the caller must send a notify for the item count to be read
     * again.
     */
    fun setShowCount(showCount: Int): Unit {
        this.showCount = showCount
    }

    /**
     * Reading both lazy values subscribes the streams and sets their emitters, while false changes
     * nothing, so throttling cannot be switched off here.
     */
    fun openThrottle(open: Boolean): ThrottledDelegateAdapter<DATA> {
        if (open) {
            this.throttleOpen = open
            notifyDataSetChangedDispose
            notifyItemChangedDispose
        }
        return this
    }

    private lateinit var notifyItemChangedEmitter: ObservableEmitter<ThrottleBean>


    private val notifyItemChangedMap: MutableMap<Int, Observable<ThrottleBean>> by lazy {
        mutableMapOf<Int, Observable<ThrottleBean>>()
    }

    private val notifyItemChangedDispose by lazy {

        Observable.create(ObservableOnSubscribe<ThrottleBean> {
            this@ThrottledDelegateAdapter.notifyItemChangedEmitter = it

        }).flatMap {

            // Streams are keyed by position: a position with a pending stream reuses it, and
            // otherwise a new one-item stream throttled by 100 ms is stored.
            val observable = notifyItemChangedMap.get(it.index)
            observable ?: run {

                val defaultObservable = Observable.just(it).throttleLast(100, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())

                notifyItemChangedMap.put(it.index, defaultObservable)

                defaultObservable

            }

        }.subscribe {

            // 调用原始的数据刷新
            notifyItemChanged(it.index, it.payload)

            notifyItemChangedMap.remove(it.index)
        }
    }

    companion object


}
