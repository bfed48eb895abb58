/*
 * Converts ArticleMediaJson to and from JSON with the same streaming pattern as the article
 * mapper, but without a parent mapper. parse checks for an opening object and then feeds each key
 * and value to parseField. serialize writes only the non-null fields. Cover images go through the
 * image mapper, and the media type goes through a converter that is looked up on first use and
 * cached.
 */
package com.evretro.entity.json.article;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.bluelinelabs.logansquare.typeconverters.TypeConverter;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.evretro.entity.json.ImageJson;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class ArticleMediaJson$$JsonObjectMapper
  extends JsonMapper<ArticleMediaJson>
{
  private static final JsonMapper<ImageJson> imageJsonMapper = LoganSquare.mapperFor(ImageJson.class);
  private static TypeConverter<ArticleMediaType> articleMediaTypeConverter;
  
  /**
   * Fetches the converter from LoganSquare on the first call and returns the cached one
   * afterwards.
   */
  private static final TypeConverter<ArticleMediaType> getArticleMediaTypeConverter()
  {
    if (articleMediaTypeConverter == null) {
      articleMediaTypeConverter = LoganSquare.typeConverterFor(ArticleMediaType.class);
    }
    return articleMediaTypeConverter;
  }
  
  public ArticleMediaJson parse(JsonParser jsonParser)
    throws IOException
  {
    ArticleMediaJson instance = new ArticleMediaJson();
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // Non-object input yields null. skipChildren steps past an array's contents so an enclosing
    // parse stays aligned.
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT)
    {
      jsonParser.skipChildren();
      return null;
    }
    while (jsonParser.nextToken() != JsonToken.END_OBJECT)
    {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      // Skips a nested value that parseField did not consume, such as an unknown key holding an
      // object, so the loop reaches the next field name.
      jsonParser.skipChildren();
    }
    return instance;
  }
  
  public void parseField(ArticleMediaJson instance, String fieldName, JsonParser jsonParser)
    throws IOException
  {
    // A JSON null sets articleId to null. Any other token is coerced to long by Jackson.
    if ("articleId".equals(fieldName)) {
      instance.articleId = (jsonParser.getCurrentToken() != JsonToken.VALUE_NULL ? Long.valueOf(jsonParser.getValueAsLong()) : null);
    } else if ("author".equals(fieldName)) {
      instance.author = jsonParser.getValueAsString(null);
    } else if ("covers".equals(fieldName))
    {
      // A non-array value clears covers. Elements that are not objects come back from the image
      // mapper as null entries.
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
    else if ("mediaType".equals(fieldName)) {
      // Text-to-enum mapping depends on the converter registered for ArticleMediaType.
      instance.mediaType = getArticleMediaTypeConverter().parse(jsonParser);
    } else if ("name".equals(fieldName)) {
      instance.name = jsonParser.getValueAsString(null);
    } else if ("url".equals(fieldName)) {
      // Keys not matched by any branch are ignored, because this class has no parent mapper to
      // fall back to.
      instance.url = jsonParser.getValueAsString(null);
    }
  }
  
  public void serialize(ArticleMediaJson object, JsonGenerator jsonGenerator, boolean writeStartAndEnd)
    throws IOException
  {
    if (writeStartAndEnd)
    {
      jsonGenerator.writeStartObject();
    }
    if (object.articleId != null) {
      jsonGenerator.writeNumberField("articleId", object.articleId.longValue());
    }
    if (object.author != null) {
      jsonGenerator.writeStringField("author", object.author);
    }
    List<ImageJson> lcoverslist = object.covers;
    if (lcoverslist != null)
    {
      jsonGenerator.writeFieldName("covers");
      jsonGenerator.writeStartArray();
      // Null covers are skipped, so the written array can be shorter than the list.
      for (ImageJson lcoversElement : lcoverslist) {
        if (lcoversElement != null) {
          imageJsonMapper.serialize(lcoversElement, jsonGenerator, true);
        }
      }
      jsonGenerator.writeEndArray();
    }
    if (object.mediaType != null) {
      getArticleMediaTypeConverter().serialize(object.mediaType, "mediaType", true, jsonGenerator);
    }
    if (object.name != null) {
      jsonGenerator.writeStringField("name", object.name);
    }
    if (object.url != null) {
      jsonGenerator.writeStringField("url", object.url);
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
