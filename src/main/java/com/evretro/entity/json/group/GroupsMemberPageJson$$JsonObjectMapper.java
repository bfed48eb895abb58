/*
 * Converts between JSON objects and GroupsMemberPageJson instances with a streaming Jackson parser
 * and generator. Parsing walks the object key by key. It reads "results" itself as an array of
 * member entries and passes every other key to the PageJsonObject mapper, so the inherited page
 * fields land on the same instance. Serializing mirrors this: the "results" array is written
 * first, then the parent mapper adds its fields to the same open object.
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

public final class GroupsMemberPageJson$$JsonObjectMapper extends JsonMapper<GroupsMemberPageJson> {
  @Override
  public GroupsMemberPageJson parse(JsonParser jsonParser) throws IOException {
    return _parse(jsonParser);
  }

  public GroupsMemberPageJson _parse(JsonParser jp) throws IOException {
    GroupsMemberPageJson instance = new GroupsMemberPageJson();
    // A new parser has no current token yet, so it is advanced once; a parser already placed on a
    // value by an enclosing mapper is left where it is.
    if (jp.getCurrentToken() == null) {
      jp.nextToken();
    }
    // Any value other than an object, such as JSON null or a number, gives null; skipChildren
    // consumes it if it is an array, so the caller's parser stays in step.
    if (jp.getCurrentToken() != JsonToken.START_OBJECT) {
      jp.skipChildren();
      return null;
    }
    while (jp.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jp.getCurrentName();
      jp.nextToken();
      parseField(instance, fieldName, jp);
      // Does nothing when the value was fully read; if it was an object or array that parseField
      // left unread, this skips to its end so the next token is a key.
      jp.skipChildren();
    }
    return instance;
  }

  public void parseField(GroupsMemberPageJson instance, String fieldName, JsonParser jp) throws IOException {
    if ("results".equals(fieldName)) {
      if (jp.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList<GroupsMemberJson> collection1 = new ArrayList<GroupsMemberJson>();
        while (jp.nextToken() != JsonToken.END_ARRAY) {
          GroupsMemberJson item1;
          item1 = LoganSquare.mapperFor(GroupsMemberJson.class).parse(jp);
          collection1.add(item1);
        }
        instance.members = collection1;
      } else {
        instance.members = null;
      }
    } else {
      LoganSquare.mapperFor(PageJsonObject.class).parseField(instance, fieldName, jp);
    }
  }

  @Override
  public void serialize(GroupsMemberPageJson object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    _serialize(object, jsonGenerator, writeStartAndEnd);
  }

  public void _serialize(GroupsMemberPageJson object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    List<GroupsMemberJson> lslocalmembers = object.members;
    // A null list leaves out the "results" key entirely instead of writing JSON null.
    if (lslocalmembers != null) {
      jsonGenerator.writeFieldName("results");
      jsonGenerator.writeStartArray();
      for (GroupsMemberJson element1 : lslocalmembers) {
        if (element1 != null) {
          LoganSquare.mapperFor(GroupsMemberJson.class).serialize(element1, jsonGenerator, true);
        }
      }
      jsonGenerator.writeEndArray();
    }
    // Passing false keeps the parent mapper from opening a second object, so its fields follow
    // "results" inside this one.
    LoganSquare.mapperFor(PageJsonObject.class).serialize(object, jsonGenerator, false);
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
