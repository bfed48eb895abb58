/*
 * Maps a paged query response between JSON and BaseQueryPageJson. The "results" key is read and
 * written through GenericJsonMapper's list helpers with this mapper's parameterized type. Every
 * other key goes to the PageJsonObject mapper, so paging fields and results share one JSON object.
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
public class BaseQueryPageJson$$JsonObjectMapper extends GenericJsonMapper<BaseQueryPageJson> {
    public static final JsonMapper<PageJsonObject> parentObjectMapper = LoganSquare.mapperFor(PageJsonObject.class);

    public BaseQueryPageJson$$JsonObjectMapper(ParameterizedType<BaseQueryPageJson> type, ParameterizedType<?> elementType, SimpleArrayMap<ParameterizedType, JsonMapper> elementDependencies) {
        super(type, elementType, elementDependencies);
    }

    @Override
    protected void doSerialize(BaseQueryPageJson object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
        serializeList(type, jsonGenerator, object.results, "results", 0);
        // The parent mapper is called with false so its fields land inside the object already
        // opened, after "results".
        parentObjectMapper.serialize(object, jsonGenerator, false);
    }

    @Override
    protected BaseQueryPageJson newRawModel() {
        return new BaseQueryPageJson();
    }

    @Override
    public void parseField(BaseQueryPageJson instance, String fieldName, JsonParser jsonParser) throws IOException {
        if ("results".equals(fieldName)) {
            // Uses the same type and 0 argument as serialization, so both directions resolve the
            // list elements the same way.
            instance.results = parseList(type, jsonParser, 0);
        } else {
            parentObjectMapper.parseField(instance, fieldName, jsonParser);
        }
    }
}
