/*
 * Converts UserFavoritesJson to and from JSON for LoganSquare. parse walks the fields and calls
 * parseField for each one. parseField fills the title, cover image, entity id, entity type and
 * time, and passes other names to the BaseLongEntityJson mapper. The ContentType and Date values
 * go through type converters that are fetched lazily on first use, so their JSON form is whatever
 * those registered converters produce. serialize writes the non-null fields and then the parent's
 * fields inside the same object.
 */
package com.evretro.entity.json.user;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.bluelinelabs.logansquare.typeconverters.TypeConverter;
import com.evretro.entity.json.BaseLongEntityJson;
import com.evretro.entity.json.ImageJson;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;
import java.util.Date;

public final class UserFavoritesJson$$JsonObjectMapper extends JsonMapper<UserFavoritesJson> {
  private static final JsonMapper<BaseLongEntityJson> parentObjectMapper = LoganSquare.mapperFor(BaseLongEntityJson.class);
  private static final JsonMapper<ImageJson> imageJsonMapper = LoganSquare.mapperFor(ImageJson.class);

  /**
   * Both converters stay null until their getter runs, and each getter then caches the result for
   * later calls.
   */
  private static TypeConverter<ContentType> entityTypeTypeConverter;
  private static TypeConverter<Date> dateTypeConverter;

  private static final TypeConverter<ContentType> getEntityTypeTypeConverter() {
    if (entityTypeTypeConverter == null) {
      entityTypeTypeConverter = LoganSquare.typeConverterFor(ContentType.class);
    }
    return entityTypeTypeConverter;
  }

  private static final TypeConverter<Date> getDateTypeConverter() {
    if (dateTypeConverter == null) {
      dateTypeConverter = LoganSquare.typeConverterFor(Date.class);
    }
    return dateTypeConverter;
  }

  @Override
  public UserFavoritesJson parse(JsonParser jsonParser) throws IOException {
    UserFavoritesJson instance = new UserFavoritesJson();
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // A non-object value such as JSON null or an array produces null, and skipChildren moves the
    // parser past that whole value.
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    // Each pass reads a field name and steps onto its value. skipChildren then discards any object
    // or array value that parseField left unread.
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(UserFavoritesJson instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("cover".equals(fieldName)) {
      // The image mapper returns null when the value is not an object, so "cover": null leaves
      // cover null.
      instance.cover = imageJsonMapper.parse(jsonParser);
    } else if ("favoritesEntityId".equals(fieldName)) {
      instance.favoritesEntityId = jsonParser.getValueAsString(null);
    } else if ("favoritesEntityType".equals(fieldName)) {
      // Enum and date values are parsed by the converters LoganSquare has registered for
      // ContentType and Date, not by this class.
      instance.favoritesEntityType = getEntityTypeTypeConverter().parse(jsonParser);
    } else if ("favoritesTime".equals(fieldName)) {
      instance.favoritesTime = getDateTypeConverter().parse(jsonParser);
    } else if ("title".equals(fieldName)) {
      instance.title = jsonParser.getValueAsString(null);
    } else {
      // Names not handled above go to the parent mapper, which fills inherited fields.
      parentObjectMapper.parseField(instance, fieldName, jsonParser);
    }
  }

  @Override
  public void serialize(UserFavoritesJson object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    if (object.cover != null) {
      jsonGenerator.writeFieldName("cover");
      imageJsonMapper.serialize(object.cover, jsonGenerator, true);
    }
    if (object.favoritesEntityId != null) {
      jsonGenerator.writeStringField("favoritesEntityId", object.favoritesEntityId);
    }
    if (object.favoritesEntityType != null) {
      // Given a field name and true, the converter writes the name as well as the value, so no
      // separate writeFieldName call is made here.
      getEntityTypeTypeConverter().serialize(object.favoritesEntityType, "favoritesEntityType", true, jsonGenerator);
    }
    if (object.favoritesTime != null) {
      getDateTypeConverter().serialize(object.favoritesTime, "favoritesTime", true, jsonGenerator);
    }
    if (object.title != null) {
      jsonGenerator.writeStringField("title", object.title);
    }
    // Passing false keeps the inherited fields inside this object, after this class's fields.
    parentObjectMapper.serialize(object, jsonGenerator, false);
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
