package com.evretro.entity.json.group;

import com.bluelinelabs.logansquare.JsonMapper;
import com.c.a.a.JsonGenerator;
import com.c.a.a.JsonParser;
import com.c.a.a.JsonToken;

import java.io.IOException;

/**
 * Maps GroupsChatIdJson to and from JSON. Unknown keys are ignored.
 */
public final class GroupsChatIdJson$$JsonObjectMapper extends JsonMapper<GroupsChatIdJson> {
  @Override
  public GroupsChatIdJson parse(JsonParser jsonParser) throws IOException {
    GroupsChatIdJson instance = new GroupsChatIdJson();
    if (jsonParser.c() == null) {
      jsonParser.a();
    }
    if (jsonParser.c() != JsonToken.START_OBJECT) {
      jsonParser.b();
      return null;
    }
    while (jsonParser.a() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.d();
      jsonParser.a();
      parseField(instance, fieldName, jsonParser);
      jsonParser.b();
    }
    return instance;
  }

  @Override
  public void parseField(GroupsChatIdJson instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("activities".equals(fieldName)) {
      // A JSON null keeps activities null rather than false.
      instance.activities = jsonParser.c() != JsonToken.VALUE_NULL ? Boolean.valueOf(jsonParser.p()) : null;
    } else if ("chatId".equals(fieldName)) {
      instance.chatId = jsonParser.a((String) null);
    } else if ("groupsId".equals(fieldName)) {
      instance.groupsId = jsonParser.c() != JsonToken.VALUE_NULL ? Long.valueOf(jsonParser.n()) : null;
    }
  }

  @Override
  public void serialize(GroupsChatIdJson object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.c();
    }
    if (object.activities != null) {
      jsonGenerator.a("activities", object.activities.booleanValue());
    }
    if (object.chatId != null) {
      jsonGenerator.a("chatId", object.chatId);
    }
    if (object.groupsId != null) {
      jsonGenerator.a("groupsId", object.groupsId.longValue());
    }
    if (writeStartAndEnd) {
      jsonGenerator.d();
    }
  }
}
