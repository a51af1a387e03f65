// Stand-in for XAOP's MemoryCacheAspectJ (com.xuexiang.xaop; not served here): the around advice the
// woven @MemoryCache methods call; it keeps each result in memory and proceeds only on a miss.
package com.xuexiang.xaop.aspectj;

import com.xuexiang.xaop.annotation.MemoryCache;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.Signature;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class MemoryCacheAspectJ {
    private static final MemoryCacheAspectJ INSTANCE = new MemoryCacheAspectJ();

    private final Map<String, Object> cache = new HashMap<>();

    public static MemoryCacheAspectJ aspectOf() {
        return INSTANCE;
    }

    /** The cached result for this method and these arguments, or the method's own (kept when not null). */
    public Object aroundJoinPoint(ProceedingJoinPoint joinPoint, MemoryCache memoryCache) throws Throwable {
        Signature signature = joinPoint.getSignature();
        String key = signature.getDeclaringTypeName() + "." + signature.getName()
                + Arrays.deepToString(joinPoint.getArgs());
        synchronized (cache) {
            Object cached = cache.get(key);
            if (cached != null) {
                return cached;
            }
        }
        Object result = joinPoint.proceed();
        if (result != null) {
            synchronized (cache) {
                cache.put(key, result);
            }
        }
        return result;
    }
}
