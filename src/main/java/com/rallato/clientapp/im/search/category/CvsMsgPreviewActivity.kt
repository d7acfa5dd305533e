/*
 * Opens a message-preview screen registered under an ARouter route; start puts a session id and a
 * type into the Intent as extras, and createFragment builds the fragment, sets its arguments and
 * hands it to the container's callback.
 */
package com.rallato.clientapp.im.search.category

import android.content.Context
import android.content.Intent
import android.support.v4.app.Fragment
import com.alibaba.android.arouter.facade.annotation.Route
import com.rallato.clientapp.common.container.simple.SingleFragmentActivity
import com.gardelia.hcanyz.qzdlibrary.toBundle

@Route(path = "/im/CvsMsgPreviewActivity")
class CvsMsgPreviewActivity:SingleFragmentActivity(){

    override fun createFragment(fragmentCreater: (Fragment) -> Unit) {
        val fragment = CvsMsgPreviewFragment()
        // the fragment receives this activity's launch data as its arguments
        fragment.setArguments(qzdContext.toBundle())
        fragmentCreater(fragment)
    }

    companion object {
        /**
         * groupId is stored under the key sessionId and i under type, so readers must use those
         * exact keys.
         */
        @JvmStatic fun start(context: Context, groupId:String, i:Int) {
            context.startActivity(Intent(context, CvsMsgPreviewActivity::class.java).putExtra("sessionId",groupId).putExtra("type",i))
        }
    }
}
