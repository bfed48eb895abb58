/*
 * Converts GroupsVerificationJson to and from JSON. Three dates go through LoganSquare's Date
 * converter, groups and user through their own mappers, message and rejectMsg as strings, and any
 * other field to the BaseLongEntityJson mapper. parse loops over the object's fields and
 * parseField routes each by name. serialize writes only the non-null fields, then the parent's
 * fields in the same object. The Date converter is looked up once and shared by all three date
 * fields.
 */
package com.evretro.entity.json.group;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.bluelinelabs.logansquare.typeconverters.TypeConverter;
import com.evretro.entity.json.BaseLongEntityJson;
import com.evretro.entity.json.user.UserJson;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;
import java.util.Date;

public final class GroupsVerificationJson$$JsonObjectMapper extends JsonMapper<GroupsVerificationJson> {
  private static final JsonMapper<BaseLongEntityJson> parentObjectMapper = LoganSquare.mapperFor(BaseLongEntityJson.class);
  private static final JsonMapper<UserJson> COM_EVRETRO_ENTITY_JSON_USER_USERJSON__JSONOBJECTMAPPER = LoganSquare.mapperFor(UserJson.class);
  private static final JsonMapper<GroupsJson> COM_EVRETRO_ENTITY_JSON_GROUP_GROUPSJSON__JSONOBJECTMAPPER = LoganSquare.mapperFor(GroupsJson.class);
  private static TypeConverter<Date> dateTypeConverter;

  /**
   * Fetches the converter on first use and returns the cached one afterwards, so all date reads
   * and writes use the same converter instance.
   */
  private static final TypeConverter<Date> getDateTypeConverter() {
    if (dateTypeConverter == null) {
      dateTypeConverter = LoganSquare.typeConverterFor(Date.class);
    }
    return dateTypeConverter;
  }

  @Override
  public GroupsVerificationJson parse(JsonParser jsonParser) throws IOException {
    GroupsVerificationJson instance = new GroupsVerificationJson();
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      // Non-object input yields null; an array there is skipped before returning.
      return null;
    }
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      // Consumes any object or array the field handler left unread, keeping the loop aligned on
      // field names.
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(GroupsVerificationJson instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("createTime".equals(fieldName)) {
      instance.createTime = getDateTypeConverter().parse(jsonParser);
    } else if ("groups".equals(fieldName)) {
      // A JSON null or scalar here makes the GroupsJson mapper return null, so groups ends up
      // null.
      instance.groups = COM_EVRETRO_ENTITY_JSON_GROUP_GROUPSJSON__JSONOBJECTMAPPER.parse(jsonParser);
    } else if ("message".equals(fieldName)) {
      // Returns null for JSON null or for an object or array value; numbers and booleans come back
      // as their text.
      instance.message = jsonParser.getValueAsString(null);
    } else if ("passTime".equals(fieldName)) {
      instance.passTime = getDateTypeConverter().parse(jsonParser);
    } else if ("rejectMsg".equals(fieldName)) {
      instance.rejectMsg = jsonParser.getValueAsString(null);
    } else if ("rejectTime".equals(fieldName)) {
      instance.rejectTime = getDateTypeConverter().parse(jsonParser);
    } else if ("user".equals(fieldName)) {
      instance.user = COM_EVRETRO_ENTITY_JSON_USER_USERJSON__JSONOBJECTMAPPER.parse(jsonParser);
    } else {
      parentObjectMapper.parseField(instance, fieldName, jsonParser);
    }
  }

  @Override
  public void serialize(GroupsVerificationJson object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    // Null fields are left out rather than written as JSON null.
    if (object.createTime != null) {
      // Passing true makes the converter write the field name itself, so no writeFieldName call
      // precedes it as it does for groups and user.
      getDateTypeConverter().serialize(object.createTime, "createTime", true, jsonGenerator);
    }
    if (object.groups != null) {
      jsonGenerator.writeFieldName("groups");
      COM_EVRETRO_ENTITY_JSON_GROUP_GROUPSJSON__JSONOBJECTMAPPER.serialize(object.groups, jsonGenerator, true);
    }
    if (object.message != null) {
      jsonGenerator.writeStringField("message", object.message);
    }
    if (object.passTime != null) {
      getDateTypeConverter().serialize(object.passTime, "passTime", true, jsonGenerator);
    }
    if (object.rejectMsg != null) {
      jsonGenerator.writeStringField("rejectMsg", object.rejectMsg);
    }
    if (object.rejectTime != null) {
      getDateTypeConverter().serialize(object.rejectTime, "rejectTime", true, jsonGenerator);
    }
    if (object.user != null) {
      jsonGenerator.writeFieldName("user");
      COM_EVRETRO_ENTITY_JSON_USER_USERJSON__JSONOBJECTMAPPER.serialize(object.user, jsonGenerator, true);
    }
    // Parent fields follow the own fields inside the same braces because of false.
    parentObjectMapper.serialize(object, jsonGenerator, false);
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
