/*
 * Fills CustomerFragment's title field from its argument bundle: inject looks up a
 * SerializationService through XRouter, casts the target, then copies the "title_name" string into
 * title.
 */
package com.ralletor.kypd.fragment.customer;

import com.xuexiang.xrouter.facade.service.SerializationService;
import com.xuexiang.xrouter.facade.template.ISyringe;
import com.xuexiang.xrouter.launcher.XRouter;

public class CustomerFragment$$XRouter$$AutoWired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = XRouter.getInstance().navigation(SerializationService.class);
        CustomerFragment substitute = (CustomerFragment)target;
        substitute.title = substitute.getArguments().getString("title_name");
    }
}
