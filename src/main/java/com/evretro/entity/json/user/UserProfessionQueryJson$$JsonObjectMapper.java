/*
 * Maps UserProfessionQueryJson to and from JSON: "results" holds an array of UserProfessionJson,
 * and other keys go to the BaseJson mapper rather than a paging base. _parse walks the top-level
 * object and routes each key through parseField, which builds the array item by item. _serialize
 * writes the array when present and then appends the BaseJson fields within the same braces.
 */
package com.evretro.entity.json.user;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.evretro.entity.json.BaseJson;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class UserProfessionQueryJson$$JsonObjectMapper extends JsonMapper<UserProfessionQueryJson> {
    public UserProfessionQueryJson parse(JsonParser jsonParser) throws IOException {
        return _parse(jsonParser);
    }

    public UserProfessionQueryJson _parse(JsonParser jsonParser) throws IOException {
        UserProfessionQueryJson instance = new UserProfessionQueryJson();
        // An unread parser is moved onto its first token. If the input is empty the token remains
        // null and the result is null.
        if (jsonParser.getCurrentToken() == null) {
            jsonParser.nextToken();
        }
        if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
            jsonParser.skipChildren();
            // A root that is not an object is skipped whole and gives null.
            return null;
        }
        while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
            String fieldName = jsonParser.getCurrentName();
            jsonParser.nextToken();
            parseField(instance, fieldName, jsonParser);
            // Skips any nested value left unconsumed after parseField, so the next pass reads a
            // key.
            jsonParser.skipChildren();
        }
        return instance;
    }

    public void parseField(UserProfessionQueryJson instance, String fieldName, JsonParser jsonParser) throws IOException {
        if ("results".equals(fieldName)) {
            // Any non-array value, such as null or a number, sets professions to null. The array
            // [] sets an empty list.
            if (jsonParser.getCurrentToken() != JsonToken.START_ARRAY) {
                instance.professions = null;
                return;
            }
            List<UserProfessionJson> collection1;
            collection1 = new ArrayList();

            // Each pass moves onto the next element for the UserProfessionJson mapper to consume.
            // The returned value is added even when null, so the list has one entry per array
            // element.
            while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
                UserProfessionJson item1;
                item1 = LoganSquare.mapperFor(UserProfessionJson.class).parse(jsonParser);

                collection1.add(item1);
            }
            instance.professions = collection1;
        } else {
            LoganSquare.mapperFor(BaseJson.class).parseField(instance, fieldName, jsonParser);
        }
    }

    public void serialize(UserProfessionQueryJson object, JsonGenerator generator, boolean writeStartAndEnd) throws IOException {
        _serialize(object, generator, writeStartAndEnd);
    }

    public void _serialize(UserProfessionQueryJson object, JsonGenerator generator, boolean writeStartAndEnd) throws IOException {
        if (writeStartAndEnd) {
            generator.writeStartObject();
        }
        java.util.List<UserProfessionJson> list = object.professions;
        if (list != null) {
            generator.writeFieldName("results");
            generator.writeStartArray();
            for (UserProfessionJson element : list) {
                // Null entries are not written: a list like [a, null, b] becomes a two-element
                // array. A null list omits "results".
                if (element != null) {
                    LoganSquare.mapperFor(UserProfessionJson.class).serialize(element, generator, true);
                }
            }
            generator.writeEndArray();
        }
        // false makes the BaseJson mapper write only its fields, with no braces of its own.
        LoganSquare.mapperFor(BaseJson.class).serialize(object, generator, false);
        if (writeStartAndEnd) {
            generator.writeEndObject();
        }
    }
}
