/*
 * Converts ArticleJson to and from JSON with the LoganSquare mapper API over Jackson's streaming
 * parser and generator. parse checks the opening token, then walks the object field by field and
 * hands each key and value to parseField. parseField matches the key against the article's own
 * keys and passes any other key to the parent entity mapper. serialize writes each non-null
 * article field in alphabetical key order, then has the parent mapper add its fields into the same
 * object. Nested images and users go through their own mappers, while dates and permissions go
 * through type converters that are looked up on first use and cached in static fields.
 */
package com.evretro.entity.json.article;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.bluelinelabs.logansquare.typeconverters.TypeConverter;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.evretro.entity.json.BaseLongEntityWithSuitableAgesJson;
import com.evretro.entity.json.ImageJson;
import com.evretro.entity.json.user.UserJson;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public final class ArticleJson$$JsonObjectMapper
  extends JsonMapper<ArticleJson>
{
  /**
   * Handles the fields inherited from the base entity class: parseField falls back to it for
   * unmatched keys, and serialize calls it last.
   */
  private static final JsonMapper<BaseLongEntityWithSuitableAgesJson> parentObjectMapper = LoganSquare.mapperFor(BaseLongEntityWithSuitableAgesJson.class);
  private static final JsonMapper<UserJson> userJsonMapper = LoganSquare.mapperFor(UserJson.class);
  private static final JsonMapper<ImageJson> imageJsonMapper = LoganSquare.mapperFor(ImageJson.class);
  /**
   * Both converters stay null until their getter first runs, so code must reach them through the
   * getters below.
   */
  private static TypeConverter<ArticlePermissions> articlePermissionsConverter;
  private static TypeConverter<Date> dateConverter;
  
  /**
   * Looks up the converter registered with LoganSquare on the first call and returns the cached
   * instance after that.
   */
  private static final TypeConverter<ArticlePermissions> getArticlePermissionsConverter()
  {
    if (articlePermissionsConverter == null) {
      articlePermissionsConverter = LoganSquare.typeConverterFor(ArticlePermissions.class);
    }
    return articlePermissionsConverter;
  }
  
  private static final TypeConverter<Date> getDateConverter()
  {
    if (dateConverter == null) {
      dateConverter = LoganSquare.typeConverterFor(Date.class);
    }
    return dateConverter;
  }
  
  public ArticleJson parse(JsonParser jsonParser)
    throws IOException
  {
    ArticleJson instance = new ArticleJson();
    // A fresh parser has no current token yet, so it is advanced once. A parser already on a
    // value, as when called from a parent mapper or an array loop, is left where it is.
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // Any value other than an object, such as a JSON null or a number, yields null. skipChildren
    // steps over an array's contents so the caller's parser stays in step.
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT)
    {
      jsonParser.skipChildren();
      return null;
    }
    // Each pass starts on a FIELD_NAME token; the extra nextToken below moves onto that field's
    // value before parseField reads it.
    while (jsonParser.nextToken() != JsonToken.END_OBJECT)
    {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      // If parseField left the parser on the start of a nested object or array it did not consume,
      // such as an unknown key, this skips to the matching end token so the next nextToken lands
      // on the following field name. For scalars and fully read arrays it does nothing.
      jsonParser.skipChildren();
    }
    return instance;
  }
  
  public void parseField(ArticleJson instance, String fieldName, JsonParser jsonParser)
    throws IOException
  {
    if ("author".equals(fieldName)) {
      instance.author = jsonParser.getValueAsString(null);
    } else if ("averageRating".equals(fieldName)) {
      // A JSON null gives null rather than 0. Otherwise the value is read as a double and narrowed
      // to float, so 4.25 becomes 4.25f. A token Jackson cannot coerce to a number falls back to
      // its default of 0.
      instance.averageRating = (jsonParser.getCurrentToken() != JsonToken.VALUE_NULL ? Float.valueOf((float) jsonParser.getValueAsDouble()) : null);
    } else if ("commentCount".equals(fieldName)) {
      instance.commentCount = (jsonParser.getCurrentToken() != JsonToken.VALUE_NULL ? Long.valueOf(jsonParser.getValueAsLong()) : null);
    } else if ("content".equals(fieldName)) {
      instance.content = jsonParser.getValueAsString(null);
    } else if ("covers".equals(fieldName))
    {
      // Any value other than an array, including null, clears covers. The image mapper returns
      // null for elements that are not objects, so the list can contain null entries.
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY)
      {
        ArrayList<ImageJson> collection1 = new ArrayList();
        while (jsonParser.nextToken() != JsonToken.END_ARRAY)
        {
          ImageJson item = imageJsonMapper.parse(jsonParser);
          collection1.add(item);
        }
        instance.covers = collection1;
      }
      else
      {
        instance.covers = null;
      }
    }
    else if ("createTime".equals(fieldName)) {
      // How the date text or number is read depends on the Date converter registered with
      // LoganSquare.
      instance.createTime = getDateConverter().parse(jsonParser);
    } else if ("creator".equals(fieldName)) {
      instance.creator = userJsonMapper.parse(jsonParser);
    } else if ("favoriteCount".equals(fieldName)) {
      instance.favoriteCount = (jsonParser.getCurrentToken() != JsonToken.VALUE_NULL ? Long.valueOf(jsonParser.getValueAsLong()) : null);
    } else if ("followCount".equals(fieldName)) {
      instance.followCount = (jsonParser.getCurrentToken() != JsonToken.VALUE_NULL ? Long.valueOf(jsonParser.getValueAsLong()) : null);
    } else if ("likeCount".equals(fieldName)) {
      instance.likeCount = (jsonParser.getCurrentToken() != JsonToken.VALUE_NULL ? Long.valueOf(jsonParser.getValueAsLong()) : null);
    } else if ("permissions".equals(fieldName)) {
      instance.permissions = getArticlePermissionsConverter().parse(jsonParser);
    } else if ("recommend".equals(fieldName)) {
      // Booleans follow the same rule as the numbers: JSON null gives null, and any other token is
      // coerced by Jackson.
      instance.recommend = (jsonParser.getCurrentToken() != JsonToken.VALUE_NULL ? Boolean.valueOf(jsonParser.getValueAsBoolean()) : null);
    } else if ("releaseTime".equals(fieldName)) {
      instance.releaseTime = getDateConverter().parse(jsonParser);
    } else if ("subTitle".equals(fieldName)) {
      instance.subTitle = jsonParser.getValueAsString(null);
    } else if ("summary".equals(fieldName)) {
      instance.summary = jsonParser.getValueAsString(null);
    } else if ("tags".equals(fieldName))
    {
      // Each element is read as a string, so a JSON null element becomes a null entry. A non-array
      // value sets tags to null.
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY)
      {
        ArrayList<String> collection11 = new ArrayList();
        while (jsonParser.nextToken() != JsonToken.END_ARRAY)
        {
          String item1 = jsonParser.getValueAsString(null);
          collection11.add(item1);
        }
        instance.tags = collection11;
      }
      else
      {
        instance.tags = null;
      }
    }
    else if ("title".equals(fieldName)) {
      instance.title = jsonParser.getValueAsString(null);
    } else if ("userFollowed".equals(fieldName)) {
      instance.userFollowed = (jsonParser.getCurrentToken() != JsonToken.VALUE_NULL ? Boolean.valueOf(jsonParser.getValueAsBoolean()) : null);
    } else if ("userLiked".equals(fieldName)) {
      instance.userLiked = (jsonParser.getCurrentToken() != JsonToken.VALUE_NULL ? Boolean.valueOf(jsonParser.getValueAsBoolean()) : null);
    } else if ("userRating".equals(fieldName)) {
      instance.userRating = (jsonParser.getCurrentToken() != JsonToken.VALUE_NULL ? Float.valueOf((float) jsonParser.getValueAsDouble()) : null);
    } else if ("viewCount".equals(fieldName)) {
      instance.viewCount = (jsonParser.getCurrentToken() != JsonToken.VALUE_NULL ? Long.valueOf(jsonParser.getValueAsLong()) : null);
    } else if ("wordsCount".equals(fieldName)) {
      instance.wordsCount = (jsonParser.getCurrentToken() != JsonToken.VALUE_NULL ? Integer.valueOf(jsonParser.getValueAsInt()) : null);
    } else {
      // Every key not matched above goes here, and the parent mapper decides whether it fills an
      // inherited field.
      parentObjectMapper.parseField(instance, fieldName, jsonParser);
    }
  }
  
  public void serialize(ArticleJson object, JsonGenerator jsonGenerator, boolean writeStartAndEnd)
    throws IOException
  {
    // When false, the caller has already opened the object and only the fields are written. The
    // call to the parent mapper at the end relies on this.
    if (writeStartAndEnd)
    {
      jsonGenerator.writeStartObject();
    }
    // Null fields are left out rather than written as JSON null. On parsing, a missing key leaves
    // the constructor default, so userFollowed reads back as false, not null.
    if (object.author != null) {
      jsonGenerator.writeStringField("author", object.author);
    }
    if (object.averageRating != null) {
      jsonGenerator.writeNumberField("averageRating", object.averageRating.floatValue());
    }
    if (object.commentCount != null) {
      jsonGenerator.writeNumberField("commentCount", object.commentCount.longValue());
    }
    if (object.content != null) {
      jsonGenerator.writeStringField("content", object.content);
    }
    List<ImageJson> lcoverslist = object.covers;
    if (lcoverslist != null)
    {
      jsonGenerator.writeFieldName("covers");
      jsonGenerator.writeStartArray();
      // Null elements are skipped, so a covers list of [image, null] is written as a one-element
      // array and reads back with length 1.
      for (ImageJson lcoversElement : lcoverslist) {
        if (lcoversElement != null) {
          imageJsonMapper.serialize(lcoversElement, jsonGenerator, true);
        }
      }
      jsonGenerator.writeEndArray();
    }
    if (object.createTime != null) {
      // The converter writes the key itself because the field name is passed in with the flag set
      // to true.
      getDateConverter().serialize(object.createTime, "createTime", true, jsonGenerator);
    }
    if (object.creator != null)
    {
      // The key is written here because the user mapper, called with true, writes only the object
      // body.
      jsonGenerator.writeFieldName("creator");
      userJsonMapper.serialize(object.creator, jsonGenerator, true);
    }
    if (object.favoriteCount != null) {
      jsonGenerator.writeNumberField("favoriteCount", object.favoriteCount.longValue());
    }
    if (object.followCount != null) {
      jsonGenerator.writeNumberField("followCount", object.followCount.longValue());
    }
    if (object.likeCount != null) {
      jsonGenerator.writeNumberField("likeCount", object.likeCount.longValue());
    }
    if (object.permissions != null) {
      getArticlePermissionsConverter().serialize(object.permissions, "permissions", true, jsonGenerator);
    }
    if (object.recommend != null) {
      jsonGenerator.writeBooleanField("recommend", object.recommend.booleanValue());
    }
    if (object.releaseTime != null) {
      getDateConverter().serialize(object.releaseTime, "releaseTime", true, jsonGenerator);
    }
    if (object.subTitle != null) {
      jsonGenerator.writeStringField("subTitle", object.subTitle);
    }
    if (object.summary != null) {
      jsonGenerator.writeStringField("summary", object.summary);
    }
    List<String> ltagslist = object.tags;
    if (ltagslist != null)
    {
      jsonGenerator.writeFieldName("tags");
      jsonGenerator.writeStartArray();
      for (String ltagsElement : ltagslist) {
        if (ltagsElement != null) {
          jsonGenerator.writeString(ltagsElement);
        }
      }
      jsonGenerator.writeEndArray();
    }
    if (object.title != null) {
      jsonGenerator.writeStringField("title", object.title);
    }
    if (object.userFollowed != null) {
      jsonGenerator.writeBooleanField("userFollowed", object.userFollowed.booleanValue());
    }
    if (object.userLiked != null) {
      jsonGenerator.writeBooleanField("userLiked", object.userLiked.booleanValue());
    }
    if (object.userRating != null) {
      jsonGenerator.writeNumberField("userRating", object.userRating.floatValue());
    }
    if (object.viewCount != null) {
      jsonGenerator.writeNumberField("viewCount", object.viewCount.longValue());
    }
    if (object.wordsCount != null) {
      jsonGenerator.writeNumberField("wordsCount", object.wordsCount.intValue());
    }
    // Inherited fields are appended after the article's. Passing false keeps the parent from
    // opening or closing a second object.
    parentObjectMapper.serialize(object, jsonGenerator, false);
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
