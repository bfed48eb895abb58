/*
 * Converts between JSON objects and GroupsSingleJson instances. The value under "result" is parsed
 * as one group object by the GroupsJson mapper. Every other key goes to the BaseJson mapper, which
 * fills the inherited fields on the same instance. On output the group is written under "result",
 * followed by the BaseJson fields in the same object.
 */
package com.evretro.entity.json.group;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.evretro.entity.json.BaseJson;

import java.io.IOException;

public final class GroupsSingleJson$$JsonObjectMapper extends JsonMapper<GroupsSingleJson> {
  @Override
  public GroupsSingleJson parse(JsonParser jsonParser) throws IOException {
    return _parse(jsonParser);
  }

  public GroupsSingleJson _parse(JsonParser jp) throws IOException {
    GroupsSingleJson instance = new GroupsSingleJson();
    if (jp.getCurrentToken() == null) {
      jp.nextToken();
    }
    // A top-level value that is not an object, such as JSON null, returns null instead of an empty
    // instance.
    if (jp.getCurrentToken() != JsonToken.START_OBJECT) {
      jp.skipChildren();
      return null;
    }
    while (jp.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jp.getCurrentName();
      jp.nextToken();
      parseField(instance, fieldName, jp);
      jp.skipChildren();
    }
    return instance;
  }

  public void parseField(GroupsSingleJson instance, String fieldName, JsonParser jp) throws IOException {
    if ("result".equals(fieldName)) {
      // The parser is already on the value's first token, which is what the nested mapper expects.
      instance.group = LoganSquare.mapperFor(GroupsJson.class).parse(jp);
    } else {
      // Keys this class does not know, including those BaseJson ignores, are consumed by
      // skipChildren in _parse.
      LoganSquare.mapperFor(BaseJson.class).parseField(instance, fieldName, jp);
    }
  }

  @Override
  public void serialize(GroupsSingleJson object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    _serialize(object, jsonGenerator, writeStartAndEnd);
  }

  public void _serialize(GroupsSingleJson object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    // A null group leaves out the "result" key rather than writing JSON null.
    if (object.group != null) {
      jsonGenerator.writeFieldName("result");
      LoganSquare.mapperFor(GroupsJson.class).serialize(object.group, jsonGenerator, true);
    }
    // With false, BaseJson writes only its fields, placing them after "result" inside the object
    // opened above.
    LoganSquare.mapperFor(BaseJson.class).serialize(object, jsonGenerator, false);
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
