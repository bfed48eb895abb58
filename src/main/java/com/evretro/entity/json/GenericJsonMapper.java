/*
 * Base for hand-written mappers of generic models: a subclass creates an empty instance in
 * newRawModel, fills fields in parseField and writes them in doSerialize, while the final parse
 * and serialize drive the token loop and the braces. The stored type's arguments let the list
 * helpers find, by index, the LoganSquare mapper for a field typed by a type parameter.
 */
package com.evretro.entity.json;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.bluelinelabs.logansquare.ParameterizedType;
import com.bluelinelabs.logansquare.util.SimpleArrayMap;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 原始类型的映射包装类，抽象类
 *
 * @param <T> 泛型类
 */
public abstract class GenericJsonMapper<T> extends JsonMapper<T> {

    ParameterizedType<T> type;
    SimpleArrayMap<ParameterizedType, JsonMapper> partialMappers;

    public GenericJsonMapper(ParameterizedType<T> type, ParameterizedType<?> superType, SimpleArrayMap<ParameterizedType, JsonMapper> partialMappers) {
        this.type = type;
        this.partialMappers = partialMappers;
    }

    /**
     * Returns null unless the current token is START_ARRAY and the type has an argument at
     * typeParametersIndex; index 1, for example, needs at least two type arguments. The item
     * mapper is looked up again for every element.
     */
    protected static <T> ArrayList parseList(ParameterizedType<T> type, JsonParser jsonParser, int typeParametersIndex) throws IOException {
        if (type.typeParameters != null && type.typeParameters.size() >= typeParametersIndex + 1) {
            if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
                ArrayList res = new ArrayList();
                ParameterizedType listItemType = type.typeParameters.get(typeParametersIndex);
                while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
                    res.add(LoganSquare.mapperFor(listItemType).parse(jsonParser));
                }
                return res;
            }
        }
        return null;
    }

    /**
     * Writes nothing, not even fieldName, when the list is null or the type argument is missing;
     * null elements are skipped.
     */
    protected static <T> void serializeList(ParameterizedType<T> type, JsonGenerator jsonGenerator,List list, String fieldName, int typeParametersIndex) throws IOException {
        if (type.typeParameters != null && type.typeParameters.size() >= typeParametersIndex + 1 && list != null) {
            jsonGenerator.writeFieldName(fieldName);
            jsonGenerator.writeStartArray();
            ParameterizedType listItemType = type.typeParameters.get(typeParametersIndex);
            for (Object i : list) {
                if (i != null) {
                    LoganSquare.mapperFor(listItemType).serialize(i, jsonGenerator, true);
                }
            }
            jsonGenerator.writeEndArray();
        }
    }

    /**
     * Called before the token check in parse, so an instance is created even when parse returns
     * null.
     */
    protected abstract T newRawModel();

    protected abstract void doSerialize(T object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException;

    @Override
    public final T parse(JsonParser jsonParser) throws IOException {
        T instance = newRawModel();
        // Starts the parser when nothing has been read yet, so parse works at top level and when
        // already positioned on a value.
        if (jsonParser.getCurrentToken() == null) {
            jsonParser.nextToken();
        }
        if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
            jsonParser.skipChildren();
            return null;
        }
        while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
            String fieldName = jsonParser.getCurrentName();
            jsonParser.nextToken();
            parseField(instance, fieldName, jsonParser);
            // Skips any nested value that parseField left unread.
            jsonParser.skipChildren();
        }
        return instance;
    }

    @Override
    public final void serialize(T object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
        if (writeStartAndEnd) {
            jsonGenerator.writeStartObject();
        }
        doSerialize(object, jsonGenerator, writeStartAndEnd);
        if (writeStartAndEnd) {
            jsonGenerator.writeEndObject();
        }
    }
}
