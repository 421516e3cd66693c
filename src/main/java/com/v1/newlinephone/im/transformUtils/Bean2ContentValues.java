/*
 * Converts beans into Android ContentValues for database inserts by reflecting over the fields
 * declared on the bean's class. For each field, ColumnHolder reads the optional Column annotation
 * to get the column name, whether the field is stored and whether it may be null. The value is
 * read through the bean's public getter via BeanUtils.getFieldValue, and putValueToContentValues
 * writes it according to the field's declared type. Bean2List runs the same conversion over a
 * list, and TableHolder works out a table name from the Table annotation or the class name.
 */
package com.v1.newlinephone.im.transformUtils;

import android.content.ContentValues;

import com.v1.newlinephone.im.utils.DateTimeUtil;

import java.lang.reflect.Field;
import java.util.Date;
import java.util.List;

/**
 * 传入Bean 将其转换为插入数据库格式的ContentValues
 *
 */
public class Bean2ContentValues extends BeanUtils {

    /**
     * The result array has one entry per list element, in list order; if any bean fails, the whole
     * call ends with that bean's exception and no array is returned.
     */
    public static <T> ContentValues[] Bean2List(List<T> beans) throws Exception {
        ContentValues[] mContentValues = new ContentValues[beans.size()];
        int i = 0;
        for (T bean : beans) {
            mContentValues[i] = Bean2ContentValues(bean);
            i++;
        }
        return mContentValues;
    }

    /**
     * Only fields declared directly on the bean's class are seen, because getDeclaredFields
     * excludes inherited fields; a field without a matching public getter reads as null.
     */
    public static <T> ContentValues Bean2ContentValues(T bean) throws Exception {
        /* 获取对象*/
        Field[] fs = bean.getClass().getDeclaredFields();
        /* 定义一个容器*/
        ContentValues values = new ContentValues();
        /* set Bean 中的数据*/
        for (Field f : fs) {
            ColumnHolder ch = new ColumnHolder(f);
            String cn = ch.columnName;
            if (ch.isColumn) {
                Object value = getFieldValue(bean, f);
                // A null value with canNull=false throws; with the default canNull=true, the
                // column is left out of the ContentValues rather than stored as an explicit NULL.
                if (value == null && !ch.canNull) {
                    throw new Exception("InsertBean属性不能为空：canNull=false注释,属性" + f.getName(), null);
                }

                if (value != null) {
                    putValueToContentValues(cn, value, f, values);
                }
            }
        }
        return values;
    }


    @SuppressWarnings("unchecked")
    private static void putValueToContentValues(String columnName, Object columnValue, Field field,
                                                ContentValues contentValues) throws Exception {
        // The branch is chosen by the field's declared type, not the runtime value; types with no
        // branch write nothing and raise no error, e.g. boolean or primitive long, double, float
        // and short.
        Class fieldClass = field.getType();
        if (fieldClass == String.class) {
            contentValues.put(columnName, (String) columnValue);
        } else if (fieldClass == int.class || fieldClass == Integer.class) {
            contentValues.put(columnName, (Integer) columnValue);
        } else if (fieldClass == Date.class) {
            try {
                // The Date's toString text is handed to DateTimeUtil with the pattern below, and
                // any failure is rethrown as a Date conversion error with the original as cause.
                contentValues.put(columnName, DateTimeUtil.formatDateToFormatDate(columnValue.toString(), "yyyy-MM-dd HH:mm:ss"));
            } catch (Exception e) {
                throw new Exception("Date类型转换错误", e);
            }
        } else if (fieldClass == Long.class) {
            contentValues.put(columnName, (Long) columnValue);
        } else if (fieldClass == Double.class) {
            contentValues.put(columnName, (Double) columnValue);
        } else if (fieldClass == Float.class) {
            contentValues.put(columnName, (Float) columnValue);
        } else if (fieldClass == Short.class) {
            contentValues.put(columnName, (Short) columnValue);
        }
    }


    /**
     * Table 注释管理 如果null 获取类名
     *
     */
    private static class TableHolder {
        public String tableName;

        /**
         * A Table annotation's value wins; otherwise the fully qualified class name is lowercased,
         * e.g. com.x.UserInfo becomes "com.x.userinfo".
         */
        public TableHolder(Class bc) {
            Table table = (Table) bc.getAnnotation(Table.class);
            if (table != null) {
                tableName = table.value();
            } else {
                tableName = bc.getName().toLowerCase();
            }
        }
    }

    /**
     * Column注释管理 如果null值 获取属性名称
     *
     */
    private static class ColumnHolder {
        /**
         * 是否可以为空
         */
        public boolean canNull = true;
        /**
         * 是否是主键
         */
        public boolean isKey = false;
        /**
         * 是否是数据库字段,而不是普通属性
         */
        public boolean isColumn = true;
        /**
         * 字段名称
         */
        public String columnName;

        /**
         * A Column value equal to the defaultColumnName sentinel means no name was given, so the
         * lowercased field name is used, e.g. userName becomes "username"; without the annotation,
         * the flags keep their field defaults (nullable, not a key, stored).
         */
        public ColumnHolder(Field field) {
            Column column = field.getAnnotation(Column.class);
            if (column != null) {
                if (!column.value().equals(Column.defaultColumnName)) {
                    columnName = column.value();
                } else {
                    columnName = field.getName().toLowerCase();
                }
                canNull = column.canNull();
                isKey = column.isKey();
                isColumn = column.isColumn();
            } else {
                columnName = field.getName().toLowerCase();
            }
        }
    }


}
