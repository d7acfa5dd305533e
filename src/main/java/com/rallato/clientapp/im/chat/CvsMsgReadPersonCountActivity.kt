/*
 * Shows which users have and haven't read one message, across two pager tabs. start() passes the
 * message id as an intent extra, and initData requests read info for it. On success, initData
 * writes the counts into the tab titles and publishes both user lists through an activity-scoped
 * view model shared by the fragments. initView builds the two fragments, each given its list type
 * through a "type" argument, and links the pager with the title indicator. The request's
 * subscription is disposed with the activity lifecycle.
 */
package com.rallato.clientapp.im.chat

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.View
import com.rallato.clientapp.im.R
import com.rallato.clientapp.im.service.OnTitleClickListener
import com.rallato.clientapp.im.service.setupTitleNavigator
import com.rallato.clientapp.im.service.setupViewPager
import com.rallato.clientapp.qim.ApiHolder
import com.rallato.clientapp.vendor.utils.ToastUtils
import com.gardelia.hcanyz.qzdlibrary.base.activity.BaseActivity
import com.gardelia.hcanyz.qzdlibrary.helper.lifecycle.getActivityViewModel
import com.gardelia.hcanyz.qzdlibrary.helper.rx.disposableWithLifecycle
import kotlinx.android.synthetic.main.activity_msgreadpersoncount.*
import net.lucode.hackware.magicindicator.ViewPagerHelper

class CvsMsgReadPersonCountActivity : BaseActivity() {
    companion object {
        fun start(context: Context, messageId: String) {
            val intent = Intent(context, CvsMsgReadPersonCountActivity::class.java)
            intent.putExtra("messageId", messageId)
            context.startActivity(intent) }
    }

    /**
     * The titles are created lazily because getString needs the activity's resources, which aren't
     * ready at field initialisation.
     */
    private val tileListLazy: Lazy<ArrayList<String>> = lazy {
        arrayListOf(
            getString(R.string.im_noRead),
            getString(R.string.im_hasRead)
        )
    }

    private val tileList: ArrayList<String> by tileListLazy

    private fun createFragment(type: Int): Fragment {
        val fragment = CvsMsgReadPersonCountFragment()
        val bundle = Bundle()
        bundle.putInt("type", type)
        fragment.arguments = bundle
        return fragment
    }

    override fun initData() {
        super.initData()
        // A missing messageId extra is sent as an empty string rather than skipping the request,
        // and a failure only toasts the throwable's text.
        val disposable = ApiHolder.msgApi
            .reqMsgReadInfo(mQZDContext.getBundleValue<String>("messageId") ?: "")
            .subscribe({
                // Index 0 is the unread title and index 1 the read title, so 3 unread users gives
                // the unread title plus "(3)"; the navigator is notified so it redraws.
                tileList[0] = getString(R.string.im_noRead) + "(${it.unReadUserList.size})"
                tileList[1] = getString(R.string.im_hasRead) + "(${it.readedUserList.size})"
                top_indicator.navigator.notifyDataSetChanged()
                val actvityViewModel=
                    getActivityViewModel(this, CvsMsgReadPersonCountViewModel::class.java)
                // Both fragments fetch this same view model through the activity, so setting these
                // values feeds their lists.
                actvityViewModel.readListData.value = it.readedUserList
                actvityViewModel.unReadListData.value = it.unReadUserList
            }, {
                ToastUtils.showShortToastIfContextValid(this, it.toString())
            })
        disposable.disposableWithLifecycle(lifecycle)
    }

    override fun initView(rootView: View) {
        super.initView(rootView)
        //未读
        val yesdRead = createFragment(1)
        // Page 0 gets type 1 and page 1 gets type 0, and this order decides which tab title sits
        // above which list.
        val read = createFragment(0)
        //ViewPager容器
        val fragments = arrayListOf<Fragment>().apply {
            add(yesdRead)
            add(read)
        }
        vpContainer.setupViewPager(supportFragmentManager, fragments, fragments.size)
        //切换监听
        top_indicator.setupTitleNavigator(this, tileList,
            object : OnTitleClickListener {
                override fun onTitleClick(view: View, index: Int) {
                    if (vpContainer != null) {
                        // Clicks on titles beyond the adapter's page count are ignored.
                        if (index < vpContainer.adapter!!.count) {
                            vpContainer.currentItem = index
                        }
                    }
                }
            }
        )
        //导航栏绑定
        ViewPagerHelper.bind(top_indicator, vpContainer)
        //标题
        top_title.setTitleText("消息接收人列表")
    }

    override fun createViewByLayoutId(): Int = R.layout.activity_msgreadpersoncount

}
