/*
 * Converts ActivitiesStatisticsJson to and from JSON with a streaming Jackson parser and
 * generator. parse walks one object's fields and hands each name and value to parseField, which
 * fills the two counters. serialize writes back only the counters that are not null.
 */
package com.evretro.entity.json.activities;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class ActivitiesStatisticsJson$$JsonObjectMapper extends JsonMapper<ActivitiesStatisticsJson> {
  @Override
  public ActivitiesStatisticsJson parse(JsonParser jsonParser) throws IOException {
    ActivitiesStatisticsJson instance = new ActivitiesStatisticsJson();
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // Anything other than an object start, such as a JSON null or a number, is skipped and yields
    // null rather than an instance.
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      // Skips the rest of a nested object or array value so an unknown field cannot throw the loop
      // out of step; after a scalar it does nothing.
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(ActivitiesStatisticsJson instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("activitiesCount".equals(fieldName)) {
      // An explicit JSON null stores null over the 0L default, an absent key keeps 0L, and a
      // string value makes getLongValue throw.
      instance.activitiesCount = jsonParser.getCurrentToken() != JsonToken.VALUE_NULL ? jsonParser.getLongValue() : null;
    }
    else if ("participatorCount".equals(fieldName)) {
      instance.participatorCount = jsonParser.getCurrentToken() != JsonToken.VALUE_NULL ? jsonParser.getLongValue() : null;
    }
  }

  @Override
  public void serialize(ActivitiesStatisticsJson object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    // With false only the fields are written, so an enclosing mapper can embed them in its own
    // object.
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    if (object.activitiesCount != null) {
      jsonGenerator.writeNumberField("activitiesCount", object.activitiesCount);
    }
    if (object.participatorCount != null) {
      jsonGenerator.writeNumberField("participatorCount", object.participatorCount);
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
