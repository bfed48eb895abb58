package com.evretro.entity.json.article;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.bluelinelabs.logansquare.typeconverters.TypeConverter;
import com.c.a.a.d_2;
import com.c.a.a.g;
import com.c.a.a.j;
import com.evretro.entity.json.ImageJson;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class ArticleMediaJson$$JsonObjectMapper
  extends JsonMapper<ArticleMediaJson>
{
  private static final JsonMapper<ImageJson> imageJsonMapper = LoganSquare.mapperFor(ImageJson.class);
  private static TypeConverter<ArticleMediaType> articleMediaTypeConverter;
  
  private static final TypeConverter<ArticleMediaType> getArticleMediaTypeConverter()
  {
    if (articleMediaTypeConverter == null) {
      articleMediaTypeConverter = LoganSquare.typeConverterFor(ArticleMediaType.class);
    }
    return articleMediaTypeConverter;
  }
  
  /**
   * Parsing follows the same pattern as the article mapper: a non-object token is skipped and
   * gives null.
   */
  public ArticleMediaJson parse(g jsonParser)
    throws IOException
  {
    ArticleMediaJson instance = new ArticleMediaJson();
    if (jsonParser.c() == null) {
      jsonParser.a();
    }
    if (jsonParser.c() != j.START_OBJECT)
    {
      jsonParser.b();
      return null;
    }
    while (jsonParser.a() != j.END_OBJECT)
    {
      String fieldName = jsonParser.d();
      jsonParser.a();
      parseField(instance, fieldName, jsonParser);
      jsonParser.b();
    }
    return instance;
  }
  
  /**
   * Unknown field names are ignored here, since there is no parent mapper to pass them to; their
   * values are skipped by the loop in parse.
   */
  public void parseField(ArticleMediaJson instance, String fieldName, g jsonParser)
    throws IOException
  {
    if ("articleId".equals(fieldName)) {
      instance.articleId = (jsonParser.c() != j.VALUE_NULL ? Long.valueOf(jsonParser.n()) : null);
    } else if ("author".equals(fieldName)) {
      instance.author = jsonParser.a((String) null);
    } else if ("covers".equals(fieldName))
    {
      // A non-array value, including JSON null, sets covers to null.
      if (jsonParser.c() == j.START_ARRAY)
      {
        ArrayList<ImageJson> collection1 = new ArrayList();
        while (jsonParser.a() != j.END_ARRAY)
        {
          // JSON null elements are kept as null entries in the list.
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
      instance.mediaType = ((ArticleMediaType)getArticleMediaTypeConverter().parse(jsonParser));
    } else if ("name".equals(fieldName)) {
      instance.name = jsonParser.a((String) null);
    } else if ("url".equals(fieldName)) {
      instance.url = jsonParser.a((String) null);
    }
  }
  
  /**
   * Null fields and null list elements are left out, so a round trip can drop null covers.
   */
  public void serialize(ArticleMediaJson object, d_2 jsonGenerator, boolean writeStartAndEnd)
    throws IOException
  {
    if (writeStartAndEnd)
    {
      jsonGenerator.c();
    }
    if (object.articleId != null) {
      jsonGenerator.a("articleId", object.articleId.longValue());
    }
    if (object.author != null) {
      jsonGenerator.a("author", object.author);
    }
    List<ImageJson> lcoverslist = object.covers;
    if (lcoverslist != null)
    {
      jsonGenerator.a("covers");
      jsonGenerator.a();
      for (ImageJson lcoversElement : lcoverslist) {
        if (lcoversElement != null) {
          imageJsonMapper.serialize(lcoversElement, jsonGenerator, true);
        }
      }
      jsonGenerator.b();
    }
    if (object.mediaType != null) {
      getArticleMediaTypeConverter().serialize(object.mediaType, "mediaType", true, jsonGenerator);
    }
    if (object.name != null) {
      jsonGenerator.a("name", object.name);
    }
    if (object.url != null) {
      jsonGenerator.a("url", object.url);
    }
    if (writeStartAndEnd) {
      jsonGenerator.d();
    }
  }
}
