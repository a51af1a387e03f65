/*
 * Copies the string under the argument key "title_name" into the target fragment's titleName field
 * when XRouter calls inject, after fetching the router's SerializationService.
 */
package com.ralletor.kypd.fragment.order;

import com.xuexiang.xrouter.facade.service.SerializationService;
import com.xuexiang.xrouter.facade.template.ISyringe;
import com.xuexiang.xrouter.launcher.XRouter;

// Generated code. Do not modify!
public class OrderAddScanFragment$$XRouter$$AutoWired implements ISyringe {

   private SerializationService serializationService;

   @Override
   public void inject(Object target) {
        serializationService = XRouter.getInstance().navigation(
           SerializationService.class);

      OrderAddScanFragment substitute = (OrderAddScanFragment)target;

        // getArguments() must be non-null here or this throws; a missing key leaves titleName
        // null.
        substitute.titleName = substitute.getArguments().getString("title_name");
   }
}
