package com.rallato.clientapp

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.alibaba.android.arouter.facade.annotation.Route

/**
 * The share page that QzdRouterHelper.openShared opens (/app/share/SharedActivity, without a transition): the
 * brand word and the share link go to the system's share chooser, and the page closes.
 */
@Route(path = "/app/share/SharedActivity")
class SharedActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val text = listOfNotNull(intent.getStringExtra("BrandWord"), intent.getStringExtra("shareUrl"))
            .filter { it.isNotEmpty() }.joinToString("\n")
        val send = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text)
        startActivity(Intent.createChooser(send, null))
        finish()
    }
}
