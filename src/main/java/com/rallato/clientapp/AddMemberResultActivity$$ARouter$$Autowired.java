/*
 * Copies intent extras into the matching fields of an AddMemberResultActivity when ARouter injects
 * it. The key strings must match the ones the caller put into the intent.
 */
package com.rallato.clientapp;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.rallato.clientapp.org.addMember.bean.WebUserCompanyInfoParams;

public class AddMemberResultActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    AddMemberResultActivity substitute = (AddMemberResultActivity)target;
    // A missing extra yields null here.
    substitute.infoParams = (WebUserCompanyInfoParams)substitute.getIntent().getSerializableExtra("infoParams");
    // A missing isSucess extra keeps the field's current value, which is false unless it was set
    // earlier.
    substitute.isSucess = substitute.getIntent().getBooleanExtra("isSucess", substitute.isSucess);
    substitute.shortHtmlUrl = substitute.getIntent().getStringExtra("shortHtmlUrl");
  }
}
