/*
 * Maps PageJsonObject to JSON by handling its four paging fields itself and passing every other
 * key to the BaseJson mapper, so the parent's fields are read and written inside the same object.
 */
package com.evretro.entity.json;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class PageJsonObject$$JsonObjectMapper extends JsonMapper<PageJsonObject> {
  /**
   * Fetched once, when the class loads, and shared by every call.
   */
  private static final JsonMapper<BaseJson> parentObjectMapper = LoganSquare.mapperFor(BaseJson.class);

  @Override
  public PageJsonObject parse(JsonParser jsonParser) throws IOException {
    PageJsonObject instance = new PageJsonObject();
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
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(PageJsonObject instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("pageNo".equals(fieldName)) {
      instance.pageNo = jsonParser.getValueAsInt();
    } else if ("pageSize".equals(fieldName)) {
      instance.pageSize = jsonParser.getValueAsInt();
    } else if ("totalCount".equals(fieldName)) {
      // totalCount is read as a long, so counts beyond the int range survive; the other three use
      // getValueAsInt, which gives 0 for a null or non-numeric value.
      instance.totalCount = jsonParser.getValueAsLong();
    } else if ("totalPages".equals(fieldName)) {
      instance.totalPages = jsonParser.getValueAsInt();
    } else {
      // Keys not handled here go to the parent mapper's parseField with the same instance.
      parentObjectMapper.parseField(instance, fieldName, jsonParser);
    }
  }

  @Override
  public void serialize(PageJsonObject object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    // The primitives are always written, as 0 when they were never set, so missing paging fields
    // come back as 0.
    jsonGenerator.writeNumberField("pageNo", object.pageNo);
    jsonGenerator.writeNumberField("pageSize", object.pageSize);
    jsonGenerator.writeNumberField("totalCount", object.totalCount);
    jsonGenerator.writeNumberField("totalPages", object.totalPages);
    // false stops the parent from opening a second object, so its fields follow the paging fields
    // inside this one.
    parentObjectMapper.serialize(object, jsonGenerator, false);
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
