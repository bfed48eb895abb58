/*
 * Maps ActivitiesTypeJson, a subtype that adds no fields, by reusing the BaseTypeJson mapper for
 * every key. parse handles the object framing and skipping, while parseField and serialize
 * delegate entirely. The resulting JSON shape is therefore the same as the base type's.
 */
package com.evretro.entity.json.activities;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.evretro.entity.json.BaseTypeJson;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class ActivitiesTypeJson$$JsonObjectMapper extends JsonMapper<ActivitiesTypeJson> {
  private static final JsonMapper<BaseTypeJson> parentObjectMapper = LoganSquare.mapperFor(BaseTypeJson.class);

  @Override
  public ActivitiesTypeJson parse(JsonParser jsonParser) throws IOException {
    ActivitiesTypeJson instance = new ActivitiesTypeJson();
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // Non-object input such as a JSON null gives null.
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
  public void parseField(ActivitiesTypeJson instance, String fieldName, JsonParser jsonParser) throws IOException {
    // Every key is passed on unchanged; this mapper stores nothing itself.
    parentObjectMapper.parseField(instance, fieldName, jsonParser);
  }

  @Override
  public void serialize(ActivitiesTypeJson object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    // Passing false lets this mapper own the braces while the base mapper writes only the fields.
    parentObjectMapper.serialize(object, jsonGenerator, false);
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
