/*
 * Converts AppSquareBannerJson to and from JSON. parse steps through one object and calls
 * parseField for each field. parseField reads bannerType with a ContentTargetType type converter
 * and reads detailId and url as strings; unknown names fall through to the BaseBannerJson mapper.
 * serialize emits the non-null fields of this class, then the parent's fields, all in one object.
 */
package com.evretro.entity.json.content;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.bluelinelabs.logansquare.typeconverters.TypeConverter;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.evretro.entity.json.BaseBannerJson;

import java.io.IOException;

public final class AppSquareBannerJson$$JsonObjectMapper extends JsonMapper<AppSquareBannerJson> {
  private static final JsonMapper<BaseBannerJson> parentObjectMapper = LoganSquare.mapperFor(BaseBannerJson.class);
  /**
   * Left null until its getter is first called, then kept for later calls.
   */
  private static TypeConverter<ContentTargetType> com_evretro_entity_json_content_ContentTargetTypeconverter;
  
  private static final TypeConverter<ContentTargetType> getcom_evretro_entity_json_content_ContentTargetTypeconverter() {
    if (com_evretro_entity_json_content_ContentTargetTypeconverter == null) {
      com_evretro_entity_json_content_ContentTargetTypeconverter = LoganSquare.typeConverterFor(ContentTargetType.class);
    }
    return com_evretro_entity_json_content_ContentTargetTypeconverter;
  }

  @Override
  public AppSquareBannerJson parse(JsonParser jsonParser) throws IOException {
    AppSquareBannerJson instance = new AppSquareBannerJson();
    // On an unread parser the first token is fetched so the check below sees the real start.
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // Returns null, not an empty banner, when the input is not an object.
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      // Moves past nested content a handler did not read, so the next loop step lands on a field
      // name.
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(AppSquareBannerJson instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("bannerType".equals(fieldName)) {
      instance.bannerType = getcom_evretro_entity_json_content_ContentTargetTypeconverter().parse(jsonParser);
    } else if ("detailId".equals(fieldName)) {
      instance.detailId = jsonParser.getValueAsString(null);
    } else if ("url".equals(fieldName)) {
      // Returns null for JSON null, objects and arrays; true becomes "true".
      instance.url = jsonParser.getValueAsString(null);
    } else {
      parentObjectMapper.parseField(instance, fieldName, jsonParser);
    }
  }

  @Override
  public void serialize(AppSquareBannerJson object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    if (object.bannerType != null) {
      getcom_evretro_entity_json_content_ContentTargetTypeconverter().serialize(object.bannerType, "bannerType", true, jsonGenerator);
    }
    if (object.detailId != null) {
      jsonGenerator.writeStringField("detailId", object.detailId);
    }
    if (object.url != null) {
      jsonGenerator.writeStringField("url", object.url);
    }
    // The parent adds its fields without its own braces, so they join this object.
    parentObjectMapper.serialize(object, jsonGenerator, false);
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
