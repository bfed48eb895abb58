package com.evretro.entity.json.user;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.bluelinelabs.logansquare.JsonMapper;
import com.evretro.entity.json.BaseJson$$JsonObjectMapper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Maps FamilyMembersQueryJson. "results" is handled here, and other keys go to the BaseJson
 * mapper.
 */
public final class FamilyMembersQueryJson$$JsonObjectMapper extends JsonMapper<FamilyMembersQueryJson> {
  @Override
  public FamilyMembersQueryJson parse(JsonParser jsonParser) throws IOException {
    return _parse(jsonParser);
  }

  public static FamilyMembersQueryJson _parse(JsonParser jsonParser) throws IOException {
    FamilyMembersQueryJson instance = new FamilyMembersQueryJson();
    // Steps an unstarted parser onto its first token.
    if (jsonParser.c() == null) {
      jsonParser.a();
    }
    // Non-object input, such as JSON null, is skipped and gives null.
    if (jsonParser.c() != JsonToken.START_OBJECT) {
      jsonParser.b();
      return null;
    }

    while (jsonParser.a() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.d();
      // Moves onto the value so that parseField starts at its first token.
      jsonParser.a();

      parseField(instance, fieldName, jsonParser);

      // Skips any value parseField did not consume, including an unknown nested one.
      jsonParser.b();
    }

    return instance;
  }

  public static void parseField(FamilyMembersQueryJson instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("results".equals(fieldName)) {
      // A non-array "results" value, including null, sets the list to null.
      if (jsonParser.c() == JsonToken.START_ARRAY) {
        ArrayList<FamilyMembersJson> collection1 = new ArrayList<FamilyMembersJson>();
        while (jsonParser.a() != JsonToken.END_ARRAY) {
          // A null element in the array is kept as a null entry.
          FamilyMembersJson mapped1 = FamilyMembersJson$$JsonObjectMapper._parse(jsonParser);
          
          collection1.add(mapped1);
          
        }
        instance.familyMembers = collection1;
      } else {
        instance.familyMembers = null;
      }
    } else {
      BaseJson$$JsonObjectMapper.parseField(instance, fieldName, jsonParser);
    }
  }

  @Override
  public void serialize(FamilyMembersQueryJson object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    _serialize(object, jsonGenerator, writeStartAndEnd);
  }

  public static void _serialize(FamilyMembersQueryJson object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.c();
    }

    List<FamilyMembersJson> lslocalfamilyMembers = object.familyMembers;
    // A null list omits the "results" key entirely.
    if (lslocalfamilyMembers != null) {
      jsonGenerator.a("results");
      jsonGenerator.a();

      for (FamilyMembersJson element : lslocalfamilyMembers) {
        // Null entries are skipped on output, so a round trip can shorten the list.
        if (element != null) {
          FamilyMembersJson$$JsonObjectMapper._serialize(element, jsonGenerator, true);
        }
      }

      jsonGenerator.b();
    }

    // Passes false because the braces are written only by this method.
    BaseJson$$JsonObjectMapper._serialize(object, jsonGenerator, false);

    if (writeStartAndEnd) {
      jsonGenerator.d();
    }
  }
}
