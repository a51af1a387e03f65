/*
 * Copies the "title_name" string from a StockFragment's arguments into its titleName field. inject
 * first fetches XRouter's SerializationService, and the target must be a StockFragment with
 * arguments set.
 */
package com.ralletor.kypd.fragment.order;

import com.xuexiang.xrouter.facade.service.SerializationService;
import com.xuexiang.xrouter.facade.template.ISyringe;
import com.xuexiang.xrouter.launcher.XRouter;

public class StockFragment$$XRouter$$AutoWired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = XRouter.getInstance().navigation(SerializationService.class);
    StockFragment t= (StockFragment)target;
    t.titleName = t.getArguments().getString("title_name");
  }
}
