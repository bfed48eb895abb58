/*
 * Converts UserAuthInfoJson to and from JSON with Jackson's streaming parser and generator, as a
 * LoganSquare JsonMapper. parse steps through the object one field at a time and hands each field
 * to parseField. parseField fills this class's own fields and passes any other name to the
 * BaseLongEntityJson mapper, so inherited fields are read in the same pass. serialize writes the
 * non-null fields and then has the parent mapper append its fields inside the same object. Nested
 * users go through the UserJson mapper, and platform values go through a SocialPlatform type
 * converter that is looked up on first use.
 */
package com.evretro.entity.json.user;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.bluelinelabs.logansquare.typeconverters.TypeConverter;
import com.evretro.entity.json.BaseLongEntityJson;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class UserAuthInfoJson$$JsonObjectMapper extends JsonMapper<UserAuthInfoJson> {
  private static final JsonMapper<BaseLongEntityJson> parentObjectMapper = LoganSquare.mapperFor(BaseLongEntityJson.class);
  private static final JsonMapper<UserJson> userJsonMapper = LoganSquare.mapperFor(UserJson.class);

  /**
   * Stays null until the first call to getPlatformTypeConverter, which then fetches the converter
   * from LoganSquare and keeps it for later calls.
   */
  private static TypeConverter<SocialPlatform> platformTypeConverter;

  private static final TypeConverter<SocialPlatform> getPlatformTypeConverter() {
    if (platformTypeConverter == null) {
      platformTypeConverter = LoganSquare.typeConverterFor(SocialPlatform.class);
    }
    return platformTypeConverter;
  }

  @Override
  public UserAuthInfoJson parse(JsonParser jsonParser) throws IOException {
    UserAuthInfoJson instance = new UserAuthInfoJson();
    // On a fresh parser no token has been read yet, so it moves to the first token before checking
    // for an object.
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // Any value other than an object, such as JSON null or an array, gives null. skipChildren
    // consumes a whole array or object so that the caller's parser ends up past it.
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    // Each pass starts on a field name, and the inner nextToken moves onto its value before
    // parseField reads it. The skipChildren afterwards skips an object or array value that
    // parseField left unread, so the next pass lands on the next field name. It does nothing when
    // the parser already sits on a scalar or a closing token.
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(UserAuthInfoJson instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("bindedPlatforms".equals(fieldName)) {
      // A value that is not an array, JSON null included, sets the list to null. An empty array
      // gives an empty list.
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList<SocialPlatform> collection1 = new ArrayList<SocialPlatform>();
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          collection1.add(getPlatformTypeConverter().parse(jsonParser));
        }
        instance.bindedPlatforms = collection1;
      } else {
        instance.bindedPlatforms = null;
      }
    } else if ("chatPassword".equals(fieldName)) {
      instance.chatPassword = jsonParser.getValueAsString(null);
    } else if ("expiresIn".equals(fieldName)) {
      // A JSON null keeps the Long null. Any other token is coerced by getValueAsLong, which
      // yields 0 for text it cannot convert, so "abc" becomes 0 rather than an error.
      instance.expiresIn = jsonParser.getCurrentToken() != JsonToken.VALUE_NULL ? jsonParser.getValueAsLong() : null;
    } else if ("newUser".equals(fieldName)) {
      instance.newUser = jsonParser.getCurrentToken() != JsonToken.VALUE_NULL ? jsonParser.getValueAsBoolean() : null;
    } else if ("token".equals(fieldName)) {
      instance.token = jsonParser.getValueAsString(null);
    } else if ("user".equals(fieldName)) {
      instance.user = userJsonMapper.parse(jsonParser);
    } else {
      // Names this class does not know go to the BaseLongEntityJson mapper, which is how inherited
      // fields get filled.
      parentObjectMapper.parseField(instance, fieldName, jsonParser);
    }
  }

  @Override
  public void serialize(UserAuthInfoJson object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    List<SocialPlatform> lslocalbindedPlatforms = object.bindedPlatforms;
    if (lslocalbindedPlatforms != null) {
      jsonGenerator.writeFieldName("bindedPlatforms");
      jsonGenerator.writeStartArray();

      for (SocialPlatform lslocalbindedPlatformsElement : lslocalbindedPlatforms) {
        if (lslocalbindedPlatformsElement != null) {
          // Null elements are skipped, so a list of [A, null, B] is written as two entries and
          // reads back with size two. A null field name with false writes only the bare value into
          // the array.
          getPlatformTypeConverter().serialize(lslocalbindedPlatformsElement, null, false, jsonGenerator);
        }
      }

      jsonGenerator.writeEndArray();
    }
    if (object.chatPassword != null) {
      jsonGenerator.writeStringField("chatPassword", object.chatPassword);
    }
    if (object.expiresIn != null) {
      jsonGenerator.writeNumberField("expiresIn", object.expiresIn);
    }
    if (object.newUser != null) {
      jsonGenerator.writeBooleanField("newUser", object.newUser);
    }
    if (object.token != null) {
      jsonGenerator.writeStringField("token", object.token);
    }
    if (object.user != null) {
      jsonGenerator.writeFieldName("user");
      userJsonMapper.serialize(object.user, jsonGenerator, true);
    }
    // Passing false makes the parent append its fields to this object without opening a new one.
    // As a result, inherited fields come after this class's fields.
    parentObjectMapper.serialize(object, jsonGenerator, false);
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
