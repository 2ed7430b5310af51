/*
 * Field annotation, kept at runtime, that names a selected handler and an optional
 * nothing-selected handler; onSelected must be given whenever it is used.
 */
package com.nd.up91.core.view.inject.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Select 选择项监听
 * */
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Select {
    String onSelected();
    String onNothingSelected() default "";
}
