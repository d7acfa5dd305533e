/*
 * Copies intent extras into a KnowledgeProductSearchActivity when ARouter injects it: the string
 * extra "searchKey" and the int extra "lib_type".
 */
package com.rallato.clientapp.search;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class KnowledgeProductSearchActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    KnowledgeProductSearchActivity substitute = (KnowledgeProductSearchActivity)target;
    substitute.searchKey = substitute.getIntent().getStringExtra("searchKey");
    // If "lib_type" is absent, the field keeps its current value, which is 0 unless it was set
    // earlier.
    substitute.libType = substitute.getIntent().getIntExtra("lib_type", substitute.libType);
  }
}
