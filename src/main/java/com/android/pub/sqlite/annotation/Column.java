/*
 * Runtime-kept field annotation carrying a required column name, plus an optional type (default
 * empty) and length (default 0).
 */
package com.android.pub.sqlite.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD})
public @interface Column {
    String name();

    String type() default "";

    int length() default 0;
}
