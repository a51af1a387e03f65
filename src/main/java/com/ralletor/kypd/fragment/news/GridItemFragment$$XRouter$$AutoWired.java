/*
 * Copies the "title_name" string from a GridItemFragment's arguments Bundle into its title field;
 * inject needs a GridItemFragment target whose arguments are set, and a missing key leaves title
 * null.
 */
package com.ralletor.kypd.fragment.news;

import com.xuexiang.xrouter.facade.service.SerializationService;
import com.xuexiang.xrouter.facade.template.ISyringe;
import com.xuexiang.xrouter.launcher.XRouter;

public class GridItemFragment$$XRouter$$AutoWired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = XRouter.getInstance().navigation(SerializationService.class);
    GridItemFragment substitute = (GridItemFragment)target;
    substitute.title = substitute.getArguments().getString("title_name");
  }
}
