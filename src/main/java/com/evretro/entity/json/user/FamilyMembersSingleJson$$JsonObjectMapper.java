/*
 * Reads and writes FamilyMembersSingleJson as JSON through Jackson's streaming parser and
 * generator. A single "result" object fills familyMember, and every other field goes to the
 * BaseJson mapper. On output the member is written under "result", followed by the BaseJson fields
 * in the same object.
 */
package com.evretro.entity.json.user;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.evretro.entity.json.BaseJson;

import java.io.IOException;

public final class FamilyMembersSingleJson$$JsonObjectMapper extends JsonMapper<FamilyMembersSingleJson> {
  @Override
  public FamilyMembersSingleJson parse(JsonParser jsonParser) throws IOException {
    return _parse(jsonParser);
  }

  public FamilyMembersSingleJson _parse(JsonParser jsonParser) throws IOException {
    FamilyMembersSingleJson instance = new FamilyMembersSingleJson();
    // It steps onto the first token when the parser has not been advanced yet.
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // A non-object value, such as null, produces a null result instead of an instance.
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }

    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      // Moves onto the value so that parseField reads the value rather than the name.
      jsonParser.nextToken();

      parseField(instance, fieldName, jsonParser);

      // This skips past any object or array that parseField did not consume, such as one under an
      // unknown name.
      jsonParser.skipChildren();
    }

    return instance;
  }

  public void parseField(FamilyMembersSingleJson instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("result".equals(fieldName)) {
      // The nested mapper returns null when the value is not an object, so "result": null leaves
      // familyMember null.
      instance.familyMember = LoganSquare.mapperFor(FamilyMembersJson.class).parse(jsonParser);
    } else {
      // Any other name, base fields included, is handled by the BaseJson mapper.
      LoganSquare.mapperFor(BaseJson.class).parseField(instance, fieldName, jsonParser);
    }
  }

  @Override
  public void serialize(FamilyMembersSingleJson object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    _serialize(object, jsonGenerator, writeStartAndEnd);
  }

  public void _serialize(FamilyMembersSingleJson object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }

    // A null member is omitted entirely rather than written as "result": null.
    if (object.familyMember != null) {
      jsonGenerator.writeFieldName("result");
      LoganSquare.mapperFor(FamilyMembersJson.class).serialize(object.familyMember, jsonGenerator, true);
    }

    // The base fields are written into the object already open here, since false stops a second
    // start and end.
    LoganSquare.mapperFor(BaseJson.class).serialize(object, jsonGenerator, false);

    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
