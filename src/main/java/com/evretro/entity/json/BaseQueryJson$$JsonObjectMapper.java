/*
 * Maps a generic query response between JSON and BaseQueryJson. The "results" list goes through
 * the list helpers of GenericJsonMapper, using this mapper's parameterized type. Every other key
 * is handed to the BaseJson mapper, so inherited fields are written and read by that mapper inside
 * the same JSON object.
 */
package com.evretro.entity.json;

import android.support.annotation.Keep;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.bluelinelabs.logansquare.ParameterizedType;
import com.bluelinelabs.logansquare.util.SimpleArrayMap;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;

import java.io.IOException;

@Keep
public class BaseQueryJson$$JsonObjectMapper extends GenericJsonMapper<BaseQueryJson> {
    public static final JsonMapper<BaseJson> parentObjectMapper = LoganSquare.mapperFor(BaseJson.class);

    public BaseQueryJson$$JsonObjectMapper(ParameterizedType<BaseQueryJson> type, ParameterizedType<?> elementType, SimpleArrayMap<ParameterizedType, JsonMapper> elementDependencies) {
        super(type, elementType, elementDependencies);
    }

    @Override
    protected void doSerialize(BaseQueryJson object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
        serializeList(type, jsonGenerator, object.results, "results", 0);
        // Passing false makes the BaseJson mapper add its fields to the object already open here,
        // after "results", instead of wrapping them in braces of their own.
        parentObjectMapper.serialize(object, jsonGenerator, false);
    }

    @Override
    protected BaseQueryJson newRawModel() {
        return new BaseQueryJson();
    }

    @Override
    public void parseField(BaseQueryJson instance, String fieldName, JsonParser jsonParser) throws IOException {
        if ("results".equals(fieldName)) {
            instance.results = parseList(type, jsonParser, 0);
        } else {
            parentObjectMapper.parseField(instance, fieldName, jsonParser);
        }
    }
}
