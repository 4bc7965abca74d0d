/*
 * Part of the Cloud Firestore stand-in: turns the data given to set(), add() and update() into
 * stored field values, and compares values for queries. Whole numbers are stored as Long, other
 * numbers as Double and dates as Timestamp; maps and lists are copied; any other object is read
 * through its public getters and fields, named by @PropertyName where present.
 */
package com.google.firebase.firestore;

import com.google.firebase.Timestamp;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Values {

    private Values() {
    }

    static Map<String, Object> toDocument(Object data) {
        if (data instanceof Map) {
            return copyMap((Map<?, ?>) data);
        }
        return fromObject(data);
    }

    static Map<String, Object> copyMap(Map<?, ?> map) {
        Map<String, Object> copy = new LinkedHashMap<>();
        for (Map.Entry<?, ?> entry : map.entrySet()) {
            copy.put(String.valueOf(entry.getKey()), toValue(entry.getValue()));
        }
        return copy;
    }

    static Object toValue(Object value) {
        if (value == null || value instanceof String || value instanceof Boolean
                || value instanceof Long || value instanceof Double || value instanceof Timestamp) {
            return value;
        }
        if (value instanceof Integer || value instanceof Short || value instanceof Byte) {
            return ((Number) value).longValue();
        }
        if (value instanceof Float) {
            return ((Float) value).doubleValue();
        }
        if (value instanceof Date) {
            return new Timestamp((Date) value);
        }
        if (value instanceof Map) {
            return copyMap((Map<?, ?>) value);
        }
        if (value instanceof List) {
            List<Object> list = new ArrayList<>();
            for (Object item : (List<?>) value) {
                list.add(toValue(item));
            }
            return list;
        }
        return fromObject(value);
    }

    private static Map<String, Object> fromObject(Object object) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (Method method : object.getClass().getMethods()) {
            if (Modifier.isStatic(method.getModifiers()) || method.getParameterCount() != 0
                    || method.getDeclaringClass() == Object.class) {
                continue;
            }
            String name = method.getName();
            Class<?> type = method.getReturnType();
            String property;
            if (name.startsWith("get") && name.length() > 3) {
                property = decapitalize(name.substring(3));
            } else if (name.startsWith("is") && name.length() > 2
                    && (type == boolean.class || type == Boolean.class)) {
                property = decapitalize(name.substring(2));
            } else {
                continue;
            }
            PropertyName propertyName = method.getAnnotation(PropertyName.class);
            if (propertyName != null) {
                property = propertyName.value();
            }
            try {
                map.put(property, toValue(method.invoke(object)));
            } catch (ReflectiveOperationException e) {
                throw new IllegalArgumentException("Cannot read " + name + " of " + object.getClass().getName(), e);
            }
        }
        for (Field field : object.getClass().getFields()) {
            if (Modifier.isStatic(field.getModifiers())) {
                continue;
            }
            PropertyName propertyName = field.getAnnotation(PropertyName.class);
            String property = propertyName != null ? propertyName.value() : field.getName();
            try {
                map.put(property, toValue(field.get(object)));
            } catch (IllegalAccessException e) {
                throw new IllegalArgumentException("Cannot read " + property + " of " + object.getClass().getName(), e);
            }
        }
        return map;
    }

    private static String decapitalize(String name) {
        return Character.toLowerCase(name.charAt(0)) + name.substring(1);
    }

    // Null when the two values are of kinds that do not compare (for example a number and a string).
    static Integer compare(Object a, Object b) {
        if (a instanceof Long && b instanceof Long) {
            return Long.compare((Long) a, (Long) b);
        }
        if (a instanceof Number && b instanceof Number) {
            return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        }
        if (a instanceof Timestamp && b instanceof Timestamp) {
            return Long.compare(((Timestamp) a).toDate().getTime(), ((Timestamp) b).toDate().getTime());
        }
        if (a instanceof String && b instanceof String) {
            // Strings order here by UTF-16 code units. Firestore orders them by UTF-8 bytes, so
            // strings that contain characters outside the Basic Multilingual Plane can sort
            // differently.
            return ((String) a).compareTo((String) b);
        }
        if (a instanceof Boolean && b instanceof Boolean) {
            return Boolean.compare((Boolean) a, (Boolean) b);
        }
        return null;
    }

    // Sort order: values of one kind by compare(), different kinds by a fixed order of kinds.
    static int order(Object a, Object b) {
        Integer result = compare(a, b);
        return result != null ? result : Integer.compare(rank(a), rank(b));
    }

    private static int rank(Object value) {
        if (value == null) {
            return 0;
        }
        if (value instanceof Boolean) {
            return 1;
        }
        if (value instanceof Number) {
            return 2;
        }
        if (value instanceof Timestamp) {
            return 3;
        }
        if (value instanceof String) {
            return 4;
        }
        return 5;
    }
}
