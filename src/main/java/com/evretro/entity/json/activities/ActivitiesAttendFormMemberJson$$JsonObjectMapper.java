/*
 * Converts ActivitiesAttendFormMemberJson to and from JSON with Jackson's streaming parser and
 * generator. parse walks one object and hands each value to parseField, which fills the matching
 * field and ignores unknown names. serialize writes only non-null fields.
 */
package com.evretro.entity.json.activities;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class ActivitiesAttendFormMemberJson$$JsonObjectMapper extends JsonMapper<ActivitiesAttendFormMemberJson> {
  @Override
  public ActivitiesAttendFormMemberJson parse(JsonParser jsonParser) throws IOException {
    ActivitiesAttendFormMemberJson instance = new ActivitiesAttendFormMemberJson();
    // A fresh parser has no current token yet, so one step moves it onto the first token; this
    // lets both top-level and nested objects be read.
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      // A JSON null, scalar or array where an object is expected yields null, and skipChildren
      // moves past an array so the caller's parser stays in step.
      jsonParser.skipChildren();
      return null;
    }
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      // If parseField left the parser on an unread object or array, such as an unknown nested
      // field, this skips to its end so the next loop step lands on a field name.
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(ActivitiesAttendFormMemberJson instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("id".equals(fieldName)) {
      // Checking VALUE_NULL keeps JSON null as a null Long instead of 0. A string Jackson cannot
      // convert, like "abc", still becomes 0, while "3" becomes 3.
      instance.id = jsonParser.getCurrentToken() != JsonToken.VALUE_NULL ? Long.valueOf(jsonParser.getValueAsLong()) : null;
    } else if ("idCard".equals(fieldName)) {
      instance.idCard = jsonParser.getValueAsString(null);
    } else if ("insuranceId".equals(fieldName)) {
      instance.insuranceId = jsonParser.getCurrentToken() != JsonToken.VALUE_NULL ? Long.valueOf(jsonParser.getValueAsLong()) : null;
    } else if ("priceId".equals(fieldName)) {
      instance.priceId = jsonParser.getCurrentToken() != JsonToken.VALUE_NULL ? Long.valueOf(jsonParser.getValueAsLong()) : null;
    } else if ("realName".equals(fieldName)) {
      instance.realName = jsonParser.getValueAsString(null);
    } else if ("ticketCount".equals(fieldName)) {
      instance.ticketCount = jsonParser.getCurrentToken() != JsonToken.VALUE_NULL ? Long.valueOf(jsonParser.getValueAsLong()) : null;
    } else if ("ticketPriceId".equals(fieldName)) {
      instance.ticketPriceId = jsonParser.getCurrentToken() != JsonToken.VALUE_NULL ? Long.valueOf(jsonParser.getValueAsLong()) : null;
    }
  }

  @Override
  public void serialize(ActivitiesAttendFormMemberJson object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    // writeStartAndEnd is false when another mapper embeds these fields in an object it has
    // already opened.
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    if (object.id != null) {
      jsonGenerator.writeNumberField("id", object.id.longValue());
    }
    if (object.idCard != null) {
      jsonGenerator.writeStringField("idCard", object.idCard);
    }
    if (object.insuranceId != null) {
      jsonGenerator.writeNumberField("insuranceId", object.insuranceId.longValue());
    }
    if (object.priceId != null) {
      jsonGenerator.writeNumberField("priceId", object.priceId.longValue());
    }
    if (object.realName != null) {
      jsonGenerator.writeStringField("realName", object.realName);
    }
    if (object.ticketCount != null) {
      jsonGenerator.writeNumberField("ticketCount", object.ticketCount.longValue());
    }
    if (object.ticketPriceId != null) {
      jsonGenerator.writeNumberField("ticketPriceId", object.ticketPriceId.longValue());
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
