/*
 * Maps FamilyMembersQueryJson to and from JSON over Jackson's streaming API. _parse reads one
 * object and routes each field through parseField. parseField turns the "results" array into
 * familyMembers and gives all other names to the BaseJson mapper. _serialize writes the list, then
 * has the BaseJson mapper append its fields to the same object.
 */
package com.evretro.entity.json.user;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.evretro.entity.json.BaseJson;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class FamilyMembersQueryJson$$JsonObjectMapper extends JsonMapper<FamilyMembersQueryJson> {
  @Override
  public FamilyMembersQueryJson parse(JsonParser jsonParser) throws IOException {
    return _parse(jsonParser);
  }

  public FamilyMembersQueryJson _parse(JsonParser jsonParser) throws IOException {
    FamilyMembersQueryJson instance = new FamilyMembersQueryJson();
    // A fresh parser sits before the first token, so it is advanced once before the object check.
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // A null or scalar value yields no instance. An array is skipped whole so that parsing can
    // continue after it.
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }

    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      // parseField is always entered with the parser on the field's value, not on its name.
      jsonParser.nextToken();

      parseField(instance, fieldName, jsonParser);

      // This consumes any nested structure that parseField left unread, keeping the loop on field
      // names. It is a no-op for scalars and for arrays already read to their end.
      jsonParser.skipChildren();
    }

    return instance;
  }

  public void parseField(FamilyMembersQueryJson instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("results".equals(fieldName)) {
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList<FamilyMembersJson> collection1 = new ArrayList<FamilyMembersJson>();
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          // Each element is parsed by the FamilyMembersJson mapper. A JSON null element becomes a
          // null list entry.
          FamilyMembersJson mapped1 = LoganSquare.mapperFor(FamilyMembersJson.class).parse(jsonParser);
          
          collection1.add(mapped1);
          
        }
        instance.familyMembers = collection1;
      } else {
        // A non-array "results", for example null, leaves the field null rather than empty.
        instance.familyMembers = null;
      }
    } else {
      // Base-class fields are read by the BaseJson mapper into the same instance.
      LoganSquare.mapperFor(BaseJson.class).parseField(instance, fieldName, jsonParser);
    }
  }

  @Override
  public void serialize(FamilyMembersQueryJson object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    _serialize(object, jsonGenerator, writeStartAndEnd);
  }

  public void _serialize(FamilyMembersQueryJson object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }

    List<FamilyMembersJson> lslocalfamilyMembers = object.familyMembers;
    if (lslocalfamilyMembers != null) {
      jsonGenerator.writeFieldName("results");
      jsonGenerator.writeStartArray();

      for (FamilyMembersJson element : lslocalfamilyMembers) {
        // Null list entries are not written, so the output array can be shorter than the list.
        if (element != null) {
          LoganSquare.mapperFor(FamilyMembersJson.class).serialize(element, jsonGenerator, true);
        }
      }

      jsonGenerator.writeEndArray();
    }

    // With false the BaseJson mapper adds its fields without opening or closing an object of its
    // own.
    LoganSquare.mapperFor(BaseJson.class).serialize(object, jsonGenerator, false);

    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
