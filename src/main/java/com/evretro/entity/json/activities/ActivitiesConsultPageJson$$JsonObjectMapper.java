/*
 * Reads and writes ActivitiesConsultPageJson as JSON using Jackson's streaming API. The "results"
 * array is built here from ActivitiesConsultJson items, each parsed by that type's mapper, while
 * any other field goes to the PageJsonObject mapper. Output writes "results" followed by the base
 * fields, all in one object.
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

public final class ActivitiesConsultPageJson$$JsonObjectMapper extends JsonMapper<ActivitiesConsultPageJson> {
  @Override
  public ActivitiesConsultPageJson parse(JsonParser jsonParser) throws IOException {
    return _parse(jsonParser);
  }

  public ActivitiesConsultPageJson _parse(JsonParser jsonParser) throws IOException {
    ActivitiesConsultPageJson instance = new ActivitiesConsultPageJson();
    // Steps onto the first token only when the parser has not been advanced yet.
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // Anything but an object, such as an array or null, is skipped and gives null.
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      // Needed when a field's object or array value was not consumed by parseField; a consumed
      // value leaves the parser on its end token, so in that case this does nothing.
      jsonParser.skipChildren();
    }
    return instance;
  }

  public void parseField(ActivitiesConsultPageJson instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("results".equals(fieldName)) {
      // A value that is not an array sets results to null instead of an empty list. Items are
      // added just as the element mapper returns them, so nulls may end up in the list.
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        List<ActivitiesConsultJson> list = new ArrayList<ActivitiesConsultJson>();
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          ActivitiesConsultJson item = LoganSquare.mapperFor(ActivitiesConsultJson.class).parse(jsonParser);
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
  public void serialize(ActivitiesConsultPageJson object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    _serialize(object, jsonGenerator, writeStartAndEnd);
  }

  public void _serialize(ActivitiesConsultPageJson object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }

    List<ActivitiesConsultJson> lslocalResults = object.results;
    if (lslocalResults != null) {
      jsonGenerator.writeFieldName("results");
      jsonGenerator.writeStartArray();
      // Null entries are skipped, so the output may hold fewer items than the list.
      for (ActivitiesConsultJson element : lslocalResults) {
        if (element != null) {
          LoganSquare.mapperFor(ActivitiesConsultJson.class).serialize(element, jsonGenerator, true);
        }
      }
      jsonGenerator.writeEndArray();
    }

    // Called with false so the base fields go into the object already opened here.
    LoganSquare.mapperFor(PageJsonObject.class).serialize(object, jsonGenerator, false);
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
