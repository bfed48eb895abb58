/*
 * Converts WXPayReqJson to and from JSON. Its own six fields are handled here and everything else
 * goes to the BaseJson mapper, so inherited fields share one JSON object. serialize writes the
 * non-null own fields first, then the parent's.
 */
package com.evretro.entity.json.shop;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.evretro.entity.json.BaseJson;

import java.io.IOException;

public final class WXPayReqJson$$JsonObjectMapper extends JsonMapper<WXPayReqJson> {
  /**
   * Looked up once when the class loads and shared by every call; it handles the fields
   * WXPayReqJson inherits.
   */
  private static final JsonMapper<BaseJson> parentObjectMapper = LoganSquare.mapperFor(BaseJson.class);

  @Override
  public WXPayReqJson parse(JsonParser jsonParser) throws IOException {
    WXPayReqJson instance = new WXPayReqJson();
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // Anything but an object where one is expected gives null after its content is skipped.
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      // Skips any nested value the field handler did not consume, keeping the loop on field names.
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(WXPayReqJson instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("nonceStr".equals(fieldName)) {
      instance.nonceStr = jsonParser.getValueAsString(null);
    } else if ("orderId".equals(fieldName)) {
      instance.orderId = jsonParser.getCurrentToken() != JsonToken.VALUE_NULL ? Long.valueOf(jsonParser.getValueAsLong()) : null;
    } else if ("partnerId".equals(fieldName)) {
      instance.partnerId = jsonParser.getValueAsString(null);
    } else if ("prepayId".equals(fieldName)) {
      instance.prepayId = jsonParser.getValueAsString(null);
    } else if ("sign".equals(fieldName)) {
      instance.sign = jsonParser.getValueAsString(null);
    } else if ("timeStamp".equals(fieldName)) {
      // timeStamp stays a string exactly as sent, with no numeric conversion. Only orderId is read
      // as a number, and it stays null for JSON null.
      instance.timeStamp = jsonParser.getValueAsString(null);
    } else {
      // Names not listed above go to the BaseJson mapper, so inherited fields are filled from the
      // same object.
      parentObjectMapper.parseField(instance, fieldName, jsonParser);
    }
  }

  @Override
  public void serialize(WXPayReqJson object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    if (object.nonceStr != null) {
      jsonGenerator.writeStringField("nonceStr", object.nonceStr);
    }
    if (object.orderId != null) {
      jsonGenerator.writeNumberField("orderId", object.orderId.longValue());
    }
    if (object.partnerId != null) {
      jsonGenerator.writeStringField("partnerId", object.partnerId);
    }
    if (object.prepayId != null) {
      jsonGenerator.writeStringField("prepayId", object.prepayId);
    }
    if (object.sign != null) {
      jsonGenerator.writeStringField("sign", object.sign);
    }
    if (object.timeStamp != null) {
      jsonGenerator.writeStringField("timeStamp", object.timeStamp);
    }
    // false makes the parent write its fields into the object already open here instead of
    // starting a new one.
    parentObjectMapper.serialize(object, jsonGenerator, false);
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
