package com.evretro.entity.json;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;

import java.io.IOException;

public final class BaseBannerJson$$JsonObjectMapper extends JsonMapper<BaseBannerJson> {
  /**
   * Fields this mapper does not know, such as the id, are handed to the parent mapper, which
   * parses and writes them.
   */
  private static final JsonMapper<BaseLongEntityJson> parentObjectMapper = LoganSquare.mapperFor(BaseLongEntityJson.class);
  private static final JsonMapper<ImageJson> COM_EVRETRO_ENTITY_JSON_IMAGEJSON__JSONOBJECTMAPPER = LoganSquare.mapperFor(ImageJson.class);

  @Override
  public BaseBannerJson parse(com.c.a.a.g jp) throws IOException {
    BaseBannerJson instance = new BaseBannerJson();
    // When the parser has not yet been advanced, it is moved onto the first token.
    if (jp.c() == null) {
      jp.a();
    }
    // A value that is not an object, such as JSON null, is skipped and gives null rather than an
    // empty banner.
    if (jp.c() != com.c.a.a.j.START_OBJECT) {
      jp.b();
      return null;
    }
    while (jp.a() != com.c.a.a.j.END_OBJECT) {
      String fieldName = jp.d();
      jp.a();
      parseField(instance, fieldName, jp);
      // Skips any children of a value that parseField did not consume, so unknown nested objects
      // or arrays do not break the loop.
      jp.b();
    }
    return instance;
  }

  @Override
  public void parseField(BaseBannerJson instance, String fieldName, com.c.a.a.g jp) throws IOException {
    if ("image".equals(fieldName)) {
      instance.image = COM_EVRETRO_ENTITY_JSON_IMAGEJSON__JSONOBJECTMAPPER.parse(jp);
    }
    else {
      parentObjectMapper.parseField(instance, fieldName, jp);
    }
  }

  @Override
  public void serialize(BaseBannerJson object, com.c.a.a.d_2 generator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      generator.c();
    }

    if (object.image != null) {
      generator.a("image");
      COM_EVRETRO_ENTITY_JSON_IMAGEJSON__JSONOBJECTMAPPER.serialize(object.image, generator, true);
    }

    // The parent's fields go inside the same object, after the image, so start and end are not
    // written again.
    parentObjectMapper.serialize(object, generator, false);

    if (writeStartAndEnd) {
      generator.d();
    }
  }
}
