/*
 * Converts between JSON objects and GroupsVerificationPageJson instances. Parsing goes through the
 * object one key at a time. The "results" array is read into a list of verification entries, and
 * every other key is passed to the PageJsonObject mapper, which sets the inherited page fields on
 * the same instance. Serializing writes the list under "results" first, then has the parent mapper
 * add its fields to the same object without opening a new one.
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

public final class GroupsVerificationPageJson$$JsonObjectMapper extends JsonMapper<GroupsVerificationPageJson> {
  @Override
  public GroupsVerificationPageJson parse(JsonParser jsonParser) throws IOException {
    return _parse(jsonParser);
  }

  public GroupsVerificationPageJson _parse(JsonParser jp) throws IOException {
    GroupsVerificationPageJson instance = new GroupsVerificationPageJson();
    // A parser that has not yet produced a token is moved onto the first one; a parser already on
    // a value, as when called from an enclosing mapper, is not moved.
    if (jp.getCurrentToken() == null) {
      jp.nextToken();
    }
    // Input that is not a JSON object returns null; skipChildren consumes an array value so the
    // enclosing parse stays aligned.
    if (jp.getCurrentToken() != JsonToken.START_OBJECT) {
      jp.skipChildren();
      return null;
    }
    while (jp.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jp.getCurrentName();
      jp.nextToken();
      parseField(instance, fieldName, jp);
      // Skips any nested object or array left unread by the field handler, so the next nextToken
      // lands on the next key or the closing brace.
      jp.skipChildren();
    }
    return instance;
  }

  public void parseField(GroupsVerificationPageJson instance, String fieldName, JsonParser jp) throws IOException {
    if ("results".equals(fieldName)) {
      if (jp.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList<GroupsVerificationJson> collection1 = new ArrayList<GroupsVerificationJson>();
        // Each element mapper result, null or not, is appended, so the parsed list matches the
        // array's length and order.
        while (jp.nextToken() != JsonToken.END_ARRAY) {
          GroupsVerificationJson item1;
          item1 = LoganSquare.mapperFor(GroupsVerificationJson.class).parse(jp);
          collection1.add(item1);
        }
        instance.verifications = collection1;
      } else {
        // JSON null or any other non-array value under "results" sets verifications to null.
        instance.verifications = null;
      }
    } else {
      LoganSquare.mapperFor(PageJsonObject.class).parseField(instance, fieldName, jp);
    }
  }

  @Override
  public void serialize(GroupsVerificationPageJson object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    _serialize(object, jsonGenerator, writeStartAndEnd);
  }

  public void _serialize(GroupsVerificationPageJson object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    List<GroupsVerificationJson> lslocalverifications = object.verifications;
    // With a null list no "results" key is written, which is not the same as an empty array.
    if (lslocalverifications != null) {
      jsonGenerator.writeFieldName("results");
      jsonGenerator.writeStartArray();
      for (GroupsVerificationJson element1 : lslocalverifications) {
        // Null entries are skipped, so a list of two with one null entry is written as a
        // one-element array.
        if (element1 != null) {
          LoganSquare.mapperFor(GroupsVerificationJson.class).serialize(element1, jsonGenerator, true);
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
