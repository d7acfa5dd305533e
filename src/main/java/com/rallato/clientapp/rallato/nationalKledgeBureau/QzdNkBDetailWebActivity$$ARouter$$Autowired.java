/*
 * Copies the launch Intent's extras into the same-named fields of a QzdNkBDetailWebActivity when
 * ARouter injects it. Each int or boolean lookup falls back to the field's current value, so a
 * missing extra keeps the activity's initializer. Missing string and serializable extras come back
 * as null. The activity triggers this through ARouter's inject in onBeforeCreate, before its views
 * and WebView are set up.
 */
package com.rallato.clientapp.rallato.nationalKledgeBureau;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.rallato.clientapp.common.rallato.detail.RightButtonListener;

public class QzdNkBDetailWebActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    QzdNkBDetailWebActivity substitute = (QzdNkBDetailWebActivity)target;
    substitute.completeUrl = substitute.getIntent().getStringExtra("completeUrl");
    substitute.url = substitute.getIntent().getStringExtra("url");
    substitute.titleRes = substitute.getIntent().getIntExtra("titleRes", substitute.titleRes);
    substitute.rightRes = substitute.getIntent().getIntExtra("rightRes", substitute.rightRes);
    substitute.params = substitute.getIntent().getStringExtra("params");
    substitute.rightImageRes = substitute.getIntent().getIntExtra("rightImageRes", substitute.rightImageRes);
    substitute.isNeedToShowRight = substitute.getIntent().getBooleanExtra("isNeedToShowRight", substitute.isNeedToShowRight);
    substitute.onRightBtnClick = (RightButtonListener) substitute.getIntent().getSerializableExtra("onRightBtnClick");
    substitute.titleKeyType = substitute.getIntent().getIntExtra("titleKeyType", substitute.titleKeyType);
  }
}
