/*
 * Maps SearchActivitiesSyncDataJson, which adds two lists on top of the SearchSyncDataJson fields.
 * parse walks the object's keys, and parseField builds recommendData and types by calling an
 * element mapper once per array entry. All other keys go to the parent mapper. serialize writes
 * both lists and then the parent's fields inside one object; all three mappers are static and
 * looked up once at class load.
 */
package com.evretro.entity.json.activities;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.evretro.entity.json.SearchSyncDataJson;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class SearchActivitiesSyncDataJson$$JsonObjectMapper extends JsonMapper<SearchActivitiesSyncDataJson> {
  private static final JsonMapper<SearchSyncDataJson> parentObjectMapper = LoganSquare.mapperFor(SearchSyncDataJson.class);
  private static final JsonMapper<SearchActivitiesTypeJson> COM_EVRETRO_ENTITY_JSON_ACTIVITIES_SEARCHACTIVITIESTYPEJSON__JSONOBJECTMAPPER = LoganSquare.mapperFor(SearchActivitiesTypeJson.class);
  private static final JsonMapper<ActivitiesJson> COM_EVRETRO_ENTITY_JSON_ACTIVITIES_ACTIVITIESJSON__JSONOBJECTMAPPER = LoganSquare.mapperFor(ActivitiesJson.class);

  @Override
  public SearchActivitiesSyncDataJson parse(JsonParser jsonParser) throws IOException {
    SearchActivitiesSyncDataJson instance = new SearchActivitiesSyncDataJson();
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(SearchActivitiesSyncDataJson instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("recommendData".equals(fieldName)) {
      // Only an array builds a list; a JSON null, an object or a scalar sets the field to null,
      // and parse's skipChildren then steps over any object.
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList<ActivitiesJson> list = new ArrayList<ActivitiesJson>();
        // The loop ends at the array's closing bracket, so an empty array [] yields an empty list,
        // not null.
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          ActivitiesJson item = COM_EVRETRO_ENTITY_JSON_ACTIVITIES_ACTIVITIESJSON__JSONOBJECTMAPPER.parse(jsonParser);
          list.add(item);
        }
        instance.recommendData = list;
      }
      else {
        instance.recommendData = null;
      }
    }
    else if ("types".equals(fieldName)) {
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList<SearchActivitiesTypeJson> list = new ArrayList<SearchActivitiesTypeJson>();
        // A null entry makes the SearchActivitiesTypeJson mapper return null, which is still
        // added, so [{"icon":"a"}, null] gives a list of size 2.
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          SearchActivitiesTypeJson item = COM_EVRETRO_ENTITY_JSON_ACTIVITIES_SEARCHACTIVITIESTYPEJSON__JSONOBJECTMAPPER.parse(jsonParser);
          list.add(item);
        }
        instance.types = list;
      }
      else {
        instance.types = null;
      }
    }
    else {
      // Remaining keys, including the parent's own fields, go to the SearchSyncDataJson mapper.
      parentObjectMapper.parseField(instance, fieldName, jsonParser);
    }
  }

  @Override
  public void serialize(SearchActivitiesSyncDataJson object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    List<ActivitiesJson> lslocalrecommendData = object.recommendData;
    // A null list writes no key at all, whereas an empty list writes "recommendData":[].
    if (lslocalrecommendData != null) {
      jsonGenerator.writeFieldName("recommendData");
      jsonGenerator.writeStartArray();
      for (ActivitiesJson element : lslocalrecommendData) {
        // Null elements are dropped, so a list of two items and one null is written as a
        // two-element array and reads back with size 2, not 3.
        if (element != null) {
          COM_EVRETRO_ENTITY_JSON_ACTIVITIES_ACTIVITIESJSON__JSONOBJECTMAPPER.serialize(element, jsonGenerator, true);
        }
      }
      jsonGenerator.writeEndArray();
    }
    List<SearchActivitiesTypeJson> lslocaltypes = object.types;
    if (lslocaltypes != null) {
      jsonGenerator.writeFieldName("types");
      jsonGenerator.writeStartArray();
      for (SearchActivitiesTypeJson element : lslocaltypes) {
        // Same rule as above: null types are left out of the array.
        if (element != null) {
          COM_EVRETRO_ENTITY_JSON_ACTIVITIES_SEARCHACTIVITIESTYPEJSON__JSONOBJECTMAPPER.serialize(element, jsonGenerator, true);
        }
      }
      jsonGenerator.writeEndArray();
    }
    // Parent fields follow the lists within the same braces, because false suppresses a second
    // object start.
    parentObjectMapper.serialize(object, jsonGenerator, false);
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
