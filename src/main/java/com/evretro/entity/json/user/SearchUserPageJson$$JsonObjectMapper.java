/*
 * Converts SearchUserPageJson to and from JSON using Jackson tokens. _parse walks one object and
 * passes each field to parseField. parseField turns "results" into a list of SearchUserJson, each
 * parsed by that type's mapper, and forwards other names to the PageJsonObject mapper. _serialize
 * writes the list and then the inherited page fields into the same object.
 */
package com.evretro.entity.json.user;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.evretro.entity.json.PageJsonObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class SearchUserPageJson$$JsonObjectMapper extends JsonMapper<SearchUserPageJson> {
  @Override
  public SearchUserPageJson parse(JsonParser jsonParser) throws IOException {
    return _parse(jsonParser);
  }

  public SearchUserPageJson _parse(JsonParser jsonParser) throws IOException {
    SearchUserPageJson instance = new SearchUserPageJson();
    // Advances an unstarted parser to its first token.
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // A null or non-object value returns null. skipChildren passes over an array so the caller can
    // continue.
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }

    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      // parseField expects to start on the value, so the parser moves past the name here.
      jsonParser.nextToken();

      parseField(instance, fieldName, jsonParser);

      // This skips over any object or array left unread, so the loop resumes at the next field
      // name.
      jsonParser.skipChildren();
    }

    return instance;
  }

  public void parseField(SearchUserPageJson instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("results".equals(fieldName)) {
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList<SearchUserJson> collection1 = new ArrayList<SearchUserJson>();
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          // A JSON null element yields a null entry in the list.
          SearchUserJson mapped1 = LoganSquare.mapperFor(SearchUserJson.class).parse(jsonParser);
          
          collection1.add(mapped1);
          
        }
        instance.searchUsers = collection1;
      } else {
        // A "results" value that is not an array sets the list to null.
        instance.searchUsers = null;
      }
    } else {
      // Page fields and unknown names are handled by the PageJsonObject mapper on this same
      // instance.
      LoganSquare.mapperFor(PageJsonObject.class).parseField(instance, fieldName, jsonParser);
    }
  }

  @Override
  public void serialize(SearchUserPageJson object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    _serialize(object, jsonGenerator, writeStartAndEnd);
  }

  public void _serialize(SearchUserPageJson object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }

    List<SearchUserJson> lslocalsearchUsers = object.searchUsers;
    if (lslocalsearchUsers != null) {
      jsonGenerator.writeFieldName("results");
      jsonGenerator.writeStartArray();

      for (SearchUserJson element : lslocalsearchUsers) {
        // Null entries are skipped, so the written array only holds non-null users.
        if (element != null) {
          LoganSquare.mapperFor(SearchUserJson.class).serialize(element, jsonGenerator, true);
        }
      }

      jsonGenerator.writeEndArray();
    }

    // The page fields are added without a new object because false is passed.
    LoganSquare.mapperFor(PageJsonObject.class).serialize(object, jsonGenerator, false);

    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
