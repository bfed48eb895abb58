package com.evretro.entity.json.user;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.bluelinelabs.logansquare.JsonMapper;
import com.evretro.entity.json.PageJsonObject$$JsonObjectMapper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Maps SearchUserPageJson. "results" is handled here, and other keys go to the page mapper.
 */
public final class SearchUserPageJson$$JsonObjectMapper extends JsonMapper<SearchUserPageJson> {
  @Override
  public SearchUserPageJson parse(JsonParser jsonParser) throws IOException {
    return _parse(jsonParser);
  }

  public static SearchUserPageJson _parse(JsonParser jsonParser) throws IOException {
    SearchUserPageJson instance = new SearchUserPageJson();
    // Steps an unstarted parser onto its first token.
    if (jsonParser.c() == null) {
      jsonParser.a();
    }
    // Non-object input, including JSON null, is skipped and gives null.
    if (jsonParser.c() != JsonToken.START_OBJECT) {
      jsonParser.b();
      return null;
    }

    while (jsonParser.a() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.d();
      // Moves onto the value before parseField runs.
      jsonParser.a();

      parseField(instance, fieldName, jsonParser);

      // Skips any value parseField did not consume.
      jsonParser.b();
    }

    return instance;
  }

  public static void parseField(SearchUserPageJson instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("results".equals(fieldName)) {
      // A non-array "results" value, including null, sets the list to null.
      if (jsonParser.c() == JsonToken.START_ARRAY) {
        ArrayList<SearchUserJson> collection1 = new ArrayList<SearchUserJson>();
        while (jsonParser.a() != JsonToken.END_ARRAY) {
          // A null element in the array stays in the list as null.
          SearchUserJson mapped1 = SearchUserJson$$JsonObjectMapper._parse(jsonParser);
          
          collection1.add(mapped1);
          
        }
        instance.searchUsers = collection1;
      } else {
        instance.searchUsers = null;
      }
    } else {
      PageJsonObject$$JsonObjectMapper.parseField(instance, fieldName, jsonParser);
    }
  }

  @Override
  public void serialize(SearchUserPageJson object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    _serialize(object, jsonGenerator, writeStartAndEnd);
  }

  public static void _serialize(SearchUserPageJson object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.c();
    }

    List<SearchUserJson> lslocalsearchUsers = object.searchUsers;
    // A null list omits the "results" key entirely.
    if (lslocalsearchUsers != null) {
      jsonGenerator.a("results");
      jsonGenerator.a();

      for (SearchUserJson element : lslocalsearchUsers) {
        // Null entries are skipped on output.
        if (element != null) {
          SearchUserJson$$JsonObjectMapper._serialize(element, jsonGenerator, true);
        }
      }

      jsonGenerator.b();
    }

    // Passes false because this method owns the enclosing object's braces.
    PageJsonObject$$JsonObjectMapper._serialize(object, jsonGenerator, false);

    if (writeStartAndEnd) {
      jsonGenerator.d();
    }
  }
}
