/*
 * Converts FileUploadDirectPolicyResJson to and from JSON, reading every field as a string and
 * writing back only the non-null ones. parse steps through the object's fields and hands each
 * value to parseField. serialize mirrors it field for field. The key callback-vars maps to
 * callbackVars, and ignoredValue is never touched.
 */
package com.evretro.entity.json;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class FileUploadDirectPolicyResJson$$JsonObjectMapper extends JsonMapper<FileUploadDirectPolicyResJson> {
  @Override
  public FileUploadDirectPolicyResJson parse(JsonParser jsonParser) throws IOException {
    FileUploadDirectPolicyResJson instance = new FileUploadDirectPolicyResJson();
    // A parser that has not started is advanced once, so parse works from a fresh parser or one
    // already on START_OBJECT.
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      // Steps over any object or array that parseField left unread, for instance an unrecognised
      // nested field, keeping the loop aligned on field names.
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(FileUploadDirectPolicyResJson instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("accessId".equals(fieldName)) {
      instance.accessId = jsonParser.getValueAsString(null);
    } else if ("callback".equals(fieldName)) {
      instance.callback = jsonParser.getValueAsString(null);
    } else if ("callback-vars".equals(fieldName)) {
      instance.callbackVars = jsonParser.getValueAsString(null);
    } else if ("expire".equals(fieldName)) {
      // expire is kept as text: a numeric value such as 3600 is read as "3600", while null or a
      // nested object gives null.
      instance.expire = jsonParser.getValueAsString(null);
    } else if ("host".equals(fieldName)) {
      instance.host = jsonParser.getValueAsString(null);
    } else if ("key".equals(fieldName)) {
      instance.key = jsonParser.getValueAsString(null);
    } else if ("localFileId".equals(fieldName)) {
      instance.localFileId = jsonParser.getValueAsString(null);
    } else if ("policy".equals(fieldName)) {
      instance.policy = jsonParser.getValueAsString(null);
    } else if ("signature".equals(fieldName)) {
      instance.signature = jsonParser.getValueAsString(null);
    }
  }

  @Override
  public void serialize(FileUploadDirectPolicyResJson object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    if (object.accessId != null) {
      jsonGenerator.writeStringField("accessId", object.accessId);
    }
    if (object.callback != null) {
      jsonGenerator.writeStringField("callback", object.callback);
    }
    if (object.callbackVars != null) {
      jsonGenerator.writeStringField("callback-vars", object.callbackVars);
    }
    if (object.expire != null) {
      jsonGenerator.writeStringField("expire", object.expire);
    }
    if (object.host != null) {
      jsonGenerator.writeStringField("host", object.host);
    }
    if (object.key != null) {
      jsonGenerator.writeStringField("key", object.key);
    }
    if (object.localFileId != null) {
      jsonGenerator.writeStringField("localFileId", object.localFileId);
    }
    if (object.policy != null) {
      jsonGenerator.writeStringField("policy", object.policy);
    }
    if (object.signature != null) {
      jsonGenerator.writeStringField("signature", object.signature);
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
