package com.evretro.entity.json;

import com.bluelinelabs.logansquare.JsonMapper;

import java.io.IOException;

public final class BaseLongEntityJson$$JsonObjectMapper extends JsonMapper<BaseLongEntityJson> {

  @Override
  public BaseLongEntityJson parse(com.c.a.a.g jp) throws IOException {
    BaseLongEntityJson instance = new BaseLongEntityJson();
    if (jp.c() == null) {
      jp.a();
    }
    if (jp.c() != com.c.a.a.j.START_OBJECT) {
      jp.b();
      return null;
    }
    while (jp.a() != com.c.a.a.j.END_OBJECT) {
      String fieldName = jp.d();
      jp.a();
      parseField(instance, fieldName, jp);
      jp.b();
    }
    return instance;
  }

  @Override
  public void parseField(BaseLongEntityJson instance, String fieldName, com.c.a.a.g jp) throws IOException {
    // Names other than id are ignored here; subclasses check their own names before reaching this.
    if ("id".equals(fieldName)) {
      // A JSON null keeps the id null.
      instance.id = (jp.c() == com.c.a.a.j.VALUE_NULL) ? null : jp.n();
    }
  }

  @Override
  public void serialize(BaseLongEntityJson object, com.c.a.a.d_2 generator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      generator.c();
    }

    // A null id is left out of the JSON entirely rather than written as null.
    if (object.id != null) {
      generator.a("id", object.id.longValue());
    }

    if (writeStartAndEnd) {
      generator.d();
    }
  }
}
