/*
 * Reads and writes AlbumTplJson as JSON, mapping the JSON keys "tplW", "tplH" and "tplSample" onto
 * the fields width, height and sample, and keeping the other keys' names as the field names. parse
 * walks one JSON object and hands each key and its value to parseField. parseField fills the
 * matching field, passing nested objects to the cached mappers of their own types and any other
 * key to the BaseStringEntityJson mapper. serialize writes the non-null fields and then appends
 * the parent's fields inside the same object.
 */
package com.evretro.entity.json.album.tpl;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.evretro.entity.json.BaseStringEntityJson;
import com.evretro.entity.json.ImageJson;

import java.io.IOException;

public final class AlbumTplJson$$JsonObjectMapper extends JsonMapper<AlbumTplJson> {
  /**
   * Handles every key that parseField does not match, and writes the inherited fields at the end
   * of serialize.
   */
  private static final JsonMapper<BaseStringEntityJson> parentObjectMapper = LoganSquare.mapperFor(BaseStringEntityJson.class);
  private static final JsonMapper<AlbumItemTplJson> COM_EVRETRO_ENTITY_JSON_ALBUM_TPL_ALBUMITEMTPLJSON__JSONOBJECTMAPPER = LoganSquare.mapperFor(AlbumItemTplJson.class);
  private static final JsonMapper<AlbumEleImageTpl> COM_EVRETRO_ENTITY_JSON_ALBUM_TPL_ALBUMELEIMAGETPL__JSONOBJECTMAPPER = LoganSquare.mapperFor(AlbumEleImageTpl.class);
  private static final JsonMapper<ImageJson> COM_EVRETRO_ENTITY_JSON_IMAGEJSON__JSONOBJECTMAPPER = LoganSquare.mapperFor(ImageJson.class);
  private static final JsonMapper<AlbumEleTextTpl> COM_EVRETRO_ENTITY_JSON_ALBUM_TPL_ALBUMELETEXTTPL__JSONOBJECTMAPPER = LoganSquare.mapperFor(AlbumEleTextTpl.class);

  @Override
  public AlbumTplJson parse(JsonParser jsonParser) throws IOException {
    AlbumTplJson instance = new AlbumTplJson();
    // A parser that has not read anything yet has no current token, so it is advanced once to
    // reach the opening brace.
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // Input that is not an object, such as a JSON null or an array, is skipped whole and yields
    // null, and the new instance is thrown away.
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    // Each turn stands on a field name, moves to its value and lets parseField consume it.
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      // Skips the rest of a nested object or array that parseField left unread, such as the value
      // of an unknown key, so the next nextToken lands on the following field name.
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(AlbumTplJson instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("coverTpl".equals(fieldName)) {
      instance.coverTpl = COM_EVRETRO_ENTITY_JSON_ALBUM_TPL_ALBUMELEIMAGETPL__JSONOBJECTMAPPER.parse(jsonParser);
    } else if ("defaultItemTpl".equals(fieldName)) {
      instance.defaultItemTpl = COM_EVRETRO_ENTITY_JSON_ALBUM_TPL_ALBUMITEMTPLJSON__JSONOBJECTMAPPER.parse(jsonParser);
    } else if ("titleTpl".equals(fieldName)) {
      instance.titleTpl = COM_EVRETRO_ENTITY_JSON_ALBUM_TPL_ALBUMELETEXTTPL__JSONOBJECTMAPPER.parse(jsonParser);
    } else if ("tplH".equals(fieldName)) {
      // A JSON null gives a null height. Any other value goes through getValueAsInt, so "tplH":
      // 480 gives 480, and a value that cannot be read as an int gives 0.
      instance.height = jsonParser.getCurrentToken() != JsonToken.VALUE_NULL ? Integer.valueOf(jsonParser.getValueAsInt()) : null;
    } else if ("tplSample".equals(fieldName)) {
      instance.sample = COM_EVRETRO_ENTITY_JSON_IMAGEJSON__JSONOBJECTMAPPER.parse(jsonParser);
    } else if ("tplW".equals(fieldName)) {
      instance.width = jsonParser.getCurrentToken() != JsonToken.VALUE_NULL ? Integer.valueOf(jsonParser.getValueAsInt()) : null;
    } else {
      // Keys outside this class's six are left to the parent mapper, which is the only path by
      // which inherited fields are filled.
      parentObjectMapper.parseField(instance, fieldName, jsonParser);
    }
  }

  @Override
  public void serialize(AlbumTplJson object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    // Nested values are written with true so that each gets its own braces, while the parent below
    // gets false so its fields stay in this object.
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    // Null fields are left out rather than written as null, so on reading they come back as absent
    // keys and stay null.
    if (object.coverTpl != null) {
      jsonGenerator.writeFieldName("coverTpl");
      COM_EVRETRO_ENTITY_JSON_ALBUM_TPL_ALBUMELEIMAGETPL__JSONOBJECTMAPPER.serialize(object.coverTpl, jsonGenerator, true);
    }
    if (object.defaultItemTpl != null) {
      jsonGenerator.writeFieldName("defaultItemTpl");
      COM_EVRETRO_ENTITY_JSON_ALBUM_TPL_ALBUMITEMTPLJSON__JSONOBJECTMAPPER.serialize(object.defaultItemTpl, jsonGenerator, true);
    }
    if (object.titleTpl != null) {
      jsonGenerator.writeFieldName("titleTpl");
      COM_EVRETRO_ENTITY_JSON_ALBUM_TPL_ALBUMELETEXTTPL__JSONOBJECTMAPPER.serialize(object.titleTpl, jsonGenerator, true);
    }
    if (object.height != null) {
      jsonGenerator.writeNumberField("tplH", object.height.intValue());
    }
    if (object.sample != null) {
      jsonGenerator.writeFieldName("tplSample");
      COM_EVRETRO_ENTITY_JSON_IMAGEJSON__JSONOBJECTMAPPER.serialize(object.sample, jsonGenerator, true);
    }
    if (object.width != null) {
      jsonGenerator.writeNumberField("tplW", object.width.intValue());
    }
    // Parent fields always follow this class's keys in the output.
    parentObjectMapper.serialize(object, jsonGenerator, false);
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
