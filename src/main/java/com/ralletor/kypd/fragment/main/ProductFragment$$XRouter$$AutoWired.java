/*
 * Copies the "title_name" string from a ProductFragment's argument bundle into its title field
 * when XRouter injection runs on that fragment.
 */
package com.ralletor.kypd.fragment.main;

import com.xuexiang.xrouter.facade.service.SerializationService;
import com.xuexiang.xrouter.facade.template.ISyringe;
import com.xuexiang.xrouter.launcher.XRouter;

public class ProductFragment$$XRouter$$AutoWired implements ISyringe {
  private SerializationService serializationService;

  @Override public void inject(Object target) {
    serializationService = XRouter.getInstance().navigation(SerializationService.class);
    ProductFragment substitute = (ProductFragment)target;
    // The target must already have arguments, since getArguments() is read without a null check.
    substitute.title = substitute.getArguments().getString("title_name");
  }
}
