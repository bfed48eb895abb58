/*
 * Parses and writes ActivitiesSingleJson with Jackson streaming calls. "result" goes through the
 * ActivitiesJson mapper and every other field through the BaseJson mapper. On output, the BaseJson
 * mapper adds its fields to the same object after "result".
 */
package com.evretro.entity.json.activities;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.evretro.entity.json.BaseJson;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class ActivitiesSingleJson$$JsonObjectMapper extends JsonMapper<ActivitiesSingleJson> {
  @Override
  public ActivitiesSingleJson parse(JsonParser jsonParser) throws IOException {
    return _parse(jsonParser);
  }

  public ActivitiesSingleJson _parse(JsonParser jsonParser) throws IOException {
    ActivitiesSingleJson instance = new ActivitiesSingleJson();
    // Moves onto the first token only when the parser has not read one.
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // Skips input that is not an object and returns null.
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      // Skips a nested value that parseField did not consume; otherwise the parser already sits on
      // that value's last token and stays put.
      jsonParser.skipChildren();
    }
    return instance;
  }

  public void parseField(ActivitiesSingleJson instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("result".equals(fieldName)) {
      instance.result = LoganSquare.mapperFor(ActivitiesJson.class).parse(jsonParser);
    } else {
      // Unknown names also end up here, so how they are treated is up to the BaseJson mapper.
      LoganSquare.mapperFor(BaseJson.class).parseField(instance, fieldName, jsonParser);
    }
  }

  @Override
  public void serialize(ActivitiesSingleJson object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    _serialize(object, jsonGenerator, writeStartAndEnd);
  }

  public void _serialize(ActivitiesSingleJson object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }

    // No "result" key is written when result is null.
    if (object.result != null) {
      jsonGenerator.writeFieldName("result");
      LoganSquare.mapperFor(ActivitiesJson.class).serialize(object.result, jsonGenerator, true);
    }

    // False keeps the base fields in this object rather than nesting a new one.
    LoganSquare.mapperFor(BaseJson.class).serialize(object, jsonGenerator, false);
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
