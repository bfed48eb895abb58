/*
 * Maps ActivitiesAttendFormJson to and from JSON. parse loops over one object's fields, parseField
 * fills the four known fields, and serialize writes back the non-null ones. Unlike the other
 * mappers it has no parent mapper, so every other key is ignored. Each member object goes through
 * the mapper for ActivitiesAttendFormMemberJson.
 */
package com.evretro.entity.json.activities;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;
import java.util.ArrayList;

public final class ActivitiesAttendFormJson$$JsonObjectMapper extends JsonMapper<ActivitiesAttendFormJson> {
  /**
   * Looked up once, when the class loads, and shared by every member that is read or written.
   */
  private static final JsonMapper<ActivitiesAttendFormMemberJson> activitiesAttendFormMemberJsonMapper = LoganSquare.mapperFor(ActivitiesAttendFormMemberJson.class);

  @Override
  public ActivitiesAttendFormJson parse(JsonParser jsonParser) throws IOException {
    ActivitiesAttendFormJson instance = new ActivitiesAttendFormJson();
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
  public void parseField(ActivitiesAttendFormJson instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("deductionPoints".equals(fieldName)) {
      // A JSON null keeps the boxed field null rather than 0. Any other value goes through
      // getValueAsInt, so "5" becomes 5 and a non-numeric string becomes 0.
      instance.deductionPoints = jsonParser.getCurrentToken() != JsonToken.VALUE_NULL ? Integer.valueOf(jsonParser.getValueAsInt()) : null;
    } else if ("members".equals(fieldName)) {
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList<ActivitiesAttendFormMemberJson> collection = new ArrayList<ActivitiesAttendFormMemberJson>();
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          // A JSON null element is also passed to the member mapper, and whatever it returns, null
          // included, is added to the list.
          collection.add(activitiesAttendFormMemberJsonMapper.parse(jsonParser));
        }
        instance.members = collection;
      } else {
        instance.members = null;
      }
    } else if ("mobile".equals(fieldName)) {
      // mobile is read with getValueAsLong, so values past the int range fit; null is handled the
      // same way as for deductionPoints.
      instance.mobile = jsonParser.getCurrentToken() != JsonToken.VALUE_NULL ? Long.valueOf(jsonParser.getValueAsLong()) : null;
    } else if ("remark".equals(fieldName)) {
      instance.remark = jsonParser.getValueAsString(null);
    }
  }

  @Override
  public void serialize(ActivitiesAttendFormJson object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    if (object.deductionPoints != null) {
      jsonGenerator.writeNumberField("deductionPoints", object.deductionPoints.intValue());
    }
    if (object.members != null) {
      jsonGenerator.writeFieldName("members");
      jsonGenerator.writeStartArray();
      for (ActivitiesAttendFormMemberJson element : object.members) {
        // Null members are skipped, and each other member is written with its own braces because
        // writeStartAndEnd is true.
        if (element != null) {
          activitiesAttendFormMemberJsonMapper.serialize(element, jsonGenerator, true);
        }
      }
      jsonGenerator.writeEndArray();
    }
    if (object.mobile != null) {
      jsonGenerator.writeNumberField("mobile", object.mobile.longValue());
    }
    if (object.remark != null) {
      jsonGenerator.writeStringField("remark", object.remark);
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
