/*
 * Class annotation, kept at runtime, that gives a bean's table name; TableHolder reads value() and
 * uses the lowercased class name only when the annotation is absent.
 */
package com.v1.newlinephone.im.transformUtils;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.TYPE})
@Retention(RetentionPolicy.RUNTIME)
public @interface Table {
    /**
     * 表名称
     *
     * @return
     */
    String value() default "[TableName]";
}
