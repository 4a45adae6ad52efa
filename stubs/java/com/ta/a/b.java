/*
 * Stand-in for the ThinkAndroid-style application framework: the field annotation that marks a
 * bound view as clickable (the activity or fragment becomes its click listener).
 */
package com.ta.a;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface b {
}
