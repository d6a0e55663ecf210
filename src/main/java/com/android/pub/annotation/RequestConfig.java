/*
 * Runtime-retained field annotation that pairs a request URL string with the class a response is
 * mapped to.
 */
package com.android.pub.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface RequestConfig {
    String url();
    Class<?> response();
}
