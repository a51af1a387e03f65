/*
 * An AspectJ around-closure that, when run, calls MainActivity.onNavHeaderClick with the activity,
 * view and join point held in its state array.
 */
package com.ralletor.kypd.activity;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class NavHeaderClickClosure extends AroundClosure {
    public NavHeaderClickClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // Uses the constructor's array, not run's args, so that array must hold the activity, the
        // view and the join point in this order.
        MainActivity.onNavHeaderClick((MainActivity) state[0],(View)state[1],(JoinPoint)state[2]);
        return null;
    }
}
