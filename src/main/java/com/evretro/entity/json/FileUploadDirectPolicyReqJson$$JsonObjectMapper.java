/*
 * Converts FileUploadDirectPolicyReqJson to and from JSON through LoganSquare's JsonMapper
 * contract and the Jackson streaming API. parse walks one object's fields and passes each value to
 * parseField, which fills the matching public field. serialize writes back only the non-null
 * fields under the same names, so a round trip drops absent and null keys. ignoredValue is never
 * read or written.
 */
package com.evretro.entity.json;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class FileUploadDirectPolicyReqJson$$JsonObjectMapper extends JsonMapper<FileUploadDirectPolicyReqJson> {
  @Override
  public FileUploadDirectPolicyReqJson parse(JsonParser jsonParser) throws IOException {
    FileUploadDirectPolicyReqJson instance = new FileUploadDirectPolicyReqJson();
    // A fresh parser has no current token yet, so it is advanced once; a parser already on
    // START_OBJECT is used as is.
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
      // Skips any array or object that parseField left unread, such as an unknown nested field, so
      // the loop lands on the next field name.
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(FileUploadDirectPolicyReqJson instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("childId".equals(fieldName)) {
      // JSON null leaves the boxed field null. Other tokens go through Jackson's coercion, so
      // "childId": "42" becomes 42 and an unconvertible value becomes 0.
      instance.childId = jsonParser.getCurrentToken() != JsonToken.VALUE_NULL ? jsonParser.getValueAsLong() : null;
    } else if ("createTime".equals(fieldName)) {
      instance.createTime = jsonParser.getCurrentToken() != JsonToken.VALUE_NULL ? jsonParser.getValueAsLong() : null;
    } else if ("fileSize".equals(fieldName)) {
      instance.fileSize = jsonParser.getCurrentToken() != JsonToken.VALUE_NULL ? jsonParser.getValueAsLong() : null;
    } else if ("lastModifiedTime".equals(fieldName)) {
      instance.lastModifiedTime = jsonParser.getCurrentToken() != JsonToken.VALUE_NULL ? jsonParser.getValueAsLong() : null;
    } else if ("lat".equals(fieldName)) {
      instance.lat = jsonParser.getCurrentToken() != JsonToken.VALUE_NULL ? jsonParser.getValueAsDouble() : null;
    } else if ("lng".equals(fieldName)) {
      instance.lng = jsonParser.getCurrentToken() != JsonToken.VALUE_NULL ? jsonParser.getValueAsDouble() : null;
    } else if ("localFileId".equals(fieldName)) {
      // JSON null or a non-scalar value yields the null default.
      instance.localFileId = jsonParser.getValueAsString(null);
    } else if ("mineType".equals(fieldName)) {
      instance.mineType = jsonParser.getValueAsString(null);
    } else if ("signature".equals(fieldName)) {
      instance.signature = jsonParser.getValueAsString(null);
    }
  }

  @Override
  public void serialize(FileUploadDirectPolicyReqJson object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    if (object.childId != null) {
      jsonGenerator.writeNumberField("childId", object.childId.longValue());
    }
    if (object.createTime != null) {
      jsonGenerator.writeNumberField("createTime", object.createTime.longValue());
    }
    if (object.fileSize != null) {
      jsonGenerator.writeNumberField("fileSize", object.fileSize.longValue());
    }
    if (object.lastModifiedTime != null) {
      jsonGenerator.writeNumberField("lastModifiedTime", object.lastModifiedTime.longValue());
    }
    if (object.lat != null) {
      jsonGenerator.writeNumberField("lat", object.lat.doubleValue());
    }
    if (object.lng != null) {
      jsonGenerator.writeNumberField("lng", object.lng.doubleValue());
    }
    if (object.localFileId != null) {
      jsonGenerator.writeStringField("localFileId", object.localFileId);
    }
    if (object.mineType != null) {
      jsonGenerator.writeStringField("mineType", object.mineType);
    }
    if (object.signature != null) {
      jsonGenerator.writeStringField("signature", object.signature);
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
