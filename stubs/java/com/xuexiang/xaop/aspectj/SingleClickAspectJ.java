// Stand-in for XAOP's SingleClickAspectJ (com.xuexiang.xaop; not served here): the around advice the
// woven click handlers call; it proceeds only when the last click on the same view was long enough ago.
package com.xuexiang.xaop.aspectj;

import android.os.SystemClock;
import android.view.View;

import com.xuexiang.xaop.annotation.SingleClick;

import org.aspectj.lang.ProceedingJoinPoint;

import java.util.Map;
import java.util.WeakHashMap;

public class SingleClickAspectJ {
    private static final SingleClickAspectJ INSTANCE = new SingleClickAspectJ();

    /** Last accepted click per view. */
    private final Map<View, Long> lastClickByView = new WeakHashMap<>();

    public static SingleClickAspectJ aspectOf() {
        return INSTANCE;
    }

    public Object aroundJoinPoint(ProceedingJoinPoint joinPoint, SingleClick singleClick) throws Throwable {
        View view = findView(joinPoint.getArgs());
        if (view != null) {
            long now = SystemClock.uptimeMillis();
            synchronized (this) {
                Long last = lastClickByView.get(view);
                if (last != null && now - last < singleClick.value()) {
                    return null;
                }
                lastClickByView.put(view, now);
            }
        }
        return joinPoint.proceed();
    }

    private static View findView(Object[] args) {
        for (Object arg : args) {
            if (arg instanceof View) {
                return (View) arg;
            }
        }
        return null;
    }
}
