/*
 * Converts BaseJson's status code and message to and from JSON. There is no parent mapper:
 * parseField reads code and msg and ignores every other field name.
 */
package com.evretro.entity.json;

import com.bluelinelabs.logansquare.JsonMapper;

import java.io.IOException;

public final class BaseJson$$JsonObjectMapper extends JsonMapper<BaseJson> {

  @Override
  public BaseJson parse(com.fasterxml.jackson.core.JsonParser jp) throws IOException {
    BaseJson instance = new BaseJson();
    if (jp.getCurrentToken() == null) {
      jp.nextToken();
    }
    if (jp.getCurrentToken() != com.fasterxml.jackson.core.JsonToken.START_OBJECT) {
      jp.skipChildren();
      return null;
    }
    while (jp.nextToken() != com.fasterxml.jackson.core.JsonToken.END_OBJECT) {
      String fieldName = jp.getCurrentName();
      jp.nextToken();
      parseField(instance, fieldName, jp);
      jp.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(BaseJson instance, String fieldName, com.fasterxml.jackson.core.JsonParser jp) throws IOException {
    if ("code".equals(fieldName)) {
      // code is a primitive int, so JSON null or a value that cannot be read as a number becomes
      // 0.
      instance.code = jp.getValueAsInt();
    }
    else if ("msg".equals(fieldName)) {
      instance.msg = jp.getValueAsString(null);
    }
  }

  @Override
  public void serialize(BaseJson object, com.fasterxml.jackson.core.JsonGenerator generator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      generator.writeStartObject();
    }

    // Always written, even when 0, since an int cannot be null; msg below is left out when null.
    generator.writeNumberField("code", object.code);

    if (object.msg != null) {
      generator.writeStringField("msg", object.msg);
    }

    if (writeStartAndEnd) {
      generator.writeEndObject();
    }
  }
}
