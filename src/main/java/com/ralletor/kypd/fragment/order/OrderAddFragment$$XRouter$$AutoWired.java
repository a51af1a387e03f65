/*
 * Copies the "title_name" string from an OrderAddFragment's arguments into its titleName field,
 * after storing the router's SerializationService in a field.
 */
package com.ralletor.kypd.fragment.order;

import com.xuexiang.xrouter.facade.service.SerializationService;
import com.xuexiang.xrouter.facade.template.ISyringe;
import com.xuexiang.xrouter.launcher.XRouter;

/**
 * 自动生成，请不要修改！！
 */
public class OrderAddFragment$$XRouter$$AutoWired implements ISyringe {

    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = XRouter.getInstance().navigation(SerializationService.class);
        OrderAddFragment substitute = (OrderAddFragment) target;
        // The fragment must already have an arguments Bundle when inject runs, since
        // getArguments() is dereferenced directly.
        substitute.titleName = substitute.getArguments().getString("title_name");
    }
}
