/*
 * Converts GroupsChatIdJson to and from JSON as a LoganSquare JsonMapper over Jackson's streaming
 * API. parse accepts only an object and passes each field value to parseField, which sets chatId,
 * groupsId or activities and ignores every other name. serialize writes only the fields that are
 * non-null, optionally inside its own braces.
 */
package com.evretro.entity.json.group;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class GroupsChatIdJson$$JsonObjectMapper extends JsonMapper<GroupsChatIdJson> {
  @Override
  public GroupsChatIdJson parse(JsonParser jsonParser) throws IOException {
    GroupsChatIdJson instance = new GroupsChatIdJson();
    // Moves an unstarted parser onto its first token so the object check below can see it.
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // A non-object value yields null, with any array skipped so the caller's parser is left after
    // it.
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      // Skips an unread object or array value, such as one under an unknown name, so the next loop
      // token is a field name.
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(GroupsChatIdJson instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("activities".equals(fieldName)) {
      // A JSON null keeps activities null; other tokens use Jackson's boolean coercion, where 0
      // gives false.
      instance.activities = jsonParser.getCurrentToken() != JsonToken.VALUE_NULL ? Boolean.valueOf(jsonParser.getValueAsBoolean()) : null;
    } else if ("chatId".equals(fieldName)) {
      instance.chatId = jsonParser.getValueAsString(null);
    } else if ("groupsId".equals(fieldName)) {
      // There is no fallback branch, so unlisted field names have no effect on the instance.
      instance.groupsId = jsonParser.getCurrentToken() != JsonToken.VALUE_NULL ? Long.valueOf(jsonParser.getValueAsLong()) : null;
    }
  }

  @Override
  public void serialize(GroupsChatIdJson object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    // Fields that are null are omitted, so absent and null read back the same way.
    if (object.activities != null) {
      jsonGenerator.writeBooleanField("activities", object.activities.booleanValue());
    }
    if (object.chatId != null) {
      jsonGenerator.writeStringField("chatId", object.chatId);
    }
    if (object.groupsId != null) {
      jsonGenerator.writeNumberField("groupsId", object.groupsId.longValue());
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
