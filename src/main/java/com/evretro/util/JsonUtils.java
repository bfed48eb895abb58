package com.evretro.util;

import android.text.TextUtils;

import com.bluelinelabs.logansquare.LoganSquare;
import com.bluelinelabs.logansquare.ParameterizedType;
import com.evretro.entity.json.ImageJson;
import com.logging.core.Logger;

import java.io.IOException;
import java.util.List;

/**
 * JSON through LoganSquare's generated mappers. A value that cannot be written or read is logged
 * and gives null, so callers storing or showing it go on without it.
 */
public class JsonUtils {

    public static String toJson(Object object) {
        if (object == null) return null;
        try {
            return LoganSquare.serialize(object);
        } catch (IOException | RuntimeException e) {
            Logger.error(e, "toJson");
            return null;
        }
    }

    public static <T> String toJson(List<T> list, Class<T> itemClass) {
        if (list == null) return null;
        try {
            return LoganSquare.serialize(list, itemClass);
        } catch (IOException | RuntimeException e) {
            Logger.error(e, "toJson");
            return null;
        }
    }

    public static <T> String toJson(T object, ParameterizedType<T> type) {
        if (object == null) return null;
        try {
            return LoganSquare.serialize(object, type);
        } catch (IOException | RuntimeException e) {
            Logger.error(e, "toJson");
            return null;
        }
    }

    public static <T> String toJsonArray(List<T> list, Class<T> itemClass) {
        return toJson(list, itemClass);
    }

    public static <T> T parse(String json, Class<T> type) {
        if (TextUtils.isEmpty(json) || type == null) return null;
        try {
            return LoganSquare.parse(json, type);
        } catch (IOException | RuntimeException e) {
            Logger.error(e, "parse");
            return null;
        }
    }

    public static <T> List<T> fromJsonArray(String json, Class<T> itemClass) {
        if (TextUtils.isEmpty(json) || itemClass == null) return null;
        try {
            return LoganSquare.parseList(json, itemClass);
        } catch (IOException | RuntimeException e) {
            Logger.error(e, "fromJsonArray");
            return null;
        }
    }

    public static ImageJson parseImage(String json) {
        return parse(json, ImageJson.class);
    }

    public static List<ImageJson> parseImageList(String json) {
        return fromJsonArray(json, ImageJson.class);
    }

    public static String imagesToJson(List<ImageJson> images) {
        return toJson(images, ImageJson.class);
    }
}
