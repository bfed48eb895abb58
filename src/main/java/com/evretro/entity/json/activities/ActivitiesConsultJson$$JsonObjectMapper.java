/*
 * Converts between JSON and ActivitiesConsultJson using LoganSquare's streaming mapper on top of
 * Jackson's parser and generator. parse walks the tokens of one object and hands each field to
 * parseField. parseField fills the consult's own fields, sends the nested activities, user and
 * reply objects to their own mappers, and passes any other name to the BaseLongEntityJson mapper.
 * serialize writes the non-null own fields first, then lets the parent mapper add its fields into
 * the same object. The Date converter is looked up on first use and kept in a static field shared
 * by every call.
 */
package com.evretro.entity.json.activities;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.bluelinelabs.logansquare.typeconverters.TypeConverter;
import com.evretro.entity.json.BaseLongEntityJson;
import com.evretro.entity.json.user.UserJson;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public final class ActivitiesConsultJson$$JsonObjectMapper extends JsonMapper<ActivitiesConsultJson> {
  private static final JsonMapper<BaseLongEntityJson> parentObjectMapper = LoganSquare.mapperFor(BaseLongEntityJson.class);
  private static final JsonMapper<UserJson> COM_EVRETRO_ENTITY_JSON_USER_USERJSON__JSONOBJECTMAPPER = LoganSquare.mapperFor(UserJson.class);
  private static final JsonMapper<ActivitiesJson> COM_EVRETRO_ENTITY_JSON_ACTIVITIES_ACTIVITIESJSON__JSONOBJECTMAPPER = LoganSquare.mapperFor(ActivitiesJson.class);
  private static final JsonMapper<ActivitiesConsultReplyJson> COM_EVRETRO_ENTITY_JSON_ACTIVITIES_ACTIVITIESCONSULTREPLYJSON__JSONOBJECTMAPPER = LoganSquare.mapperFor(ActivitiesConsultReplyJson.class);

  private static TypeConverter<Date> java_util_Date_type_converter;

  /**
   * Returns the cached Date converter, asking LoganSquare for it only while the field is still
   * null.
   */
  private static final TypeConverter<Date> getjava_util_Date_type_converter() {
    if (java_util_Date_type_converter == null) {
      java_util_Date_type_converter = LoganSquare.typeConverterFor(Date.class);
    }
    return java_util_Date_type_converter;
  }

  @Override
  public ActivitiesConsultJson parse(JsonParser jsonParser) throws IOException {
    ActivitiesConsultJson instance = new ActivitiesConsultJson();
    // A fresh parser has no current token yet, so it is advanced once to reach the opening brace.
    // A parser already placed on a value by an enclosing mapper is left where it is.
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // A value that is not an object, such as null or an array, is skipped whole and yields null
    // rather than an empty instance.
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      // Moves from the field name onto its value, so parseField sees the value token.
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      // If parseField ignored an object or array value, this skips to its end so the loop resumes
      // at the next field name. For scalars it does nothing.
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(ActivitiesConsultJson instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("activities".equals(fieldName)) {
      instance.activities = COM_EVRETRO_ENTITY_JSON_ACTIVITIES_ACTIVITIESJSON__JSONOBJECTMAPPER.parse(jsonParser);
    } else if ("content".equals(fieldName)) {
      instance.content = jsonParser.getValueAsString((String) null);
    } else if ("createTime".equals(fieldName)) {
      instance.createTime = getjava_util_Date_type_converter().parse(jsonParser);
    } else if ("isReplied".equals(fieldName)) {
      // A JSON null keeps isReplied null instead of false. Other values go through Jackson's
      // boolean coercion, so true stays true.
      instance.isReplied = jsonParser.getCurrentToken() != JsonToken.VALUE_NULL ? Boolean.valueOf(jsonParser.getValueAsBoolean()) : null;
    } else if ("replies".equals(fieldName)) {
      // Only an array is read; null or any other token sets replies to null. A null element inside
      // the array is added as null, because the reply mapper returns null for a non-object value.
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList<ActivitiesConsultReplyJson> collection1 = new ArrayList<ActivitiesConsultReplyJson>();
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          ActivitiesConsultReplyJson simple;

          simple = COM_EVRETRO_ENTITY_JSON_ACTIVITIES_ACTIVITIESCONSULTREPLYJSON__JSONOBJECTMAPPER.parse(jsonParser);

          collection1.add(simple);
        }
        instance.replies = collection1;
      } else {
        instance.replies = null;
      }
    } else if ("user".equals(fieldName)) {
      instance.user = COM_EVRETRO_ENTITY_JSON_USER_USERJSON__JSONOBJECTMAPPER.parse(jsonParser);
    } else {
      // Names not matched above, including the inherited entity fields, go to the base entity
      // mapper.
      parentObjectMapper.parseField(instance, fieldName, jsonParser);
    }
  }

  @Override
  public void serialize(ActivitiesConsultJson object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }

    // Null fields are left out of the output entirely, not written as JSON null.
    if (object.activities != null) {
      jsonGenerator.writeFieldName("activities");
      COM_EVRETRO_ENTITY_JSON_ACTIVITIES_ACTIVITIESJSON__JSONOBJECTMAPPER.serialize(object.activities, jsonGenerator, true);
    }

    if (object.content != null) {
      jsonGenerator.writeStringField("content", object.content);
    }

    if (object.createTime != null) {
      getjava_util_Date_type_converter().serialize(object.createTime, "createTime", true, jsonGenerator);
    }

    if (object.isReplied != null) {
      jsonGenerator.writeBooleanField("isReplied", object.isReplied.booleanValue());
    }

    List<ActivitiesConsultReplyJson> list = object.replies;
    if (list != null) {
      jsonGenerator.writeFieldName("replies");
      jsonGenerator.writeStartArray();

      // Null elements are dropped, so a three-element list holding one null is written as a
      // two-element array and parses back with two entries.
      for (ActivitiesConsultReplyJson element : list) {
        if (element != null) {
          COM_EVRETRO_ENTITY_JSON_ACTIVITIES_ACTIVITIESCONSULTREPLYJSON__JSONOBJECTMAPPER.serialize(element, jsonGenerator, true);
        }
      }

      jsonGenerator.writeEndArray();
    }

    if (object.user != null) {
      jsonGenerator.writeFieldName("user");
      COM_EVRETRO_ENTITY_JSON_USER_USERJSON__JSONOBJECTMAPPER.serialize(object.user, jsonGenerator, true);
    }

    // Passing false makes the parent write only its fields inside the object already opened here,
    // without its own braces.
    parentObjectMapper.serialize(object, jsonGenerator, false);

    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
