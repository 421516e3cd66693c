/*
 * Field annotation, read at runtime through reflection, that sets a bean field's column name, key
 * flag, nullability and whether it is stored; every element has a default.
 */
package com.v1.newlinephone.im.transformUtils;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.FIELD})
@Retention(RetentionPolicy.RUNTIME)
public @interface Column {
    // This sentinel marks an unset name: ColumnHolder compares value() with it and falls back to
    // the lowercased field name.
    final static String defaultColumnName = "[ColumnName]";

    /**
     * 列名称
     *
     * @return 默认为属性名称
     */
    String value() default defaultColumnName;

    /**
     * 是否是主键
     *
     *
     * @return 默认是false
     */
    boolean isKey() default false;

    /**
     * 是否可以是空
     *
     *
     * @return 默认是true
     */
    boolean canNull() default true;

    /**
     * 是否存在数据库中默认是true,false不存入数据库
     *
     * @return
     */
    boolean isColumn() default true;
}
