/*
 * When the advice proceeds, run ignores its args and calls DemoDataProvider.proceedDemoData with
 * the join point held in state[0].
 */
package com.ralletor.kypd.adapter;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ProceedDemoDataClosure extends AroundClosure {
    public ProceedDemoDataClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        return DemoDataProvider.proceedDemoData((JoinPoint) state[0]);
    }
}
