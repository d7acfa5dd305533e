package com.rallato.work.attendance;

import com.alibaba.android.arouter.facade.template.ISyringe;

/**
 * ARouter's injector for AttendanceCardTipActivity (missing from the first commit; written in the generated form):
 * whether the user may set attendance groups, from the intent.
 */
public class AttendanceCardTipActivity$$ARouter$$Autowired implements ISyringe {

  @Override
  public void inject(Object target) {
    AttendanceCardTipActivity substitute = (AttendanceCardTipActivity)target;
    substitute.hasPermission = substitute.getIntent().getBooleanExtra("hasPermission", substitute.hasPermission);
  }
}
