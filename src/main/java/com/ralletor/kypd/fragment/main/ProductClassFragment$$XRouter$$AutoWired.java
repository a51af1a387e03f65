/*
 * Copies the "title_name" string from a ProductClassFragment's arguments into its titleName field,
 * after fetching the router's SerializationService.
 */
package com.ralletor.kypd.fragment.main;

import com.xuexiang.xrouter.facade.service.SerializationService;
import com.xuexiang.xrouter.facade.template.ISyringe;
import com.xuexiang.xrouter.launcher.XRouter;

public class ProductClassFragment$$XRouter$$AutoWired implements ISyringe{
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = XRouter.getInstance().navigation(SerializationService.class);
    // The target must be a ProductClassFragment with arguments set, or the cast or the getString
    // call fails.
    ProductClassFragment substitute = (ProductClassFragment)target;
    substitute.titleName = substitute.getArguments().getString("title_name");
  }
}
