/*
 * Reads and writes BaseTypeJson as a JSON object with "name", "sort" and a nested "parent" of the
 * same shape. Keys it does not know go to the BaseLongEntityJson mapper, so inherited fields share
 * the object. Serialization omits null fields and appends the inherited ones last.
 */
package com.evretro.entity.json;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class BaseTypeJson$$JsonObjectMapper extends JsonMapper<BaseTypeJson> {
  private static final JsonMapper<BaseLongEntityJson> parentObjectMapper = LoganSquare.mapperFor(BaseLongEntityJson.class);
  /**
   * Mapper for this same class, used for the recursive "parent" value.
   */
  private static final JsonMapper<BaseTypeJson> COM_EVRETRO_ENTITY_JSON_BASETYPEJSON__JSONOBJECTMAPPER = LoganSquare.mapperFor(BaseTypeJson.class);

  @Override
  public BaseTypeJson parse(JsonParser jsonParser) throws IOException {
    BaseTypeJson instance = new BaseTypeJson();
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
  public void parseField(BaseTypeJson instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("name".equals(fieldName)) {
      instance.typeName = jsonParser.getValueAsString(null);
    }
    else if ("parent".equals(fieldName)) {
      // Parses the nested object with this class's own mapper, so a chain of parents is read to
      // any depth; a JSON null or a non-object yields null.
      instance.parentType = COM_EVRETRO_ENTITY_JSON_BASETYPEJSON__JSONOBJECTMAPPER.parse(jsonParser);
    }
    else if ("sort".equals(fieldName)) {
      // A JSON null keeps sortOrder null instead of turning it into 0; for example, "sort": 3
      // gives 3.
      instance.sortOrder = jsonParser.getCurrentToken() != JsonToken.VALUE_NULL ? Integer.valueOf(jsonParser.getValueAsInt()) : null;
    }
    else {
      parentObjectMapper.parseField(instance, fieldName, jsonParser);
    }
  }

  @Override
  public void serialize(BaseTypeJson object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    if (object.typeName != null) {
      jsonGenerator.writeStringField("name", object.typeName);
    }
    if (object.parentType != null) {
      jsonGenerator.writeFieldName("parent");
      // true makes the nested parent a complete object with its own braces.
      COM_EVRETRO_ENTITY_JSON_BASETYPEJSON__JSONOBJECTMAPPER.serialize(object.parentType, jsonGenerator, true);
    }
    if (object.sortOrder != null) {
      jsonGenerator.writeNumberField("sort", object.sortOrder.intValue());
    }
    // false lets the inherited fields join this object instead of opening a new one.
    parentObjectMapper.serialize(object, jsonGenerator, false);
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
