/*
 * Fills ParamFragment.title from the fragment's "title_name" argument string. It also looks up
 * XRouter's SerializationService and keeps it in a field that inject never reads.
 */
package com.ralletor.kypd.fragment.main;

import com.xuexiang.xrouter.facade.service.SerializationService;
import com.xuexiang.xrouter.facade.template.ISyringe;
import com.xuexiang.xrouter.launcher.XRouter;

/**
 * Data of routing automatically injected by XRouter.
 */
public class ParamFragment$$XRouter$$AutoWired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = XRouter.getInstance().navigation(SerializationService.class);
    ParamFragment substitute = (ParamFragment) target;
    substitute.title = substitute.getArguments().getString("title_name");
  }
}
