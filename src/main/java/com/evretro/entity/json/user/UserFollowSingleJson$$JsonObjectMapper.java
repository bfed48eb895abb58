/*
 * Maps UserFollowSingleJson to and from JSON through the LoganSquare mapper API on a Jackson
 * stream. While parsing, the key "result" is handed to the UserFollowJson mapper and stored in
 * follow, and every other key is passed to the BaseJson mapper for the inherited fields.
 * Serializing writes "result" only when follow is set, then appends the base fields in the same
 * object.
 */
package com.evretro.entity.json.user;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.evretro.entity.json.BaseJson;

import java.io.IOException;

public final class UserFollowSingleJson$$JsonObjectMapper extends JsonMapper<UserFollowSingleJson> {
    public UserFollowSingleJson parse(JsonParser jsonParser) throws IOException {
        return _parse(jsonParser);
    }

    public UserFollowSingleJson _parse(JsonParser jsonParser) throws IOException {
        UserFollowSingleJson instance = new UserFollowSingleJson();
        // Advances an unread parser onto its first token. On empty input the token stays null and
        // null is returned.
        if (jsonParser.getCurrentToken() == null) {
            jsonParser.nextToken();
        }
        if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
            jsonParser.skipChildren();
            // Any root other than an object is skipped, and the result is null instead of an empty
            // instance.
            return null;
        }
        while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
            String fieldName = jsonParser.getCurrentName();
            jsonParser.nextToken();
            parseField(instance, fieldName, jsonParser);
            // Skips over a nested value that parseField did not consume, such as an unknown
            // object-valued key, so the next pass starts on a key.
            jsonParser.skipChildren();
        }
        return instance;
    }

    public void parseField(UserFollowSingleJson instance, String fieldName, JsonParser jsonParser) throws IOException {
        if ("result".equals(fieldName)) {
            // The nested mapper reads from this START_OBJECT to its matching END_OBJECT, which
            // leaves the loop's skipChildren with nothing to skip.
            instance.follow = LoganSquare.mapperFor(UserFollowJson.class).parse(jsonParser);
        } else {
            LoganSquare.mapperFor(BaseJson.class).parseField(instance, fieldName, jsonParser);
        }
    }

    public void serialize(UserFollowSingleJson object, JsonGenerator generator, boolean writeStartAndEnd) throws IOException {
        _serialize(object, generator, writeStartAndEnd);
    }

    public void _serialize(UserFollowSingleJson object, JsonGenerator generator, boolean writeStartAndEnd) throws IOException {
        if (writeStartAndEnd) {
            generator.writeStartObject();
        }
        if (object.follow != null) {
            generator.writeFieldName("result");
            LoganSquare.mapperFor(UserFollowJson.class).serialize(object.follow, generator, true);
        }
        // With false, the base mapper writes only its fields, with no braces, inside the object
        // already open.
        LoganSquare.mapperFor(BaseJson.class).serialize(object, generator, false);
        if (writeStartAndEnd) {
            generator.writeEndObject();
        }
    }
}
