/*
 * Reads and writes AlbumTplTypeJson as JSON. parseField fills the fields "defaultTpl" and "icon",
 * using the AlbumTplJson and ImageJson mappers, and passes every other key to the BaseTypeJson
 * mapper. serialize writes these two fields when they are non-null and then the parent's fields
 * inside the same object. parse, with its null start token and its non-object input, works as in
 * the other mappers of this package.
 */
package com.evretro.entity.json.album.tpl;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.evretro.entity.json.BaseTypeJson;
import com.evretro.entity.json.ImageJson;

import java.io.IOException;

public final class AlbumTplTypeJson$$JsonObjectMapper extends JsonMapper<AlbumTplTypeJson> {
  private static final JsonMapper<BaseTypeJson> parentObjectMapper = LoganSquare.mapperFor(BaseTypeJson.class);
  private static final JsonMapper<ImageJson> COM_EVRETRO_ENTITY_JSON_IMAGEJSON__JSONOBJECTMAPPER = LoganSquare.mapperFor(ImageJson.class);
  private static final JsonMapper<AlbumTplJson> COM_EVRETRO_ENTITY_JSON_ALBUM_TPL_ALBUMTPLJSON__JSONOBJECTMAPPER = LoganSquare.mapperFor(AlbumTplJson.class);

  @Override
  public AlbumTplTypeJson parse(JsonParser jsonParser) throws IOException {
    AlbumTplTypeJson instance = new AlbumTplTypeJson();
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // A value that is not an object, such as a JSON null, gives null rather than an empty
    // instance.
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      // Skips any nested value that parseField left unread, so the loop stays on field boundaries.
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(AlbumTplTypeJson instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("defaultTpl".equals(fieldName)) {
      // A JSON null here gives a null defaultTpl, because the nested parse returns null for
      // anything that is not an object.
      instance.defaultTpl = COM_EVRETRO_ENTITY_JSON_ALBUM_TPL_ALBUMTPLJSON__JSONOBJECTMAPPER.parse(jsonParser);
    } else if ("icon".equals(fieldName)) {
      instance.icon = COM_EVRETRO_ENTITY_JSON_IMAGEJSON__JSONOBJECTMAPPER.parse(jsonParser);
    } else {
      // Keys other than the two above reach the parent mapper, which fills the inherited fields.
      parentObjectMapper.parseField(instance, fieldName, jsonParser);
    }
  }

  @Override
  public void serialize(AlbumTplTypeJson object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    if (object.defaultTpl != null) {
      jsonGenerator.writeFieldName("defaultTpl");
      COM_EVRETRO_ENTITY_JSON_ALBUM_TPL_ALBUMTPLJSON__JSONOBJECTMAPPER.serialize(object.defaultTpl, jsonGenerator, true);
    }
    if (object.icon != null) {
      jsonGenerator.writeFieldName("icon");
      COM_EVRETRO_ENTITY_JSON_IMAGEJSON__JSONOBJECTMAPPER.serialize(object.icon, jsonGenerator, true);
    }
    // Written with false so the parent's fields join this object instead of opening another one.
    parentObjectMapper.serialize(object, jsonGenerator, false);
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
