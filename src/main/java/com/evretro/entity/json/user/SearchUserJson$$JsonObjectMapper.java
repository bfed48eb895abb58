/*
 * Maps SearchUserJson to and from JSON with Jackson's streaming API. It has no superclass mapper,
 * so parseField recognises only "children" and "user" and silently ignores every other name.
 * _serialize writes the children array and then the user object, leaving out each one that is
 * null.
 */
package com.evretro.entity.json.user;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class SearchUserJson$$JsonObjectMapper extends JsonMapper<SearchUserJson> {
  @Override
  public SearchUserJson parse(JsonParser jsonParser) throws IOException {
    return _parse(jsonParser);
  }

  public SearchUserJson _parse(JsonParser jsonParser) throws IOException {
    SearchUserJson instance = new SearchUserJson();
    // Moves a fresh parser onto its first token before the object check.
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // Anything but an object returns null. An array is skipped so the stream stays aligned.
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }

    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      // Steps from the name to its value.
      jsonParser.nextToken();

      parseField(instance, fieldName, jsonParser);

      // Unrecognised fields are ignored by parseField, so this is what steps over their nested
      // objects or arrays. Scalars need no skipping.
      jsonParser.skipChildren();
    }

    return instance;
  }

  public void parseField(SearchUserJson instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("children".equals(fieldName)) {
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList<FamilyMembersJson> collection1 = new ArrayList<FamilyMembersJson>();
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          // Each child is parsed by the FamilyMembersJson mapper, and a JSON null element is kept
          // as a null entry.
          FamilyMembersJson mapped1 = LoganSquare.mapperFor(FamilyMembersJson.class).parse(jsonParser);
          
          collection1.add(mapped1);
          
        }
        instance.children = collection1;
      } else {
        // A "children" value that is not an array, such as null, sets children to null.
        instance.children = null;
      }
    } else if ("user".equals(fieldName)) {
      // A non-object "user" value, such as null, leaves user null because the nested mapper
      // returns null.
      instance.user = LoganSquare.mapperFor(UserJson.class).parse(jsonParser);
    }
  }

  @Override
  public void serialize(SearchUserJson object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    _serialize(object, jsonGenerator, writeStartAndEnd);
  }

  public void _serialize(SearchUserJson object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }

    List<FamilyMembersJson> lslocalchildren = object.children;
    if (lslocalchildren != null) {
      jsonGenerator.writeFieldName("children");
      jsonGenerator.writeStartArray();

      for (FamilyMembersJson element : lslocalchildren) {
        // Null children are left out of the written array.
        if (element != null) {
          LoganSquare.mapperFor(FamilyMembersJson.class).serialize(element, jsonGenerator, true);
        }
      }

      jsonGenerator.writeEndArray();
    }

    // A null user is omitted instead of being written as a JSON null.
    if (object.user != null) {
      jsonGenerator.writeFieldName("user");
      LoganSquare.mapperFor(UserJson.class).serialize(object.user, jsonGenerator, true);
    }

    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
