/*
 * Runs the body of DemoDataProvider.getDemoData1 when the around advice proceeds, using the join
 * point stored at state[0].
 */
package com.ralletor.kypd.adapter;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ProceedDemoData1Closure extends AroundClosure {
    public ProceedDemoData1Closure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        return DemoDataProvider.proceedDemoData1((JoinPoint) state[0]);
    }
}
