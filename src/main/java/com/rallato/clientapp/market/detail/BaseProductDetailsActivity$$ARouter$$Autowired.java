/*
 * Copies the launching Intent's extras into the public routed fields of
 * BaseProductDetailsActivity. The activity runs this through ARouter.inject in onCreate, before
 * its views are built.
 */
package com.rallato.clientapp.market.detail;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class BaseProductDetailsActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    BaseProductDetailsActivity substitute = (BaseProductDetailsActivity)target;
    substitute.productId = substitute.getIntent().getStringExtra("productId");
    // Passing the field itself as the default leaves isConsult unchanged when the Intent carries
    // no such extra.
    substitute.isConsult = substitute.getIntent().getBooleanExtra("isConsult", substitute.isConsult);
    substitute.preview = substitute.getIntent().getStringExtra("preview");
    substitute.valueId = substitute.getIntent().getStringExtra("valueId");
  }
}
