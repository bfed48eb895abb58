/*
 * Converts JSON objects to and from AlbumEleTpl, the base size and position shared by the image
 * and text elements. The short keys h, w, x and y map to height, width, posX and posY. The
 * subclass mappers call parseField and serialize on this mapper directly, so it also fills and
 * writes those fields for them.
 */
package com.evretro.entity.json.album.tpl;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class AlbumEleTpl$$JsonObjectMapper extends JsonMapper<AlbumEleTpl> {
  @Override
  public AlbumEleTpl parse(JsonParser jsonParser) throws IOException {
    AlbumEleTpl instance = new AlbumEleTpl();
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
      jsonParser.skipChildren();
    }
    return instance;
  }

  /**
   * Field names other than the four keys fall through with no action, so unknown JSON fields are
   * ignored; parse's skipChildren then steps past any nested value they carry.
   */
  @Override
  public void parseField(AlbumEleTpl instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("h".equals(fieldName)) {
      instance.height = (jsonParser.getCurrentToken() != JsonToken.VALUE_NULL ? jsonParser.getIntValue() : null);
    } else if ("w".equals(fieldName)) {
      instance.width = (jsonParser.getCurrentToken() != JsonToken.VALUE_NULL ? jsonParser.getIntValue() : null);
    } else if ("x".equals(fieldName)) {
      instance.posX = (jsonParser.getCurrentToken() != JsonToken.VALUE_NULL ? jsonParser.getFloatValue() : null);
    } else if ("y".equals(fieldName)) {
      instance.posY = (jsonParser.getCurrentToken() != JsonToken.VALUE_NULL ? jsonParser.getFloatValue() : null);
    }
  }

  @Override
  public void serialize(AlbumEleTpl object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }

    // Only non-null fields are written; for example width 100 and posX 1.5 with the rest null give
    // {"w":100,"x":1.5}.
    if (object.height != null) {
      jsonGenerator.writeNumberField("h", object.height);
    }
    if (object.width != null) {
      jsonGenerator.writeNumberField("w", object.width);
    }
    if (object.posX != null) {
      jsonGenerator.writeNumberField("x", object.posX);
    }
    if (object.posY != null) {
      jsonGenerator.writeNumberField("y", object.posY);
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
