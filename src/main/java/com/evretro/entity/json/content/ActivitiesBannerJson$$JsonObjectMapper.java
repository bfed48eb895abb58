/*
 * Converts ActivitiesBannerJson to and from JSON. parse reads one object field by field.
 * parseField sets bannerType through a SubjectItemsType type converter and sets detailId and url
 * as strings, leaving every other name to the BaseBannerJson mapper. serialize writes these three
 * when they are non-null, then the parent's fields inside the same object.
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

public final class ActivitiesBannerJson$$JsonObjectMapper extends JsonMapper<ActivitiesBannerJson> {
  private static final JsonMapper<BaseBannerJson> parentObjectMapper = LoganSquare.mapperFor(BaseBannerJson.class);
  /**
   * Fetched from LoganSquare on the first call to the getter below and reused after that.
   */
  private static TypeConverter<SubjectItemsType> com_evretro_entity_json_content_SubjectItemsTypeconverter;
  
  private static final TypeConverter<SubjectItemsType> getcom_evretro_entity_json_content_SubjectItemsTypeconverter() {
    if (com_evretro_entity_json_content_SubjectItemsTypeconverter == null) {
      com_evretro_entity_json_content_SubjectItemsTypeconverter = LoganSquare.typeConverterFor(SubjectItemsType.class);
    }
    return com_evretro_entity_json_content_SubjectItemsTypeconverter;
  }

  @Override
  public ActivitiesBannerJson parse(JsonParser jsonParser) throws IOException {
    ActivitiesBannerJson instance = new ActivitiesBannerJson();
    // A parser with no current token yet is advanced onto its first token.
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // Anything that is not an object gives null, with any array content skipped.
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      // Skips any object or array value left unread; nothing happens for a value that was already
      // consumed.
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(ActivitiesBannerJson instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("bannerType".equals(fieldName)) {
      instance.bannerType = getcom_evretro_entity_json_content_SubjectItemsTypeconverter().parse(jsonParser);
    } else if ("detailId".equals(fieldName)) {
      // Null for JSON null or for a structured value; a number becomes its text, such as 42 to
      // "42".
      instance.detailId = jsonParser.getValueAsString(null);
    } else if ("url".equals(fieldName)) {
      instance.url = jsonParser.getValueAsString(null);
    } else {
      parentObjectMapper.parseField(instance, fieldName, jsonParser);
    }
  }

  @Override
  public void serialize(ActivitiesBannerJson object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    if (object.bannerType != null) {
      getcom_evretro_entity_json_content_SubjectItemsTypeconverter().serialize(object.bannerType, "bannerType", true, jsonGenerator);
    }
    if (object.detailId != null) {
      jsonGenerator.writeStringField("detailId", object.detailId);
    }
    if (object.url != null) {
      jsonGenerator.writeStringField("url", object.url);
    }
    // Called with false so the parent's fields go into the object opened above, not a new one.
    parentObjectMapper.serialize(object, jsonGenerator, false);
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
