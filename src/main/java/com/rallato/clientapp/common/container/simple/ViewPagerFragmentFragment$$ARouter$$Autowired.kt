/*
 * Fills ViewPagerFragmentFragment's url list, uri list and adapter flag from its arguments bundle,
 * under the key names its @Autowired annotations declare.
 */
package com.rallato.clientapp.common.container.simple

import android.net.Uri

import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe

/**
 * auto generate, 不要修改
 */
public class `ViewPagerFragmentFragment$$ARouter$$Autowired` : ISyringe {
  private var serializationService: SerializationService? = null

  override fun inject(target: Any) {
    serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
    (target as ViewPagerFragmentFragment).let {
      // Arguments must be set because of the !!. A missing list key yields null, and a missing
      // flag key yields false.
      it.showFragmentUrls = it.arguments!!.getSerializable("ViewPagerFragmentFragment_show_arouter_urls") as ArrayList<String>?
      it.showFragmentUris = it.arguments!!.getSerializable("ViewPagerFragmentFragment_show_arouter_uris") as ArrayList<Uri>?
      it.useStatePagerAdapter = it.arguments!!.getBoolean("ViewPagerFragmentFragment_useStatePagerAdapter") 
    }
  }
}
