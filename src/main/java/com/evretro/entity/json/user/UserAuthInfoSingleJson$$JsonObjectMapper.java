/*
 * Maps UserAuthInfoSingleJson to and from JSON using Jackson's streaming parser and generator
 * through the LoganSquare mapper API. _parse walks the top-level object one key at a time and
 * sends each key to parseField. The key "result" becomes a UserAuthInfoJson in authInfo, and every
 * other key goes to the BaseJson mapper, which fills the inherited fields on the same instance.
 * _serialize writes "result" first and then has the BaseJson mapper append its fields inside the
 * same braces.
 */
package com.evretro.entity.json.user;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.evretro.entity.json.BaseJson;

import java.io.IOException;

public final class UserAuthInfoSingleJson$$JsonObjectMapper extends JsonMapper<UserAuthInfoSingleJson> {
    public UserAuthInfoSingleJson parse(JsonParser jsonParser) throws IOException {
        return _parse(jsonParser);
    }

    public UserAuthInfoSingleJson _parse(JsonParser jsonParser) throws IOException {
        UserAuthInfoSingleJson instance = new UserAuthInfoSingleJson();
        // A parser that has not been read yet has no current token, so it is advanced once. On
        // empty input the token stays null, the check below fails, and null is returned.
        if (jsonParser.getCurrentToken() == null) {
            jsonParser.nextToken();
        }
        if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
            // A root value that is not an object, such as an array or a scalar, is skipped as a
            // whole, and the result is null rather than an empty instance.
            jsonParser.skipChildren();
            return null;
        }
        while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
            String fieldName = jsonParser.getCurrentName();
            // Moves from the key onto its value, so parseField always starts on the value's first
            // token.
            jsonParser.nextToken();
            parseField(instance, fieldName, jsonParser);
            // When parseField leaves a nested object or array unread, for example an unknown key
            // handed to the base mapper, this skips it so the next loop step lands on a key. After
            // a value that was fully read, it does nothing.
            jsonParser.skipChildren();
        }
        return instance;
    }

    public void parseField(UserAuthInfoSingleJson instance, String fieldName, JsonParser jsonParser) throws IOException {
        if ("result".equals(fieldName)) {
            instance.authInfo = LoganSquare.mapperFor(UserAuthInfoJson.class).parse(jsonParser);
        } else {
            LoganSquare.mapperFor(BaseJson.class).parseField(instance, fieldName, jsonParser);
        }
    }

    public void serialize(UserAuthInfoSingleJson object, JsonGenerator generator, boolean writeStartAndEnd) throws IOException {
        _serialize(object, generator, writeStartAndEnd);
    }

    public void _serialize(UserAuthInfoSingleJson object, JsonGenerator generator, boolean writeStartAndEnd) throws IOException {
        if (writeStartAndEnd) {
            generator.writeStartObject();
        }
        if (object.authInfo != null) {
            generator.writeFieldName("result");
            LoganSquare.mapperFor(UserAuthInfoJson.class).serialize(object.authInfo, generator, true);
        }
        // Passing false keeps the base fields inside the object opened above instead of starting a
        // second object.
        LoganSquare.mapperFor(BaseJson.class).serialize(object, generator, false);
        if (writeStartAndEnd) {
            generator.writeEndObject();
        }
    }
}
