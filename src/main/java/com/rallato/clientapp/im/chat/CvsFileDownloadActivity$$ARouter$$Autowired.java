package com.rallato.clientapp.im.chat;

import com.alibaba.android.arouter.facade.template.ISyringe;

/**
 * ARouter's injector for CvsFileDownloadActivity (missing from the first commit; written in the generated form): its
 * message and session ids from the intent.
 */
public class CvsFileDownloadActivity$$ARouter$$Autowired implements ISyringe {

  @Override
  public void inject(Object target) {
    CvsFileDownloadActivity substitute = (CvsFileDownloadActivity)target;
    substitute.messageId = substitute.getIntent().getStringExtra("messageId");
    substitute.sessionId = substitute.getIntent().getStringExtra("sessionId");
  }
}
