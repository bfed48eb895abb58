/*
 * Converts between JSON and ActivitiesConsultReplyJson with LoganSquare on Jackson streaming.
 * parse enters one object and feeds each field to parseField. parseField sets content and
 * createTime itself and hands every other name to the BaseLongEntityJson mapper. serialize writes
 * non-null content and createTime, then adds the parent's fields inside the same braces. The
 * ActivitiesConsultJson mapper calls parse once for each element of a replies array.
 */
package com.evretro.entity.json.activities;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.bluelinelabs.logansquare.typeconverters.TypeConverter;
import com.evretro.entity.json.BaseLongEntityJson;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;
import java.util.Date;

public final class ActivitiesConsultReplyJson$$JsonObjectMapper extends JsonMapper<ActivitiesConsultReplyJson> {
  private static final JsonMapper<BaseLongEntityJson> parentObjectMapper = LoganSquare.mapperFor(BaseLongEntityJson.class);

  private static TypeConverter<Date> java_util_Date_type_converter;

  /**
   * Fetches the Date converter from LoganSquare the first time it is needed and reuses it after
   * that.
   */
  private static final TypeConverter<Date> getjava_util_Date_type_converter() {
    if (java_util_Date_type_converter == null) {
      java_util_Date_type_converter = LoganSquare.typeConverterFor(Date.class);
    }
    return java_util_Date_type_converter;
  }

  @Override
  public ActivitiesConsultReplyJson parse(JsonParser jsonParser) throws IOException {
    ActivitiesConsultReplyJson instance = new ActivitiesConsultReplyJson();
    // Advances a fresh parser onto its first token. When called for an array element, the parser
    // is already on the value, so this step is skipped.
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // A non-object value, such as null, is skipped and yields null. A caller building a list then
    // stores that null as an element.
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      // Skips past any object or array value that parseField did not consume, so the next loop
      // step lands on a field name.
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(ActivitiesConsultReplyJson instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("content".equals(fieldName)) {
      // With a null default, JSON null, objects and arrays give null, while strings, numbers and
      // booleans give their text, so 42 becomes "42".
      instance.content = jsonParser.getValueAsString((String) null);
    } else if ("createTime".equals(fieldName)) {
      instance.createTime = getjava_util_Date_type_converter().parse(jsonParser);
    } else {
      parentObjectMapper.parseField(instance, fieldName, jsonParser);
    }
  }

  @Override
  public void serialize(ActivitiesConsultReplyJson object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }

    if (object.content != null) {
      jsonGenerator.writeStringField("content", object.content);
    }

    if (object.createTime != null) {
      getjava_util_Date_type_converter().serialize(object.createTime, "createTime", true, jsonGenerator);
    }

    // The parent mapper writes the inherited fields into this object without opening a second one.
    parentObjectMapper.serialize(object, jsonGenerator, false);

    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
