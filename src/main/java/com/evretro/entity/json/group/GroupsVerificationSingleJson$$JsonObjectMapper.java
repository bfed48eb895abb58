/*
 * Converts between JSON objects and GroupsVerificationSingleJson instances. The object under
 * "result" is parsed into one verification entry by the GroupsVerificationJson mapper, and all
 * other keys are passed to the BaseJson mapper for the inherited fields. Output writes "result"
 * first, then the BaseJson fields inside the same object.
 */
package com.evretro.entity.json.group;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.evretro.entity.json.BaseJson;

import java.io.IOException;

public final class GroupsVerificationSingleJson$$JsonObjectMapper extends JsonMapper<GroupsVerificationSingleJson> {
  @Override
  public GroupsVerificationSingleJson parse(JsonParser jsonParser) throws IOException {
    return _parse(jsonParser);
  }

  public GroupsVerificationSingleJson _parse(JsonParser jp) throws IOException {
    GroupsVerificationSingleJson instance = new GroupsVerificationSingleJson();
    if (jp.getCurrentToken() == null) {
      jp.nextToken();
    }
    // Returns null for a top-level value that is not an object. skipChildren consumes it if it is
    // an array.
    if (jp.getCurrentToken() != JsonToken.START_OBJECT) {
      jp.skipChildren();
      return null;
    }
    while (jp.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jp.getCurrentName();
      jp.nextToken();
      parseField(instance, fieldName, jp);
      // Does nothing when the field was fully read; otherwise skips an unread object or array so
      // the loop stays on key boundaries.
      jp.skipChildren();
    }
    return instance;
  }

  public void parseField(GroupsVerificationSingleJson instance, String fieldName, JsonParser jp) throws IOException {
    if ("result".equals(fieldName)) {
      // The parser already sits on the value's first token, as the nested mapper expects; whatever
      // it returns, including null, is stored.
      instance.verification = LoganSquare.mapperFor(GroupsVerificationJson.class).parse(jp);
    } else {
      LoganSquare.mapperFor(BaseJson.class).parseField(instance, fieldName, jp);
    }
  }

  @Override
  public void serialize(GroupsVerificationSingleJson object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    _serialize(object, jsonGenerator, writeStartAndEnd);
  }

  public void _serialize(GroupsVerificationSingleJson object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    // A null verification leaves out "result" rather than writing JSON null.
    if (object.verification != null) {
      jsonGenerator.writeFieldName("result");
      LoganSquare.mapperFor(GroupsVerificationJson.class).serialize(object.verification, jsonGenerator, true);
    }
    // false lets BaseJson write only its fields, which end up after "result" in the object opened
    // above.
    LoganSquare.mapperFor(BaseJson.class).serialize(object, jsonGenerator, false);
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
