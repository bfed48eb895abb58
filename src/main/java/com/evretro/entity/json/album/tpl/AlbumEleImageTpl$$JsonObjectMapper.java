/*
 * Converts JSON objects to and from AlbumEleImageTpl with Jackson's streaming parser and
 * generator. parse walks the object's fields and hands each name to parseField. parseField fills
 * background and foreground itself and passes every other name to the AlbumEleTpl mapper, so the
 * inherited size and position fields are read too. serialize writes the two strings, then lets the
 * parent mapper add its fields inside the same object.
 */
package com.evretro.entity.json.album.tpl;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class AlbumEleImageTpl$$JsonObjectMapper extends JsonMapper<AlbumEleImageTpl> {
  /**
   * Looked up once and shared; it handles the inherited field names on both the read and write
   * paths.
   */
  private static final JsonMapper<AlbumEleTpl> parentObjectMapper = LoganSquare.mapperFor(AlbumEleTpl.class);

  @Override
  public AlbumEleImageTpl parse(JsonParser jsonParser) throws IOException {
    AlbumEleImageTpl instance = new AlbumEleImageTpl();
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
      // Skips any nested object or array that parseField left unread; after a scalar value it does
      // nothing.
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(AlbumEleImageTpl instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("background".equals(fieldName)) {
      instance.background = jsonParser.getValueAsString((String) null);
    } else if ("foreground".equals(fieldName)) {
      instance.foreground = jsonParser.getValueAsString((String) null);
    } else {
      parentObjectMapper.parseField(instance, fieldName, jsonParser);
    }
  }

  @Override
  public void serialize(AlbumEleImageTpl object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }

    if (object.background != null) {
      jsonGenerator.writeStringField("background", object.background);
    }
    if (object.foreground != null) {
      jsonGenerator.writeStringField("foreground", object.foreground);
    }
    parentObjectMapper.serialize(object, jsonGenerator, false);
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
