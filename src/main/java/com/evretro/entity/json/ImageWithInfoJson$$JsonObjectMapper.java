/*
 * Reads and writes ImageWithInfoJson by handling its four own fields and delegating everything
 * else to the mapper for its parent ImageJson. parse walks the object's fields and sends each to
 * parseField, which falls back to the parent mapper for names it does not match. serialize writes
 * the own fields first, then lets the parent mapper append its fields to the same object.
 */
package com.evretro.entity.json;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class ImageWithInfoJson$$JsonObjectMapper extends JsonMapper<ImageWithInfoJson> {
  /**
   * Looked up once when the class loads and shared by every call.
   */
  private static final JsonMapper<ImageJson> parentObjectMapper = LoganSquare.mapperFor(ImageJson.class);

  @Override
  public ImageWithInfoJson parse(JsonParser jsonParser) throws IOException {
    ImageWithInfoJson instance = new ImageWithInfoJson();
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      // Skips nested structures the field handlers left unconsumed, so the next token read is a
      // field name or the closing brace.
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(ImageWithInfoJson instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("originHeight".equals(fieldName)) {
      // JSON null gives null; otherwise Jackson coerces the value, so 1080 and "1080" both become
      // 1080.
      instance.originHeight = jsonParser.getCurrentToken() != JsonToken.VALUE_NULL ? jsonParser.getValueAsInt() : null;
    } else if ("originSize".equals(fieldName)) {
      instance.originSize = jsonParser.getCurrentToken() != JsonToken.VALUE_NULL ? jsonParser.getValueAsLong() : null;
    } else if ("originWidth".equals(fieldName)) {
      instance.originWidth = jsonParser.getCurrentToken() != JsonToken.VALUE_NULL ? jsonParser.getValueAsInt() : null;
    } else if ("questionnaireId".equals(fieldName)) {
      instance.questionnaireId = jsonParser.getCurrentToken() != JsonToken.VALUE_NULL ? jsonParser.getValueAsLong() : null;
    } else {
      // Any other name goes to the parent mapper's parseField, so inherited fields fill this same
      // instance.
      parentObjectMapper.parseField(instance, fieldName, jsonParser);
    }
  }

  @Override
  public void serialize(ImageWithInfoJson object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    if (object.originHeight != null) {
      jsonGenerator.writeNumberField("originHeight", object.originHeight.intValue());
    }
    if (object.originSize != null) {
      jsonGenerator.writeNumberField("originSize", object.originSize.longValue());
    }
    if (object.originWidth != null) {
      jsonGenerator.writeNumberField("originWidth", object.originWidth.intValue());
    }
    if (object.questionnaireId != null) {
      jsonGenerator.writeNumberField("questionnaireId", object.questionnaireId.longValue());
    }
    // false stops the parent mapper from opening a second object, so its fields follow
    // originHeight through questionnaireId inside this one.
    parentObjectMapper.serialize(object, jsonGenerator, false);
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
