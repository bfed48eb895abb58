/*
 * Extends the works collection mapping with one extra field, relateEntity, converted by the
 * TypeConverter that LoganSquare has registered for EntityJsonWrapper. Every other name falls
 * through to the WorksCollectionJson mapper, which passes what it does not handle to its base
 * entity mapper. One JSON object thus fills the whole class chain, and serialization writes the
 * whole chain back into one object.
 */
package com.evretro.entity.json.works;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.bluelinelabs.logansquare.typeconverters.TypeConverter;
import com.evretro.entity.json.EntityJsonWrapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class WorksCollectionWithEntityJson$$JsonObjectMapper extends JsonMapper<WorksCollectionWithEntityJson> {
  private static final JsonMapper<WorksCollectionJson> parentObjectMapper = LoganSquare.mapperFor(WorksCollectionJson.class);

  /**
   * Looked up on first use, so a converter for EntityJsonWrapper must be registered with
   * LoganSquare before the first relateEntity is parsed or written.
   */
  private static TypeConverter<EntityJsonWrapper> entityJsonWrapperTypeConverter;

  private static final TypeConverter<EntityJsonWrapper> getEntityJsonWrapperTypeConverter() {
    if (entityJsonWrapperTypeConverter == null) {
      entityJsonWrapperTypeConverter = LoganSquare.typeConverterFor(EntityJsonWrapper.class);
    }
    return entityJsonWrapperTypeConverter;
  }

  @Override
  public WorksCollectionWithEntityJson parse(JsonParser jsonParser) throws IOException {
    WorksCollectionWithEntityJson instance = new WorksCollectionWithEntityJson();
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
  public void parseField(WorksCollectionWithEntityJson instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("relateEntity".equals(fieldName)) {
      instance.relateEntity = getEntityJsonWrapperTypeConverter().parse(jsonParser);
    } else {
      parentObjectMapper.parseField(instance, fieldName, jsonParser);
    }
  }

  @Override
  public void serialize(WorksCollectionWithEntityJson object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    if (object.relateEntity != null) {
      // relateEntity is written before the inherited fields, which the parent mapper then appends
      // inside the same object.
      getEntityJsonWrapperTypeConverter().serialize(object.relateEntity, "relateEntity", true, jsonGenerator);
    }
    parentObjectMapper.serialize(object, jsonGenerator, false);
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
