/*
 * Converts ActivitiesAttendSyncJson to and from JSON by streaming over Jackson tokens. parse
 * checks for an opening object, then visits each field name, moves to its value and hands it to
 * parseField, which fills the seven own fields and passes every other name to the BaseJson mapper.
 * Nested objects and list elements are each read and written by their own mapper, held in static
 * fields. serialize writes the own fields, leaving out null references, then lets the BaseJson
 * mapper add its fields inside the same object.
 */
package com.evretro.entity.json.activities;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.evretro.entity.json.BaseJson;
import com.evretro.entity.json.shop.ActivitiesOrderJson;
import com.evretro.entity.json.user.FamilyMembersJson;
import com.evretro.entity.json.user.UserJson;

import java.io.IOException;
import java.util.ArrayList;

public final class ActivitiesAttendSyncJson$$JsonObjectMapper extends JsonMapper<ActivitiesAttendSyncJson> {
  private static final JsonMapper<BaseJson> parentObjectMapper = LoganSquare.mapperFor(BaseJson.class);
  private static final JsonMapper<ActivitiesOrderJson> COM_EVRETRO_ENTITY_JSON_SHOP_ACTIVITIESORDERJSON__JSONOBJECTMAPPER = LoganSquare.mapperFor(ActivitiesOrderJson.class);
  private static final JsonMapper<UserJson> COM_EVRETRO_ENTITY_JSON_USER_USERJSON__JSONOBJECTMAPPER = LoganSquare.mapperFor(UserJson.class);
  private static final JsonMapper<ActivitiesAttentionJson> COM_EVRETRO_ENTITY_JSON_ACTIVITIES_ACTIVITIESATTENTIONJSON__JSONOBJECTMAPPER = LoganSquare.mapperFor(ActivitiesAttentionJson.class);
  private static final JsonMapper<FamilyMembersJson> COM_EVRETRO_ENTITY_JSON_USER_FAMILYMEMBERSJSON__JSONOBJECTMAPPER = LoganSquare.mapperFor(FamilyMembersJson.class);
  private static final JsonMapper<ActivitiesJson> COM_EVRETRO_ENTITY_JSON_ACTIVITIES_ACTIVITIESJSON__JSONOBJECTMAPPER = LoganSquare.mapperFor(ActivitiesJson.class);

