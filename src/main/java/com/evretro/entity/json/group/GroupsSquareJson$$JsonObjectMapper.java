/*
 * Converts GroupsSquareJson to and from JSON with Jackson's streaming parser and generator. It
 * reads and writes the banners and articleMedias lists itself and passes every other field to the
 * BaseJson mapper. parse walks one object field by field and hands each value to parseField, which
 * builds a list by running the element mapper once per array entry. serialize writes both lists,
 * then lets the parent mapper add its fields inside the same object.
 */
package com.evretro.entity.json.group;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.evretro.entity.json.BaseJson;
import com.evretro.entity.json.article.ArticleMediaJson;
import com.evretro.entity.json.content.GroupsBannerJson;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class GroupsSquareJson$$JsonObjectMapper extends JsonMapper<GroupsSquareJson> {
  /**
   * Receives every field name not matched in parseField, so inherited fields are read and written
   * there.
   */
  private static final JsonMapper<BaseJson> parentObjectMapper = LoganSquare.mapperFor(BaseJson.class);
  private static final JsonMapper<GroupsBannerJson> COM_EVRETRO_ENTITY_JSON_CONTENT_GROUPSBANNERJSON__JSONOBJECTMAPPER = LoganSquare.mapperFor(GroupsBannerJson.class);
  private static final JsonMapper<ArticleMediaJson> COM_EVRETRO_ENTITY_JSON_ARTICLE_ARTICLEMEDIAJSON__JSONOBJECTMAPPER = LoganSquare.mapperFor(ArticleMediaJson.class);

  @Override
  public GroupsSquareJson parse(JsonParser jsonParser) throws IOException {
    GroupsSquareJson instance = new GroupsSquareJson();
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // An array here is skipped whole; a scalar or JSON null is left in place and the result is
    // null.
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      // If parseField left a nested object or array unread, this moves to its closing token so the
      // next nextToken reaches a field name.
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(GroupsSquareJson instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("articleMedias".equals(fieldName)) {
      // Any non-array value, JSON null included, sets the list to null.
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList<ArticleMediaJson> list = new ArrayList<ArticleMediaJson>();
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          // The element mapper returns null for a non-object entry and that null is kept, so
          // [{...}, 5] yields two items, the second null.
          ArticleMediaJson item = COM_EVRETRO_ENTITY_JSON_ARTICLE_ARTICLEMEDIAJSON__JSONOBJECTMAPPER.parse(jsonParser);
          list.add(item);
        }
        instance.articleMedias = list;
      } else {
        instance.articleMedias = null;
      }
    } else if ("banners".equals(fieldName)) {
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList<GroupsBannerJson> list = new ArrayList<GroupsBannerJson>();
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          GroupsBannerJson item = COM_EVRETRO_ENTITY_JSON_CONTENT_GROUPSBANNERJSON__JSONOBJECTMAPPER.parse(jsonParser);
          list.add(item);
        }
        instance.banners = list;
      } else {
        instance.banners = null;
      }
    } else {
      parentObjectMapper.parseField(instance, fieldName, jsonParser);
    }
  }

  @Override
  public void serialize(GroupsSquareJson object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    List<ArticleMediaJson> lslist = object.articleMedias;
    if (lslist != null) {
      jsonGenerator.writeFieldName("articleMedias");
      jsonGenerator.writeStartArray();
      for (ArticleMediaJson t : lslist) {
        // Null entries are dropped, so a list read as [item, null] is written back as a
        // one-element array.
        if (t != null) {
          COM_EVRETRO_ENTITY_JSON_ARTICLE_ARTICLEMEDIAJSON__JSONOBJECTMAPPER.serialize(t, jsonGenerator, true);
        }
      }
      jsonGenerator.writeEndArray();
    }

    List<GroupsBannerJson> lslist2 = object.banners;
    if (lslist2 != null) {
      jsonGenerator.writeFieldName("banners");
      jsonGenerator.writeStartArray();
      for (GroupsBannerJson t2 : lslist2) {
        if (t2 != null) {
          COM_EVRETRO_ENTITY_JSON_CONTENT_GROUPSBANNERJSON__JSONOBJECTMAPPER.serialize(t2, jsonGenerator, true);
        }
      }
      jsonGenerator.writeEndArray();
    }

    // false keeps the parent's fields inside the braces opened here.
    parentObjectMapper.serialize(object, jsonGenerator, false);
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
