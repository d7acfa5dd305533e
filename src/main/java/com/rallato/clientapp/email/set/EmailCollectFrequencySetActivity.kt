/*
 * Lets the user pick how often email is collected and persists the choice. initData builds four
 * frequency beans, marks the one whose key matches the saved JSON, inserts a spacer and renders
 * the list through the adapter into a LinearLayout. initListener listens to the activity-scoped
 * SimpleViewModel events; a holder click moves the selection, shows a tip for manual mode,
 * refreshes the list, saves the bean as JSON and sends a "change_request_frequency_setting"
 * broadcast. The adapter's mDatas list is the state both methods share.
 */
package com.rallato.clientapp.email.set

import android.arch.lifecycle.Observer
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.rallato.clientapp.common.common.bindActionBarRes
import com.rallato.clientapp.common.widget.simple.SimpleSpaceHolder
import com.rallato.clientapp.email.R
import com.rallato.clientapp.email.set.bean.EmailFrequencyBean
import com.rallato.clientapp.common.common.utils.SharePreferencesManager
import com.rallato.clientapp.vendor.utils.CheckUtils
import com.rallato.clientapp.vendor.utils.JsonUtils
import com.gardelia.hcanyz.qzdlibrary.base.activity.BaseActivity
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderBean
import com.gardelia.hcanyz.qzdlibrary.base.holder.ViewHolderHelper
import com.gardelia.hcanyz.qzdlibrary.base.recyclerview.BaseAdapter
import com.gardelia.hcanyz.qzdlibrary.helper.lifecycle.SimpleViewModel
import com.gardelia.hcanyz.qzdlibrary.helper.lifecycle.getActivityViewModel
import com.gardelia.hcanyz.qzdlibrary.helper.viewhelper.injectViewWithAdapter as refreshHolders

class EmailCollectFrequencySetActivity : BaseActivity() {

    companion object {

        fun start(context: Context) {
            context.startActivity(Intent(context, EmailCollectFrequencySetActivity::class.java))
        }
    }


    /**
     * Built on first use, which happens in initData; its holders are looked up in the "email"
     * group.
     */
    private val adapter by lazy {
        BaseAdapter<HolderBean>(
            viewHolderHelper = ViewHolderHelper(qzdContext), groups = arrayOf("email")
        )
    }

    override fun initData() {
        super.initData()


        // Keys run 1 to 4, and the third argument matches the label's minute count, with 0 for the
        // manual entry.
        val list = ArrayList<HolderBean>().apply {
            add(EmailFrequencyBean(1, "5分钟", 5, false))
            add(EmailFrequencyBean(2, "15分钟", 15, false))
            add(EmailFrequencyBean(3, "30分钟", 30, false))
            add(EmailFrequencyBean(4, "手动", 0, false))
        }


        // With nothing saved, the first bean (key 1, five minutes) is the default; a saved value
        // is parsed into a new bean object.
        val sharedFrequency = if (CheckUtils.isBlankOrNull(SharePreferencesManager.getEmailFrequency())) {
            list[0] as EmailFrequencyBean
        } else {
            JsonUtils.JsonParser.fromJson(SharePreferencesManager.getEmailFrequency(), EmailFrequencyBean::class.java)
        }

        list.forEach {
            val emailFrequencyBean = (it as EmailFrequencyBean)

            // Matching is by key because a parsed bean is never the same instance as the list
            // items; a null parse result leaves every item unselected.
            if (emailFrequencyBean.key == sharedFrequency?.key) {
                emailFrequencyBean.selected = true
            }
        }
        // Added after the loop because the loop casts every element, and a spacer would fail that
        // cast; index 3 puts it between the 30-minute and manual rows.
        list.add(3, SimpleSpaceHolder.SimpleSpaceBean())

        adapter.mDatas.addAll(list)

        findViewById<LinearLayout>(R.id.list_lly).refreshHolders(adapter)
    }


    override fun initListener() {
        super.initListener()


        // The observer is tied to this activity's lifecycle, so events stop reaching it once the
        // activity is destroyed.
        getActivityViewModel(this, SimpleViewModel::class.java).getEventLiveData().observe(this, Observer {

            it?.let { it1 ->
                val beanObj = it1.data
                val dataBean = (beanObj as EmailFrequencyBean)

                when (it1.action) {
                    "EmailFrequencyHolder_click" -> {

                        //仅选中点击的一项
                        adapter.mDatas.forEach { data ->
                            if (data is EmailFrequencyBean) {
                                // The type check skips the spacer; exactly one frequency bean ends
                                // up selected.
                                data.selected = data.key == dataBean.key
                            }
                        }

                        // Key 4 is the manual entry. The tip is only changed here, so on opening
                        // it keeps the layout's own visibility.
                        if (dataBean.key == 4) {
                            findViewById<TextView>(R.id.tip_tv).visibility = View.VISIBLE
                        } else {
                            findViewById<TextView>(R.id.tip_tv).visibility = View.GONE
                        }

                        adapter.notifyDataSetChanged()

                        val beanStr = JsonUtils.JsonParser.toJson(dataBean)

                        // Nothing is saved or broadcast when serialization yields null; otherwise
                        // the broadcast goes out after the new value is stored.
                        if (beanStr != null) {
                            SharePreferencesManager.saveEmailFrequency(beanStr)

                            sendBroadcast(Intent("change_request_frequency_setting"))
                        }


                    }
                }
            }
        })
    }

    override fun initView(rootView: View) {
        super.initView(rootView)

        bindActionBarRes(rootView, R.string.email_frequency_set_title)
    }

    override fun createViewByLayoutId(): Int {
        return R.layout.activity_email_collect_frequency_set
    }


}
