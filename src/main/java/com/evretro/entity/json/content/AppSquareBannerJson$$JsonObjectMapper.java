package com.evretro.entity.json.content;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.bluelinelabs.logansquare.typeconverters.TypeConverter;
import com.c.a.a.d_2;
import com.c.a.a.g;
import com.c.a.a.j;
import com.evretro.entity.json.BaseBannerJson;

import java.io.IOException;

/**
 * JSON mapper for AppSquareBannerJson; other names are passed to the BaseBannerJson mapper.
 */
public final class AppSquareBannerJson$$JsonObjectMapper extends JsonMapper<AppSquareBannerJson> {
  private static final JsonMapper<BaseBannerJson> parentObjectMapper = LoganSquare.mapperFor(BaseBannerJson.class);
  /**
   * Cached lazily on first use, without locking.
   */
  private static TypeConverter<ContentTargetType> com_evretro_entity_json_content_ContentTargetTypeconverter;
  
  private static final TypeConverter<ContentTargetType> getcom_evretro_entity_json_content_ContentTargetTypeconverter() {
    if (com_evretro_entity_json_content_ContentTargetTypeconverter == null) {
      com_evretro_entity_json_content_ContentTargetTypeconverter = (TypeConverter<ContentTargetType>)LoganSquare.typeConverterFor(ContentTargetType.class);
    }
    return com_evretro_entity_json_content_ContentTargetTypeconverter;
  }

  @Override
  public AppSquareBannerJson parse(g jsonParser) throws IOException {
    AppSquareBannerJson instance = new AppSquareBannerJson();
    if (jsonParser.c() == null) {
      jsonParser.a();
    }
    if (jsonParser.c() != j.START_OBJECT) {
      jsonParser.b();
      return null;
    }
    // The rest of each field's value is skipped after parseField so the loop lands on the next
    // name.
    while (jsonParser.a() != j.END_OBJECT) {
      String fieldName = jsonParser.d();
      jsonParser.a();
      parseField(instance, fieldName, jsonParser);
      jsonParser.b();
    }
    return instance;
  }

  @Override
  public void parseField(AppSquareBannerJson instance, String fieldName, g jsonParser) throws IOException {
    if ("bannerType".equals(fieldName)) {
      // How bannerType maps to and from JSON is left to the converter registered for
      // ContentTargetType.
      instance.bannerType = getcom_evretro_entity_json_content_ContentTargetTypeconverter().parse(jsonParser);
    } else if ("detailId".equals(fieldName)) {
      instance.detailId = jsonParser.a((String) null);
    } else if ("url".equals(fieldName)) {
      instance.url = jsonParser.a((String) null);
    } else {
      parentObjectMapper.parseField(instance, fieldName, jsonParser);
    }
  }

  @Override
  public void serialize(AppSquareBannerJson object, d_2 jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.c();
    }
    if (object.bannerType != null) {
      // The converter writes the key as well as the value.
      getcom_evretro_entity_json_content_ContentTargetTypeconverter().serialize(object.bannerType, "bannerType", true, jsonGenerator);
    }
    if (object.detailId != null) {
      jsonGenerator.a("detailId", object.detailId);
    }
    if (object.url != null) {
      jsonGenerator.a("url", object.url);
    }
    // Parent fields share this object's braces, hence false.
    parentObjectMapper.serialize(object, jsonGenerator, false);
    if (writeStartAndEnd) {
      jsonGenerator.d();
    }
  }
}
