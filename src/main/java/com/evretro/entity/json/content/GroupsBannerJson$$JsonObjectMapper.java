/*
 * Converts GroupsBannerJson to and from JSON with LoganSquare over a Jackson streaming parser and
 * generator. parse walks one JSON object and hands each field to parseField, which fills the three
 * fields declared on the subclass and passes any other name to the BaseBannerJson mapper.
 * serialize writes the non-null subclass fields first, then has the parent mapper append the
 * inherited fields into the same object. The BannerType converter is fetched from LoganSquare on
 * first use and cached in a static field.
 */
package com.evretro.entity.json.content;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.bluelinelabs.logansquare.typeconverters.TypeConverter;
import com.evretro.entity.json.BaseBannerJson;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class GroupsBannerJson$$JsonObjectMapper extends JsonMapper<GroupsBannerJson> {
  /**
   * Handles every inherited field, in both parseField and serialize.
   */
  private static final JsonMapper<BaseBannerJson> parentObjectMapper = LoganSquare.mapperFor(BaseBannerJson.class);
  private static TypeConverter<BannerType> bannerTypeConverter;

  private static final TypeConverter<BannerType> getBannerTypeConverter() {
    if (bannerTypeConverter == null) {
      bannerTypeConverter = LoganSquare.typeConverterFor(BannerType.class);
    }
    return bannerTypeConverter;
  }

  @Override
  public GroupsBannerJson parse(JsonParser jsonParser) throws IOException {
    GroupsBannerJson instance = new GroupsBannerJson();
    // A fresh parser has no current token yet, so it is advanced once; a parser already placed on
    // the value is used as it is.
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // A null, scalar or array is skipped whole and gives null instead of a half-filled instance.
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      // Moves from the field name onto its value, which is where parseField expects the parser to
      // be.
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      // Steps past any nested object or array that the field handler left unread, so the loop
      // resumes at the next field name; for scalars this does nothing.
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(GroupsBannerJson instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("bannerType".equals(fieldName)) {
      instance.bannerType = getBannerTypeConverter().parse(jsonParser);
    } else if ("detailId".equals(fieldName)) {
      // Gives null for a JSON null or a non-scalar value; a number such as 12 becomes "12".
      instance.detailId = jsonParser.getValueAsString(null);
    } else if ("url".equals(fieldName)) {
      instance.url = jsonParser.getValueAsString(null);
    } else {
      parentObjectMapper.parseField(instance, fieldName, jsonParser);
    }
  }

  @Override
  public void serialize(GroupsBannerJson object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    // Null fields are left out of the output rather than written as JSON null.
    if (object.bannerType != null) {
      getBannerTypeConverter().serialize(object.bannerType, "bannerType", true, jsonGenerator);
    }
    if (object.detailId != null) {
      jsonGenerator.writeStringField("detailId", object.detailId);
    }
    if (object.url != null) {
      jsonGenerator.writeStringField("url", object.url);
    }
    // Passing false makes the parent write only its fields, inside this object rather than as a
    // nested one.
    parentObjectMapper.serialize(object, jsonGenerator, false);
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
