/*
 * Reads and writes AppVersionInfoJson with Jackson's streaming parser and generator. parse walks
 * one object and hands each value to parseField, which fills the field whose name matches the key
 * and ignores unknown keys; serialize writes the fields back and leaves out the null ones.
 */
package com.evretro.entity.json;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;
import java.util.ArrayList;

public final class AppVersionInfoJson$$JsonObjectMapper extends JsonMapper<AppVersionInfoJson> {
  @Override
  public AppVersionInfoJson parse(JsonParser jsonParser) throws IOException {
    AppVersionInfoJson instance = new AppVersionInfoJson();
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // Anything but an object, such as a JSON null or an array, is skipped whole and gives null
    // rather than an empty instance.
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      // Skips the nested object or array of a value that parseField left unread, such as one under
      // an unknown key; after a scalar or a fully read array it does nothing.
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(AppVersionInfoJson instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("descs".equals(fieldName)) {
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList<String> collection = new ArrayList<String>();
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          // A JSON null element is added as null, and serialize drops null elements, so ["a",null]
          // comes back as ["a"].
          collection.add(jsonParser.getValueAsString(null));
        }
        instance.descs = collection;
      } else {
        instance.descs = null;
      }
    } else if ("downloadUrl".equals(fieldName)) {
      instance.downloadUrl = jsonParser.getValueAsString(null);
    } else if ("versionCode".equals(fieldName)) {
      // A missing key leaves 0, and getValueAsInt also gives 0 for a null or non-numeric value,
      // while a numeric string such as "12" becomes 12.
      instance.versionCode = jsonParser.getValueAsInt();
    } else if ("versionName".equals(fieldName)) {
      instance.versionName = jsonParser.getValueAsString(null);
    }
  }

  @Override
  public void serialize(AppVersionInfoJson object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    if (object.descs != null) {
      jsonGenerator.writeFieldName("descs");
      jsonGenerator.writeStartArray();
      for (String element : object.descs) {
        if (element != null) {
          jsonGenerator.writeString(element);
        }
      }
      jsonGenerator.writeEndArray();
    }
    if (object.downloadUrl != null) {
      jsonGenerator.writeStringField("downloadUrl", object.downloadUrl);
    }
    // versionCode is a primitive, so it is always written, as 0 when it was never set.
    jsonGenerator.writeNumberField("versionCode", object.versionCode);
    if (object.versionName != null) {
      jsonGenerator.writeStringField("versionName", object.versionName);
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
