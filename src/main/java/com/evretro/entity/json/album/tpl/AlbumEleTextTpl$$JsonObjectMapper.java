/*
 * Converts JSON objects to and from AlbumEleTextTpl using Jackson's streaming API. parse loops
 * over the object's fields and routes each through parseField, which reads align, background,
 * fontColor and fontSize. Any other name goes to the AlbumEleTpl mapper for the inherited size and
 * position. serialize writes the four text fields that are set, then has the parent mapper append
 * its own into the same object.
 */
package com.evretro.entity.json.album.tpl;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class AlbumEleTextTpl$$JsonObjectMapper extends JsonMapper<AlbumEleTextTpl> {
  private static final JsonMapper<AlbumEleTpl> parentObjectMapper = LoganSquare.mapperFor(AlbumEleTpl.class);

  @Override
  public AlbumEleTextTpl parse(JsonParser jsonParser) throws IOException {
    AlbumEleTextTpl instance = new AlbumEleTextTpl();
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // Anything other than an object, such as a JSON null for this element, is skipped and yields
    // null instead of an instance.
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

  @Override
  public void parseField(AlbumEleTextTpl instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("align".equals(fieldName)) {
      // A JSON null leaves align null instead of reading a number; for example "align": 2 stores 2
      // and "align": null stores null.
      instance.align = (jsonParser.getCurrentToken() != JsonToken.VALUE_NULL ? jsonParser.getIntValue() : null);
    } else if ("background".equals(fieldName)) {
      instance.background = jsonParser.getValueAsString((String) null);
    } else if ("fontColor".equals(fieldName)) {
      instance.fontColor = jsonParser.getValueAsString((String) null);
    } else if ("fontSize".equals(fieldName)) {
      instance.fontSize = (jsonParser.getCurrentToken() != JsonToken.VALUE_NULL ? jsonParser.getFloatValue() : null);
    } else {
      parentObjectMapper.parseField(instance, fieldName, jsonParser);
    }
  }

  @Override
  public void serialize(AlbumEleTextTpl object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }

    if (object.align != null) {
      jsonGenerator.writeNumberField("align", object.align);
    }
    if (object.background != null) {
      jsonGenerator.writeStringField("background", object.background);
    }
    if (object.fontColor != null) {
      jsonGenerator.writeStringField("fontColor", object.fontColor);
    }
    if (object.fontSize != null) {
      jsonGenerator.writeNumberField("fontSize", object.fontSize);
    }
    // Passing false makes the parent write its fields into the object already opened here rather
    // than starting a new one.
    parentObjectMapper.serialize(object, jsonGenerator, false);
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
