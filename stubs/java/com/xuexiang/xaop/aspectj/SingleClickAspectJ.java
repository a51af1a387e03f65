// Stand-in for XAOP's SingleClickAspectJ (com.xuexiang.xaop; not served here): the around advice the
// woven click handlers call; it proceeds only when the last click was long enough ago.
package com.xuexiang.xaop.aspectj;

import android.os.SystemClock;
import android.view.View;

import com.xuexiang.xaop.annotation.SingleClick;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.Signature;

import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

public class SingleClickAspectJ {
    private static final SingleClickAspectJ INSTANCE = new SingleClickAspectJ();

    /** Last accepted click per view, and per method for handlers that get no view. */
    private final Map<View, Long> lastClickByView = new WeakHashMap<>();
    private final Map<String, Long> lastClickByMethod = new HashMap<>();

    public static SingleClickAspectJ aspectOf() {
        return INSTANCE;
    }

    public Object aroundJoinPoint(ProceedingJoinPoint joinPoint, SingleClick singleClick) throws Throwable {
        long interval = singleClick != null ? singleClick.value() : 1000;
        long now = SystemClock.uptimeMillis();
        View view = findView(joinPoint.getArgs());
        Long last;
        synchronized (this) {
            if (view != null) {
                last = lastClickByView.get(view);
            } else {
                last = lastClickByMethod.get(methodKey(joinPoint));
            }
            if (last != null && now - last < interval) {
                return null;
            }
            if (view != null) {
                lastClickByView.put(view, now);
            } else {
                lastClickByMethod.put(methodKey(joinPoint), now);
            }
        }
        return joinPoint.proceed();
    }

    private static View findView(Object[] args) {
        if (args != null) {
            for (Object arg : args) {
                if (arg instanceof View) {
                    return (View) arg;
                }
            }
        }
        return null;
    }

    private static String methodKey(ProceedingJoinPoint joinPoint) {
        Signature signature = joinPoint.getSignature();
        return signature.getDeclaringTypeName() + "." + signature.getName();
    }
}
