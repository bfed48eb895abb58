package com.evretro.entity.json;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.c.a.a.d_2;
import com.c.a.a.g;
import com.c.a.a.j;

import java.io.IOException;

public final class ImageWithInfoJson$$JsonObjectMapper extends JsonMapper<ImageWithInfoJson> {
  private static final JsonMapper<ImageJson> parentObjectMapper = LoganSquare.mapperFor(ImageJson.class);

  @Override
  public ImageWithInfoJson parse(g jsonParser) throws IOException {
    ImageWithInfoJson instance = new ImageWithInfoJson();
    if (jsonParser.c() == null) {
      jsonParser.a();
    }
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
  public void parseField(ImageWithInfoJson instance, String fieldName, g jsonParser) throws IOException {
    if ("originHeight".equals(fieldName)) {
      instance.originHeight = jsonParser.c() != j.VALUE_NULL ? jsonParser.m() : null;
    } else if ("originSize".equals(fieldName)) {
      instance.originSize = jsonParser.c() != j.VALUE_NULL ? jsonParser.n() : null;
    } else if ("originWidth".equals(fieldName)) {
      instance.originWidth = jsonParser.c() != j.VALUE_NULL ? jsonParser.m() : null;
    } else {
      parentObjectMapper.parseField(instance, fieldName, jsonParser);
    }
  }

  @Override
  public void serialize(ImageWithInfoJson object, d_2 jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.c();
    }
    if (object.originHeight != null) {
      jsonGenerator.a("originHeight", object.originHeight.intValue());
    }
    if (object.originSize != null) {
      jsonGenerator.a("originSize", object.originSize.longValue());
    }
    if (object.originWidth != null) {
      jsonGenerator.a("originWidth", object.originWidth.intValue());
    }
    parentObjectMapper.serialize(object, jsonGenerator, false);
    if (writeStartAndEnd) {
      jsonGenerator.d();
    }
  }
}
