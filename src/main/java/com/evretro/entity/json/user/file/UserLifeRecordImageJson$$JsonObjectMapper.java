/*
 * Converts a UserLifeRecordImageJson to and from JSON with Jackson's streaming parser and
 * generator. parse walks one JSON object and passes each key with its value token to parseField,
 * which fills one field per known key. Number and boolean fields are boxed, so a JSON null stays
 * null instead of becoming 0 or false. serialize leaves out every null field, so an absent key and
 * a null field round-trip to each other. The JSON key "id" maps to imageId.
 */
package com.evretro.entity.json.user.file;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class UserLifeRecordImageJson$$JsonObjectMapper extends JsonMapper<UserLifeRecordImageJson> {
  @Override
  public UserLifeRecordImageJson parse(JsonParser jsonParser) throws IOException {
    UserLifeRecordImageJson instance = new UserLifeRecordImageJson();
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // A value that is not an object is skipped and gives null, which the group mapper stores as a
    // null list element.
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      // Skips nested objects or arrays sent under any key, since none of this type's fields reads
      // them.
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(UserLifeRecordImageJson instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("height".equals(fieldName)) {
      // The VALUE_NULL check keeps null apart from 0; otherwise a numeric string such as "720"
      // gives 720 and a value that cannot be converted gives 0.
      instance.height = jsonParser.getCurrentToken() != JsonToken.VALUE_NULL ? Integer.valueOf(jsonParser.getValueAsInt()) : null;
    } else if ("id".equals(fieldName)) {
      instance.imageId = jsonParser.getValueAsString(null);
    } else if ("lat".equals(fieldName)) {
      instance.lat = jsonParser.getCurrentToken() != JsonToken.VALUE_NULL ? Double.valueOf(jsonParser.getValueAsDouble()) : null;
    } else if ("lng".equals(fieldName)) {
      instance.lng = jsonParser.getCurrentToken() != JsonToken.VALUE_NULL ? Double.valueOf(jsonParser.getValueAsDouble()) : null;
    } else if ("uri".equals(fieldName)) {
      instance.uri = jsonParser.getValueAsString(null);
    } else if ("video".equals(fieldName)) {
      // Jackson reads the string "true" as true and a non-zero integer such as 1 as true; other
      // values give false.
      instance.video = jsonParser.getCurrentToken() != JsonToken.VALUE_NULL ? Boolean.valueOf(jsonParser.getValueAsBoolean()) : null;
    } else if ("videoDuration".equals(fieldName)) {
      // Read as a long, so durations beyond the int range are kept.
      instance.videoDuration = jsonParser.getCurrentToken() != JsonToken.VALUE_NULL ? Long.valueOf(jsonParser.getValueAsLong()) : null;
    } else if ("videoUri".equals(fieldName)) {
      instance.videoUri = jsonParser.getValueAsString(null);
    } else if ("width".equals(fieldName)) {
      instance.width = jsonParser.getCurrentToken() != JsonToken.VALUE_NULL ? Integer.valueOf(jsonParser.getValueAsInt()) : null;
    }
  }

  @Override
  public void serialize(UserLifeRecordImageJson object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    if (object.height != null) {
      // Unboxing is safe here only because of the null check above; removing it would throw for a
      // missing height.
      jsonGenerator.writeNumberField("height", object.height.intValue());
    }
    if(object.imageId!=null) jsonGenerator.writeStringField("id",object.imageId);
    if (object.lat != null) {
      jsonGenerator.writeNumberField("lat", object.lat.doubleValue());
    }
    if (object.lng != null) {
      jsonGenerator.writeNumberField("lng", object.lng.doubleValue());
    }
    if(object.uri!=null) jsonGenerator.writeStringField("uri",object.uri);
    if (object.video != null) {
      jsonGenerator.writeBooleanField("video", object.video.booleanValue());
    }
    if (object.videoDuration != null) {
      jsonGenerator.writeNumberField("videoDuration", object.videoDuration.longValue());
    }
    if(object.videoUri!=null) jsonGenerator.writeStringField("videoUri",object.videoUri);
    if (object.width != null) {
      jsonGenerator.writeNumberField("width", object.width.intValue());
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
