/*
 * Fills a RegisterAccountFragment from its arguments: inject looks up the SerializationService
 * through ARouter, then casts the target and writes the "accountStr" string argument straight into
 * its public accountStr field.
 */
package com.rallato.newlogin.fragments;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class RegisterAccountFragment$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    RegisterAccountFragment substitute = (RegisterAccountFragment)target;
    substitute.accountStr = substitute.getArguments().getString("accountStr");
  }
}
