/*
 * ARouter injector for PatentTransactionDetailActivity. When the activity calls
 * ARouter.getInstance().inject(this), ARouter runs inject, which copies the "patentId" and
 * "preview" string extras from the activity's launch intent into its public fields.
 */
package com.rallato.clientapp.market.detail;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

public class PatentTransactionDetailActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // The cast throws ClassCastException if the target is any other type.
    PatentTransactionDetailActivity substitute = (PatentTransactionDetailActivity)target;
    substitute.patentId = substitute.getIntent().getStringExtra("patentId");
    substitute.preview = substitute.getIntent().getStringExtra("preview");
  }
}
