/*
 * Marks a field with a view id and optional handler method names. Runtime retention lets
 * reflection read it, and every name defaults to an empty string.
 */
package com.nd.up91.core.view.inject.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 注入 View
 *
 * */
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Inject {
    /**
     * View 的代理 id
     * */
    int id();

    String onClick() default "";

    String onLongClick() default "";

    String onItemClick() default "";
    String onItemLongClick() default "";

    /**
     * The default Select leaves both of its method names empty.
     */
    Select select() default @Select(onSelected = "");
}
