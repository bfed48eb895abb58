/*
 * Maps ActivitiesTicketPriceJson, a subclass of ActivitiesPriceJson, to and from one flat JSON
 * object. parseField takes the two ticket counters itself and forwards every other key to the
 * parent type's mapper. serialize writes the counters first, then has that mapper add the
 * inherited fields inside the same braces.
 */
package com.evretro.entity.json.activities;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class ActivitiesTicketPriceJson$$JsonObjectMapper extends JsonMapper<ActivitiesTicketPriceJson> {
  /**
   * Looked up once when the class loads and shared by every call; it handles the inherited fields.
   */
  private static final JsonMapper<ActivitiesPriceJson> parentObjectMapper = LoganSquare.mapperFor(ActivitiesPriceJson.class);

  @Override
  public ActivitiesTicketPriceJson parse(JsonParser jsonParser) throws IOException {
    ActivitiesTicketPriceJson instance = new ActivitiesTicketPriceJson();
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      // Non-object input, including a JSON null, returns null.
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
  public void parseField(ActivitiesTicketPriceJson instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("soldNum".equals(fieldName)) {
      // A JSON null stores null; a missing key leaves the defaults, 0L for soldNum and null for
      // totalNum.
      instance.soldNum = jsonParser.getCurrentToken() != JsonToken.VALUE_NULL ? jsonParser.getLongValue() : null;
    }
    else if ("totalNum".equals(fieldName)) {
      instance.totalNum = jsonParser.getCurrentToken() != JsonToken.VALUE_NULL ? jsonParser.getLongValue() : null;
    }
    else {
      // Keys not claimed here go to the parent mapper, so the inherited fields are parsed there.
      parentObjectMapper.parseField(instance, fieldName, jsonParser);
    }
  }

  @Override
  public void serialize(ActivitiesTicketPriceJson object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    if (object.soldNum != null) {
      jsonGenerator.writeNumberField("soldNum", object.soldNum);
    }
    if (object.totalNum != null) {
      jsonGenerator.writeNumberField("totalNum", object.totalNum);
    }
    // Passing false keeps the parent from opening a second object, so its fields sit beside
    // soldNum and totalNum.
    parentObjectMapper.serialize(object, jsonGenerator, false);
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
