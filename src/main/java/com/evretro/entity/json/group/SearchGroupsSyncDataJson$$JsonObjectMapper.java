/*
 * Converts SearchGroupsSyncDataJson to and from JSON. It fills the recommendData list of
 * GroupsJson and the types list of SearchGroupsTypeJson itself and defers any other field to the
 * SearchSyncDataJson mapper. parse loops over the object's fields, and parseField builds each list
 * one element at a time with the element's mapper. serialize writes both lists before the parent
 * fields inside one shared object.
 */
package com.evretro.entity.json.group;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.evretro.entity.json.SearchSyncDataJson;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class SearchGroupsSyncDataJson$$JsonObjectMapper extends JsonMapper<SearchGroupsSyncDataJson> {
  private static final JsonMapper<SearchSyncDataJson> parentObjectMapper = LoganSquare.mapperFor(SearchSyncDataJson.class);
  private static final JsonMapper<GroupsJson> COM_EVRETRO_ENTITY_JSON_GROUP_GROUPSJSON__JSONOBJECTMAPPER = LoganSquare.mapperFor(GroupsJson.class);
  /**
   * Element mappers are fetched once when the class is initialised and reused for every list
   * entry.
   */
  private static final JsonMapper<SearchGroupsTypeJson> COM_EVRETRO_ENTITY_JSON_GROUP_SEARCHGROUPSTYPEJSON__JSONOBJECTMAPPER = LoganSquare.mapperFor(SearchGroupsTypeJson.class);

  @Override
  public SearchGroupsSyncDataJson parse(JsonParser jsonParser) throws IOException {
    SearchGroupsSyncDataJson instance = new SearchGroupsSyncDataJson();
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // Anything other than an object at the start yields null, with an array skipped whole first.
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      // Keeps the token stream aligned: an unread nested value is skipped, while after a list the
      // parser is already on END_ARRAY and nothing moves.
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(SearchGroupsSyncDataJson instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("recommendData".equals(fieldName)) {
      // A non-array value, such as "recommendData": null, sets the list to null rather than
      // leaving it empty.
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList<GroupsJson> list = new ArrayList<GroupsJson>();
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          // A non-object element makes this parse return null, and that null is still added, so
          // [{...}, "x"] yields a two-entry list.
          GroupsJson item = COM_EVRETRO_ENTITY_JSON_GROUP_GROUPSJSON__JSONOBJECTMAPPER.parse(jsonParser);
          list.add(item);
        }
        instance.recommendData = list;
      } else {
        instance.recommendData = null;
      }
    } else if ("types".equals(fieldName)) {
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList<SearchGroupsTypeJson> list = new ArrayList<SearchGroupsTypeJson>();
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          SearchGroupsTypeJson item = COM_EVRETRO_ENTITY_JSON_GROUP_SEARCHGROUPSTYPEJSON__JSONOBJECTMAPPER.parse(jsonParser);
          list.add(item);
        }
        instance.types = list;
      } else {
        instance.types = null;
      }
    } else {
      parentObjectMapper.parseField(instance, fieldName, jsonParser);
    }
  }

  @Override
  public void serialize(SearchGroupsSyncDataJson object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    List<GroupsJson> lslist = object.recommendData;
    if (lslist != null) {
      jsonGenerator.writeFieldName("recommendData");
      jsonGenerator.writeStartArray();
      for (GroupsJson t : lslist) {
        // Null entries are skipped, so a list of three with one null is written as a two-element
        // array.
        if (t != null) {
          COM_EVRETRO_ENTITY_JSON_GROUP_GROUPSJSON__JSONOBJECTMAPPER.serialize(t, jsonGenerator, true);
        }
      }
      jsonGenerator.writeEndArray();
    }

    List<SearchGroupsTypeJson> lslist2 = object.types;
    if (lslist2 != null) {
      jsonGenerator.writeFieldName("types");
      jsonGenerator.writeStartArray();
      for (SearchGroupsTypeJson t2 : lslist2) {
        if (t2 != null) {
          COM_EVRETRO_ENTITY_JSON_GROUP_SEARCHGROUPSTYPEJSON__JSONOBJECTMAPPER.serialize(t2, jsonGenerator, true);
        }
      }
      jsonGenerator.writeEndArray();
    }

    // Parent fields are written last, into the braces opened above, because of false.
    parentObjectMapper.serialize(object, jsonGenerator, false);
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
