/*
 * Converts BaseLongEntityWithSuitableAgesJson to and from JSON. parseField reads the two nullable
 * age bounds and sends every other name, such as id, to the BaseLongEntityJson mapper. serialize
 * writes the bounds that are set, then has the parent mapper add id inside the same object.
 */
package com.evretro.entity.json;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;

import java.io.IOException;

public final class BaseLongEntityWithSuitableAgesJson$$JsonObjectMapper extends JsonMapper<BaseLongEntityWithSuitableAgesJson> {
  private static final JsonMapper<BaseLongEntityJson> parentObjectMapper = LoganSquare.mapperFor(BaseLongEntityJson.class);

  @Override
  public BaseLongEntityWithSuitableAgesJson parse(com.fasterxml.jackson.core.JsonParser jp) throws IOException {
    BaseLongEntityWithSuitableAgesJson instance = new BaseLongEntityWithSuitableAgesJson();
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
  public void parseField(BaseLongEntityWithSuitableAgesJson instance, String fieldName, com.fasterxml.jackson.core.JsonParser jp) throws IOException {
    if ("suitableMaxAge".equals(fieldName)) {
      // JSON null gives a null bound meaning "not set"; any other token is read with
      // getValueAsInt.
      instance.suitableMaxAge = (jp.getCurrentToken() != com.fasterxml.jackson.core.JsonToken.VALUE_NULL) ? jp.getValueAsInt() : null;
    }
    else if ("suitableMinAge".equals(fieldName)) {
      instance.suitableMinAge = (jp.getCurrentToken() != com.fasterxml.jackson.core.JsonToken.VALUE_NULL) ? jp.getValueAsInt() : null;
    }
    else {
      // id and any unknown names go to the base mapper, which keeps only id.
      parentObjectMapper.parseField(instance, fieldName, jp);
    }
  }

  @Override
  public void serialize(BaseLongEntityWithSuitableAgesJson object, com.fasterxml.jackson.core.JsonGenerator generator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      generator.writeStartObject();
    }

    // Each bound is written only when set, so an unset bound is left out of the output rather than
    // written as null.
    if (object.suitableMaxAge != null) {
      generator.writeNumberField("suitableMaxAge", object.suitableMaxAge.intValue());
    }

    if (object.suitableMinAge != null) {
      generator.writeNumberField("suitableMinAge", object.suitableMinAge.intValue());
    }

    // Adds id to the open object; false avoids nested braces.
    parentObjectMapper.serialize(object, generator, false);

    if (writeStartAndEnd) {
      generator.writeEndObject();
    }
  }
}
