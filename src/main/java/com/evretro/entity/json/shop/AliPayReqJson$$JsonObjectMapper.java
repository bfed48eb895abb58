package com.evretro.entity.json.shop;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.evretro.entity.json.BaseJson;

import java.io.IOException;

/**
 * JSON mapper for AliPayReqJson. Only orderId and result are handled here; every other key goes to
 * the BaseJson mapper.
 */
public final class AliPayReqJson$$JsonObjectMapper extends JsonMapper<AliPayReqJson> {
  private static final JsonMapper<BaseJson> parentObjectMapper = LoganSquare.mapperFor(BaseJson.class);

  @Override
  public AliPayReqJson parse(com.c.a.a.g jsonParser) throws IOException {
    AliPayReqJson instance = new AliPayReqJson();
    if (jsonParser.c() == null) {
      jsonParser.a();
    }
    // A value that is not an object makes parse return null.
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
  public void parseField(AliPayReqJson instance, String fieldName, com.c.a.a.g jsonParser) throws IOException {
    if ("orderId".equals(fieldName)) {
      // JSON null keeps orderId null.
      instance.orderId = jsonParser.c() != com.c.a.a.j.VALUE_NULL ? jsonParser.n() : null;
    } else if ("result".equals(fieldName)) {
      instance.result = jsonParser.a((String) null);
    } else {
      parentObjectMapper.parseField(instance, fieldName, jsonParser);
    }
  }

  @Override
  public void serialize(AliPayReqJson object, com.c.a.a.d_2 jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.c();
    }
    // Null fields are left out of the output rather than written as JSON null.
    if (object.orderId != null) {
      jsonGenerator.a("orderId", object.orderId.longValue());
    }
    if (object.result != null) {
      jsonGenerator.a("result", object.result);
    }
    // Parent fields are written inside this object, so writeStartAndEnd is false for that call.
    parentObjectMapper.serialize(object, jsonGenerator, false);
    if (writeStartAndEnd) {
      jsonGenerator.d();
    }
  }
}
