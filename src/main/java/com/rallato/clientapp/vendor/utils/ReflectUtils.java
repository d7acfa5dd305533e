/*
 * Reads, writes and calls members by name through reflection. The search starts at the target's
 * own class and moves to each superclass in turn. Both field helpers use field() for the lookup,
 * and invokeMethod does the same walk for methods. Each public method catches any exception,
 * prints it, and then returns null or does nothing, so a null result can mean a failure, a null
 * value or a void method.
 */
package com.rallato.clientapp.vendor.utils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Calls methods and reads or writes fields by name, including private ones of superclasses.
 * A member that is missing or fails gives null (the failure is printed).
 */
public class ReflectUtils {

    private static Field field(Class<?> type, String name) throws NoSuchFieldException {
        // getDeclaredField sees only the class's own fields, so the loop climbs up to Object. The
        // first match wins, so a subclass field hides a field of the same name above it.
        for (Class<?> c = type; c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                // Lifts the private and protected access checks so that get and set can reach the
                // field.
                f.setAccessible(true);
                return f;
            } catch (NoSuchFieldException ignored) {
            }
        }
        throw new NoSuchFieldException(name);
    }

    public static Object invokeMethod(Object target, String name, Class<?>[] parameterTypes, Object[] args) {
        try {
            Class<?>[] types = parameterTypes == null ? new Class<?>[0] : parameterTypes;
            for (Class<?> c = target.getClass(); c != null; c = c.getSuperclass()) {
                try {
                    // Parameter types have to match exactly; for example, int.class and
                    // Integer.class do not match each other.
                    Method m = c.getDeclaredMethod(name, types);
                    m.setAccessible(true);
                    // When the called method throws, the exception arrives wrapped in
                    // InvocationTargetException and is caught below, giving null.
                    return m.invoke(target, args == null ? new Object[0] : args);
                } catch (NoSuchMethodException ignored) {
                }
            }
            throw new NoSuchMethodException(name);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static Object getFieldValue(Object target, String name) {
        try {
            return field(target.getClass(), name).get(target);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static void setFieldValue(Object target, String name, Object value) {
        try {
            field(target.getClass(), name).set(target, value);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
