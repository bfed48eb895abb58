/*
 * Maps ActivitiesAttendCalendarQueryJson to JSON. yearMonthDayMap is read and written here as an
 * object whose keys each hold an array of numbers, and every other key passes to the BaseJson
 * mapper within the same object.
 */
package com.evretro.entity.json.activities;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.evretro.entity.json.BaseJson;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class ActivitiesAttendCalendarQueryJson$$JsonObjectMapper extends JsonMapper<ActivitiesAttendCalendarQueryJson> {
  private static final JsonMapper<BaseJson> parentObjectMapper = LoganSquare.mapperFor(BaseJson.class);

  @Override
  public ActivitiesAttendCalendarQueryJson parse(JsonParser jsonParser) throws IOException {
    ActivitiesAttendCalendarQueryJson instance = new ActivitiesAttendCalendarQueryJson();
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(ActivitiesAttendCalendarQueryJson instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("yearMonthDayMap".equals(fieldName)) {
      // A yearMonthDayMap that is not an object, JSON null included, leaves the field null.
      if (jsonParser.getCurrentToken() == JsonToken.START_OBJECT) {
        Map<String, List<Integer>> map = new HashMap<String, List<Integer>>();
        while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
          // On a field-name token getText returns the name, which becomes the map key; a repeated
          // key overwrites the earlier list, since put replaces it.
          String key = jsonParser.getText();
          jsonParser.nextToken();
          if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
            List<Integer> days = new ArrayList<Integer>();
            while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
              // Null elements stay in the list as null, and other values go through getValueAsInt,
              // so {"k":[3,null,7]} maps k to [3, null, 7].
              days.add(jsonParser.getCurrentToken() == JsonToken.VALUE_NULL ? null : Integer.valueOf(jsonParser.getValueAsInt()));
            }
            map.put(key, days);
          } else {
            // A key whose value is not an array, such as {"k":null}, is kept with a null list.
            map.put(key, null);
          }
        }
        instance.yearMonthDayMap = map;
      } else {
        instance.yearMonthDayMap = null;
      }
    } else {
      parentObjectMapper.parseField(instance, fieldName, jsonParser);
    }
  }

  @Override
  public void serialize(ActivitiesAttendCalendarQueryJson object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    if (object.yearMonthDayMap != null) {
      jsonGenerator.writeFieldName("yearMonthDayMap");
      jsonGenerator.writeStartObject();
      // Keys come out in the map's iteration order, which for a parsed HashMap need not match the
      // order they were read in.
      for (Map.Entry<String, List<Integer>> entry : object.yearMonthDayMap.entrySet()) {
        jsonGenerator.writeFieldName(entry.getKey());
        if (entry.getValue() == null) {
          // A null list is written as JSON null, so parsing the output restores the key with a
          // null value.
          jsonGenerator.writeNull();
          continue;
        }
        jsonGenerator.writeStartArray();
        for (Integer day : entry.getValue()) {
          // Null days are dropped, so [3, null, 7] is written as [3,7].
          if (day != null) {
            jsonGenerator.writeNumber(day.intValue());
          }
        }
        jsonGenerator.writeEndArray();
      }
      jsonGenerator.writeEndObject();
    }
    // The parent's fields go into the same object because writeStartAndEnd is false.
    parentObjectMapper.serialize(object, jsonGenerator, false);
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
