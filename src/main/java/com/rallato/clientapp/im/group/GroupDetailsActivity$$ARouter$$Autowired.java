/*
 * Sets the groupId field of a GroupDetailsActivity from its launching intent's "groupId" string
 * extra when ARouter injects it, and also looks up ARouter's SerializationService into a field.
 */
package com.rallato.clientapp.im.group;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class GroupDetailsActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    GroupDetailsActivity substitute = (GroupDetailsActivity)target;
    substitute.groupId = substitute.getIntent().getStringExtra("groupId");
  }
}
