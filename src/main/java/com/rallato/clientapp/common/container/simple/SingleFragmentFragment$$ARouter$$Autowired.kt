/*
 * Copies the two routing values that SingleFragmentFragment needs from its arguments bundle into
 * its fields, under the same key names its @Autowired annotations declare.
 */
package com.rallato.clientapp.common.container.simple

import android.net.Uri

import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe

/**
 * auto generate, 不要修改
 */
public class `SingleFragmentFragment$$ARouter$$Autowired` : ISyringe {
  private var serializationService: SerializationService? = null

  override fun inject(target: Any) {
    serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
    (target as SingleFragmentFragment).let {
      // Because of the !!, the fragment must have arguments set or injection throws.
      it.showFragmentUrl = it.arguments!!.getString("SingleFragmentFragment_show_arouter_url")
      it.showFragmentUri = it.arguments!!.getParcelable<Uri>("SingleFragmentFragment_show_arouter_uri") 
    }
  }
}
