/*
 * Builds a java.lang.reflect.ParameterizedType at runtime so a generic type such as List<String>
 * can be described without a compile-time type. Creating one with more than one argument nests
 * them into a single argument, so create(List.class, Map.class, String.class) describes
 * List<Map<String>>. The owner type is always null, and toString prints the raw type name followed
 * by the bracketed arguments.
 */
package com.evretro.util;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public class ParameterizedTypeImpl implements ParameterizedType {

    private final Type rawType;
    private final Type[] actualTypeArguments;

    private ParameterizedTypeImpl(Type rawType, Type... types) {
        this.rawType = rawType;
        // The argument array is cloned before nesting so later changes to the caller's varargs
        // array don't alter this type.
        this.actualTypeArguments = nestArguments(types.clone());
    }

    public static ParameterizedTypeImpl create(Type rawType, Type... types) {
        return new ParameterizedTypeImpl(rawType,types);
    }

    // (A, B, C) becomes the single argument A<B<C>>
    private Type[] nestArguments(Type... types){
        // Zero or one argument is kept as is, which also ends the recursion when the nested
        // constructor calls this method again.
        if(types == null || types.length <= 1){
            return types;
        }
        Type[] realArguments = new Type[types.length - 1];
        for (int i = 0; i < types.length; i++) {
            if(i > 0){
                realArguments[i - 1] = types[i];
            }
        }
        // For (Map, String) this builds Map<String> from the first type and the rest, and returns
        // it as the only argument.
        return new Type[]{new ParameterizedTypeImpl(types[0],realArguments)};
    }

    public String typeName(Type type) {
        if (type instanceof Class) {
            return ((Class) type).getName();
        } else {
            return type.toString();
        }
    }

    @Override
    public Type[] getActualTypeArguments() {
        // Returns a copy so callers can't change the stored arguments.
        return actualTypeArguments.clone();
    }

    @Override
    public Type getOwnerType() {
        return null;
    }

    @Override
    public Type getRawType() {
        return rawType;
    }

    @Override
    public String toString() {
        // The initial capacity is only a size estimate of about 30 characters per type name.
        StringBuilder stringBuilder = new StringBuilder((1 + actualTypeArguments.length) * 30);
        stringBuilder.append(typeName(rawType));

        if (actualTypeArguments.length == 0) {
            return stringBuilder.toString();
        }

        stringBuilder.append("<").append(typeName(actualTypeArguments[0]));
        for (int i = 1; i < actualTypeArguments.length; i++) {
            stringBuilder.append(", ").append(typeName(actualTypeArguments[i]));
        }
        return stringBuilder.append(">").toString();
    }

}
