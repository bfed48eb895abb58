/*
 * Converts a BaseBannerJson to and from JSON with the LoganSquare/Jackson streaming API. parse
 * walks one JSON object and passes each field to parseField. parseField reads "image" through the
 * ImageJson mapper and sends every other name to the BaseLongEntityJson mapper, which fills the
 * inherited id. serialize writes image, then lets the parent mapper add its fields inside the same
 * object.
 */
package com.evretro.entity.json;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;

import java.io.IOException;

public final class BaseBannerJson$$JsonObjectMapper extends JsonMapper<BaseBannerJson> {
  private static final JsonMapper<BaseLongEntityJson> parentObjectMapper = LoganSquare.mapperFor(BaseLongEntityJson.class);
  private static final JsonMapper<ImageJson> COM_EVRETRO_ENTITY_JSON_IMAGEJSON__JSONOBJECTMAPPER = LoganSquare.mapperFor(ImageJson.class);

  @Override
  public BaseBannerJson parse(com.fasterxml.jackson.core.JsonParser jp) throws IOException {
    BaseBannerJson instance = new BaseBannerJson();
    // A parser that has not been advanced yet has no current token, so move to the first one; a
    // parser already sitting on a nested object is used as is.
    if (jp.getCurrentToken() == null) {
      jp.nextToken();
    }
    // Any value that is not an object, JSON null for example, is skipped and gives null rather
    // than an empty banner.
    if (jp.getCurrentToken() != com.fasterxml.jackson.core.JsonToken.START_OBJECT) {
      jp.skipChildren();
      return null;
    }
    while (jp.nextToken() != com.fasterxml.jackson.core.JsonToken.END_OBJECT) {
      String fieldName = jp.getCurrentName();
      jp.nextToken();
      parseField(instance, fieldName, jp);
      // If parseField left a nested object or array unread, as with an unknown field, this skips
      // to its end so the loop resumes at the next field name.
      jp.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(BaseBannerJson instance, String fieldName, com.fasterxml.jackson.core.JsonParser jp) throws IOException {
    if ("image".equals(fieldName)) {
      instance.image = COM_EVRETRO_ENTITY_JSON_IMAGEJSON__JSONOBJECTMAPPER.parse(jp);
    }
    else {
      parentObjectMapper.parseField(instance, fieldName, jp);
    }
  }

  @Override
  public void serialize(BaseBannerJson object, com.fasterxml.jackson.core.JsonGenerator generator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      generator.writeStartObject();
    }

    if (object.image != null) {
      generator.writeFieldName("image");
      COM_EVRETRO_ENTITY_JSON_IMAGEJSON__JSONOBJECTMAPPER.serialize(object.image, generator, true);
    }

    // false keeps the parent from opening a second object, so id lands beside image in the same
    // braces.
    parentObjectMapper.serialize(object, generator, false);

    if (writeStartAndEnd) {
      generator.writeEndObject();
    }
  }
}
