/*
 * Converts ActivitiesIndexJson to and from JSON with Jackson's streaming parser and generator,
 * covering two lists: activitiesBanners and filters. parse walks the object's fields and hands
 * each one to parseField. parseField fills a list by passing every element to the mapper for its
 * element type. serialize writes the lists back as arrays of nested objects. There is no parent
 * mapper, so other names are ignored and nothing beyond the two lists is written.
 */
package com.evretro.entity.json.activities;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.evretro.entity.json.SearchFilterJson;
import com.evretro.entity.json.content.ActivitiesBannerJson;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class ActivitiesIndexJson$$JsonObjectMapper extends JsonMapper<ActivitiesIndexJson> {
  private static final JsonMapper<SearchFilterJson> COM_EVRETRO_ENTITY_JSON_SEARCHFILTERJSON__JSONOBJECTMAPPER = LoganSquare.mapperFor(SearchFilterJson.class);
  private static final JsonMapper<ActivitiesBannerJson> COM_EVRETRO_ENTITY_JSON_CONTENT_ACTIVITIESBANNERJSON__JSONOBJECTMAPPER = LoganSquare.mapperFor(ActivitiesBannerJson.class);

  @Override
  public ActivitiesIndexJson parse(JsonParser jsonParser) throws IOException {
    ActivitiesIndexJson instance = new ActivitiesIndexJson();
    // A parser that has not been advanced has no current token, so it is stepped once onto the
    // first token.
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // Input that is not an object, JSON null included, yields null after skipChildren steps past
    // any array contents.
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      // parseField ignores unknown names, so this skipChildren is what steps over an unknown
      // field's nested object or array before the next name is read.
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(ActivitiesIndexJson objectInstance, String fieldName, JsonParser jsonParser) throws IOException {
    // A value that is not an array, JSON null included, sets the list to null. An element that is
    // not an object parses as null and is kept as a null entry.
    if ("activitiesBanners".equals(fieldName)) {
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList<ActivitiesBannerJson> collection1 = new ArrayList<ActivitiesBannerJson>();
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          ActivitiesBannerJson item = COM_EVRETRO_ENTITY_JSON_CONTENT_ACTIVITIESBANNERJSON__JSONOBJECTMAPPER.parse(jsonParser);
          collection1.add(item);
        }
        objectInstance.activitiesBanners = collection1;
      } else {
        objectInstance.activitiesBanners = null;
      }
    }else if ("filters".equals(fieldName)) {
        if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
            ArrayList<SearchFilterJson> collection1 = new ArrayList<SearchFilterJson>();
            while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
                SearchFilterJson item = COM_EVRETRO_ENTITY_JSON_SEARCHFILTERJSON__JSONOBJECTMAPPER.parse(jsonParser);
                collection1.add(item);
            }
            objectInstance.filters = collection1;
        } else {
            objectInstance.filters = null;
        }
    }
  }

  @Override
  public void serialize(ActivitiesIndexJson object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }


    // A null list is left out rather than written as null, and null elements are skipped, so [a,
    // null] is written as a one-element array.
    List<ActivitiesBannerJson> lslocalActivitiesBanners = object.activitiesBanners;
    if (lslocalActivitiesBanners != null) {
      jsonGenerator.writeFieldName("activitiesBanners");
      jsonGenerator.writeStartArray();
      for (ActivitiesBannerJson element : lslocalActivitiesBanners) {
        if (element != null) {
          // true gives each element its own braces, making it a nested object in the array.
          COM_EVRETRO_ENTITY_JSON_CONTENT_ACTIVITIESBANNERJSON__JSONOBJECTMAPPER.serialize(element, jsonGenerator, true);
        }
      }
      jsonGenerator.writeEndArray();
    }

    List<SearchFilterJson> lslocalFilters = object.filters;
    if (lslocalFilters != null) {
      jsonGenerator.writeFieldName("filters");
      jsonGenerator.writeStartArray();
      for (SearchFilterJson element : lslocalFilters) {
        if (element != null) {
          COM_EVRETRO_ENTITY_JSON_SEARCHFILTERJSON__JSONOBJECTMAPPER.serialize(element, jsonGenerator, true);
        }
      }
      jsonGenerator.writeEndArray();
    }


    // There are no parent fields to add, so the object closes right after the two lists.
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
