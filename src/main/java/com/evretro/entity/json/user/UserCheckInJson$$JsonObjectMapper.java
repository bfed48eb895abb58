/*
 * Converts UserCheckInJson to and from JSON for LoganSquare. parse walks the object's fields and
 * sends each one to parseField, which sets the two counts and the nested user and passes any other
 * name to the BaseJson mapper. serialize writes both counts, the user when present, and then the
 * parent's fields into the same object.
 */
package com.evretro.entity.json.user;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.evretro.entity.json.BaseJson;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class UserCheckInJson$$JsonObjectMapper extends JsonMapper<UserCheckInJson> {
  private static final JsonMapper<BaseJson> parentObjectMapper = LoganSquare.mapperFor(BaseJson.class);
  private static final JsonMapper<UserJson> userJsonMapper = LoganSquare.mapperFor(UserJson.class);

  @Override
  public UserCheckInJson parse(JsonParser jsonParser) throws IOException {
    UserCheckInJson instance = new UserCheckInJson();
    // A fresh parser has no current token, so it advances once before checking that the value is
    // an object.
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    // skipChildren after each field skips an object or array value that parseField did not
    // consume, so the loop stays on field boundaries.
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(UserCheckInJson instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("checkInDays".equals(fieldName)) {
      // getValueAsInt returns 0 for a null or non-numeric value, so "checkInDays": null gives 0. A
      // field absent from the JSON also leaves 0, because that is the primitive's default.
      instance.checkInDays = jsonParser.getValueAsInt();
    } else if ("pointsAdd".equals(fieldName)) {
      instance.pointsAdd = jsonParser.getValueAsInt();
    } else if ("user".equals(fieldName)) {
      instance.user = userJsonMapper.parse(jsonParser);
    } else {
      // Any name not handled here goes to the BaseJson mapper, which fills inherited fields.
      parentObjectMapper.parseField(instance, fieldName, jsonParser);
    }
  }

  @Override
  public void serialize(UserCheckInJson object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    // Both ints are written on every call, zeros included, because a primitive has no null state
    // to skip on.
    jsonGenerator.writeNumberField("checkInDays", object.checkInDays);
    jsonGenerator.writeNumberField("pointsAdd", object.pointsAdd);
    if (object.user != null) {
      jsonGenerator.writeFieldName("user");
      userJsonMapper.serialize(object.user, jsonGenerator, true);
    }
    // Passing false keeps the parent's fields inside this object rather than in a separate one.
    parentObjectMapper.serialize(object, jsonGenerator, false);
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
