package com.rallato.clientapp.im.forward.selector;

import com.alibaba.android.arouter.facade.template.ISyringe;

/**
 * ARouter's injector for SelectForwardContactFragment (missing from the first commit; written in the generated form):
 * its route arguments.
 */
public class SelectForwardContactFragment$$ARouter$$Autowired implements ISyringe {

  @Override
  public void inject(Object target) {
    SelectForwardContactFragment substitute = (SelectForwardContactFragment)target;
    substitute.isMoreSelect = substitute.getArguments().getBoolean("isMoreSelect", substitute.isMoreSelect);
    substitute.messageId = substitute.getArguments().getString("messageId");
    substitute.isTemp = substitute.getArguments().getBoolean("isTemp", substitute.isTemp);
  }
}
