/*
 * Maps PointsChargePriceJson, a points amount with its price, to and from JSON. parse steps
 * through one object and routes each key through parseField, falling back to the
 * BaseLongEntityJson mapper for keys it does not list. serialize writes the non-null fields, then
 * the parent's fields, into the same object.
 */
package com.evretro.entity.json.shop;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.evretro.entity.json.BaseLongEntityJson;

import java.io.IOException;

public final class PointsChargePriceJson$$JsonObjectMapper extends JsonMapper<PointsChargePriceJson> {
  private static final JsonMapper<BaseLongEntityJson> parentObjectMapper = LoganSquare.mapperFor(BaseLongEntityJson.class);

  @Override
  public PointsChargePriceJson parse(com.fasterxml.jackson.core.JsonParser jsonParser) throws IOException {
    PointsChargePriceJson instance = new PointsChargePriceJson();
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // Any value that is not an object, such as a JSON null, is skipped and gives null.
    if (jsonParser.getCurrentToken() != com.fasterxml.jackson.core.JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    while (jsonParser.nextToken() != com.fasterxml.jackson.core.JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      // Skips any nested value left unconsumed, such as an unknown object.
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(PointsChargePriceJson instance, String fieldName, com.fasterxml.jackson.core.JsonParser jsonParser) throws IOException {
    if ("points".equals(fieldName)) {
      // A JSON null leaves the boxed field null; other tokens are coerced, so the string "3"
      // becomes 3.
      instance.points = jsonParser.getCurrentToken() != com.fasterxml.jackson.core.JsonToken.VALUE_NULL ? jsonParser.getValueAsInt() : null;
    } else if ("price".equals(fieldName)) {
      instance.price = jsonParser.getCurrentToken() != com.fasterxml.jackson.core.JsonToken.VALUE_NULL ? jsonParser.getValueAsDouble() : null;
    } else {
      parentObjectMapper.parseField(instance, fieldName, jsonParser);
    }
  }

  @Override
  public void serialize(PointsChargePriceJson object, com.fasterxml.jackson.core.JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    // Only non-null values are written, so a null points or price is left out.
    if (object.points != null) {
      jsonGenerator.writeNumberField("points", object.points.intValue());
    }
    if (object.price != null) {
      jsonGenerator.writeNumberField("price", object.price.doubleValue());
    }
    // Inherited fields follow in the same object.
    parentObjectMapper.serialize(object, jsonGenerator, false);
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
