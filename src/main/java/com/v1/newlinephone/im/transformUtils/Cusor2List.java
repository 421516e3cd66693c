/*
 * Maps each row of a Cursor to a new bean of a given class by matching the class's fields to
 * column names. getColumnName decides each field's column and getCursorValue reads the value in
 * the field's type. The method consumes the cursor it is given and closes it.
 */
package com.v1.newlinephone.im.transformUtils;

import android.database.Cursor;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

/**
 * 将查询结果Cursor转换为Bean集合(Bean2ContentValues的逆向)
 */
public class Cusor2List extends BeanUtils {

    /**
     * Each row becomes a new bean; a field takes the column of the same name (the @Column value,
     * or the lower-cased field name) through its public setter. Fields marked isColumn=false and
     * columns the cursor lacks are skipped. The cursor is closed afterwards.
     */
    public static List cursor2VOList(Cursor cursor, Class clazz) {
        List list = new ArrayList();
        // A null cursor gives an empty list, and there is nothing to close.
        if (cursor == null) {
            return list;
        }
        try {
            // Only fields declared on clazz itself are mapped; getDeclaredFields leaves out
            // inherited ones.
            Field[] fs = clazz.getDeclaredFields();
            // Iterates from the cursor's current position, so a cursor already moved past some
            // rows yields only the rest.
            while (cursor.moveToNext()) {
                Object bean = newBeanByClass(clazz);
                for (Field f : fs) {
                    if (Modifier.isStatic(f.getModifiers())) {
                        continue;
                    }
                    String cn = getColumnName(f);
                    if (cn == null) {
                        continue;
                    }
                    int index = cursor.getColumnIndex(cn);
                    if (index < 0) {
                        continue;
                    }
                    Object value = getCursorValue(cursor, index, f.getType());
                    // A NULL column or an unsupported field type leaves that field as the new bean
                    // has it.
                    if (value != null) {
                        setFieldValue(f, value, bean);
                    }
                }
                list.add(bean);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            cursor.close();
        }
        return list;
    }

    /**
     * 列名: @Column的值, 否则属性名小写; 非数据库字段返回null
     */
    private static String getColumnName(Field field) {
        Column column = field.getAnnotation(Column.class);
        if (column != null) {
            if (!column.isColumn()) {
                return null;
            }
            if (!column.value().equals(Column.defaultColumnName)) {
                return column.value();
            }
        }
        // Lower-cases the whole name, so field userName maps to column username, not user_name.
        return field.getName().toLowerCase();
    }

    /**
     * 与Bean2ContentValues支持的类型对应
     */
    private static Object getCursorValue(Cursor cursor, int index, Class type) {
        if (cursor.isNull(index)) {
            return null;
        }
        if (type == String.class) {
            return cursor.getString(index);
        } else if (type == int.class || type == Integer.class) {
            return cursor.getInt(index);
        } else if (type == Long.class) {
            return cursor.getLong(index);
        } else if (type == Double.class) {
            return cursor.getDouble(index);
        } else if (type == Float.class) {
            return cursor.getFloat(index);
        } else if (type == Short.class) {
            return cursor.getShort(index);
        }
        return null;
    }
}
