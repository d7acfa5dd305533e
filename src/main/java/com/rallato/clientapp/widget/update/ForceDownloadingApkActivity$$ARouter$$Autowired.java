/*
 * Fills a ForceDownloadingApkActivity's versionCode, apkUrl and versionName fields from the intent
 * that started it, as ARouter's ISyringe injection.
 */
package com.rallato.clientapp.widget.update;

import com.alibaba.android.arouter.facade.template.ISyringe;

public class ForceDownloadingApkActivity$$ARouter$$Autowired implements ISyringe {

  @Override
  public void inject(Object target) {
    ForceDownloadingApkActivity substitute = (ForceDownloadingApkActivity)target;
    // When the extra is absent, the field keeps its current value; the two strings below become
    // null instead.
    substitute.versionCode = substitute.getIntent().getIntExtra("versionCode", substitute.versionCode);
    substitute.apkUrl = substitute.getIntent().getStringExtra("apkUrl");
    substitute.versionName = substitute.getIntent().getStringExtra("versionName");
  }
}
