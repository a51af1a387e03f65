// Stand-in for XAOP's SingleClick (com.xuexiang.xaop; not served here): marks a click handler to debounce.
package com.xuexiang.xaop.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface SingleClick {
    /** Shortest time between two clicks that both go through, in milliseconds. */
    long value() default 1000;
}
