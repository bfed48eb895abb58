/*
 * Maps UserFollowPageJson to and from JSON, where the key "results" holds an array of
 * UserFollowJson items and the remaining keys belong to PageJsonObject. _parse walks the top-level
 * object and routes each key through parseField. Array items are parsed one at a time by the
 * UserFollowJson mapper, and other keys go to the PageJsonObject mapper on the same instance.
 * _serialize writes the "results" array and then has the PageJsonObject mapper add its fields
 * inside the same braces.
 */
package com.evretro.entity.json.user;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.evretro.entity.json.PageJsonObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class UserFollowPageJson$$JsonObjectMapper extends JsonMapper<UserFollowPageJson> {
    public UserFollowPageJson parse(JsonParser jsonParser) throws IOException {
        return _parse(jsonParser);
    }

    public UserFollowPageJson _parse(JsonParser jsonParser) throws IOException {
        UserFollowPageJson instance = new UserFollowPageJson();
        // An unread parser has no current token yet, so it is moved onto the first one. Empty
        // input leaves it null and leads to a null result.
        if (jsonParser.getCurrentToken() == null) {
            jsonParser.nextToken();
        }
        if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
            // A root that is not an object is skipped whole and yields null.
            jsonParser.skipChildren();
            return null;
        }
        while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
            String fieldName = jsonParser.getCurrentName();
            jsonParser.nextToken();
            parseField(instance, fieldName, jsonParser);
            // Skips any nested value that parseField left unread, so the loop resumes on the next
            // key.
            jsonParser.skipChildren();
        }
        return instance;
    }

    public void parseField(UserFollowPageJson instance, String fieldName, JsonParser jsonParser) throws IOException {
        if ("results".equals(fieldName)) {
            // A non-array value such as null or a string sets follows to null, while an empty
            // array [] gives an empty list.
            if (jsonParser.getCurrentToken() != JsonToken.START_ARRAY) {
                instance.follows = null;
                return;
            }
            List<UserFollowJson> collection1;
            collection1 = new ArrayList();

            // Each pass moves onto the next element's first token, and the item mapper consumes
            // that element. Whatever it returns, including null, is added, so the list keeps one
            // entry per array element.
            while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
                UserFollowJson item1;
                item1 = LoganSquare.mapperFor(UserFollowJson.class).parse(jsonParser);

                collection1.add(item1);
            }
            instance.follows = collection1;
        } else {
            LoganSquare.mapperFor(PageJsonObject.class).parseField(instance, fieldName, jsonParser);
        }
    }

    public void serialize(UserFollowPageJson object, JsonGenerator generator, boolean writeStartAndEnd) throws IOException {
        _serialize(object, generator, writeStartAndEnd);
    }

    public void _serialize(UserFollowPageJson object, JsonGenerator generator, boolean writeStartAndEnd) throws IOException {
        if (writeStartAndEnd) {
            generator.writeStartObject();
        }
        java.util.List<UserFollowJson> list = object.follows;
        if (list != null) {
            generator.writeFieldName("results");
            generator.writeStartArray();
            for (UserFollowJson element : list) {
                // Null entries are dropped: a list of three with one null writes a two-element
                // array. A null list omits the "results" key entirely.
                if (element != null) {
                    LoganSquare.mapperFor(UserFollowJson.class).serialize(element, generator, true);
                }
            }
            generator.writeEndArray();
        }
        // false makes the paging fields join the object opened above rather than open their own.
        LoganSquare.mapperFor(PageJsonObject.class).serialize(object, generator, false);
        if (writeStartAndEnd) {
            generator.writeEndObject();
        }
    }
}
