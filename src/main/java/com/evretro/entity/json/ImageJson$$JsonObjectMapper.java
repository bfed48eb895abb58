/*
 * Maps ImageJson to and from JSON. parse steps through one object and passes each value to
 * parseField, which copies it into the field whose name equals the key, and serialize writes every
 * non-null field under the same key. Keys are matched exactly and case-sensitively, and unknown
 * keys are ignored.
 */
package com.evretro.entity.json;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class ImageJson$$JsonObjectMapper extends JsonMapper<ImageJson> {
  @Override
  public ImageJson parse(JsonParser jsonParser) throws IOException {
    ImageJson instance = new ImageJson();
    // A parser that has not read its first token yet is advanced once; one already on the object
    // is left where it is.
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // A value that is not an object, JSON null included, is skipped and returns null.
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      // Moves from the field name to its value, so that parseField sees the value token.
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      // Skips any object or array value that parseField did not read, so the loop resumes at the
      // next field name.
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(ImageJson instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("imageUrl".equals(fieldName)) {
      // getValueAsString returns the text of any scalar, so the number 5 becomes "5", and returns
      // null for a JSON null, an object or an array.
      instance.imageUrl = jsonParser.getValueAsString(null);
    } else if ("largeUrl".equals(fieldName)) {
      instance.largeUrl = jsonParser.getValueAsString(null);
    } else if ("mediumUrl".equals(fieldName)) {
      instance.mediumUrl = jsonParser.getValueAsString(null);
    } else if ("middleUrl".equals(fieldName)) {
      instance.middleUrl = jsonParser.getValueAsString(null);
    } else if ("originalUrl".equals(fieldName)) {
      instance.originalUrl = jsonParser.getValueAsString(null);
    } else if ("previewUrl".equals(fieldName)) {
      instance.previewUrl = jsonParser.getValueAsString(null);
    } else if ("secondaryUrl".equals(fieldName)) {
      instance.secondaryUrl = jsonParser.getValueAsString(null);
    } else if ("smallUrl".equals(fieldName)) {
      instance.smallUrl = jsonParser.getValueAsString(null);
    } else if ("thumb".equals(fieldName)) {
      instance.thumb = jsonParser.getValueAsString(null);
    } else if ("thumbUrl".equals(fieldName)) {
      instance.thumbUrl = jsonParser.getValueAsString(null);
    } else if ("thumbnailUrl".equals(fieldName)) {
      instance.thumbnailUrl = jsonParser.getValueAsString(null);
    } else if ("url".equals(fieldName)) {
      instance.url = jsonParser.getValueAsString(null);
    }
  }

  @Override
  public void serialize(ImageJson object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    // Null fields are left out instead of being written as JSON null; parsing the output restores
    // the same non-null urls and leaves the rest null.
    if (object.imageUrl != null) {
      jsonGenerator.writeStringField("imageUrl", object.imageUrl);
    }
    if (object.largeUrl != null) {
      jsonGenerator.writeStringField("largeUrl", object.largeUrl);
    }
    if (object.mediumUrl != null) {
      jsonGenerator.writeStringField("mediumUrl", object.mediumUrl);
    }
    if (object.middleUrl != null) {
      jsonGenerator.writeStringField("middleUrl", object.middleUrl);
    }
    if (object.originalUrl != null) {
      jsonGenerator.writeStringField("originalUrl", object.originalUrl);
    }
    if (object.previewUrl != null) {
      jsonGenerator.writeStringField("previewUrl", object.previewUrl);
    }
    if (object.secondaryUrl != null) {
      jsonGenerator.writeStringField("secondaryUrl", object.secondaryUrl);
    }
    if (object.smallUrl != null) {
      jsonGenerator.writeStringField("smallUrl", object.smallUrl);
    }
    if (object.thumb != null) {
      jsonGenerator.writeStringField("thumb", object.thumb);
    }
    if (object.thumbUrl != null) {
      jsonGenerator.writeStringField("thumbUrl", object.thumbUrl);
    }
    if (object.thumbnailUrl != null) {
      jsonGenerator.writeStringField("thumbnailUrl", object.thumbnailUrl);
    }
    if (object.url != null) {
      jsonGenerator.writeStringField("url", object.url);
    }
    // The object is closed only when this call opened it, which lets a caller embed these fields
    // in an object of its own.
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
