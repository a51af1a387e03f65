/*
 * Copies the "title_name" string from an OrderPdFragment's argument Bundle into its titleName
 * field when the router injects that fragment.
 */
package com.ralletor.kypd.fragment.order;

import com.xuexiang.xrouter.facade.service.SerializationService;
import com.xuexiang.xrouter.facade.template.ISyringe;
import com.xuexiang.xrouter.launcher.XRouter;

/**
 * XRouter路由参数自动装载
 */
public class OrderPdFragment$$XRouter$$AutoWired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = XRouter.getInstance().navigation(SerializationService.class);
    OrderPdFragment substitute = (OrderPdFragment)target;
    // Reads the fragment's own argument Bundle, so the arguments must already be set when inject
    // runs.
    substitute.titleName = substitute.getArguments().getString("title_name");
  }
}
