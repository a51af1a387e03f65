// Stand-in for XRouter's AutoWired (com.xuexiang.xrouter; not served here): marks a field that a
// <Class>$$XRouter$$AutoWired injector fills from the page arguments.
package com.xuexiang.xrouter.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.FIELD)
public @interface AutoWired {
}
