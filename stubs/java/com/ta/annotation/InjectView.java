/*
 * Stand-in for the ThinkAndroid-style application framework: marker annotation for a view field
 * that the screen binds by the field's name.
 */
package com.ta.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface InjectView {
}
