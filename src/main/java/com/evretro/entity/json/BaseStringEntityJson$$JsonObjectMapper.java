package com.evretro.entity.json;

import com.bluelinelabs.logansquare.JsonMapper;
import com.c.a.a.d_2;
import com.c.a.a.g;
import com.c.a.a.j;

import java.io.IOException;

/**
 * JSON mapper for BaseStringEntityJson; the JSON key "id" maps to the field entityId.
 */
public final class BaseStringEntityJson$$JsonObjectMapper extends JsonMapper<BaseStringEntityJson> {
  @Override
  public BaseStringEntityJson parse(g jsonParser) throws IOException {
    BaseStringEntityJson instance = new BaseStringEntityJson();
    if (jsonParser.c() == null) {
      jsonParser.a();
    }
    // Anything other than an object yields null rather than an empty instance.
    if (jsonParser.c() != j.START_OBJECT) {
      jsonParser.b();
      return null;
    }
    // Each loop pass reads one field name and hands its value to parseField; unknown names are
    // ignored.
    while (jsonParser.a() != j.END_OBJECT) {
      String fieldName = jsonParser.d();
      jsonParser.a();
      parseField(instance, fieldName, jsonParser);
      jsonParser.b();
    }
    return instance;
  }

  @Override
  public void parseField(BaseStringEntityJson instance, String fieldName, g jsonParser) throws IOException {
    if ("id".equals(fieldName)) {
      instance.entityId = jsonParser.a((String) null);
    }
  }

  @Override
  public void serialize(BaseStringEntityJson object, d_2 jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.c();
    }
    // A null id is left out of the output rather than written as JSON null.
    if (object.entityId != null) {
      jsonGenerator.a("id", object.entityId);
    }
    if (writeStartAndEnd) {
      jsonGenerator.d();
    }
  }
}
