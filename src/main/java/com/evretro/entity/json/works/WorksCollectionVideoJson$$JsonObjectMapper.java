/*
 * Reads and writes WorksCollectionVideoJson as a flat JSON object of five scalar fields. It has no
 * parent mapper: parseField ignores names it does not know, and skipChildren in parse then
 * discards their values, including nested objects or arrays.
 */
package com.evretro.entity.json.works;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class WorksCollectionVideoJson$$JsonObjectMapper extends JsonMapper<WorksCollectionVideoJson> {

  @Override
  public WorksCollectionVideoJson parse(JsonParser jsonParser) throws IOException {
    WorksCollectionVideoJson instance = new WorksCollectionVideoJson();
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // JSON null or a non-object value for media gives null rather than an empty video object.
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
  public void parseField(WorksCollectionVideoJson instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("duration".equals(fieldName)) {
      // JSON null keeps each boxed number null. Other tokens are coerced, so "1200" gives 1200 and
      // unparseable text gives 0.
      instance.duration = (jsonParser.getCurrentToken() != JsonToken.VALUE_NULL ? jsonParser.getValueAsLong() : null);
    } else if ("frameHeight".equals(fieldName)) {
      instance.frameHeight = (jsonParser.getCurrentToken() != JsonToken.VALUE_NULL ? jsonParser.getValueAsInt() : null);
    } else if ("frameWidth".equals(fieldName)) {
      instance.frameWidth = (jsonParser.getCurrentToken() != JsonToken.VALUE_NULL ? jsonParser.getValueAsInt() : null);
    } else if ("size".equals(fieldName)) {
      instance.size = (jsonParser.getCurrentToken() != JsonToken.VALUE_NULL ? jsonParser.getValueAsLong() : null);
    } else if ("uri".equals(fieldName)) {
      instance.uri = jsonParser.getValueAsString((String) null);
    }
  }

  /**
   * Only non-null fields are written, so an object whose fields are all null comes out as {} when
   * writeStartAndEnd is true.
   */
  @Override
  public void serialize(WorksCollectionVideoJson object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    if (object.duration != null) {
      jsonGenerator.writeNumberField("duration", object.duration.longValue());
    }
    if (object.frameHeight != null) {
      jsonGenerator.writeNumberField("frameHeight", object.frameHeight.intValue());
    }
    if (object.frameWidth != null) {
      jsonGenerator.writeNumberField("frameWidth", object.frameWidth.intValue());
    }
    if (object.size != null) {
      jsonGenerator.writeNumberField("size", object.size.longValue());
    }
    if (object.uri != null) {
      jsonGenerator.writeStringField("uri", object.uri);
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
