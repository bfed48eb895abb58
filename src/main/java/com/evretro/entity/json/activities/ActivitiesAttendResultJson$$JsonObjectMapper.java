/*
 * Converts ActivitiesAttendResultJson to and from JSON by streaming over Jackson tokens. parse
 * checks for an opening object, then visits each field name, moves to its value and hands it to
 * parseField. parseField fills the four own fields and passes every other name to the BaseJson
 * mapper. serialize writes the non-null own fields first, then lets the BaseJson mapper add its
 * fields inside the same object. Nested activity and group entries use their own mappers, which
 * are held in static fields; the pay-status converter is looked up on first use.
 */
package com.evretro.entity.json.activities;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.bluelinelabs.logansquare.typeconverters.TypeConverter;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.evretro.entity.json.BaseJson;
import com.evretro.entity.json.group.GroupsJson;

import java.io.IOException;
import java.util.ArrayList;

public final class ActivitiesAttendResultJson$$JsonObjectMapper extends JsonMapper<ActivitiesAttendResultJson> {
  private static final JsonMapper<BaseJson> parentObjectMapper = LoganSquare.mapperFor(BaseJson.class);
  private static final JsonMapper<GroupsJson> COM_EVRETRO_ENTITY_JSON_GROUP_GROUPSJSON__JSONOBJECTMAPPER = LoganSquare.mapperFor(GroupsJson.class);
  private static final JsonMapper<ActivitiesJson> COM_EVRETRO_ENTITY_JSON_ACTIVITIES_ACTIVITIESJSON__JSONOBJECTMAPPER = LoganSquare.mapperFor(ActivitiesJson.class);

  /**
   * Holds the ActivitiesPayStatus converter; it stays null until the getter below first runs.
   */
  private static TypeConverter<ActivitiesPayStatus> com_evretro_entity_json_activities_ActivitiesAttendResultType_type_converter;

  private static final TypeConverter<ActivitiesPayStatus> getcom_evretro_entity_json_activities_ActivitiesAttendResultType_type_converter() {
    if (com_evretro_entity_json_activities_ActivitiesAttendResultType_type_converter == null) {
      com_evretro_entity_json_activities_ActivitiesAttendResultType_type_converter = LoganSquare.typeConverterFor(ActivitiesPayStatus.class);
    }
    return com_evretro_entity_json_activities_ActivitiesAttendResultType_type_converter;
  }

  @Override
  public ActivitiesAttendResultJson parse(JsonParser jsonParser) throws IOException {
    ActivitiesAttendResultJson instance = new ActivitiesAttendResultJson();
    // A parser that has not started yet has no current token, so it is moved once onto the first
    // token. A parser already positioned, as when parseField parses an array element, keeps its
    // token.
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // A value that is not an object, such as JSON null or a number, yields null rather than an
    // empty instance; skipChildren passes over it if it is an array.
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    // Each pass starts on a field name; the extra nextToken call moves onto that field's value
    // before dispatch.
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      // Skips an object or array value that parseField left unread. When the value was read fully,
      // the parser sits on its end token and this call does nothing.
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(ActivitiesAttendResultJson instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("orderId".equals(fieldName)) {
      // JSON null keeps orderId null; any other value is coerced by getValueAsLong, so a number
      // such as 42 becomes 42L.
      instance.orderId = jsonParser.getCurrentToken() != JsonToken.VALUE_NULL ? Long.valueOf(jsonParser.getValueAsLong()) : null;
    }
    else if ("recommendActivities".equals(fieldName)) {
      // Only an array fills the list; null or any other value sets the field to null.
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {

          ArrayList<ActivitiesJson> collection1 = new ArrayList<ActivitiesJson>();
          // Each element is handed to the nested mapper starting on its first token, and whatever
          // that mapper returns is added.
          while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
            ActivitiesJson item1;
        item1 = COM_EVRETRO_ENTITY_JSON_ACTIVITIES_ACTIVITIESJSON__JSONOBJECTMAPPER.parse(jsonParser);

            collection1.add(item1);
          }
          instance.recommendActivities = collection1;
        }
        else {
          instance.recommendActivities = null;
        }
    }
    else if ("recommendGroups".equals(fieldName)) {
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {

          ArrayList<GroupsJson> collection1 = new ArrayList<GroupsJson>();
          while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
            GroupsJson item1;
        item1 = COM_EVRETRO_ENTITY_JSON_GROUP_GROUPSJSON__JSONOBJECTMAPPER.parse(jsonParser);

            collection1.add(item1);
          }
          instance.recommendGroups = collection1;
        }
        else {
          instance.recommendGroups = null;
        }
    }
    else if ("resultType".equals(fieldName)) {
      // The converter reads the current token itself, so how raw values map to ActivitiesPayStatus
      // is decided there.
      instance.resultType = getcom_evretro_entity_json_activities_ActivitiesAttendResultType_type_converter().parse(jsonParser);
    }
    else {
      // Field names not handled above, including BaseJson's own fields, go to the parent mapper.
      parentObjectMapper.parseField(instance, fieldName, jsonParser);
    }
  }

  @Override
  public void serialize(ActivitiesAttendResultJson object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    // Callers pass false when they have already opened the enclosing object, so the braces are not
    // written twice.
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    // Null fields are left out, not written as JSON null; parsing treats a missing field and a
    // null one alike, so both come back as null.
    if (object.orderId != null) {
      jsonGenerator.writeNumberField("orderId", object.orderId.longValue());
    }

    java.util.List<ActivitiesJson> lrecommendActivities = object.recommendActivities;
    if (lrecommendActivities != null) {
      jsonGenerator.writeFieldName("recommendActivities");
      jsonGenerator.writeStartArray();

      // Null entries are dropped, so a list of [a, null, b] is written as two elements and parses
      // back with two.
      for (ActivitiesJson element : lrecommendActivities) {
        if (element != null) {
          COM_EVRETRO_ENTITY_JSON_ACTIVITIES_ACTIVITIESJSON__JSONOBJECTMAPPER.serialize(element, jsonGenerator, true);
        }
      }

      jsonGenerator.writeEndArray();
    }

    java.util.List<GroupsJson> lrecommendGroups = object.recommendGroups;
    if (lrecommendGroups != null) {
      jsonGenerator.writeFieldName("recommendGroups");
      jsonGenerator.writeStartArray();

      for (GroupsJson element : lrecommendGroups) {
        if (element != null) {
          COM_EVRETRO_ENTITY_JSON_GROUP_GROUPSJSON__JSONOBJECTMAPPER.serialize(element, jsonGenerator, true);
        }
      }

      jsonGenerator.writeEndArray();
    }

    if (object.resultType != null) {
      // Passing true makes the converter write the "resultType" name before the value.
      getcom_evretro_entity_json_activities_ActivitiesAttendResultType_type_converter().serialize(object.resultType, "resultType", true, jsonGenerator);
    }
    // Parent fields go after the own fields in the same object; false stops the parent mapper from
    // writing braces of its own.
    parentObjectMapper.serialize(object, jsonGenerator, false);
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
