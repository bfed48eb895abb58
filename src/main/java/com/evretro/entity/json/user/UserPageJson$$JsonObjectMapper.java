/*
 * Maps UserPageJson to and from JSON, where "results" holds an array of UserJson and the other
 * keys belong to PageJsonObject. _parse loops over the top-level keys and calls parseField for
 * each one. The array is built element by element through the UserJson mapper, and everything else
 * is delegated to the PageJsonObject mapper on the same instance. _serialize writes the array
 * first and then the paging fields inside the same object.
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

public final class UserPageJson$$JsonObjectMapper extends JsonMapper<UserPageJson> {
    public UserPageJson parse(JsonParser jsonParser) throws IOException {
        return _parse(jsonParser);
    }

    public UserPageJson _parse(JsonParser jsonParser) throws IOException {
        UserPageJson instance = new UserPageJson();
        // A parser that has not been read has no current token, so it is advanced once. Empty
        // input leaves null and returns null.
        if (jsonParser.getCurrentToken() == null) {
            jsonParser.nextToken();
        }
        if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
            jsonParser.skipChildren();
            // A root value other than an object is skipped and null is returned.
            return null;
        }
        while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
            String fieldName = jsonParser.getCurrentName();
            jsonParser.nextToken();
            parseField(instance, fieldName, jsonParser);
            // Consumes any nested value that parseField left unread, so the loop always resumes on
            // a key.
            jsonParser.skipChildren();
        }
        return instance;
    }

    public void parseField(UserPageJson instance, String fieldName, JsonParser jsonParser) throws IOException {
        if ("results".equals(fieldName)) {
            // A "results" value that is not an array, such as null, sets users to null. An empty
            // array yields an empty list instead.
            if (jsonParser.getCurrentToken() != JsonToken.START_ARRAY) {
                instance.users = null;
                return;
            }
            List<UserJson> collection1;
            collection1 = new ArrayList();

            // Each pass steps onto the next element, and the UserJson mapper consumes it. Its
            // return value, null included, is appended, so three array elements give a list of
            // size three.
            while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
                UserJson item1;
                item1 = LoganSquare.mapperFor(UserJson.class).parse(jsonParser);

                collection1.add(item1);
            }
            instance.users = collection1;
        } else {
            LoganSquare.mapperFor(PageJsonObject.class).parseField(instance, fieldName, jsonParser);
        }
    }

    public void serialize(UserPageJson object, JsonGenerator generator, boolean writeStartAndEnd) throws IOException {
        _serialize(object, generator, writeStartAndEnd);
    }

    public void _serialize(UserPageJson object, JsonGenerator generator, boolean writeStartAndEnd) throws IOException {
        if (writeStartAndEnd) {
            generator.writeStartObject();
        }
        java.util.List<UserJson> list = object.users;
        if (list != null) {
            generator.writeFieldName("results");
            generator.writeStartArray();
            for (UserJson element : list) {
                // Null users are skipped, so the written array can be shorter than the list. A
                // null list omits "results" completely.
                if (element != null) {
                    LoganSquare.mapperFor(UserJson.class).serialize(element, generator, true);
                }
            }
            generator.writeEndArray();
        }
        // false keeps the paging fields inside the object opened above.
        LoganSquare.mapperFor(PageJsonObject.class).serialize(object, generator, false);
        if (writeStartAndEnd) {
            generator.writeEndObject();
        }
    }
}
