/*
 * Maps BaseSingleResultJson, whose single "result" value has a generic type. The first type
 * parameter of the mapper's ParameterizedType picks the LoganSquare mapper for that value, and
 * every other key goes to the BaseJson mapper.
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
public class BaseSingleResultJson$$JsonObjectMapper extends GenericJsonMapper<BaseSingleResultJson> {
    public static final JsonMapper<BaseJson> parentObjectMapper = LoganSquare.mapperFor(BaseJson.class);

    public BaseSingleResultJson$$JsonObjectMapper(ParameterizedType<BaseSingleResultJson> type, ParameterizedType<Object> elementType, SimpleArrayMap<ParameterizedType, JsonMapper> elementDependencies) {
        super(type, elementType, elementDependencies);
    }

    @Override
    protected void doSerialize(BaseSingleResultJson object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
        if (object.result != null) {
            if(type.typeParameters == null || type.typeParameters.isEmpty())
                return;
            // For example, a mapper built for BaseSingleResultJson<UserJson> takes UserJson here
            // and serializes the value with UserJson's mapper, braces included.
            ParameterizedType realType = type.typeParameters.get(0);
            jsonGenerator.writeFieldName("result");
            LoganSquare.mapperFor(realType).serialize(object.result, jsonGenerator, true);
        }
        // Inherited BaseJson fields follow "result" in the same object; false stops that mapper
        // from opening its own braces.
        parentObjectMapper.serialize(object, jsonGenerator, false);
    }

    @Override
    protected BaseSingleResultJson newRawModel() {
        return new BaseSingleResultJson();
    }

    @Override
    public void parseField(BaseSingleResultJson instance, String fieldName, JsonParser jsonParser) throws IOException {
        if ("result".equals(fieldName)) {
            if(type.typeParameters == null || type.typeParameters.isEmpty())
                return;
            ParameterizedType realType = type.typeParameters.get(0);
            // The element mapper is looked up afresh for each "result" key, in the same way as
            // during serialization.
            instance.result = LoganSquare.mapperFor(realType).parse(jsonParser);
        } else {
            parentObjectMapper.parseField(instance, fieldName, jsonParser);
        }
    }
}
