/*
 * Holds the arguments of a login-page click in an AspectJ around-closure, so that advice can later
 * run LoginFragment.handleClick on them through run.
 */
package com.ralletor.kypd.fragment.main;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class LoginClickClosure extends AroundClosure {
    public LoginClickClosure(Object[] args) {
        // args is kept as the state array that run reads.
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // Indexes must match the array built in LoginFragment.onClick; the closure always returns
        // null.
        LoginFragment.handleClick((LoginFragment) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
