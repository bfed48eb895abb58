/*
 * Converts ActivitiesAttentionJson to and from JSON with LoganSquare over a Jackson streaming
 * parser and generator. parse walks one JSON object and passes each field to parseField.
 * parseField reads the strings and the Long directly, hands the dates and the
 * ActivitiesAttendStatus value to type converters, hands nested objects and the family list to
 * other mappers, and sends any unknown name to the BaseLongEntityJson mapper. serialize follows
 * the same path, skips null fields, and ends with the parent's fields inside the same object. The
 * mappers are resolved when the class loads, while the converters are looked up on first use and
 * cached in static fields.
 */
package com.evretro.entity.json.activities;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.bluelinelabs.logansquare.typeconverters.TypeConverter;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.evretro.entity.json.BaseLongEntityJson;
import com.evretro.entity.json.user.FamilyMembersJson;
import com.evretro.entity.json.user.UserJson;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public final class ActivitiesAttentionJson$$JsonObjectMapper extends JsonMapper<ActivitiesAttentionJson> {
  private static final JsonMapper<BaseLongEntityJson> parentObjectMapper = LoganSquare.mapperFor(BaseLongEntityJson.class);
  private static final JsonMapper<UserJson> userJsonMapper = LoganSquare.mapperFor(UserJson.class);
  private static final JsonMapper<FamilyMembersJson> familyMembersJsonMapper = LoganSquare.mapperFor(FamilyMembersJson.class);
  private static final JsonMapper<ActivitiesJson> activitiesJsonMapper = LoganSquare.mapperFor(ActivitiesJson.class);
  /**
   * Stays null until its getter first runs, so read it only through
   * getAttentionStatusTypeConverter.
   */
  private static TypeConverter<ActivitiesAttendStatus> attentionStatusTypeConverter;
  private static TypeConverter<Date> dateTypeConverter;

  /**
   * Asks LoganSquare for the converter the first time and returns the cached one after that; the
   * status's JSON form is whatever that registered converter produces.
   */
  private static final TypeConverter<ActivitiesAttendStatus> getAttentionStatusTypeConverter() {
    if (attentionStatusTypeConverter == null) {
      attentionStatusTypeConverter = LoganSquare.typeConverterFor(ActivitiesAttendStatus.class);
    }
    return attentionStatusTypeConverter;
  }

  /**
   * The same lazy lookup for Date; all four date fields share this converter, so their JSON format
   * is identical.
   */
  private static final TypeConverter<Date> getDateTypeConverter() {
    if (dateTypeConverter == null) {
      dateTypeConverter = LoganSquare.typeConverterFor(Date.class);
    }
    return dateTypeConverter;
  }

  @Override
  public ActivitiesAttentionJson parse(JsonParser jsonParser) throws IOException {
    ActivitiesAttentionJson instance = new ActivitiesAttentionJson();
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // A value that is not an object, JSON null included, returns null instead of an instance.
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      // Skips any object or array value that parseField left unread, so the next loop step lands
      // on a field name.
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(ActivitiesAttentionJson instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("activities".equals(fieldName)) {
      instance.activities = activitiesJsonMapper.parse(jsonParser);
    }
    else if ("activitiesAttentionFamilies".equals(fieldName)) {
      // Any token other than an array start, JSON null included, sets the list to null, while []
      // gives an empty list.
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList<FamilyMembersJson> list1 = new ArrayList<FamilyMembersJson>();
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          FamilyMembersJson toadd8;
          toadd8 = familyMembersJsonMapper.parse(jsonParser);
          list1.add(toadd8);
        }
        instance.activitiesAttentionFamilies = list1;
      } else {
        instance.activitiesAttentionFamilies = null;
      }
    }
    else if ("attendRemark".equals(fieldName)) {
      // With a null default, getValueAsString returns null for JSON null, objects and arrays, and
      // returns numbers and booleans as their text.
      instance.attendRemark = jsonParser.getValueAsString((String) null);
    }
    else if ("attendTime".equals(fieldName)) {
      instance.attendTime = getDateTypeConverter().parse(jsonParser);
    }
    else if ("attentionStatus".equals(fieldName)) {
      instance.attentionStatus = getAttentionStatusTypeConverter().parse(jsonParser);
    }
    else if ("cancelRemark".equals(fieldName)) {
      instance.cancelRemark = jsonParser.getValueAsString((String) null);
    }
    else if ("cancelTime".equals(fieldName)) {
      instance.cancelTime = getDateTypeConverter().parse(jsonParser);
    }
    else if ("joinTime".equals(fieldName)) {
      instance.joinTime = getDateTypeConverter().parse(jsonParser);
    }
    else if ("participator".equals(fieldName)) {
      instance.participator = userJsonMapper.parse(jsonParser);
    }
    else if ("phoneNumber".equals(fieldName)) {
      // JSON null keeps the field null; other tokens go through getValueAsLong, so the string
      // "123" gives 123 and a non-numeric string gives 0.
      instance.phoneNumber = jsonParser.getCurrentToken() != JsonToken.VALUE_NULL ? jsonParser.getValueAsLong() : null;
    }
    else if ("verifyTime".equals(fieldName)) {
      instance.verifyTime = getDateTypeConverter().parse(jsonParser);
    }
    else {
      parentObjectMapper.parseField(instance, fieldName, jsonParser);
    }
  }

  @Override
  public void serialize(ActivitiesAttentionJson object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    if (object.activities != null) {
      jsonGenerator.writeFieldName("activities");
      activitiesJsonMapper.serialize(object.activities, jsonGenerator, true);
    }
    List<FamilyMembersJson> local4 = object.activitiesAttentionFamilies;
    if (local4 != null) {
      jsonGenerator.writeFieldName("activitiesAttentionFamilies");
      jsonGenerator.writeStartArray();
      for (FamilyMembersJson element : local4) {
        // Null members are skipped, so the written array can be shorter than the list.
        if (element != null) {
          familyMembersJsonMapper.serialize(element, jsonGenerator, true);
        }
      }
      jsonGenerator.writeEndArray();
    }
    if (object.attendRemark != null) {
      jsonGenerator.writeStringField("attendRemark", object.attendRemark);
    }
    if (object.attendTime != null) {
      // Passing the field name with true lets the converter write the name and the value together.
      getDateTypeConverter().serialize(object.attendTime, "attendTime", true, jsonGenerator);
    }
    if (object.attentionStatus != null) {
      getAttentionStatusTypeConverter().serialize(object.attentionStatus, "attentionStatus", true, jsonGenerator);
    }
    if (object.cancelRemark != null) {
      jsonGenerator.writeStringField("cancelRemark", object.cancelRemark);
    }
    if (object.cancelTime != null) {
      getDateTypeConverter().serialize(object.cancelTime, "cancelTime", true, jsonGenerator);
    }
    if (object.joinTime != null) {
      getDateTypeConverter().serialize(object.joinTime, "joinTime", true, jsonGenerator);
    }
    if (object.participator != null) {
      jsonGenerator.writeFieldName("participator");
      userJsonMapper.serialize(object.participator, jsonGenerator, true);
    }
    if (object.phoneNumber != null) {
      // Written as a JSON number, which the getValueAsLong read in parseField accepts.
      jsonGenerator.writeNumberField("phoneNumber", object.phoneNumber.longValue());
    }
    if (object.verifyTime != null) {
      getDateTypeConverter().serialize(object.verifyTime, "verifyTime", true, jsonGenerator);
    }
    // false keeps the parent's fields inside this object, after verifyTime and the other fields
    // written above.
    parentObjectMapper.serialize(object, jsonGenerator, false);
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
