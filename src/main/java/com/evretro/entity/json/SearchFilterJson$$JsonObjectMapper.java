/*
 * Maps SearchFilterJson to and from a JSON object. parse loops over the fields and parseField sets
 * listItemStyleName, name and sort, handing every other name to the BaseLongEntityJson mapper so
 * inherited fields are filled too. serialize writes the three own fields when non-null, then the
 * parent's fields inside the same braces.
 */
package com.evretro.entity.json;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class SearchFilterJson$$JsonObjectMapper extends JsonMapper<SearchFilterJson> {
    /**
     * Looked up once when the class loads and shared by all calls for the inherited fields.
     */
    private static final JsonMapper<BaseLongEntityJson> parentObjectMapper = LoganSquare.mapperFor(BaseLongEntityJson.class);

    @Override
    public SearchFilterJson parse(JsonParser jsonParser) throws IOException {
        SearchFilterJson instance = new SearchFilterJson();
        if (jsonParser.getCurrentToken() == null) {
            jsonParser.nextToken();
        }
        // Any non-object value, JSON null included, is skipped whole and yields null.
        if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
            jsonParser.skipChildren();
            return null;
        }
        while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
            String fieldName = jsonParser.getCurrentName();
            jsonParser.nextToken();
            parseField(instance, fieldName, jsonParser);
            jsonParser.skipChildren();
        }
        return instance;
    }

    @Override
    public void parseField(SearchFilterJson instance, String fieldName, JsonParser jsonParser) throws IOException {
        if ("listItemStyleName".equals(fieldName)) {
            instance.listItemStyleName = jsonParser.getValueAsString((String) null);
        } else if ("name".equals(fieldName)) {
            instance.name = jsonParser.getValueAsString((String) null);
        } else if ("sort".equals(fieldName)) {
            // JSON null leaves sort null instead of 0; a non-numeric token such as a string makes
            // getIntValue throw.
            instance.sort = jsonParser.getCurrentToken() != JsonToken.VALUE_NULL ? jsonParser.getIntValue() : null;
        } else {
            parentObjectMapper.parseField(instance, fieldName, jsonParser);
        }
    }

    @Override
    public void serialize(SearchFilterJson object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
        if (writeStartAndEnd) {
            jsonGenerator.writeStartObject();
        }
        if (object.listItemStyleName != null) {
            jsonGenerator.writeStringField("listItemStyleName", object.listItemStyleName);
        }
        if (object.name != null) {
            jsonGenerator.writeStringField("name", object.name);
        }
        if (object.sort != null) {
            jsonGenerator.writeNumberField("sort", object.sort.intValue());
        }
        // Passing false stops the parent from writing its own braces, so its fields join this
        // object after sort.
        parentObjectMapper.serialize(object, jsonGenerator, false);
        if (writeStartAndEnd) {
            jsonGenerator.writeEndObject();
        }
    }
}
