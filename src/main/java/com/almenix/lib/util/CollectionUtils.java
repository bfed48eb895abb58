package com.almenix.lib.util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * 集合工具类: null-safe checks and reads of collections, maps and arrays.
 */
public class CollectionUtils {

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isEmpty(Map<?, ?> map) {
        return map == null || map.isEmpty();
    }

    public static <T> boolean isEmpty(T[] array) {
        return array == null || array.length == 0;
    }

    /**
     * The element at index, or null when the list is null or index is out of range.
     */
    public static <T> T getOrNull(List<T> list, int index) {
        return list == null || index < 0 || index >= list.size() ? null : list.get(index);
    }

    public static <T> T get(List<T> list, int index) {
        return getOrNull(list, index);
    }

    public static <T> T getItem(List<T> list, int index) {
        return getOrNull(list, index);
    }

    public static <T> T safeGet(List<T> list, int index) {
        return getOrNull(list, index);
    }

    /**
     * A new list holding the array's elements, or null for a null array.
     */
    public static <T> ArrayList<T> toArrayList(T[] array) {
        return array == null ? null : new ArrayList<>(Arrays.asList(array));
    }
}
