package com.ralletor.kypd.fragment.customer;

import com.xuexiang.xrouter.facade.service.SerializationService;
import com.xuexiang.xrouter.facade.template.ISyringe;
import com.xuexiang.xrouter.launcher.XRouter;

public class RecordInfoFragment$$XRouter$$AutoWired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = XRouter.getInstance().navigation(SerializationService.class);
    RecordInfoFragment substitute = (RecordInfoFragment) target;
    // Reads "title_name" from the arguments. getArguments() must be non-null here or injection
    // throws.
    substitute.titleName = substitute.getArguments().getString("title_name");
  }
}
