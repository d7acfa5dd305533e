/*
 * Injects the "viewType" argument into a CommonListFragment. The fragment's current value is the
 * default when the key is absent. The fragment must have an arguments Bundle.
 */
package com.rallato.newlogin.company;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class CommonListFragment$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    CommonListFragment substitute = (CommonListFragment)target;
    substitute.viewType = substitute.getArguments().getInt("viewType", substitute.viewType);
  }
}
