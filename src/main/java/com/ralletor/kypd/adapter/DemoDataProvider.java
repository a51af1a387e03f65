/*
 * Supplies a fixed list of the strings "1" to "18" through two public static getters, and each
 * call is routed through MemoryCacheAspectJ's around advice. initJoinPoints runs from the static
 * initializer and builds one static join-point part per getter. Each call then makes a runtime
 * join point, stores it in a Proceed…Closure, and passes that closure with the getter's
 * @MemoryCache annotation to aroundJoinPoint. When the advice proceeds, the closure calls
 * proceedDemoData or proceedDemoData1, which build the list. Any throwable is passed on unchanged
 * through rethrow.
 */
package com.ralletor.kypd.adapter;

import com.xuexiang.xaop.annotation.MemoryCache;
import com.xuexiang.xaop.aspectj.MemoryCacheAspectJ;

import java.lang.annotation.Annotation;
import java.util.Arrays;
import java.util.Collection;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 列表的demo数据
 */
public class DemoDataProvider {
    static {
        // This must run before either getter, because makeJP reads getDemoDataPoint and
        // getDemoData1Point. Running it from the static initializer ensures that on first use of
        // the class.
        initJoinPoints();
    }

    /**
     * 模拟数据，经 MemoryCacheAspectJ 包裹后返回（结果被缓存）
     */
    @MemoryCache
    public static Collection<String> getDemoData() {
        try {
            JoinPoint joinPoint = Factory.makeJP(getDemoDataPoint, null, null);
            MemoryCacheAspectJ aspect = MemoryCacheAspectJ.aspectOf();
            Object[] state = {joinPoint};
            ProceedingJoinPoint proceedingJoinPoint = new ProceedDemoDataClosure(state).linkClosureAndJoinPoint(65536);
            // 注解只反射读取一次，之后复用
            Annotation annotation = getDemoDataAnnotation;
            if (annotation == null) {
                // The method is found by its name string, so renaming getDemoData without updating
                // this string makes getDeclaredMethod throw NoSuchMethodException, which rethrow
                // then passes on to the caller.
                annotation = DemoDataProvider.class.getDeclaredMethod("getDemoData").getAnnotation(MemoryCache.class);
                getDemoDataAnnotation = annotation;
            }
            return (Collection) aspect.aroundJoinPoint(proceedingJoinPoint, (MemoryCache) annotation);
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    @MemoryCache
    public static Collection<String> getDemoData1() {
        try {
            JoinPoint joinPoint = Factory.makeJP(getDemoData1Point, null, null);
            MemoryCacheAspectJ aspect = MemoryCacheAspectJ.aspectOf();
            Object[] state = {joinPoint};
            ProceedingJoinPoint proceedingJoinPoint = new ProceedDemoData1Closure(state).linkClosureAndJoinPoint(65536);
            Annotation annotation = getDemoData1Annotation;
            if (annotation == null) {
                // This lookup is cached in its own field, so the two getters never share or
                // overwrite each other's annotation.
                annotation = DemoDataProvider.class.getDeclaredMethod("getDemoData1").getAnnotation(MemoryCache.class);
                getDemoData1Annotation = annotation;
            }
            return (Collection) aspect.aroundJoinPoint(proceedingJoinPoint, (MemoryCache) annotation);
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    private static JoinPoint.StaticPart getDemoDataPoint;

    private static Annotation getDemoDataAnnotation;

    /**
     * 切面放行后执行的原始实现
     */
    static final Collection proceedDemoData(JoinPoint thisJoinPoint) {
        // Arrays.asList returns a fixed-size list of eighteen strings, so calling add or remove on
        // the result throws UnsupportedOperationException.
        return Arrays.asList("1","2","3","4","5","6","7","8","9","10","11","12","13","14","15","16","17","18");
    }

    private static JoinPoint.StaticPart getDemoData1Point;

    private static Annotation getDemoData1Annotation;

    /**
     * 切面放行后执行的原始实现
     */
    static final Collection proceedDemoData1(JoinPoint thisJoinPoint) {
        return Arrays.asList("1","2","3","4","5","6","7","8","9","10","11","12","13","14","15","16","17","18");
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("DemoDataProvider.java", DemoDataProvider.class);
        getDemoDataPoint = factory.makeSJP("method-execution", factory.makeMethodSig("9", "getDemoData", "com.ralletor.kypd.adapter.DemoDataProvider", "", "", "", "java.util.Collection"), 303);
        getDemoData1Point = factory.makeSJP("method-execution", factory.makeMethodSig("9", "getDemoData1", "com.ralletor.kypd.adapter.DemoDataProvider", "", "", "", "java.util.Collection"), 308);

    }

    // 不经包装地重新抛出任意异常
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The unchecked cast to T lets checked throwables leave the getters without a throws
        // clause or wrapping. The RuntimeException return type lets callers write throw
        // rethrow(...), so each catch block ends the method.
        throw (T) thrown;
    }
}
