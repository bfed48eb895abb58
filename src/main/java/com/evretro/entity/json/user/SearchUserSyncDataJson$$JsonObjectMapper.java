/*
 * Converts SearchUserSyncDataJson to and from JSON, handling only its recommendData list of users
 * and handing every other key to the SearchSyncDataJson mapper. parse walks the object's fields
 * through parseField, which builds the list by running the UserJson mapper on each array element.
 * serialize writes the list and then lets the parent mapper add its fields inside the same object.
 */
package com.evretro.entity.json.user;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.evretro.entity.json.SearchSyncDataJson;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class SearchUserSyncDataJson$$JsonObjectMapper extends JsonMapper<SearchUserSyncDataJson> {
  private static final JsonMapper<SearchSyncDataJson> parentObjectMapper = LoganSquare.mapperFor(SearchSyncDataJson.class);
  private static final JsonMapper<UserJson> userJsonMapper = LoganSquare.mapperFor(UserJson.class);

  @Override
  public SearchUserSyncDataJson parse(JsonParser jsonParser) throws IOException {
    SearchUserSyncDataJson instance = new SearchUserSyncDataJson();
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
  public void parseField(SearchUserSyncDataJson instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("recommendData".equals(fieldName)) {
      // Anything other than an array, including JSON null, leaves recommendData null, while an
      // empty array gives an empty list.
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList<UserJson> collection1;
        collection1 = new ArrayList<UserJson>();
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          // A null element parses to null and is still added, so an array holding one user and
          // then null yields a two-item list whose second entry is null.
          collection1.add(userJsonMapper.parse(jsonParser));
        }
        instance.recommendData = collection1;
      } else {
        instance.recommendData = null;
      }
    } else {
      parentObjectMapper.parseField(instance, fieldName, jsonParser);
    }
  }

  @Override
  public void serialize(SearchUserSyncDataJson object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    List<UserJson> list1 = object.recommendData;
    if (list1 != null) {
      jsonGenerator.writeFieldName("recommendData");
      jsonGenerator.writeStartArray();
      for (UserJson recommenddata : list1) {

        // Null entries are dropped on output, so a list of two entries with one null serializes as
        // a one-element array.
        if (recommenddata != null) {
          userJsonMapper.serialize(recommenddata, jsonGenerator, true);
        }
      }
      jsonGenerator.writeEndArray();
    }
    // The parent's fields follow recommendData inside the same object.
    parentObjectMapper.serialize(object, jsonGenerator, false);
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
