/*
 * Converts CourseSubjectJson to and from JSON through LoganSquare. parse walks one object and
 * hands each field to parseField. parseField reads scalars straight from the parser, sends the
 * cover and creator objects to the ImageJson and UserJson mappers, and turns the releaseTime and
 * subjectItemsType values through registered type converters. It builds the tags list by hand and
 * passes any unknown name to the BaseLongEntityJson mapper. serialize writes the non-null fields
 * in name order and then has the parent mapper append the inherited fields into the same object.
 * The two converters are looked up on first use and kept in static fields.
 */
package com.evretro.entity.json.course;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.bluelinelabs.logansquare.typeconverters.TypeConverter;
import com.evretro.entity.json.BaseLongEntityJson;
import com.evretro.entity.json.ImageJson;
import com.evretro.entity.json.user.UserJson;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public final class CourseSubjectJson$$JsonObjectMapper extends JsonMapper<CourseSubjectJson> {
  /**
   * The nested-object mappers are fetched once, when the class loads, and shared by all calls.
   */
  private static final JsonMapper<BaseLongEntityJson> parentObjectMapper = LoganSquare.mapperFor(BaseLongEntityJson.class);
  private static final JsonMapper<UserJson> userJsonMapper = LoganSquare.mapperFor(UserJson.class);
  private static final JsonMapper<ImageJson> imageJsonMapper = LoganSquare.mapperFor(ImageJson.class);
  private static TypeConverter<CourseTypeFilter> courseTypeFilterConverter;
  private static TypeConverter<Date> dateConverter;

  private static final TypeConverter<CourseTypeFilter> getCourseTypeFilterConverter() {
    if (courseTypeFilterConverter == null) {
      courseTypeFilterConverter = LoganSquare.typeConverterFor(CourseTypeFilter.class);
    }
    return courseTypeFilterConverter;
  }

  private static final TypeConverter<Date> getDateConverter() {
    if (dateConverter == null) {
      dateConverter = LoganSquare.typeConverterFor(Date.class);
    }
    return dateConverter;
  }

  @Override
  public CourseSubjectJson parse(JsonParser jsonParser) throws IOException {
    CourseSubjectJson instance = new CourseSubjectJson();
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // Anything other than an object, such as a JSON null for the whole subject, gives null.
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      // Skips past any object or array the field handler did not consume, so the loop resumes at
      // the next field name.
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(CourseSubjectJson instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("courseCount".equals(fieldName)) {
      // JSON null leaves courseCount null; other values go through getValueAsInt, so "3" becomes
      // 3.
      instance.courseCount = jsonParser.getCurrentToken() != JsonToken.VALUE_NULL ? Integer.valueOf(jsonParser.getValueAsInt()) : null;
    } else if ("cover".equals(fieldName)) {
      // The parser is on the cover value, so the image mapper reads it as a nested object.
      instance.cover = imageJsonMapper.parse(jsonParser);
    } else if ("creator".equals(fieldName)) {
      instance.creator = userJsonMapper.parse(jsonParser);
    } else if ("releaseTime".equals(fieldName)) {
      // The accepted date text or number depends on the Date converter registered with
      // LoganSquare.
      instance.releaseTime = getDateConverter().parse(jsonParser);
    } else if ("subjectItemsType".equals(fieldName)) {
      // This field is read with the CourseTypeFilter converter, not with SubjectItemsType.
      instance.subjectItemsType = getCourseTypeFilterConverter().parse(jsonParser);
    } else if ("subscriberCount".equals(fieldName)) {
      instance.subscriberCount = jsonParser.getCurrentToken() != JsonToken.VALUE_NULL ? Long.valueOf(jsonParser.getValueAsLong()) : null;
    } else if ("summary".equals(fieldName)) {
      instance.summary = jsonParser.getValueAsString(null);
    } else if ("tags".equals(fieldName)) {
      // Only a JSON array gives a list; null or any other token leaves tags null, and an empty
      // array gives an empty list.
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList<String> collection8 = new ArrayList<String>();
        // The loop stops on END_ARRAY, so the skipChildren call in parse has nothing left to skip.
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          // A JSON null element is kept as a null entry in the list.
          String item8 = jsonParser.getValueAsString(null);
          collection8.add(item8);
        }
        instance.tags = collection8;
      } else {
        instance.tags = null;
      }
    } else if ("title".equals(fieldName)) {
      instance.title = jsonParser.getValueAsString(null);
    } else if ("userSubscribe".equals(fieldName)) {
      // JSON null leaves userSubscribe null; other values are coerced by getValueAsBoolean.
      instance.userSubscribe = jsonParser.getCurrentToken() != JsonToken.VALUE_NULL ? Boolean.valueOf(jsonParser.getValueAsBoolean()) : null;
    } else {
      parentObjectMapper.parseField(instance, fieldName, jsonParser);
    }
  }

  @Override
  public void serialize(CourseSubjectJson object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    if (object.courseCount != null) {
      jsonGenerator.writeNumberField("courseCount", object.courseCount.intValue());
    }
    // Nested objects need an explicit field name, and their own braces are written by passing
    // true.
    if (object.cover != null) {
      jsonGenerator.writeFieldName("cover");
      imageJsonMapper.serialize(object.cover, jsonGenerator, true);
    }
    if (object.creator != null) {
      jsonGenerator.writeFieldName("creator");
      userJsonMapper.serialize(object.creator, jsonGenerator, true);
    }
    if (object.releaseTime != null) {
      getDateConverter().serialize(object.releaseTime, "releaseTime", true, jsonGenerator);
    }
    if (object.subjectItemsType != null) {
      getCourseTypeFilterConverter().serialize(object.subjectItemsType, "subjectItemsType", true, jsonGenerator);
    }
    if (object.subscriberCount != null) {
      jsonGenerator.writeNumberField("subscriberCount", object.subscriberCount.longValue());
    }
    if (object.summary != null) {
      jsonGenerator.writeStringField("summary", object.summary);
    }
    // Null elements are dropped on output, so the list ["a", null, "b"] is written as ["a","b"];
    // an empty list is written as [].
    List<String> lista = object.tags;
    if (lista != null) {
      jsonGenerator.writeFieldName("tags");
      jsonGenerator.writeStartArray();
      for (String element : lista) {
        if (element != null) {
          jsonGenerator.writeString(element);
        }
      }
      jsonGenerator.writeEndArray();
    }
    if (object.title != null) {
      jsonGenerator.writeStringField("title", object.title);
    }
    if (object.userSubscribe != null) {
      jsonGenerator.writeBooleanField("userSubscribe", object.userSubscribe.booleanValue());
    }
    // The inherited fields come last and share this object's braces because the parent is told not
    // to write its own.
    parentObjectMapper.serialize(object, jsonGenerator, false);
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
