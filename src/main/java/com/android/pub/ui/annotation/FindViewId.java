/*
 * Annotation for fields only, kept at runtime so reflection can read the view id stored in viewId.
 */
package com.android.pub.ui.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface FindViewId {
    int viewId();
}
