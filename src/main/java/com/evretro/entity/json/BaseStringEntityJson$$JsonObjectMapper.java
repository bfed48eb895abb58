/*
 * Reads and writes BaseStringEntityJson as a JSON object whose "id" key holds entityId. parse
 * walks the object key by key through parseField, and serialize writes the id only when it is not
 * null.
 */
package com.evretro.entity.json;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class BaseStringEntityJson$$JsonObjectMapper extends JsonMapper<BaseStringEntityJson> {
  @Override
  public BaseStringEntityJson parse(JsonParser jsonParser) throws IOException {
    BaseStringEntityJson instance = new BaseStringEntityJson();
    // A fresh parser has no current token yet, so step onto the first one.
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // Anything but an object, such as null or an array, is skipped whole and yields null.
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      // Skips any nested value of a key that parseField did not consume, so the loop lands on the
      // next key.
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(BaseStringEntityJson instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("id".equals(fieldName)) {
      instance.entityId = jsonParser.getValueAsString(null);
    }
  }

  @Override
  public void serialize(BaseStringEntityJson object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    if (object.entityId != null) {
      jsonGenerator.writeStringField("id", object.entityId);
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
