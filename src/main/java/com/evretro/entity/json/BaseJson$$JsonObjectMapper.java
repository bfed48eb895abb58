package com.evretro.entity.json;

import com.bluelinelabs.logansquare.JsonMapper;

import java.io.IOException;

public final class BaseJson$$JsonObjectMapper extends JsonMapper<BaseJson> {

  @Override
  public BaseJson parse(com.c.a.a.g jp) throws IOException {
    BaseJson instance = new BaseJson();
    if (jp.c() == null) {
      jp.a();
    }
    // A value that is not an object is skipped and gives null.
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
  public void parseField(BaseJson instance, String fieldName, com.c.a.a.g jp) throws IOException {
    if ("code".equals(fieldName)) {
      // The code is a primitive, so it is always set when the key is present.
      instance.code = jp.m();
    }
    else if ("msg".equals(fieldName)) {
      // A missing or JSON null message stays null.
      instance.msg = jp.a((String) null);
    }
  }

  @Override
  public void serialize(BaseJson object, com.c.a.a.d_2 generator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      generator.c();
    }

    // The code is always written, as 0 when it was never set, while the message is left out when
    // it is null.
    generator.a("code", object.code);

    if (object.msg != null) {
      generator.a("msg", object.msg);
    }

    if (writeStartAndEnd) {
      generator.d();
    }
  }
}
