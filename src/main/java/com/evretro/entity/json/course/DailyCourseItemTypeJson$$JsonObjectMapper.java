/*
 * Maps DailyCourseItemTypeJson to and from JSON entirely through the BaseTypeJson mapper, because
 * this type declares no fields of its own. parse checks for an object, loops over its keys and
 * passes each to the parent's parseField. serialize opens and closes the object when asked and
 * lets the parent write every field in between.
 */
package com.evretro.entity.json.course;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.evretro.entity.json.BaseTypeJson;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class DailyCourseItemTypeJson$$JsonObjectMapper extends JsonMapper<DailyCourseItemTypeJson> {
  private static final JsonMapper<BaseTypeJson> parentObjectMapper = LoganSquare.mapperFor(BaseTypeJson.class);

  @Override
  public DailyCourseItemTypeJson parse(JsonParser jsonParser) throws IOException {
    DailyCourseItemTypeJson instance = new DailyCourseItemTypeJson();
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // A non-object value gives null, so "type": null inside a DailyCourseItemJson leaves its type
    // field null.
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      // Skips any nested value the parent did not consume, so the loop's next nextToken reaches
      // the next field name.
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(DailyCourseItemTypeJson instance, String fieldName, JsonParser jsonParser) throws IOException {
    // Every key is delegated, including ones the parent does not know, and the parent decides
    // whether to set a field or ignore it.
    parentObjectMapper.parseField(instance, fieldName, jsonParser);
  }

  @Override
  public void serialize(DailyCourseItemTypeJson object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    // false stops the parent from opening a second object inside the one started above.
    parentObjectMapper.serialize(object, jsonGenerator, false);
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
