/*
 * Reads and writes ArticleDetailJson as JSON. parseField fills the "article" and "courseSubject"
 * fields through their own mappers. It builds "recommends" from a JSON array, one
 * EntityJsonWrapper at a time, through a type converter. Other keys go to the BaseJson mapper.
 * serialize writes the non-null fields, writes the list as an array and ends with the parent's
 * fields inside the same object.
 */
package com.evretro.entity.json.article;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.bluelinelabs.logansquare.typeconverters.TypeConverter;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.evretro.entity.json.BaseJson;
import com.evretro.entity.json.EntityJsonWrapper;
import com.evretro.entity.json.course.CourseSubjectJson;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class ArticleDetailJson$$JsonObjectMapper extends JsonMapper<ArticleDetailJson> {
  private static final JsonMapper<BaseJson> parentObjectMapper = LoganSquare.mapperFor(BaseJson.class);
  private static final JsonMapper<CourseSubjectJson> COM_EVRETRO_ENTITY_JSON_COURSE_COURSESUBJECTJSON__JSONOBJECTMAPPER = LoganSquare.mapperFor(CourseSubjectJson.class);
  private static final JsonMapper<ArticleJson> COM_EVRETRO_ENTITY_JSON_ARTICLE_ARTICLEJSON__JSONOBJECTMAPPER = LoganSquare.mapperFor(ArticleJson.class);

  /**
   * Looked up from LoganSquare on first use and then kept for every later parse and serialize
   * call.
   */
  private static TypeConverter<EntityJsonWrapper> com_evretro_entity_json_EntityJsonWrapper_type_converter;
  private static final TypeConverter<EntityJsonWrapper> getcom_evretro_entity_json_EntityJsonWrapper_type_converter() {
    if (com_evretro_entity_json_EntityJsonWrapper_type_converter == null) {
      com_evretro_entity_json_EntityJsonWrapper_type_converter = LoganSquare.typeConverterFor(EntityJsonWrapper.class);
    }
    return com_evretro_entity_json_EntityJsonWrapper_type_converter;
  }

  @Override
  public ArticleDetailJson parse(JsonParser jsonParser) throws IOException {
    ArticleDetailJson instance = new ArticleDetailJson();
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // Non-object input, such as a JSON null, is skipped and returns null.
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      // Skips any nested value that parseField left unread, such as a "recommends" value that was
      // an object rather than an array.
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(ArticleDetailJson instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("article".equals(fieldName)) {
      instance.article = COM_EVRETRO_ENTITY_JSON_ARTICLE_ARTICLEJSON__JSONOBJECTMAPPER.parse(jsonParser);
    } else if ("courseSubject".equals(fieldName)) {
      instance.courseSubject = COM_EVRETRO_ENTITY_JSON_COURSE_COURSESUBJECTJSON__JSONOBJECTMAPPER.parse(jsonParser);
    } else if ("recommends".equals(fieldName)) {
      // Only an array builds a list. "recommends": null or a non-array value leaves the field
      // null, while [] gives an empty list.
      List<EntityJsonWrapper> list = null;
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        list = new ArrayList<EntityJsonWrapper>();
        // Each nextToken moves onto the next element's first token, which the converter then
        // reads. For [a, b] the loop runs twice and stops at the closing bracket.
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          EntityJsonWrapper item = getcom_evretro_entity_json_EntityJsonWrapper_type_converter().parse(jsonParser);
          list.add(item);
        }
      }
      instance.recommends = list;
    } else {
      parentObjectMapper.parseField(instance, fieldName, jsonParser);
    }
  }

  @Override
  public void serialize(ArticleDetailJson object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    if (object.article != null) {
      jsonGenerator.writeFieldName("article");
      COM_EVRETRO_ENTITY_JSON_ARTICLE_ARTICLEJSON__JSONOBJECTMAPPER.serialize(object.article, jsonGenerator, true);
    }
    if (object.courseSubject != null) {
      jsonGenerator.writeFieldName("courseSubject");
      COM_EVRETRO_ENTITY_JSON_COURSE_COURSESUBJECTJSON__JSONOBJECTMAPPER.serialize(object.courseSubject, jsonGenerator, true);
    }
    List<EntityJsonWrapper> lslist = object.recommends;
    if (lslist != null) {
      jsonGenerator.writeFieldName("recommends");
      // A non-null but empty list is still written, as "recommends": [].
      jsonGenerator.writeStartArray();
      for (EntityJsonWrapper lslistElement : lslist) {
        // Null entries are dropped, so a list [a, null, b] is written as a two-element array and
        // reads back with two items.
        if (lslistElement != null) {
          // No field name is written because the value is an element of the array that is already
          // open.
          getcom_evretro_entity_json_EntityJsonWrapper_type_converter().serialize(lslistElement, null, false, jsonGenerator);
        }
      }
      jsonGenerator.writeEndArray();
    }
    // The parent's fields come after this class's fields in the same object.
    parentObjectMapper.serialize(object, jsonGenerator, false);
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
