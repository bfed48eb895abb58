/*
 * Converts BaseLongEntityJson's id to and from JSON. Subclass mappers forward unknown field names
 * here, so this is where every entity's id is read and written.
 */
package com.evretro.entity.json;

import com.bluelinelabs.logansquare.JsonMapper;

import java.io.IOException;

public final class BaseLongEntityJson$$JsonObjectMapper extends JsonMapper<BaseLongEntityJson> {

  @Override
  public BaseLongEntityJson parse(com.fasterxml.jackson.core.JsonParser jp) throws IOException {
    BaseLongEntityJson instance = new BaseLongEntityJson();
    if (jp.getCurrentToken() == null) {
      jp.nextToken();
    }
    if (jp.getCurrentToken() != com.fasterxml.jackson.core.JsonToken.START_OBJECT) {
      jp.skipChildren();
      return null;
    }
    while (jp.nextToken() != com.fasterxml.jackson.core.JsonToken.END_OBJECT) {
      String fieldName = jp.getCurrentName();
      jp.nextToken();
      parseField(instance, fieldName, jp);
      jp.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(BaseLongEntityJson instance, String fieldName, com.fasterxml.jackson.core.JsonParser jp) throws IOException {
    // Names other than id are ignored, so unknown fields from subclasses fall through without
    // error.
    if ("id".equals(fieldName)) {
      // JSON null gives a null id; any other token is read with getValueAsLong.
      instance.id = (jp.getCurrentToken() == com.fasterxml.jackson.core.JsonToken.VALUE_NULL) ? null : jp.getValueAsLong();
    }
  }

  @Override
  public void serialize(BaseLongEntityJson object, com.fasterxml.jackson.core.JsonGenerator generator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      generator.writeStartObject();
    }

    // A null id is left out entirely instead of being written as JSON null.
    if (object.id != null) {
      generator.writeNumberField("id", object.id.longValue());
    }

    if (writeStartAndEnd) {
      generator.writeEndObject();
    }
  }
}
