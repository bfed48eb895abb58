/*
 * Lets a mapper read or write an EntityJsonWrapper field by handing both directions to the mapper
 * that LoganSquare returns for that class.
 */
package com.evretro.entity.json;

import com.bluelinelabs.logansquare.LoganSquare;
import com.bluelinelabs.logansquare.typeconverters.TypeConverter;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;

import java.io.IOException;

/**
 * The converter that the mappers look up with LoganSquare.typeConverterFor(EntityJsonWrapper.class):
 * it reads and writes the wrapper through its own mapper. It has to be registered for
 * EntityJsonWrapper before the first parse.
 */
public class EntityJsonWrapperConverter implements TypeConverter<EntityJsonWrapper> {

    @Override
    public EntityJsonWrapper parse(JsonParser jsonParser) throws IOException {
        return LoganSquare.mapperFor(EntityJsonWrapper.class).parse(jsonParser);
    }

    @Override
    public void serialize(EntityJsonWrapper object, String fieldName, boolean writeFieldNameForObject, JsonGenerator jsonGenerator) throws IOException {
        // The name is written only when the caller asks for it and supplies one, as for an object
        // property but not for an array element; the wrapper itself is always written with its own
        // braces.
        if (writeFieldNameForObject && fieldName != null) {
            jsonGenerator.writeFieldName(fieldName);
        }
        LoganSquare.mapperFor(EntityJsonWrapper.class).serialize(object, jsonGenerator, true);
    }
}
