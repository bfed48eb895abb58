package com.evretro.entity.json.user.file;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

/**
 * Maps the JSON key "id" to imageId; every other key has the same name as its field.
 */
public final class UserLifeRecordImageJson$$JsonObjectMapper extends JsonMapper<UserLifeRecordImageJson> {
  @Override
  public UserLifeRecordImageJson parse(JsonParser jsonParser) throws IOException {
    UserLifeRecordImageJson instance = new UserLifeRecordImageJson();
    if (jsonParser.c() == null) {
      jsonParser.a();
    }
    // A value that is not an object yields null; a group mapper adds this null to its list.
    if (jsonParser.c() != JsonToken.START_OBJECT) {
      jsonParser.b();
      return null;
    }
    while (jsonParser.a() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.d();
      jsonParser.a();
      parseField(instance, fieldName, jsonParser);
      jsonParser.b();
    }
    return instance;
  }

  @Override
  public void parseField(UserLifeRecordImageJson instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("height".equals(fieldName)) {
      // An explicit JSON null gives a null field instead of 0.
      instance.height = jsonParser.c() != JsonToken.VALUE_NULL ? Integer.valueOf(jsonParser.m()) : null;
    } else if ("id".equals(fieldName)) {
      instance.imageId = jsonParser.a((String) null);
    } else if ("lat".equals(fieldName)) {
      instance.lat = jsonParser.c() != JsonToken.VALUE_NULL ? Double.valueOf(jsonParser.o()) : null;
    } else if ("lng".equals(fieldName)) {
      instance.lng = jsonParser.c() != JsonToken.VALUE_NULL ? Double.valueOf(jsonParser.o()) : null;
    } else if ("uri".equals(fieldName)) {
      instance.uri = jsonParser.a((String) null);
    } else if ("video".equals(fieldName)) {
      // A JSON null leaves video null, which differs from false.
      instance.video = jsonParser.c() != JsonToken.VALUE_NULL ? Boolean.valueOf(jsonParser.p()) : null;
    } else if ("videoDuration".equals(fieldName)) {
      instance.videoDuration = jsonParser.c() != JsonToken.VALUE_NULL ? Long.valueOf(jsonParser.n()) : null;
    } else if ("videoUri".equals(fieldName)) {
      instance.videoUri = jsonParser.a((String) null);
    } else if ("width".equals(fieldName)) {
      instance.width = jsonParser.c() != JsonToken.VALUE_NULL ? Integer.valueOf(jsonParser.m()) : null;
    }
  }

  @Override
  public void serialize(UserLifeRecordImageJson object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.c();
    }
    if (object.height != null) {
      jsonGenerator.a("height", object.height.intValue());
    }
    // imageId goes out under "id" to match parseField.
    if(object.imageId!=null) jsonGenerator.a("id",object.imageId);
    if (object.lat != null) {
      jsonGenerator.a("lat", object.lat.doubleValue());
    }
    if (object.lng != null) {
      jsonGenerator.a("lng", object.lng.doubleValue());
    }
    if(object.uri!=null) jsonGenerator.a("uri",object.uri);
    if (object.video != null) {
      jsonGenerator.a("video", object.video.booleanValue());
    }
    if (object.videoDuration != null) {
      jsonGenerator.a("videoDuration", object.videoDuration.longValue());
    }
    if(object.videoUri!=null) jsonGenerator.a("videoUri",object.videoUri);
    if (object.width != null) {
      jsonGenerator.a("width", object.width.intValue());
    }
    if (writeStartAndEnd) {
      jsonGenerator.d();
    }
  }
}
