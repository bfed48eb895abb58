/*
 * Converts between JSON objects and GroupsTypeQueryJson instances. The parse loop takes each key
 * in turn. "results" becomes a list of group type entries built element by element, and any other
 * key goes to the BaseJson mapper so the inherited fields are set on the same instance.
 * Serializing writes the "results" array and then the BaseJson fields into the same object.
 */
package com.evretro.entity.json.group;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.evretro.entity.json.BaseJson;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class GroupsTypeQueryJson$$JsonObjectMapper extends JsonMapper<GroupsTypeQueryJson> {
  @Override
  public GroupsTypeQueryJson parse(JsonParser jsonParser) throws IOException {
    return _parse(jsonParser);
  }

  public GroupsTypeQueryJson _parse(JsonParser jp) throws IOException {
    GroupsTypeQueryJson instance = new GroupsTypeQueryJson();
    if (jp.getCurrentToken() == null) {
      jp.nextToken();
    }
    // Non-object input such as JSON null or a scalar gives null, and skipChildren consumes an
    // array so the parser stays in step for the caller.
    if (jp.getCurrentToken() != JsonToken.START_OBJECT) {
      jp.skipChildren();
      return null;
    }
    while (jp.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jp.getCurrentName();
      jp.nextToken();
      parseField(instance, fieldName, jp);
      // Once parseField has read a value fully, this does nothing; it only skips an object or
      // array that was left unread.
      jp.skipChildren();
    }
    return instance;
  }

  public void parseField(GroupsTypeQueryJson instance, String fieldName, JsonParser jp) throws IOException {
    if ("results".equals(fieldName)) {
      // When "results" holds JSON null or any other non-array value, types is set to null.
      if (jp.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList<GroupsTypeJson> collection1 = new ArrayList<GroupsTypeJson>();
        // Loops until the closing bracket; each element mapper call leaves the parser on that
        // element's last token, so the next nextToken reaches the following element.
        while (jp.nextToken() != JsonToken.END_ARRAY) {
          GroupsTypeJson item1;
          item1 = LoganSquare.mapperFor(GroupsTypeJson.class).parse(jp);
          collection1.add(item1);
        }
        instance.types = collection1;
      } else {
        instance.types = null;
      }
    } else {
      LoganSquare.mapperFor(BaseJson.class).parseField(instance, fieldName, jp);
    }
  }

  @Override
  public void serialize(GroupsTypeQueryJson object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    _serialize(object, jsonGenerator, writeStartAndEnd);
  }

  public void _serialize(GroupsTypeQueryJson object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    List<GroupsTypeJson> lslocaltypes = object.types;
    // A null types list leaves out "results" entirely.
    if (lslocaltypes != null) {
      jsonGenerator.writeFieldName("results");
      jsonGenerator.writeStartArray();
      for (GroupsTypeJson element1 : lslocaltypes) {
        // Null entries are skipped, so the written array can be shorter than the list.
        if (element1 != null) {
          LoganSquare.mapperFor(GroupsTypeJson.class).serialize(element1, jsonGenerator, true);
        }
      }
      jsonGenerator.writeEndArray();
    }
    LoganSquare.mapperFor(BaseJson.class).serialize(object, jsonGenerator, false);
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
