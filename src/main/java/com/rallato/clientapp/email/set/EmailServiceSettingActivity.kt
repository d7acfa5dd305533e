/*
 * Hosts EmailServiceSettingFragment in the fl_container view. start puts an optional mailId into
 * the intent, and initView hands the whole extras bundle to the fragment under the tag
 * "EmailServiceSetting".
 */
package com.rallato.clientapp.email.set

import android.content.Context
import android.content.Intent
import android.view.View
import com.gardelia.hcanyz.qzdlibrary.base.activity.BaseActivity
import com.gardelia.hcanyz.qzdlibrary.helper.viewhelper.createOrFindRecycleFragment
import com.rallato.clientapp.email.R

class EmailServiceSettingActivity : BaseActivity() {


    companion object {

        /**
         * A null mailId is still stored under the "mailId" key.
         */
        fun start(context: Context, mailId: String?) {
            val intent = Intent(context, EmailServiceSettingActivity::class.java)
            intent.putExtra("mailId", mailId)
            context.startActivity(intent)
        }
    }


    /**
     * Empty override, so the base class's version of this step is not run.
     */
    override fun fitsSystemDefaultView() {}

    override fun initView(rootView: View) {
        super.initView(rootView)

        createOrFindRecycleFragment(
            {
                val fragment = EmailServiceSettingFragment()
                // Passing the extras bundle gives the fragment the "mailId" entry under the same
                // key.
                fragment.arguments = intent.extras
                fragment
            },
            "EmailServiceSetting",
            R.id.fl_container
        )
    }

    override fun createViewByLayoutId(): Int {
        return R.layout.activity_email_service_setting_layout
    }

}
