/*
 * Maps AliPayReqJson to and from JSON. parse reads one object and sends each key to parseField,
 * which sets orderId or result and hands any other key to the BaseJson mapper. serialize writes
 * the two fields when they are non-null, followed by the parent's fields in the same object.
 */
package com.evretro.entity.json.shop;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.evretro.entity.json.BaseJson;

import java.io.IOException;

public final class AliPayReqJson$$JsonObjectMapper extends JsonMapper<AliPayReqJson> {
  private static final JsonMapper<BaseJson> parentObjectMapper = LoganSquare.mapperFor(BaseJson.class);

  @Override
  public AliPayReqJson parse(com.fasterxml.jackson.core.JsonParser jsonParser) throws IOException {
    AliPayReqJson instance = new AliPayReqJson();
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // A value that is not an object, such as a JSON null, is skipped and gives null.
    if (jsonParser.getCurrentToken() != com.fasterxml.jackson.core.JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    while (jsonParser.nextToken() != com.fasterxml.jackson.core.JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(AliPayReqJson instance, String fieldName, com.fasterxml.jackson.core.JsonParser jsonParser) throws IOException {
    if ("orderId".equals(fieldName)) {
      // A JSON null leaves orderId null, and a numeric string such as "42" is coerced to 42.
      instance.orderId = jsonParser.getCurrentToken() != com.fasterxml.jackson.core.JsonToken.VALUE_NULL ? jsonParser.getValueAsLong() : null;
    } else if ("result".equals(fieldName)) {
      // Gives null for a JSON null and for a nested object or array.
      instance.result = jsonParser.getValueAsString(null);
    } else {
      parentObjectMapper.parseField(instance, fieldName, jsonParser);
    }
  }

  @Override
  public void serialize(AliPayReqJson object, com.fasterxml.jackson.core.JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    // Null fields are left out rather than written as JSON null.
    if (object.orderId != null) {
      jsonGenerator.writeNumberField("orderId", object.orderId.longValue());
    }
    if (object.result != null) {
      jsonGenerator.writeStringField("result", object.result);
    }
    parentObjectMapper.serialize(object, jsonGenerator, false);
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
