// Stand-in for XRouter (com.xuexiang.xrouter; not served here): service lookup and field injection
// through the <Class>$$XRouter$$AutoWired classes, only what the app calls.
package com.xuexiang.xrouter.launcher;

import com.xuexiang.xrouter.facade.template.ISyringe;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.ServiceLoader;

public final class XRouter {
    private static final String SUFFIX_AUTOWIRED = "$$XRouter$$AutoWired";
    private static final XRouter INSTANCE = new XRouter();

    private final Map<Class<?>, Object> services = new HashMap<>();
    /** Injector per target class; a class with none maps to null. */
    private final Map<Class<?>, ISyringe> syringes = new HashMap<>();

    private XRouter() {
    }

    public static XRouter getInstance() {
        return INSTANCE;
    }

    /** The first implementation of the service registered through java.util.ServiceLoader, or null. */
    public synchronized <T> T navigation(Class<? extends T> service) {
        // Services are looked up through java.util.ServiceLoader registrations here, unlike
        // XRouter, which finds them in the route tables its annotation processor generates.
        if (!services.containsKey(service)) {
            Iterator<? extends T> found = ServiceLoader.load(service, service.getClassLoader()).iterator();
            services.put(service, found.hasNext() ? found.next() : null);
        }
        return service.cast(services.get(service));
    }

    /** Injects the target's @AutoWired fields with its class's $$XRouter$$AutoWired injector, if it has one. */
    public void f(Object target) {
        ISyringe syringe = syringeFor(target.getClass());
        if (syringe != null) {
            syringe.inject(target);
        }
    }

    private synchronized ISyringe syringeFor(Class<?> targetClass) {
        if (!syringes.containsKey(targetClass)) {
            ISyringe syringe = null;
            try {
                Class<?> injector = Class.forName(targetClass.getName() + SUFFIX_AUTOWIRED, true,
                        targetClass.getClassLoader());
                syringe = (ISyringe) injector.getConstructor().newInstance();
            } catch (ClassNotFoundException e) {
                // The class has no injector: nothing to inject.
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Cannot create " + targetClass.getName() + SUFFIX_AUTOWIRED, e);
            }
            syringes.put(targetClass, syringe);
        }
        return syringes.get(targetClass);
    }
}
