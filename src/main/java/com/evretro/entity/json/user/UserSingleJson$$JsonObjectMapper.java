/*
 * Maps UserSingleJson to and from JSON on a Jackson stream through LoganSquare. During parsing,
 * the key "result" is read by the UserJson mapper into user, and all other keys go to the BaseJson
 * mapper for the inherited fields on the same instance. Serializing writes "result" only when user
 * is set and then appends the base fields inside the same object.
 */
package com.evretro.entity.json.user;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.evretro.entity.json.BaseJson;

import java.io.IOException;

public final class UserSingleJson$$JsonObjectMapper extends JsonMapper<UserSingleJson> {
    public UserSingleJson parse(JsonParser jsonParser) throws IOException {
        return _parse(jsonParser);
    }

    public UserSingleJson _parse(JsonParser jsonParser) throws IOException {
        UserSingleJson instance = new UserSingleJson();
        // Moves an unread parser onto its first token. Empty input keeps it null and leads to a
        // null return.
        if (jsonParser.getCurrentToken() == null) {
            jsonParser.nextToken();
        }
        if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
            jsonParser.skipChildren();
            // A root value other than an object is skipped and yields null.
            return null;
        }
        while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
            String fieldName = jsonParser.getCurrentName();
            jsonParser.nextToken();
            parseField(instance, fieldName, jsonParser);
            // If parseField left a nested object or array unread, this skips it so the loop
            // continues at the next key.
            jsonParser.skipChildren();
        }
        return instance;
    }

    public void parseField(UserSingleJson instance, String fieldName, JsonParser jsonParser) throws IOException {
        if ("result".equals(fieldName)) {
            instance.user = LoganSquare.mapperFor(UserJson.class).parse(jsonParser);
        } else {
            LoganSquare.mapperFor(BaseJson.class).parseField(instance, fieldName, jsonParser);
        }
    }

    public void serialize(UserSingleJson object, JsonGenerator generator, boolean writeStartAndEnd) throws IOException {
        _serialize(object, generator, writeStartAndEnd);
    }

    public void _serialize(UserSingleJson object, JsonGenerator generator, boolean writeStartAndEnd) throws IOException {
        if (writeStartAndEnd) {
            generator.writeStartObject();
        }
        if (object.user != null) {
            generator.writeFieldName("result");
            LoganSquare.mapperFor(UserJson.class).serialize(object.user, generator, true);
        }
        // false lets the base mapper add its fields without opening a separate object.
        LoganSquare.mapperFor(BaseJson.class).serialize(object, generator, false);
        if (writeStartAndEnd) {
            generator.writeEndObject();
        }
    }
}
