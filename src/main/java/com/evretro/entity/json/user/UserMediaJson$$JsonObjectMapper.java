/*
 * Converts UserMediaJson to and from JSON with the Jackson streaming API, using only its three own
 * fields and no parent mapper. parse reads one object, returning null for any other value, and
 * passes each field to parseField. serialize writes the non-null fields and leaves nulls out.
 */
package com.evretro.entity.json.user;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class UserMediaJson$$JsonObjectMapper extends JsonMapper<UserMediaJson> {
  @Override
  public UserMediaJson parse(JsonParser jsonParser) throws IOException {
    UserMediaJson instance = new UserMediaJson();
    // Step onto the first token when the parser has not been advanced yet.
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      // Skips any object or array value that parseField did not read.
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(UserMediaJson instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("id".equals(fieldName)) {
      instance.id = jsonParser.getValueAsString(null);
    } else if ("uri".equals(fieldName)) {
      instance.uri = jsonParser.getValueAsString(null);
    } else if ("video".equals(fieldName)) {
      // A JSON null leaves video null; otherwise getBooleanValue reads true or false.
      instance.video = (jsonParser.getCurrentToken() == JsonToken.VALUE_NULL ? null : jsonParser.getBooleanValue());
    }
  }

  @Override
  public void serialize(UserMediaJson object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    if (object.id != null) {
      jsonGenerator.writeStringField("id", object.id);
    }
    if (object.uri != null) {
      jsonGenerator.writeStringField("uri", object.uri);
    }
    if (object.video != null) {
      jsonGenerator.writeBooleanField("video", object.video);
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
