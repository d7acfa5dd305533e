package com.rallato.clientapp.common.widget.simple

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import butterknife.BindView
import butterknife.ButterKnife
import com.gardelia.hcanyz.qzdlibrary.base.holder.BaseViewHolder
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderBean
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderMetaData
import com.gardelia.hcanyz.qzdlibrary.helper.lifecycle.Event
import com.gardelia.hcanyz.qzdlibrary.helper.lifecycle.SimpleViewModel
import com.gardelia.hcanyz.qzdlibrary.helper.lifecycle.getViewModel
import com.rallato.clientapp.common.R
import com.rallato.clientapp.common.widget.itemview.CommonItemMetaDataExtData

/**
 * A key and its value on one row (the layout decides how); with clickable the row (with ext data's
 * isRootClick the value) posts "CommonKVHolder_click" with the item.
 */
class CommonKVHolder(
    parent: ViewGroup,
    layoutId: Int = R.layout.holder_commonkv_hor,
    private val clickable: Boolean = false,
    private val extData: CommonItemMetaDataExtData? = null
) :
    BaseViewHolder<CommonKVHolder.ICommonKVData>(parent, layoutId) {

    interface ICommonKVData : HolderBean {
        /** The key (first) and the value (second). */
        fun getKvPair(): Pair<String, CharSequence>

        /** Styles the key and value views; true when it did. */
        fun kvHandleView(key: TextView, value: TextView): Boolean = false

        /** Sets up the state text, when the layout has one; true shows it. */
        fun kvStateView(view: TextView): Boolean = false
    }

    /**
     * A key-value item shown by the given holder meta data, styled by handleViewFun.
     */
    class CommonKVData(
        val kv: Pair<String, CharSequence>,
        override val holderMetaData: HolderMetaData<*, *> = commonKVMetaData,
        val handleViewFun: ((key: TextView, value: TextView) -> Boolean)? = null
    ) : ICommonKVData {
        override fun getKvPair(): Pair<String, CharSequence> = kv

        override fun kvHandleView(key: TextView, value: TextView): Boolean = handleViewFun?.invoke(key, value) ?: false
    }

    @BindView(R.id.tv_key)
    lateinit var tv_key: TextView

    @BindView(R.id.tv_value)
    lateinit var tv_value: TextView

    @JvmField
    var tv_state: TextView? = null

    @JvmField
    var location_iv: ImageView? = null

    override fun initView(rootView: View) {
        super.initView(rootView)
        ButterKnife.bind(this, rootView)
    }

    override fun initListener(rootView: View) {
        super.initListener(rootView)
        val post = View.OnClickListener {
            getViewModel(SimpleViewModel::class.java).eventLiveData.value = Event("CommonKVHolder_click", mData)
        }
        if (clickable) rootView.setOnClickListener(post)
        // With ext data that allows it, the value (and its location mark) takes the tap.
        if (extData?.isRootClick == true) {
            tv_value.setOnClickListener(post)
            location_iv?.setOnClickListener(post)
        }
    }

    override fun update(data: ICommonKVData, payloads: MutableList<Any>) {
        super.update(data, payloads)
        val kv = data.getKvPair()
        tv_key.text = kv.first
        tv_key.visibility = if (kv.first.isEmpty()) View.GONE else View.VISIBLE
        tv_value.text = kv.second
        data.kvHandleView(tv_key, tv_value)
        tv_state?.let { it.visibility = if (data.kvStateView(it)) View.VISIBLE else View.GONE }
    }
}
