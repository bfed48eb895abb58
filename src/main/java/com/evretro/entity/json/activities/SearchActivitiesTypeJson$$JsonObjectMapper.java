/*
 * Maps SearchActivitiesTypeJson, which adds an icon string to ActivitiesTypeJson. parseField keeps
 * icon and forwards other keys to the ActivitiesTypeJson mapper, which hands them on to the
 * BaseTypeJson mapper. serialize writes icon first, then the inherited fields in the same object.
 */
package com.evretro.entity.json.activities;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class SearchActivitiesTypeJson$$JsonObjectMapper extends JsonMapper<SearchActivitiesTypeJson> {
  private static final JsonMapper<ActivitiesTypeJson> parentObjectMapper = LoganSquare.mapperFor(ActivitiesTypeJson.class);

  @Override
  public SearchActivitiesTypeJson parse(JsonParser jsonParser) throws IOException {
    SearchActivitiesTypeJson instance = new SearchActivitiesTypeJson();
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // A JSON null or scalar in place of an object returns null, and the list parser in
    // SearchActivitiesSyncDataJson's mapper stores that null as an element.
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
  public void parseField(SearchActivitiesTypeJson instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("icon".equals(fieldName)) {
      // Numbers and booleans become text, so 7 becomes "7"; null, arrays and objects become null.
      instance.icon = jsonParser.getValueAsString((String) null);
    }
    else {
      parentObjectMapper.parseField(instance, fieldName, jsonParser);
    }
  }

  @Override
  public void serialize(SearchActivitiesTypeJson object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    if (object.icon != null) {
      jsonGenerator.writeStringField("icon", object.icon);
    }
    // false keeps the inherited fields inside this object instead of opening a nested one.
    parentObjectMapper.serialize(object, jsonGenerator, false);
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
