package com.bluelinelabs.logansquare;

import java.lang.reflect.Type;

/**
 * Builds LoganSquare's ParameterizedType from a runtime Type (a Class or a
 * java.lang.reflect.ParameterizedType), which only code in LoganSquare's package can do.
 */
public class ConverterUtils {

    private ConverterUtils() {
    }

    public static <T> ParameterizedType<T> parameterizedTypeOf(Type type) {
        return new ParameterizedType.ConcreteParameterizedType<T>(type);
    }
}
