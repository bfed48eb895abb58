/*
 * Maps ActivitiesAttentionPageJson to and from JSON with Jackson's streaming parser and generator.
 * Parsing reads "results" itself, handing each array element to the ActivitiesAttentionJson
 * mapper, and passes every other field to the PageJsonObject mapper. Serializing writes "results"
 * and then lets that base mapper append its fields to the same object.
 */
package com.evretro.entity.json.activities;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.evretro.entity.json.PageJsonObject;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class ActivitiesAttentionPageJson$$JsonObjectMapper extends JsonMapper<ActivitiesAttentionPageJson> {
  @Override
  public ActivitiesAttentionPageJson parse(JsonParser jsonParser) throws IOException {
    return _parse(jsonParser);
  }

  public ActivitiesAttentionPageJson _parse(JsonParser jsonParser) throws IOException {
    ActivitiesAttentionPageJson instance = new ActivitiesAttentionPageJson();
    // A fresh parser has no current token yet, so one step moves it onto the opening brace.
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // A value that is not an object is skipped whole and yields null, not an empty instance.
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      // Skips a nested value that parseField left unread; if the value was consumed, the parser
      // already sits on its closing token and does not move.
      jsonParser.skipChildren();
    }
    return instance;
  }

  public void parseField(ActivitiesAttentionPageJson instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("results".equals(fieldName)) {
      // Any value that is not an array, JSON null included, leaves results null. Each element is
      // added exactly as the element mapper returns it, and that includes null.
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        List<ActivitiesAttentionJson> list = new ArrayList<ActivitiesAttentionJson>();
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          ActivitiesAttentionJson item = LoganSquare.mapperFor(ActivitiesAttentionJson.class).parse(jsonParser);
          list.add(item);
        }
        instance.results = list;
      } else {
        instance.results = null;
      }
    } else {
      LoganSquare.mapperFor(PageJsonObject.class).parseField(instance, fieldName, jsonParser);
    }
  }

  @Override
  public void serialize(ActivitiesAttentionPageJson object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    _serialize(object, jsonGenerator, writeStartAndEnd);
  }

  public void _serialize(ActivitiesAttentionPageJson object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }

    List<ActivitiesAttentionJson> lslocalResults = object.results;
    if (lslocalResults != null) {
      jsonGenerator.writeFieldName("results");
      jsonGenerator.writeStartArray();
      // Null elements are left out, so a list holding [a, null] is written back as [a].
      for (ActivitiesAttentionJson element : lslocalResults) {
        if (element != null) {
          LoganSquare.mapperFor(ActivitiesAttentionJson.class).serialize(element, jsonGenerator, true);
        }
      }
      jsonGenerator.writeEndArray();
    }

    // False keeps the base fields inside this object rather than opening a new one.
    LoganSquare.mapperFor(PageJsonObject.class).serialize(object, jsonGenerator, false);
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
