/*
 * Reads and writes ActivitiesOrderSyncJson as JSON for LoganSquare. parse steps through one object
 * and routes each key through parseField, falling back to the BaseJson mapper for keys it does not
 * list. serialize writes this class's fields, then the parent's, into the same object. Unlike the
 * boxed fields, payed and totalFee are primitives and are written on every call.
 */
package com.evretro.entity.json.shop;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.evretro.entity.json.BaseJson;
import com.evretro.entity.json.activities.ActivitiesJson;

import java.io.IOException;

public final class ActivitiesOrderSyncJson$$JsonObjectMapper extends JsonMapper<ActivitiesOrderSyncJson> {
  private static final JsonMapper<BaseJson> parentObjectMapper = LoganSquare.mapperFor(BaseJson.class);

  private static final JsonMapper<ActivitiesJson> COM_EVRETRO_ENTITY_JSON_ACTIVITIES_ACTIVITIESJSON__JSONOBJECTMAPPER = LoganSquare.mapperFor(ActivitiesJson.class);

  @Override
  public ActivitiesOrderSyncJson parse(com.fasterxml.jackson.core.JsonParser jsonParser) throws IOException {
    ActivitiesOrderSyncJson instance = new ActivitiesOrderSyncJson();
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // A JSON null or any other value that is not an object is skipped and returns null.
    if (jsonParser.getCurrentToken() != com.fasterxml.jackson.core.JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    while (jsonParser.nextToken() != com.fasterxml.jackson.core.JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      // Skips any object or array that the field handler did not consume.
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(ActivitiesOrderSyncJson instance, String fieldName, com.fasterxml.jackson.core.JsonParser jsonParser) throws IOException {
    if ("activities".equals(fieldName)) {
      instance.activities = COM_EVRETRO_ENTITY_JSON_ACTIVITIES_ACTIVITIESJSON__JSONOBJECTMAPPER.parse(jsonParser);
    } else if ("countDownTime".equals(fieldName)) {
      // A JSON null keeps these Long fields null instead of 0.
      instance.countDownTime = jsonParser.getCurrentToken() != com.fasterxml.jackson.core.JsonToken.VALUE_NULL ? jsonParser.getValueAsLong() : null;
    } else if ("orderId".equals(fieldName)) {
      instance.orderId = jsonParser.getCurrentToken() != com.fasterxml.jackson.core.JsonToken.VALUE_NULL ? jsonParser.getValueAsLong() : null;
    } else if ("payed".equals(fieldName)) {
      // There is no null check here: a JSON null gives false, and it gives 0.0 for totalFee below.
      instance.payed = jsonParser.getValueAsBoolean();
    } else if ("totalFee".equals(fieldName)) {
      instance.totalFee = jsonParser.getValueAsDouble();
    } else {
      parentObjectMapper.parseField(instance, fieldName, jsonParser);
    }
  }

  @Override
  public void serialize(ActivitiesOrderSyncJson object, com.fasterxml.jackson.core.JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    if (object.activities != null) {
      jsonGenerator.writeFieldName("activities");
      COM_EVRETRO_ENTITY_JSON_ACTIVITIES_ACTIVITIESJSON__JSONOBJECTMAPPER.serialize(object.activities, jsonGenerator, true);
    }
    if (object.countDownTime != null) {
      jsonGenerator.writeNumberField("countDownTime", object.countDownTime.longValue());
    }
    if (object.orderId != null) {
      jsonGenerator.writeNumberField("orderId", object.orderId.longValue());
    }
    // Written unconditionally, so an instance that never received these keys still emits "payed":
    // false and "totalFee": 0.0.
    jsonGenerator.writeBooleanField("payed", object.payed);
    jsonGenerator.writeNumberField("totalFee", object.totalFee);
    // Inherited fields go into the same object, after the fields above.
    parentObjectMapper.serialize(object, jsonGenerator, false);
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
