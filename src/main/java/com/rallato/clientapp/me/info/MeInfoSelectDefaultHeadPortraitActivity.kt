/*
 * Lets the user pick a built-in avatar from a four-column grid. Each time the view is built, the
 * avatar folder is deleted and copied again from the "syshead" assets, and only then are the PNG
 * files listed into the adapter. A click raised by a row holder reaches this screen as an event on
 * the activity-scoped SimpleViewModel. The screen then returns the chosen image path as its result
 * and closes.
 */
package com.rallato.clientapp.me.info

import android.app.Activity
import android.arch.lifecycle.Observer
import android.content.Intent
import android.view.View
import com.alibaba.android.arouter.facade.annotation.Route
import com.rallato.clientapp.common.common.handleActivityActionBarRes
import com.rallato.clientapp.me.R
import com.rallato.clientapp.me.bean.PortraitBean as HeadPortraitBean
import com.rallato.clientapp.vendor.utils.FileUtils
import com.rallato.clientapp.vendor.utils.getGridLayoutManager
import com.gardelia.hcanyz.qzdlibrary.base.activity.BaseActivity
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderBean
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderMetaDataProvider
import com.gardelia.hcanyz.qzdlibrary.base.holder.ViewHolderHelper
import com.gardelia.hcanyz.qzdlibrary.base.recyclerview.BaseAdapter
import com.gardelia.hcanyz.qzdlibrary.helper.lifecycle.Event
import com.gardelia.hcanyz.qzdlibrary.helper.lifecycle.SimpleViewModel
import com.gardelia.hcanyz.qzdlibrary.helper.lifecycle.getActivityViewModel
import kotlinx.android.synthetic.main.activity_me_info_default_head_portrait.*

@Route(path = "/me/MeInfoSelectDefaultHeadPortraitActivity")
class MeInfoSelectDefaultHeadPortraitActivity : BaseActivity() {

    private val mAdapter: BaseAdapter<HolderBean> by lazy {
        BaseAdapter<HolderBean>(viewHolderHelper = ViewHolderHelper(qzdContext), groups = arrayOf("me"))
    }

    // Being lazy, this list is built on its first read in initView, which comes after the asset
    // copy. It then stays fixed for the life of the activity.
    private val portraitData: List<HeadPortraitBean> by lazy {
        val list = mutableListOf<HeadPortraitBean>()
        FileUtils.listPngFiles().forEach {
            list.add(HeadPortraitBean(it))
        }
        return@lazy list
    }

    override fun createViewByLayoutId(): Int {
        return R.layout.activity_me_info_default_head_portrait
    }

    override fun initView(rootView: View) {
        super.initView(rootView)

        handleActivityActionBarRes(rootView,
            titleRes = R.string.common_select_system_avatar
        )

        // The delete must come before the copy, so that files left over from an earlier run are
        // not listed along with the current assets.
        FileUtils.deleteDirectory(FileUtils.sysheadDir)
        FileUtils.copyAssetsToDir(this, "syshead")

        // The list is appended to the adapter's data before the adapter is attached, so the first
        // layout already shows every avatar.
        mAdapter.mDatas.addAll(portraitData)
        rlv_me_info_select_head_content.layoutManager = getGridLayoutManager(baseContext, 4)
        rlv_me_info_select_head_content.adapter = mAdapter
    }

    override fun initListener() {
        super.initListener()

        // The observer lives for as long as this activity does, and any event action other than
        // the click case below is ignored.
        getActivityViewModel(this, SimpleViewModel::class.java).eventLiveData.observe(this, Observer<Event<Any>> {
            it?.let{ event ->
                when (event.action) {
                    "HeadPortraitViewHolder_click" -> {
                        //返回所选头像路径
                        val intent = Intent()
                        // The cast assumes a click event always carries a HeadPortraitBean, and
                        // other data would throw here. The caller reads the path under the key
                        // "syshead".
                        intent.putExtra("syshead", (event.data as HeadPortraitBean).portraitPath)
                        setResult(Activity.RESULT_OK, intent)
                        finish()
                    }
                }
            }
        })

    }

}