  @Override
  public ActivitiesAttendSyncJson parse(JsonParser jsonParser) throws IOException {
    ActivitiesAttendSyncJson instance = new ActivitiesAttendSyncJson();
    // A parser that has not started yet is moved onto the first token; one already on a value, as
    // during nested parsing, keeps it.
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // A value that is not an object, such as JSON null, yields null rather than an empty instance.
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      // Skips an object or array value that parseField left unread. When parseField read it fully,
      // the parser sits on the end token and this does nothing.
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(ActivitiesAttendSyncJson instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("activities".equals(fieldName)) {
      // The nested mapper starts on the current token, so the value must not be advanced past
      // before this call.
      instance.activities = COM_EVRETRO_ENTITY_JSON_ACTIVITIES_ACTIVITIESJSON__JSONOBJECTMAPPER.parse(jsonParser);
    }
    else if ("attention".equals(fieldName)) {
      instance.attention = COM_EVRETRO_ENTITY_JSON_ACTIVITIES_ACTIVITIESATTENTIONJSON__JSONOBJECTMAPPER.parse(jsonParser);
    }
    else if ("canCancelAttend".equals(fieldName)) {
      // JSON null keeps the flag null; other values are coerced by getValueAsBoolean, so JSON true
      // becomes TRUE.
      instance.canCancelAttend = jsonParser.getCurrentToken() != JsonToken.VALUE_NULL ? Boolean.valueOf(jsonParser.getValueAsBoolean()) : null;
    }
    else if ("loginUser".equals(fieldName)) {
      instance.loginUser = COM_EVRETRO_ENTITY_JSON_USER_USERJSON__JSONOBJECTMAPPER.parse(jsonParser);
    }
    else if ("members".equals(fieldName)) {
      // Only an array fills the list; null or any other value sets members to null.
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {

          ArrayList<FamilyMembersJson> collection1 = new ArrayList<FamilyMembersJson>();
          while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
            FamilyMembersJson item1;
        item1 = COM_EVRETRO_ENTITY_JSON_USER_FAMILYMEMBERSJSON__JSONOBJECTMAPPER.parse(jsonParser);

            collection1.add(item1);
          }
          instance.members = collection1;
        }
        else {
          instance.members = null;
        }
    }
    else if ("orders".equals(fieldName)) {
      // Only an array fills the list; null or any other value sets orders to null.
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {

          ArrayList<ActivitiesOrderJson> collection1 = new ArrayList<ActivitiesOrderJson>();
          while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
            ActivitiesOrderJson item1;
        item1 = COM_EVRETRO_ENTITY_JSON_SHOP_ACTIVITIESORDERJSON__JSONOBJECTMAPPER.parse(jsonParser);

            collection1.add(item1);
          }
          instance.orders = collection1;
        }
        else {
          instance.orders = null;
        }
    }
    else if ("pointsMoneyRatio".equals(fieldName)) {
      // The field is a primitive double, so there is no null case; getValueAsDouble coerces the
      // value, so JSON 1.5 gives 1.5 and JSON null gives 0.0.
      instance.pointsMoneyRatio = jsonParser.getValueAsDouble();
    }
    else {
      // Names not handled above, including BaseJson's own fields, go to the parent mapper.
      parentObjectMapper.parseField(instance, fieldName, jsonParser);
    }
  }

  @Override
  public void serialize(ActivitiesAttendSyncJson object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    // Callers pass false when they have already opened the enclosing object.
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    if (object.activities != null) {
      // The field name is written first; the nested mapper, given true, then writes the braces of
      // the nested object.
      jsonGenerator.writeFieldName("activities");
      COM_EVRETRO_ENTITY_JSON_ACTIVITIES_ACTIVITIESJSON__JSONOBJECTMAPPER.serialize(object.activities, jsonGenerator, true);
    }
    if (object.attention != null) {
      jsonGenerator.writeFieldName("attention");
      COM_EVRETRO_ENTITY_JSON_ACTIVITIES_ACTIVITIESATTENTIONJSON__JSONOBJECTMAPPER.serialize(object.attention, jsonGenerator, true);
    }
    if (object.canCancelAttend != null) {
      jsonGenerator.writeBooleanField("canCancelAttend", object.canCancelAttend.booleanValue());
    }
    if (object.loginUser != null) {
      jsonGenerator.writeFieldName("loginUser");
      COM_EVRETRO_ENTITY_JSON_USER_USERJSON__JSONOBJECTMAPPER.serialize(object.loginUser, jsonGenerator, true);
    }

    java.util.List<FamilyMembersJson> lmembers = object.members;
    if (lmembers != null) {
      jsonGenerator.writeFieldName("members");
      jsonGenerator.writeStartArray();

      // Null entries are skipped, so the written array can be shorter than the list.
      for (FamilyMembersJson element : lmembers) {
        if (element != null) {
          COM_EVRETRO_ENTITY_JSON_USER_FAMILYMEMBERSJSON__JSONOBJECTMAPPER.serialize(element, jsonGenerator, true);
        }
      }

      jsonGenerator.writeEndArray();
    }

    java.util.List<ActivitiesOrderJson> lorders = object.orders;
    if (lorders != null) {
      jsonGenerator.writeFieldName("orders");
      jsonGenerator.writeStartArray();

      for (ActivitiesOrderJson element : lorders) {
        if (element != null) {
          COM_EVRETRO_ENTITY_JSON_SHOP_ACTIVITIESORDERJSON__JSONOBJECTMAPPER.serialize(element, jsonGenerator, true);
        }
      }

      jsonGenerator.writeEndArray();
    }
    // Written every time, even when never set, so a fresh instance emits 0.0.
    jsonGenerator.writeNumberField("pointsMoneyRatio", object.pointsMoneyRatio);
    // Parent fields go after the own fields in the same object; false stops the parent mapper from
    // writing braces.
    parentObjectMapper.serialize(object, jsonGenerator, false);
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
