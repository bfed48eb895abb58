package com.evretro.entity.json;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;

import java.io.IOException;

public final class BaseLongEntityWithSuitableAgesJson$$JsonObjectMapper extends JsonMapper<BaseLongEntityWithSuitableAgesJson> {
  private static final JsonMapper<BaseLongEntityJson> parentObjectMapper = LoganSquare.mapperFor(BaseLongEntityJson.class);

  @Override
  public BaseLongEntityWithSuitableAgesJson parse(com.c.a.a.g jp) throws IOException {
    BaseLongEntityWithSuitableAgesJson instance = new BaseLongEntityWithSuitableAgesJson();
    if (jp.c() == null) {
      jp.a();
    }
    // A value that is not an object, such as JSON null, is skipped and gives null.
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
  public void parseField(BaseLongEntityWithSuitableAgesJson instance, String fieldName, com.c.a.a.g jp) throws IOException {
    if ("suitableMaxAge".equals(fieldName)) {
      // A JSON null leaves the age null rather than 0.
      instance.suitableMaxAge = (jp.c() != com.c.a.a.j.VALUE_NULL) ? jp.m() : null;
    }
    else if ("suitableMinAge".equals(fieldName)) {
      instance.suitableMinAge = (jp.c() != com.c.a.a.j.VALUE_NULL) ? jp.m() : null;
    }
    else {
      // Anything that is not an age field, such as id, is handed to the parent mapper.
      parentObjectMapper.parseField(instance, fieldName, jp);
    }
  }

  @Override
  public void serialize(BaseLongEntityWithSuitableAgesJson object, com.c.a.a.d_2 generator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      generator.c();
    }

    // An age that is null is left out of the output, so a round trip keeps it null.
    if (object.suitableMaxAge != null) {
      generator.a("suitableMaxAge", object.suitableMaxAge.intValue());
    }

    if (object.suitableMinAge != null) {
      generator.a("suitableMinAge", object.suitableMinAge.intValue());
    }

    // The id is written last, inside the same object, so start and end are not written again.
    parentObjectMapper.serialize(object, generator, false);

    if (writeStartAndEnd) {
      generator.d();
    }
  }
}
