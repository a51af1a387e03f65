/*
 * Copies the "title_name" string from a BillFragment's arguments Bundle into its title field; the
 * target passed to inject must be a BillFragment that has arguments.
 */
package com.ralletor.kypd.fragment.order;

import com.xuexiang.xrouter.facade.service.SerializationService;
import com.xuexiang.xrouter.facade.template.ISyringe;
import com.xuexiang.xrouter.launcher.XRouter;

public class BillFragment$$XRouter$$AutoWired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = XRouter.getInstance().navigation(SerializationService.class);
    BillFragment substitute = (BillFragment)target;
    substitute.title = substitute.getArguments().getString("title_name");
  }
}
