package com.rallato.clientapp.im.faceEditor

import android.support.v4.app.Fragment
import com.rallato.clientapp.common.container.simple.SingleFragmentActivity
import com.gardelia.hcanyz.qzdlibrary.toBundle

/**
 * The custom-face manager the chat's emoticon keyboard opens: shows FaceManageFragment, which reads the
 * launch's "needEdit" extra.
 */
class FaceManageActivity : SingleFragmentActivity() {

    override fun createFragment(fragmentCreater: (Fragment) -> Unit) {
        fragmentCreater(FaceManageFragment().apply { arguments = this@FaceManageActivity.qzdContext.toBundle() })
    }
}
