/*
 * Maps WorksCollectionTypeJson to and from JSON. The class adds no fields, so parseField and
 * serialize hand every name to the BaseTypeJson mapper. parse supplies only the object loop and
 * the null handling.
 */
package com.evretro.entity.json.works;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.evretro.entity.json.BaseTypeJson;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class WorksCollectionTypeJson$$JsonObjectMapper extends JsonMapper<WorksCollectionTypeJson> {
  private static final JsonMapper<BaseTypeJson> parentObjectMapper = LoganSquare.mapperFor(BaseTypeJson.class);

  @Override
  public WorksCollectionTypeJson parse(JsonParser jsonParser) throws IOException {
    WorksCollectionTypeJson instance = new WorksCollectionTypeJson();
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // JSON null or a non-object value gives null, so the owning record's worksCollectionType stays
    // null.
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
  public void parseField(WorksCollectionTypeJson instance, String fieldName, JsonParser jsonParser) throws IOException {
    parentObjectMapper.parseField(instance, fieldName, jsonParser);
  }

  @Override
  public void serialize(WorksCollectionTypeJson object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    // Passing false makes the parent write its fields inside the braces opened above, not as a
    // nested object.
    parentObjectMapper.serialize(object, jsonGenerator, false);
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
