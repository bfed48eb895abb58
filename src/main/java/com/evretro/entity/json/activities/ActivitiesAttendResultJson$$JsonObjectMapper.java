package com.evretro.entity.json.activities;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.bluelinelabs.logansquare.typeconverters.TypeConverter;
import com.c.a.a.JsonGenerator;
import com.c.a.a.JsonParser;
import com.c.a.a.JsonToken;
import com.evretro.entity.json.BaseJson;
import com.evretro.entity.json.group.GroupsJson;

import java.io.IOException;
import java.util.ArrayList;

public final class ActivitiesAttendResultJson$$JsonObjectMapper extends JsonMapper<ActivitiesAttendResultJson> {
  private static final JsonMapper<BaseJson> parentObjectMapper = LoganSquare.mapperFor(BaseJson.class);
  private static final JsonMapper<GroupsJson> COM_EVRETRO_ENTITY_JSON_GROUP_GROUPSJSON__JSONOBJECTMAPPER = LoganSquare.mapperFor(GroupsJson.class);
  private static final JsonMapper<ActivitiesJson> COM_EVRETRO_ENTITY_JSON_ACTIVITIES_ACTIVITIESJSON__JSONOBJECTMAPPER = LoganSquare.mapperFor(ActivitiesJson.class);

  private static TypeConverter<ActivitiesAttendResultType> com_evretro_entity_json_activities_ActivitiesAttendResultType_type_converter;

  private static final TypeConverter<ActivitiesAttendResultType> getcom_evretro_entity_json_activities_ActivitiesAttendResultType_type_converter() {
    if (com_evretro_entity_json_activities_ActivitiesAttendResultType_type_converter == null) {
      com_evretro_entity_json_activities_ActivitiesAttendResultType_type_converter = LoganSquare.typeConverterFor(ActivitiesAttendResultType.class);
    }
    return com_evretro_entity_json_activities_ActivitiesAttendResultType_type_converter;
  }

  @Override
  public ActivitiesAttendResultJson parse(JsonParser jsonParser) throws IOException {
    ActivitiesAttendResultJson instance = new ActivitiesAttendResultJson();
    // A fresh parser has no current token yet, so advance once before checking for the opening
    // brace.
    if (jsonParser.c() == null) {
      jsonParser.a();
    }
    // Anything other than an object, such as JSON null, is skipped and yields null instead of an
    // empty instance.
    if (jsonParser.c() != JsonToken.START_OBJECT) {
      jsonParser.b();
      return null;
    }
    // Each pass reads one field name, steps onto its value, lets parseField consume it, then skips
    // any children parseField left unread so the loop resumes at the next name.
    while (jsonParser.a() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.d();
      jsonParser.a();
      parseField(instance, fieldName, jsonParser);
      jsonParser.b();
    }
    return instance;
  }

  @Override
  public void parseField(ActivitiesAttendResultJson instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("orderId".equals(fieldName)) {
      // JSON null leaves orderId null; any other token is read as a long.
      instance.orderId = jsonParser.c() != JsonToken.VALUE_NULL ? Long.valueOf(jsonParser.n()) : null;
    }
    else if ("recommendActivities".equals(fieldName)) {
      // A non-array value, including JSON null, sets the list to null rather than leaving an
      // earlier value in place.
      if (jsonParser.c() == JsonToken.START_ARRAY) {

          ArrayList<ActivitiesJson> collection1 = new ArrayList<ActivitiesJson>();
          // Elements are added in document order; an element whose mapper returns null is still
          // added as a null entry.
          while (jsonParser.a() != JsonToken.END_ARRAY) {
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
      if (jsonParser.c() == JsonToken.START_ARRAY) {

          ArrayList<GroupsJson> collection1 = new ArrayList<GroupsJson>();
          while (jsonParser.a() != JsonToken.END_ARRAY) {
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
      instance.resultType = getcom_evretro_entity_json_activities_ActivitiesAttendResultType_type_converter().parse(jsonParser);
    }
    else {
      // Names this class does not know go to the BaseJson mapper, which handles inherited fields
      // or ignores the rest.
      parentObjectMapper.parseField(instance, fieldName, jsonParser);
    }
  }

  @Override
  public void serialize(ActivitiesAttendResultJson object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    // The start and end of the object are written only when asked, so a subclass mapper can embed
    // these fields inside its own object.
    if (writeStartAndEnd) {
      jsonGenerator.c();
    }
    if (object.orderId != null) {
      jsonGenerator.a("orderId", object.orderId.longValue());
    }

    java.util.List<ActivitiesJson> lrecommendActivities = object.recommendActivities;
    // Null fields are omitted entirely rather than written as JSON null; parsing a missing field
    // then leaves the default.
    if (lrecommendActivities != null) {
      jsonGenerator.a("recommendActivities");
      jsonGenerator.a();

      for (ActivitiesJson element : lrecommendActivities) {
        // Null list entries are dropped on output, so a round trip can shorten the list.
        if (element != null) {
          COM_EVRETRO_ENTITY_JSON_ACTIVITIES_ACTIVITIESJSON__JSONOBJECTMAPPER.serialize(element, jsonGenerator, true);
        }
      }

      jsonGenerator.b();
    }

    java.util.List<GroupsJson> lrecommendGroups = object.recommendGroups;
    if (lrecommendGroups != null) {
      jsonGenerator.a("recommendGroups");
      jsonGenerator.a();

      for (GroupsJson element : lrecommendGroups) {
        if (element != null) {
          COM_EVRETRO_ENTITY_JSON_GROUP_GROUPSJSON__JSONOBJECTMAPPER.serialize(element, jsonGenerator, true);
        }
      }

      jsonGenerator.b();
    }

    if (object.resultType != null) {
      getcom_evretro_entity_json_activities_ActivitiesAttendResultType_type_converter().serialize(object.resultType, "resultType", true, jsonGenerator);
    }
    // Parent fields go in the same object, hence false so that no nested braces are written.
    parentObjectMapper.serialize(object, jsonGenerator, false);
    if (writeStartAndEnd) {
      jsonGenerator.d();
    }
  }
}
