/*
 * Converts UserFollowJson to and from JSON for LoganSquare. parse walks the object's fields and
 * calls parseField for each one, which fills the user, the relation and a list of family members
 * parsed through the FamilyMembersJson mapper. UserFollowJson has no mapped superclass, so there
 * is no parent mapper. Unknown field names are ignored, and parse's skipChildren discards their
 * object or array values. serialize writes the member list, the relation and the user.
 */
package com.evretro.entity.json.user;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class UserFollowJson$$JsonObjectMapper extends JsonMapper<UserFollowJson> {
  private static final JsonMapper<UserJson> userJsonMapper = LoganSquare.mapperFor(UserJson.class);
  private static final JsonMapper<FamilyMembersJson> familyMembersJsonMapper = LoganSquare.mapperFor(FamilyMembersJson.class);

  @Override
  public UserFollowJson parse(JsonParser jsonParser) throws IOException {
    UserFollowJson instance = new UserFollowJson();
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // Returns null for a value that is not an object, after skipChildren has moved the parser past
    // it.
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
  public void parseField(UserFollowJson instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("familyMembers".equals(fieldName)) {
      // JSON null or any non-array value sets the list to null. Each array element is parsed by
      // the member mapper, and an element that is not an object is added as null.
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList<FamilyMembersJson> collection1 = new ArrayList<FamilyMembersJson>();
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          collection1.add(familyMembersJsonMapper.parse(jsonParser));
        }
        instance.familyMembers = collection1;
      } else {
        instance.familyMembers = null;
      }
    } else if ("relation".equals(fieldName)) {
      // getValueAsInt turns null or non-numeric input into 0.
      instance.relation = jsonParser.getValueAsInt();
    } else if ("user".equals(fieldName)) {
      // There is no fallback branch, so unknown names are dropped. The scalar value they point at
      // is passed over by the next nextToken in parse.
      instance.user = userJsonMapper.parse(jsonParser);
    }
  }

  @Override
  public void serialize(UserFollowJson object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    List<FamilyMembersJson> lslocalfamilyMembers = object.familyMembers;
    if (lslocalfamilyMembers != null) {
      jsonGenerator.writeFieldName("familyMembers");
      jsonGenerator.writeStartArray();

      for (FamilyMembersJson lslocalfamilyMembersElement : lslocalfamilyMembers) {
        // Null members are skipped, so the written array can be shorter than the list.
        if (lslocalfamilyMembersElement != null) {
          familyMembersJsonMapper.serialize(lslocalfamilyMembersElement, jsonGenerator, true);
        }
      }

      jsonGenerator.writeEndArray();
    }
    // relation is written on every call, even when it is 0, because the int cannot be null.
    jsonGenerator.writeNumberField("relation", object.relation);
    if (object.user != null) {
      jsonGenerator.writeFieldName("user");
      userJsonMapper.serialize(object.user, jsonGenerator, true);
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
