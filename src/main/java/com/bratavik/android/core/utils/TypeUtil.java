package com.bratavik.android.core.utils;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Type lookups: the first of several objects that implements a type, classes by name, and the
 * generic arguments that a subclass gives its superclass.
 */
public class TypeUtil {

    /** The first candidate that is an instance of type, or null. */
    public static <T> T getInstance(Class<T> type, Object... candidates) {
        if (candidates == null) {
            return null;
        }
        for (Object candidate : candidates) {
            if (type.isInstance(candidate)) {
                return type.cast(candidate);
            }
        }
        return null;
    }

    /** The class of that name, or null when there is none. */
    public static Class<?> getClass(String className) {
        try {
            return Class.forName(className);
        } catch (Throwable e) {
            return null;
        }
    }

    /** rawType parameterized with typeArguments, e.g. (ItemList.class, Foo.class) gives ItemList&lt;Foo&gt;. */
    public static Type getParameterizedType(Type rawType, Type... typeArguments) {
        return TypeToken.getParameterized(rawType, typeArguments).getType();
    }

    /**
     * The first type argument of the nearest parameterized superclass of the object's class:
     * for {@code new Request<Foo>() {}} it is Foo.
     */
    public static Type getGenericsType(Object object) {
        Class<?> type = object.getClass();
        while (type != null && type != Object.class) {
            Type superType = type.getGenericSuperclass();
            if (superType instanceof ParameterizedType) {
                return ((ParameterizedType) superType).getActualTypeArguments()[0];
            }
            type = type.getSuperclass();
        }
        return null;
    }
}
