/*
 * Converts ActivitiesMessagePageJson to and from JSON with a streaming Jackson parser and
 * generator. _parse walks one JSON object field by field and hands each value to parseField.
 * parseField fills activityMessages from the "results" array and passes every other field to the
 * PageJsonObject mapper. _serialize writes "results" first and then lets the PageJsonObject mapper
 * add its own fields into the same open object.
 */
package com.evretro.entity.json.message;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.evretro.entity.json.PageJsonObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class ActivitiesMessagePageJson$$JsonObjectMapper extends JsonMapper<ActivitiesMessagePageJson> {
  @Override
  public ActivitiesMessagePageJson parse(JsonParser jsonParser) throws IOException {
    return _parse(jsonParser);
  }

  public ActivitiesMessagePageJson _parse(JsonParser jsonParser) throws IOException {
    ActivitiesMessagePageJson instance = new ActivitiesMessagePageJson();
    // A parser that has not been advanced yet has no current token, so it steps onto the first one
    // before checking for an object.
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // Any value other than an object, such as a JSON null, gives null. skipChildren steps over an
    // array so the caller's stream stays in line.
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }

    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      // Moves from the field name onto its value, which is where parseField expects the parser to
      // be.
      jsonParser.nextToken();

      parseField(instance, fieldName, jsonParser);

      // If a nested object or array was left unread, for example by an unknown field, this skips
      // to its end so the next token is the following field name. After a fully read array it does
      // nothing.
      jsonParser.skipChildren();
    }

    return instance;
  }

  public void parseField(ActivitiesMessagePageJson instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("results".equals(fieldName)) {
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList<ActivitiesMessageJson> collection1 = new ArrayList<ActivitiesMessageJson>();
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          // A null entry in the array parses to null and is kept in the list as null.
          ActivitiesMessageJson mapped1 = LoganSquare.mapperFor(ActivitiesMessageJson.class).parse(jsonParser);
          
          collection1.add(mapped1);
          
        }
        instance.activityMessages = collection1;
      } else {
        // A "results" value that is not an array, such as null, clears the list.
        instance.activityMessages = null;
      }
    } else {
      // Every other name, including the page fields, is resolved by the superclass mapper.
      LoganSquare.mapperFor(PageJsonObject.class).parseField(instance, fieldName, jsonParser);
    }
  }

  @Override
  public void serialize(ActivitiesMessagePageJson object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    _serialize(object, jsonGenerator, writeStartAndEnd);
  }

  public void _serialize(ActivitiesMessagePageJson object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }

    List<ActivitiesMessageJson> lslocalactivityMessages = object.activityMessages;
    if (lslocalactivityMessages != null) {
      jsonGenerator.writeFieldName("results");
      jsonGenerator.writeStartArray();

      for (ActivitiesMessageJson element : lslocalactivityMessages) {
        // Null entries are dropped on output, so a list of [a, null, b] is written as two objects.
        if (element != null) {
          LoganSquare.mapperFor(ActivitiesMessageJson.class).serialize(element, jsonGenerator, true);
        }
      }

      jsonGenerator.writeEndArray();
    }

    // Passing false puts the page fields inside the object already opened here instead of in a
    // nested object.
    LoganSquare.mapperFor(PageJsonObject.class).serialize(object, jsonGenerator, false);

    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
