/*
 * Converts between JSON objects and GroupsPageJson instances. The parse loop reads one key at a
 * time and builds the groups list from the "results" array, while the PageJsonObject mapper fills
 * the inherited fields on the same instance. Serializing writes "results" and then lets the parent
 * mapper append its fields to the same object, so an object written here carries both parts.
 */
package com.evretro.entity.json.group;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.evretro.entity.json.PageJsonObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class GroupsPageJson$$JsonObjectMapper extends JsonMapper<GroupsPageJson> {
  @Override
  public GroupsPageJson parse(JsonParser jsonParser) throws IOException {
    return _parse(jsonParser);
  }

  public GroupsPageJson _parse(JsonParser jp) throws IOException {
    GroupsPageJson instance = new GroupsPageJson();
    // Advances only when the parser has not yet been moved onto a token, so this mapper works both
    // on a new stream and when nested inside another mapper.
    if (jp.getCurrentToken() == null) {
      jp.nextToken();
    }
    if (jp.getCurrentToken() != JsonToken.START_OBJECT) {
      jp.skipChildren();
      return null;
    }
    while (jp.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jp.getCurrentName();
      jp.nextToken();
      parseField(instance, fieldName, jp);
      // Skips the rest of a nested object or array the field handler did not consume, keeping the
      // loop positioned on the next key.
      jp.skipChildren();
    }
    return instance;
  }

  public void parseField(GroupsPageJson instance, String fieldName, JsonParser jp) throws IOException {
    if ("results".equals(fieldName)) {
      if (jp.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList<GroupsJson> collection1 = new ArrayList<GroupsJson>();
        // Each element is parsed with the parser on its first token, and whatever the element
        // mapper returns is added, so the list keeps the array's order and length.
        while (jp.nextToken() != JsonToken.END_ARRAY) {
          GroupsJson item1;
          item1 = LoganSquare.mapperFor(GroupsJson.class).parse(jp);
          collection1.add(item1);
        }
        instance.groups = collection1;
      } else {
        // A non-array value such as JSON null clears groups instead of leaving an earlier list in
        // place.
        instance.groups = null;
      }
    } else {
      LoganSquare.mapperFor(PageJsonObject.class).parseField(instance, fieldName, jp);
    }
  }

  @Override
  public void serialize(GroupsPageJson object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    _serialize(object, jsonGenerator, writeStartAndEnd);
  }

  public void _serialize(GroupsPageJson object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    List<GroupsJson> lslocalgroups = object.groups;
    if (lslocalgroups != null) {
      jsonGenerator.writeFieldName("results");
      jsonGenerator.writeStartArray();
      for (GroupsJson element1 : lslocalgroups) {
        // Null entries are dropped, so a list of three with one null entry is written as a
        // two-element array.
        if (element1 != null) {
          LoganSquare.mapperFor(GroupsJson.class).serialize(element1, jsonGenerator, true);
        }
      }
      jsonGenerator.writeEndArray();
    }
    LoganSquare.mapperFor(PageJsonObject.class).serialize(object, jsonGenerator, false);
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
