/*
 * Reads and writes ActivitiesThirdInfoJson's two string fields as a JSON object. parse returns
 * null for non-object input and passes each key to parseField. serialize emits only non-null
 * strings and adds the braces only when asked.
 */
package com.evretro.entity.json.activities;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class ActivitiesThirdInfoJson$$JsonObjectMapper extends JsonMapper<ActivitiesThirdInfoJson> {
  @Override
  public ActivitiesThirdInfoJson parse(JsonParser jsonParser) throws IOException {
    ActivitiesThirdInfoJson instance = new ActivitiesThirdInfoJson();
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // A JSON null or scalar here returns null instead of the instance created above.
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      // Moves past any nested object or array so the next nextToken lands on a field name.
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(ActivitiesThirdInfoJson instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("attendUrl".equals(fieldName)) {
      // getValueAsString turns numbers and booleans into their text, so 42 becomes "42"; null,
      // objects and arrays give null.
      instance.attendUrl = jsonParser.getValueAsString((String) null);
    }
    else if ("platformName".equals(fieldName)) {
      instance.platformName = jsonParser.getValueAsString((String) null);
    }
  }

  @Override
  public void serialize(ActivitiesThirdInfoJson object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    if (object.attendUrl != null) {
      jsonGenerator.writeStringField("attendUrl", object.attendUrl);
    }
    if (object.platformName != null) {
      jsonGenerator.writeStringField("platformName", object.platformName);
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
