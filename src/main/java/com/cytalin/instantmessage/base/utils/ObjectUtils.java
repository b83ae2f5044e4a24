/*
 * Filters lists into a new ArrayList, either by a commons-collections Predicate or by comparing
 * one field of each item with a value. The field is read by reflection, searching up the class
 * chain.
 */
package com.cytalin.instantmessage.base.utils;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.Predicate;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Filters lists: by a predicate, or by one field of the items equal to a value.
 */
public class ObjectUtils {

    /**
     * The input list is left unchanged and is never returned; a null list gives an empty result,
     * not null.
     */
    public static List checkList(List list, Predicate predicate) {
        List result = new ArrayList();
        if (list != null) {
            CollectionUtils.select(list, predicate, result);
        }
        return result;
    }

    public static List checkList(List list, final String field, final Object value) {
        return checkList(list, new Predicate() {
            @Override
            public boolean evaluate(Object item) {
                Object fieldValue = readField(item, field);
                // A null value matches items whose field holds null and also items that lack the
                // field, since readField returns null in both cases.
                return value == null ? fieldValue == null : value.equals(fieldValue);
            }
        });
    }

    private static Object readField(Object item, String name) {
        // Starts at the item's own class and climbs the superclasses, so inherited private fields
        // are found as well.
        for (Class<?> cls = item.getClass(); cls != null; cls = cls.getSuperclass()) {
            try {
                Field field = cls.getDeclaredField(name);
                field.setAccessible(true);
                return field.get(item);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            } catch (IllegalAccessException e) {
                return null;
            }
        }
        return null;
    }
}
