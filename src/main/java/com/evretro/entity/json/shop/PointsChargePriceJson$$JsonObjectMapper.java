package com.evretro.entity.json.shop;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.evretro.entity.json.BaseLongEntityJson;

import java.io.IOException;

/**
 * JSON mapper for PointsChargePriceJson. Keys other than points and price go to the
 * BaseLongEntityJson mapper.
 */
public final class PointsChargePriceJson$$JsonObjectMapper extends JsonMapper<PointsChargePriceJson> {
  private static final JsonMapper<BaseLongEntityJson> parentObjectMapper = LoganSquare.mapperFor(BaseLongEntityJson.class);

  @Override
  public PointsChargePriceJson parse(com.c.a.a.g jsonParser) throws IOException {
    PointsChargePriceJson instance = new PointsChargePriceJson();
    if (jsonParser.c() == null) {
      jsonParser.a();
    }
    // A non-object value makes parse return null instead of an empty instance.
    if (jsonParser.c() != com.c.a.a.j.START_OBJECT) {
      jsonParser.b();
      return null;
    }
    while (jsonParser.a() != com.c.a.a.j.END_OBJECT) {
      String fieldName = jsonParser.d();
      jsonParser.a();
      parseField(instance, fieldName, jsonParser);
      jsonParser.b();
    }
    return instance;
  }

  @Override
  public void parseField(PointsChargePriceJson instance, String fieldName, com.c.a.a.g jsonParser) throws IOException {
    if ("points".equals(fieldName)) {
      // JSON null stays null rather than becoming 0.
      instance.points = jsonParser.c() != com.c.a.a.j.VALUE_NULL ? jsonParser.m() : null;
    } else if ("price".equals(fieldName)) {
      instance.price = jsonParser.c() != com.c.a.a.j.VALUE_NULL ? jsonParser.o() : null;
    } else {
      parentObjectMapper.parseField(instance, fieldName, jsonParser);
    }
  }

  @Override
  public void serialize(PointsChargePriceJson object, com.c.a.a.d_2 jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.c();
    }
    // Null values are omitted from the output, so a round trip turns an explicit null into a
    // missing key.
    if (object.points != null) {
      jsonGenerator.a("points", object.points.intValue());
    }
    if (object.price != null) {
      jsonGenerator.a("price", object.price.doubleValue());
    }
    // Parent fields are appended into the same object before it is closed.
    parentObjectMapper.serialize(object, jsonGenerator, false);
    if (writeStartAndEnd) {
      jsonGenerator.d();
    }
  }
}
