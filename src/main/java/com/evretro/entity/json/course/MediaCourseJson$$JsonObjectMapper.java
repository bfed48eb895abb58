/*
 * Converts MediaCourseJson to and from JSON as a LoganSquare JsonMapper built on Jackson's
 * streaming parser and generator. parse walks one JSON object and hands each value to parseField,
 * which fills the matching public field and passes any other name on to the parent class's mapper.
 * The cover and creator objects, the course type and the release time are handled by other mappers
 * and type converters obtained from LoganSquare. serialize writes this class's non-null fields and
 * then has the parent mapper add its fields inside the same object. The two type converters are
 * looked up on first use and cached in static fields.
 */
package com.evretro.entity.json.course;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.bluelinelabs.logansquare.typeconverters.TypeConverter;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.evretro.entity.json.BaseLongEntityWithSuitableAgesJson;
import com.evretro.entity.json.ImageJson;
import com.evretro.entity.json.user.UserJson;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public final class MediaCourseJson$$JsonObjectMapper extends JsonMapper<MediaCourseJson> {
  /**
   * Mapper for the superclass; it handles field names this class does not list, and it writes the
   * inherited fields during serialize.
   */
  private static final JsonMapper<BaseLongEntityWithSuitableAgesJson> parentObjectMapper = LoganSquare.mapperFor(BaseLongEntityWithSuitableAgesJson.class);
  private static final JsonMapper<UserJson> COM_EVRETRO_ENTITY_JSON_USER_USERJSON__JSONOBJECTMAPPER = LoganSquare.mapperFor(UserJson.class);
  private static final JsonMapper<ImageJson> COM_EVRETRO_ENTITY_JSON_IMAGEJSON__JSONOBJECTMAPPER = LoganSquare.mapperFor(ImageJson.class);

  /**
   * Both converters start as null and are filled in lazily by the getters below, so their lookup
   * waits until a course type or date is first read or written.
   */
  private static TypeConverter<MediaCourseType> com_evretro_entity_json_course_MediaCourseType_type_converter;
  private static TypeConverter<Date> java_util_Date_type_converter;

  /**
   * Looks up the MediaCourseType converter on the first call and returns the cached one after
   * that; the JSON spelling of a course type is decided by that converter.
   */
  private static final TypeConverter<MediaCourseType> getcom_evretro_entity_json_course_MediaCourseType_type_converter() {
    if (com_evretro_entity_json_course_MediaCourseType_type_converter == null) {
      com_evretro_entity_json_course_MediaCourseType_type_converter = LoganSquare.typeConverterFor(MediaCourseType.class);
    }
    return com_evretro_entity_json_course_MediaCourseType_type_converter;
  }

  private static final TypeConverter<Date> getjava_util_Date_type_converter() {
    if (java_util_Date_type_converter == null) {
      java_util_Date_type_converter = LoganSquare.typeConverterFor(Date.class);
    }
    return java_util_Date_type_converter;
  }

  @Override
  public MediaCourseJson parse(JsonParser jsonParser) throws IOException {
    MediaCourseJson instance = new MediaCourseJson();
    // A parser that has not been advanced yet has no current token, so it is moved to the first
    // token before the shape check.
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // Any value that is not an object, such as a JSON null or an array, yields null; skipChildren
    // moves past a whole array so the caller's parser stays in step.
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    // Each pass starts on a FIELD_NAME token and steps onto its value before dispatching.
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      // If parseField left the parser on the start of an array or object it did not consume, this
      // skips to its end so the next loop token is the next field name; after a scalar value it
      // does nothing.
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(MediaCourseJson instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("averageRating".equals(fieldName)) {
      // A JSON null leaves the field null. Any other value is read as a double and narrowed to
      // Float, so 4.5 becomes 4.5f, and Jackson turns a value it cannot convert into 0.
      instance.averageRating = jsonParser.getCurrentToken() != JsonToken.VALUE_NULL ? new Float(jsonParser.getValueAsDouble()) : null;
    } else if ("commentCount".equals(fieldName)) {
      // The long counters treat null the same way; a fractional number is truncated by Jackson, so
      // 12.9 is stored as 12.
      instance.commentCount = jsonParser.getCurrentToken() != JsonToken.VALUE_NULL ? Long.valueOf(jsonParser.getValueAsLong()) : null;
    } else if ("courseType".equals(fieldName)) {
      instance.courseType = getcom_evretro_entity_json_course_MediaCourseType_type_converter().parse(jsonParser);
    } else if ("cover".equals(fieldName)) {
      instance.cover = COM_EVRETRO_ENTITY_JSON_IMAGEJSON__JSONOBJECTMAPPER.parse(jsonParser);
    } else if ("creator".equals(fieldName)) {
      instance.creator = COM_EVRETRO_ENTITY_JSON_USER_USERJSON__JSONOBJECTMAPPER.parse(jsonParser);
    } else if ("duration".equals(fieldName)) {
      instance.duration = jsonParser.getCurrentToken() != JsonToken.VALUE_NULL ? Long.valueOf(jsonParser.getValueAsLong()) : null;
    } else if ("favoriteCount".equals(fieldName)) {
      instance.favoriteCount = jsonParser.getCurrentToken() != JsonToken.VALUE_NULL ? Long.valueOf(jsonParser.getValueAsLong()) : null;
    } else if ("likeCount".equals(fieldName)) {
      instance.likeCount = jsonParser.getCurrentToken() != JsonToken.VALUE_NULL ? Long.valueOf(jsonParser.getValueAsLong()) : null;
    } else if ("mediaUrl".equals(fieldName)) {
      // A JSON null, or a value with no text form such as an object, gives null.
      instance.mediaUrl = jsonParser.getValueAsString(null);
    } else if ("playCount".equals(fieldName)) {
      instance.playCount = jsonParser.getCurrentToken() != JsonToken.VALUE_NULL ? Long.valueOf(jsonParser.getValueAsLong()) : null;
    } else if ("releaseTime".equals(fieldName)) {
      instance.releaseTime = getjava_util_Date_type_converter().parse(jsonParser);
    } else if ("summary".equals(fieldName)) {
      instance.summary = jsonParser.getValueAsString(null);
    } else if ("tags".equals(fieldName)) {
      // Only a JSON array fills tags; null or any other token sets the list to null rather than
      // leaving an earlier value.
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList<String> collection10 = new ArrayList<String>();
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          String item10;
          // A null element comes back as null and is kept in the list, so ["a", null] parses to a
          // list of two entries.
          item10 = jsonParser.getValueAsString(null);

          collection10.add(item10);
        }
        instance.tags = collection10;
      } else {
        instance.tags = null;
      }
    } else if ("title".equals(fieldName)) {
      instance.title = jsonParser.getValueAsString(null);
    } else if ("userFavorite".equals(fieldName)) {
      // Null stays null; other tokens go through Jackson's boolean coercion, which maps true to
      // TRUE and 0 to FALSE.
      instance.userFavorite = jsonParser.getCurrentToken() != JsonToken.VALUE_NULL ? Boolean.valueOf(jsonParser.getValueAsBoolean()) : null;
    } else if ("userRating".equals(fieldName)) {
      instance.userRating = jsonParser.getCurrentToken() != JsonToken.VALUE_NULL ? new Float(jsonParser.getValueAsDouble()) : null;
    } else if ("viewCount".equals(fieldName)) {
      instance.viewCount = jsonParser.getCurrentToken() != JsonToken.VALUE_NULL ? Long.valueOf(jsonParser.getValueAsLong()) : null;
    } else {
      // Names not matched above, including base class fields, go to the parent mapper, which
      // decides whether they are kept or ignored.
      parentObjectMapper.parseField(instance, fieldName, jsonParser);
    }
  }

  @Override
  public void serialize(MediaCourseJson object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    // Callers nesting this object inside another pass false so that only the fields are written,
    // without braces.
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    // Each field is written only when non-null, so a null field is left out of the JSON and reads
    // back as null.
    if (object.averageRating != null) {
      jsonGenerator.writeNumberField("averageRating", object.averageRating.floatValue());
    }
    if (object.commentCount != null) {
      jsonGenerator.writeNumberField("commentCount", object.commentCount.longValue());
    }
    if (object.courseType != null) {
      // The converter receives the field name and writes both the name and the value itself.
      getcom_evretro_entity_json_course_MediaCourseType_type_converter().serialize(object.courseType, "courseType", true, jsonGenerator);
    }
    if (object.cover != null) {
      jsonGenerator.writeFieldName("cover");
      COM_EVRETRO_ENTITY_JSON_IMAGEJSON__JSONOBJECTMAPPER.serialize(object.cover, jsonGenerator, true);
    }
    if (object.creator != null) {
      jsonGenerator.writeFieldName("creator");
      COM_EVRETRO_ENTITY_JSON_USER_USERJSON__JSONOBJECTMAPPER.serialize(object.creator, jsonGenerator, true);
    }
    if (object.duration != null) {
      jsonGenerator.writeNumberField("duration", object.duration.longValue());
    }
    if (object.favoriteCount != null) {
      jsonGenerator.writeNumberField("favoriteCount", object.favoriteCount.longValue());
    }
    if (object.likeCount != null) {
      jsonGenerator.writeNumberField("likeCount", object.likeCount.longValue());
    }
    if (object.mediaUrl != null) {
      jsonGenerator.writeStringField("mediaUrl", object.mediaUrl);
    }
    if (object.playCount != null) {
      jsonGenerator.writeNumberField("playCount", object.playCount.longValue());
    }
    if (object.releaseTime != null) {
      getjava_util_Date_type_converter().serialize(object.releaseTime, "releaseTime", true, jsonGenerator);
    }
    if (object.summary != null) {
      jsonGenerator.writeStringField("summary", object.summary);
    }
    // The array is written even when empty, giving "tags": [], which parses back to an empty list
    // rather than null.
    List<String> list10 = object.tags;
    if (list10 != null) {
      jsonGenerator.writeFieldName("tags");
      jsonGenerator.writeStartArray();
      for (String list10Item : list10) {
        // Null elements are dropped here, so the list [a, null] is written as ["a"] and has one
        // entry after a round trip.
        if (list10Item != null) {
          jsonGenerator.writeString(list10Item);
        }
      }
      jsonGenerator.writeEndArray();
    }
    if (object.title != null) {
      jsonGenerator.writeStringField("title", object.title);
    }
    if (object.userFavorite != null) {
      jsonGenerator.writeBooleanField("userFavorite", object.userFavorite.booleanValue());
    }
    if (object.userRating != null) {
      jsonGenerator.writeNumberField("userRating", object.userRating.floatValue());
    }
    if (object.viewCount != null) {
      jsonGenerator.writeNumberField("viewCount", object.viewCount.longValue());
    }
    // Inherited fields are written after this class's fields and before the closing brace; false
    // stops the parent from opening a second object.
    parentObjectMapper.serialize(object, jsonGenerator, false);
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
