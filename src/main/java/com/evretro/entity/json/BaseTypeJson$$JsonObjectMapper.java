package com.evretro.entity.json;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.c.a.a.d_2;
import com.c.a.a.g;
import com.c.a.a.j;

import java.io.IOException;

/**
 * JSON mapper for BaseTypeJson; the keys "name", "parent" and "sort" map to typeName, parentType
 * and sortOrder.
 */
public final class BaseTypeJson$$JsonObjectMapper extends JsonMapper<BaseTypeJson> {
  private static final JsonMapper<BaseLongEntityJson> parentObjectMapper = LoganSquare.mapperFor(BaseLongEntityJson.class);
  /**
   * The mapper for this same type, used recursively for the "parent" field.
   */
  private static final JsonMapper<BaseTypeJson> COM_EVRETRO_ENTITY_JSON_BASETYPEJSON__JSONOBJECTMAPPER = LoganSquare.mapperFor(BaseTypeJson.class);

  @Override
  public BaseTypeJson parse(g jsonParser) throws IOException {
    BaseTypeJson instance = new BaseTypeJson();
    if (jsonParser.c() == null) {
      jsonParser.a();
    }
    // Anything other than an object yields null rather than an empty instance.
    if (jsonParser.c() != j.START_OBJECT) {
      jsonParser.b();
      return null;
    }
    while (jsonParser.a() != j.END_OBJECT) {
      String fieldName = jsonParser.d();
      jsonParser.a();
      parseField(instance, fieldName, jsonParser);
      jsonParser.b();
    }
    return instance;
  }

  @Override
  public void parseField(BaseTypeJson instance, String fieldName, g jsonParser) throws IOException {
    if ("name".equals(fieldName)) {
      instance.typeName = jsonParser.a((String) null);
    }
    else if ("parent".equals(fieldName)) {
      // Nested parents are parsed recursively, so depth follows the JSON.
      instance.parentType = COM_EVRETRO_ENTITY_JSON_BASETYPEJSON__JSONOBJECTMAPPER.parse(jsonParser);
    }
    else if ("sort".equals(fieldName)) {
      // A JSON null leaves sortOrder as null rather than 0.
      instance.sortOrder = jsonParser.c() != j.VALUE_NULL ? Integer.valueOf(jsonParser.m()) : null;
    }
    else {
      // Other keys, including the entity id, go to the BaseLongEntityJson mapper.
      parentObjectMapper.parseField(instance, fieldName, jsonParser);
    }
  }

  @Override
  public void serialize(BaseTypeJson object, d_2 jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.c();
    }
    if (object.typeName != null) {
      jsonGenerator.a("name", object.typeName);
    }
    if (object.parentType != null) {
      jsonGenerator.a("parent");
      COM_EVRETRO_ENTITY_JSON_BASETYPEJSON__JSONOBJECTMAPPER.serialize(object.parentType, jsonGenerator, true);
    }
    if (object.sortOrder != null) {
      jsonGenerator.a("sort", object.sortOrder.intValue());
    }
    // Inherited fields come after this class's fields; false keeps the parent from opening or
    // closing its own object.
    parentObjectMapper.serialize(object, jsonGenerator, false);
    if (writeStartAndEnd) {
      jsonGenerator.d();
    }
  }
}
