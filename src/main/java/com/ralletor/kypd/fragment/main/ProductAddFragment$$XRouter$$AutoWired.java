/*
 * Copies the "title_name" string from a ProductAddFragment's arguments into its titleName field
 * when XRouter injection runs. The arguments bundle has to be set, because getArguments() is used
 * without a null check.
 */
package com.ralletor.kypd.fragment.main;

import com.xuexiang.xrouter.facade.service.SerializationService;
import com.xuexiang.xrouter.facade.template.ISyringe;
import com.xuexiang.xrouter.launcher.XRouter;

public class ProductAddFragment$$XRouter$$AutoWired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = XRouter.getInstance().navigation(SerializationService.class);
        ProductAddFragment substitute = (ProductAddFragment)target;
        substitute.titleName = substitute.getArguments().getString("title_name");
    }
}
