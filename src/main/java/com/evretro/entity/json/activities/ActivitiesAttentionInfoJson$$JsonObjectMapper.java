/*
 * Reads and writes the JSON form of ActivitiesAttentionInfoJson through LoganSquare over a Jackson
 * streaming parser and generator. parse walks one JSON object and passes each field name, with the
 * parser on that field's value, to parseField. parseField fills the known fields, sends nested
 * objects to the mappers held in the static fields, and hands any other name to the BaseJson
 * mapper. serialize writes the same names, leaves out null fields, and then lets the BaseJson
 * mapper add its fields to the same object. The nested mappers are resolved once, when the class
 * loads, and every call shares them.
 */
package com.evretro.entity.json.activities;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.evretro.entity.json.BaseJson;
import com.evretro.entity.json.shop.ActivitiesOrderJson;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class ActivitiesAttentionInfoJson$$JsonObjectMapper extends JsonMapper<ActivitiesAttentionInfoJson> {
  /**
   * Handles every field name this class does not list, in both parsing and serializing, so fields
   * inherited from BaseJson go through it.
   */
  private static final JsonMapper<BaseJson> parentObjectMapper = LoganSquare.mapperFor(BaseJson.class);
  private static final JsonMapper<ActivitiesOrderJson> activitiesOrderJsonMapper = LoganSquare.mapperFor(ActivitiesOrderJson.class);
  private static final JsonMapper<ActivitiesAttentionJson> activitiesAttentionJsonMapper = LoganSquare.mapperFor(ActivitiesAttentionJson.class);
  private static final JsonMapper<ActivitiesJson> activitiesJsonMapper = LoganSquare.mapperFor(ActivitiesJson.class);

  @Override
  public ActivitiesAttentionInfoJson parse(JsonParser jsonParser) throws IOException {
    ActivitiesAttentionInfoJson instance = new ActivitiesAttentionInfoJson();
    // A fresh parser has no current token yet, so this step puts it on the first token; a parser
    // already on a nested value is left where it is.
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // Any value that is not an object, JSON null or an array for example, yields null, and
    // skipChildren moves past an array so the caller's loop stays in step.
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      // Moves from the FIELD_NAME token onto the value, which parseField then reads as its current
      // token.
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      // If the value was an object or array that parseField left unread, this skips to its end;
      // when it was consumed the parser already sits on the closing token and does not move.
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(ActivitiesAttentionInfoJson instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("activities".equals(fieldName)) {
      instance.activities = activitiesJsonMapper.parse(jsonParser);
    }
    else if ("attention".equals(fieldName)) {
      instance.attention = activitiesAttentionJsonMapper.parse(jsonParser);
    }
    else if ("canAddCommentOrders".equals(fieldName)) {
      // A JSON object such as {"12":true,"13":null} becomes a map with "12"→true and "13"→null;
      // any other token, JSON null included, leaves the field null.
      if (jsonParser.getCurrentToken() == JsonToken.START_OBJECT) {
        Map<String, Boolean> map1 = new HashMap<String, Boolean>();
        while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
          // The current token here is the FIELD_NAME, so its text is the map key.
          String key1 = jsonParser.getText();
          jsonParser.nextToken();
          if (jsonParser.getCurrentToken() == JsonToken.VALUE_NULL) {
            map1.put(key1, null);
          } else {
            Boolean value1;
            value1 = jsonParser.getCurrentToken() == JsonToken.VALUE_NULL ? null : jsonParser.getValueAsBoolean();
            map1.put(key1, value1);
          }
        }
        instance.canAddCommentOrders = map1;
      } else {
        instance.canAddCommentOrders = null;
      }
    }
    else if ("canCancelAttend".equals(fieldName)) {
      instance.canCancelAttend = jsonParser.getCurrentToken() != JsonToken.VALUE_NULL ? jsonParser.getValueAsBoolean() : null;

    }
    else if ("orders".equals(fieldName)) {
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList<ActivitiesOrderJson> list1 = new ArrayList<ActivitiesOrderJson>();
        // An empty array gives an empty list, not null.
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          ActivitiesOrderJson toadd3;
          toadd3 = activitiesOrderJsonMapper.parse(jsonParser);
          list1.add(toadd3);
        }
        instance.orders = list1;
      } else {
        instance.orders = null;
      }
    }
    else {
      parentObjectMapper.parseField(instance, fieldName, jsonParser);
    }
  }

  @Override
  public void serialize(ActivitiesAttentionInfoJson object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    // Null fields are left out instead of being written as JSON null, so after a round trip an
    // absent field and a null field look the same.
    if (object.activities != null) {
      jsonGenerator.writeFieldName("activities");
      activitiesJsonMapper.serialize(object.activities, jsonGenerator, true);
    }
    if (object.attention != null) {
      jsonGenerator.writeFieldName("attention");
      activitiesAttentionJsonMapper.serialize(object.attention, jsonGenerator, true);
    }
    Map<String, Boolean> local1 = object.canAddCommentOrders;
    if (local1 != null) {
      jsonGenerator.writeFieldName("canAddCommentOrders");
      jsonGenerator.writeStartObject();
      for (Map.Entry<String, Boolean> entry1 : local1.entrySet()) {
        // An entry with a null value writes its field name followed by a JSON null.
        jsonGenerator.writeFieldName(entry1.getKey().toString());
        if (entry1.getValue() != null) {
          jsonGenerator.writeBoolean(entry1.getValue());
        } else {
          jsonGenerator.writeNull();
        }
      }
      jsonGenerator.writeEndObject();
    }
    if (object.canCancelAttend != null) {
      jsonGenerator.writeBooleanField("canCancelAttend", object.canCancelAttend.booleanValue());
    }
    List<ActivitiesOrderJson> local3 = object.orders;
    if (local3 != null) {
      jsonGenerator.writeFieldName("orders");
      jsonGenerator.writeStartArray();
      for (ActivitiesOrderJson element : local3) {
        // Null elements are dropped, so a list [a, null, b] is written as a two-element array.
        if (element != null) {
          activitiesOrderJsonMapper.serialize(element, jsonGenerator, true);
        }
      }
      jsonGenerator.writeEndArray();
    }
    // Passing false makes the BaseJson mapper write its fields into the object opened above
    // instead of starting a new one, so they come after this class's fields.
    parentObjectMapper.serialize(object, jsonGenerator, false);
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
