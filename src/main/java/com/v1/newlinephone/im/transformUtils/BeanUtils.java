/*
 * Reflection helpers for bean conversion: build JavaBean-style accessor names from a field, call a
 * bean's public getter or setter, and create a bean through its no-argument constructor. A missing
 * accessor is not an error: the setter call is skipped and the getter reads as null. Other
 * reflection failures are rethrown as a plain Exception whose message names the failing step, with
 * the original exception as cause.
 */
package com.v1.newlinephone.im.transformUtils;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public abstract class BeanUtils {
    /**
     * 根据属性名获取SetName
     *
     * @param field 属性
     * @return set名称
     */
    protected static String getSetterName(Field field) {
        String fn = field.getName();
        // Only the first character is uppercased, e.g. field "userName" gives "setUserName" and
        // "URL" gives "setURL".
        return "set" + fn.replaceFirst(fn.substring(0, 1), fn.substring(0, 1).toUpperCase());
    }

    /**
     * 根据属性名获取GetName
     *
     * @param field 属性
     * @return get名称
     */
    protected static String getGetterName(Field field) {
        String fn = field.getName();
        // Same rule as the setter name: "userName" gives "getUserName", and a field named
        // "isActive" gives "getIsActive", not "isActive".
        return "get" + fn.replaceFirst(fn.substring(0, 1), fn.substring(0, 1).toUpperCase());
    }

    /**
     * 函数名称 : setFieldValue
     * 功能描述 : 通过Set方法设置Bean的属性值。
     *
     * @param field 需要设置的属性。
     * @param value 需要设置的数值。
     * @param bean 需要设置的Bean
     */
    protected static <T> void setFieldValue(Field field, Object value, T bean) throws Exception {
        Class[] partypes = new Class[1];
        partypes[0] = field.getType();
        Method m;
        try {
            // getMethod finds only public methods, inherited ones included, whose single parameter
            // type exactly matches the field's declared type, so an int field needs setX(int), not
            // setX(Integer).
            m = bean.getClass().getMethod(getSetterName(field), partypes);
        } catch (SecurityException e) {
            throw new Exception("setFieldValue获取Set方法：安全性错误", e);
        } catch (NoSuchMethodException e) {
            //如果不存在有效方法则不设置
            return;
        }
        Object[] arglist = new Object[1];
        arglist[0] = value;
        try {
            // invoke unboxes the value for a primitive parameter; a value of the wrong type, or
            // null for a primitive, surfaces as IllegalArgumentException and is wrapped.
            m.invoke(bean, arglist);
        } catch (IllegalArgumentException e) {
            throw new Exception("setFieldValue执行Set方法：参数不合法错误", e);
        } catch (IllegalAccessException e) {
            throw new Exception("setFieldValue执行Set方法：访问权限错误", e);
        } catch (InvocationTargetException e) {
            throw new Exception("setFieldValue执行Set方法：调用不成功", e);
        }

    }

    /**
     * 函数名称 : getFieldValue
     * 功能描述 : 获取field对应的值
     *
     * @param bean 将要获取属性数值的对象
     * @param field 属性
     * @return 属性对应的数值
     */
    protected static Object getFieldValue(Object bean, Field field) throws Exception {
        Object value = null;
        Method m = null;
        try {
            // Looks up a public no-argument getter; if there is none, null is returned, which
            // Bean2ContentValues treats like a null field value.
            m = bean.getClass().getMethod(getGetterName(field));
        } catch (SecurityException e) {
            throw new Exception("getFieldValue获取Get方法：安全性错误", e);
        } catch (NoSuchMethodException e) {
            //如果不存在有效方法返回空
            return value;
        }
        try {
            // Primitive results come back boxed, e.g. an int getter returns an Integer, which is
            // why callers can cast to wrapper types.
            value = m.invoke(bean);
        } catch (IllegalArgumentException e) {
            throw new Exception("getFieldValue执行Get方法：参数不合法错误", e);
        } catch (IllegalAccessException e) {
            throw new Exception("getFieldValue执行Get方法：访问权限错误", e);
        } catch (InvocationTargetException e) {
            throw new Exception("getFieldValue执行Get方法：调用不成功", e);
        }
        return value;
    }

    /**
     * 函数名称 : newBeanByClass
     * 功能描述 :根据Class产生一个新对象
     *
     * @param bc Bean的类
     * @return 新建的对象
     */
    protected static <T> T newBeanByClass(Class<T> bc) throws Exception {
        try {
            // Class.newInstance needs an accessible no-argument constructor; an exception thrown
            // inside that constructor propagates as is rather than through the catches below.
            return bc.newInstance();
        } catch (IllegalAccessException e) {
            throw new Exception("创建Bean对象：访问不合法", e);
        } catch (InstantiationException e) {
            throw new Exception("创建Bean对象：实例化错误", e);
        }
    }

}
