/*
 * Converts CompetitionJson objects to and from JSON using Jackson's streaming parser and
 * generator. parse walks one JSON object and hands each field name, with its value token, to
 * parseField. parseField fills the competition's title, image array and four dates, and passes any
 * other name to the BaseLongEntityJson mapper. serialize writes the competition's own non-null
 * fields first, then lets the parent mapper add its fields to the same object. Dates go through a
 * Date type converter taken from LoganSquare, and images go through the ImageJson mapper.
 */
package com.evretro.entity.json.competition;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.bluelinelabs.logansquare.typeconverters.TypeConverter;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.evretro.entity.json.BaseLongEntityJson;
import com.evretro.entity.json.ImageJson;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public final class CompetitionJson$$JsonObjectMapper extends JsonMapper<CompetitionJson> {
  /**
   * Resolved once, when the class loads; it handles every field that belongs to the base entity.
   */
  private static final JsonMapper<BaseLongEntityJson> parentObjectMapper = LoganSquare.mapperFor(BaseLongEntityJson.class);
  private static final JsonMapper<ImageJson> IMAGE_JSON__JSONOBJECTMAPPER = LoganSquare.mapperFor(ImageJson.class);
  /**
   * Stays null until the getter below first runs, and is cached from then on.
   */
  private static TypeConverter<Date> java_util_Date_type_converter;
  
  private static final TypeConverter<Date> getjava_util_Date_type_converter() {
    if (java_util_Date_type_converter == null) {
      java_util_Date_type_converter = LoganSquare.typeConverterFor(Date.class);
    }
    return java_util_Date_type_converter;
  }

  @Override
  public CompetitionJson parse(JsonParser jsonParser) throws IOException {
    CompetitionJson instance = new CompetitionJson();
    // A parser that has not been read yet has no current token, so one step moves it onto the
    // opening brace.
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // Any other start, such as null or an array, gives null; skipChildren steps past a whole array
    // so the caller's parser stays in step.
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      // If parseField left a nested object or array unread, for example an unknown field the
      // parent ignores, this skips to its closing token. After a consumed or scalar value it does
      // nothing.
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(CompetitionJson instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("attendEndTime".equals(fieldName)) {
      instance.attendEndTime = getjava_util_Date_type_converter().parse(jsonParser);
    } else if ("attendStartTime".equals(fieldName)) {
      instance.attendStartTime = getjava_util_Date_type_converter().parse(jsonParser);
    } else if ("endTime".equals(fieldName)) {
      instance.endTime = getjava_util_Date_type_converter().parse(jsonParser);
    } else if ("images".equals(fieldName)) {
      // Any value that is not an array, JSON null included, sets images to null.
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        List<ImageJson> list = new ArrayList<ImageJson>();
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          // An element that is not an object comes back null and is still added, so [{...}, null]
          // gives a two-slot array whose second slot is null.
          ImageJson item = IMAGE_JSON__JSONOBJECTMAPPER.parse(jsonParser);
          list.add(item);
        }
        instance.images = list.toArray(new ImageJson[list.size()]);
      } else {
        instance.images = null;
      }
    } else if ("title".equals(fieldName)) {
      // Gives null for JSON null or for an object or array value; numbers and booleans become
      // their text.
      instance.title = jsonParser.getValueAsString(null);
    } else if ("voteEndTime".equals(fieldName)) {
      instance.voteEndTime = getjava_util_Date_type_converter().parse(jsonParser);
    } else {
      parentObjectMapper.parseField(instance, fieldName, jsonParser);
    }
  }

  @Override
  public void serialize(CompetitionJson object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    if (object.attendEndTime != null) {
      getjava_util_Date_type_converter().serialize(object.attendEndTime, "attendEndTime", true, jsonGenerator);
    }
    if (object.attendStartTime != null) {
      getjava_util_Date_type_converter().serialize(object.attendStartTime, "attendStartTime", true, jsonGenerator);
    }
    if (object.endTime != null) {
      getjava_util_Date_type_converter().serialize(object.endTime, "endTime", true, jsonGenerator);
    }
    ImageJson[] lIsT = object.images;
    if (lIsT != null) {
      jsonGenerator.writeFieldName("images");
      jsonGenerator.writeStartArray();
      // Null slots are left out, so the JSON array can be shorter than the field.
      for (ImageJson image : lIsT) {
        if (image != null) {
          IMAGE_JSON__JSONOBJECTMAPPER.serialize(image, jsonGenerator, true);
        }
      }
      jsonGenerator.writeEndArray();
    }
    if (object.title != null) {
      jsonGenerator.writeStringField("title", object.title);
    }
    if (object.voteEndTime != null) {
      getjava_util_Date_type_converter().serialize(object.voteEndTime, "voteEndTime", true, jsonGenerator);
    }
    // Passing false stops the parent from opening or closing another object, so its fields sit
    // beside these ones.
    parentObjectMapper.serialize(object, jsonGenerator, false);
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
