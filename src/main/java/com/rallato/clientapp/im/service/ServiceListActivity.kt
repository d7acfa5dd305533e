package com.rallato.clientapp.im.service

import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.app.AppCompatActivity

/**
 * "My services" (clients I serve: enterprises and experts), opened from the conversation list: hosts
 * ServiceListFragment, made by its class name so this screen joins the build before that page does.
 */
class ServiceListActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) {
            val page = "com.rallato.clientapp.im.service.ServiceListFragment"
            if (runCatching { Class.forName(page) }.isSuccess) {
                supportFragmentManager.beginTransaction()
                    .add(android.R.id.content, Fragment.instantiate(this, page))
                    .commit()
            }
        }
    }
}
