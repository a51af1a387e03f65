/*
 * Generated injector that copies the "title_name" argument into CustomerAddFragment.titleName. The
 * target must be a CustomerAddFragment whose arguments are already set.
 */
package com.ralletor.kypd.fragment.customer;

import com.xuexiang.xrouter.facade.service.SerializationService;
import com.xuexiang.xrouter.facade.template.ISyringe;
import com.xuexiang.xrouter.launcher.XRouter;

/**
 * XRouter 的自动生成类
 */
public class CustomerAddFragment$$XRouter$$AutoWired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        // The looked-up serialization service is stored but not read by inject.
        serializationService = XRouter.getInstance().navigation(SerializationService.class);
        CustomerAddFragment substitute = (CustomerAddFragment) target;
        substitute.titleName = substitute.getArguments().getString("title_name");
    }
}
