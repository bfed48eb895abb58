/*
 * Converts UserLifeRecordImageTagJson to and from JSON, reading each field of one object through
 * parseField and writing only non-null fields. The JSON key "id" maps to tagId in both directions.
 */
package com.evretro.entity.json.user.file;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class UserLifeRecordImageTagJson$$JsonObjectMapper extends JsonMapper<UserLifeRecordImageTagJson> {
  @Override
  public UserLifeRecordImageTagJson parse(JsonParser jsonParser) throws IOException {
    UserLifeRecordImageTagJson instance = new UserLifeRecordImageTagJson();
    // Steps onto the first token when the parser has not started yet.
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      // A value other than an object, such as JSON null, is skipped and gives null instead of an
      // instance.
      jsonParser.skipChildren();
      return null;
    }
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      // Moves past any object or array value left unread, so an unknown nested field cannot derail
      // the loop.
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(UserLifeRecordImageTagJson instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("code".equals(fieldName)) {
      instance.code = jsonParser.getValueAsString(null);
    } else if ("description".equals(fieldName)) {
      instance.description = jsonParser.getValueAsString(null);
    } else if ("icon".equals(fieldName)) {
      instance.icon = jsonParser.getValueAsString(null);
    } else if ("id".equals(fieldName)) {
      // The key is "id", not "tagId". A number such as 12 is read as the string "12".
      instance.tagId = jsonParser.getValueAsString(null);
    } else if ("remark".equals(fieldName)) {
      instance.remark = jsonParser.getValueAsString(null);
    }
  }

  @Override
  public void serialize(UserLifeRecordImageTagJson object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    if (object.code != null) {
      jsonGenerator.writeStringField("code", object.code);
    }
    if (object.description != null) {
      jsonGenerator.writeStringField("description", object.description);
    }
    if (object.icon != null) {
      jsonGenerator.writeStringField("icon", object.icon);
    }
    // Written back under "id" so this output parses into tagId again.
    if (object.tagId != null) {
      jsonGenerator.writeStringField("id", object.tagId);
    }
    if (object.remark != null) {
      jsonGenerator.writeStringField("remark", object.remark);
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
