/*
 * Implements IImProvider at the route ApiImProviderService resolves, handing out the message
 * screen as a Fragment.
 */
package com.rallato.service.im.provider

import android.content.Context
import android.support.v4.app.Fragment
import com.alibaba.android.arouter.facade.annotation.Route
import com.rallato.clientapp.fragments.message.MessageFragment
import com.rallato.service.im.api.IImProvider

/**
 * Must match the path in getImProvider, or that lookup finds nothing.
 */
@Route(path = "/s_im/ImProvider")
class ImProviderImpl : IImProvider {

    override fun init(context: Context?) {

    }

    override fun instantiateMessageFragment(): Fragment {
        // Builds a new MessageFragment on each call, so every caller attaches its own instance.
        return MessageFragment()
    }
}
