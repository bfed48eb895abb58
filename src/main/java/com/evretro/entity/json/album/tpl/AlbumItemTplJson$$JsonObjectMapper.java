/*
 * Converts JSON objects to and from AlbumItemTplJson, an item template made of an overall size, a
 * sample string and three nested elements. parseField hands the imageTpl object to the
 * AlbumEleImageTpl mapper and both summaryTpl and titleTpl to the AlbumEleTextTpl mapper. It reads
 * the scalars itself and passes any other name to the BaseStringEntityJson mapper. serialize
 * mirrors this: each nested element is written under its key as a full object, then the scalars,
 * then the parent's fields in the same object.
 */
package com.evretro.entity.json.album.tpl;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.evretro.entity.json.BaseStringEntityJson;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class AlbumItemTplJson$$JsonObjectMapper extends JsonMapper<AlbumItemTplJson> {
  /**
   * The three mappers are looked up once and reused; one text mapper serves both title and
   * summary.
   */
  private static final JsonMapper<BaseStringEntityJson> parentObjectMapper = LoganSquare.mapperFor(BaseStringEntityJson.class);
  private static final JsonMapper<AlbumEleImageTpl> COM_EVRETRO_ENTITY_JSON_ALBUM_TPL_ALBUMELEIMAGETPL__JSONOBJECTMAPPER = LoganSquare.mapperFor(AlbumEleImageTpl.class);
  private static final JsonMapper<AlbumEleTextTpl> COM_EVRETRO_ENTITY_JSON_ALBUM_TPL_ALBUMELETEXTTPL__JSONOBJECTMAPPER = LoganSquare.mapperFor(AlbumEleTextTpl.class);

  @Override
  public AlbumItemTplJson parse(JsonParser jsonParser) throws IOException {
    AlbumItemTplJson instance = new AlbumItemTplJson();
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

  @Override
  public void parseField(AlbumItemTplJson instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("imageTpl".equals(fieldName)) {
      // The nested parse starts on the value's START_OBJECT and stops on its END_OBJECT, so the
      // skipChildren that follows in parse has nothing left to skip. A JSON null here makes the
      // nested parse return null.
      instance.imageEle = COM_EVRETRO_ENTITY_JSON_ALBUM_TPL_ALBUMELEIMAGETPL__JSONOBJECTMAPPER.parse(jsonParser);
    } else if ("summaryTpl".equals(fieldName)) {
      instance.summaryEle = COM_EVRETRO_ENTITY_JSON_ALBUM_TPL_ALBUMELETEXTTPL__JSONOBJECTMAPPER.parse(jsonParser);
    } else if ("titleTpl".equals(fieldName)) {
      instance.titleEle = COM_EVRETRO_ENTITY_JSON_ALBUM_TPL_ALBUMELETEXTTPL__JSONOBJECTMAPPER.parse(jsonParser);
    } else if ("tplH".equals(fieldName)) {
      instance.height = (jsonParser.getCurrentToken() != JsonToken.VALUE_NULL ? jsonParser.getIntValue() : null);
    } else if ("tplSample".equals(fieldName)) {
      instance.sample = jsonParser.getValueAsString((String) null);
    } else if ("tplW".equals(fieldName)) {
      instance.width = (jsonParser.getCurrentToken() != JsonToken.VALUE_NULL ? jsonParser.getIntValue() : null);
    } else {
      parentObjectMapper.parseField(instance, fieldName, jsonParser);
    }
  }

  @Override
  public void serialize(AlbumItemTplJson object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }

    if (object.imageEle != null) {
      // The field name must be written before the nested object. Passing true makes the nested
      // mapper open and close its own braces, giving for example "imageTpl":{"w":100} for an image
      // element with only width set.
      jsonGenerator.writeFieldName("imageTpl");
      COM_EVRETRO_ENTITY_JSON_ALBUM_TPL_ALBUMELEIMAGETPL__JSONOBJECTMAPPER.serialize(object.imageEle, jsonGenerator, true);
    }
    if (object.summaryEle != null) {
      jsonGenerator.writeFieldName("summaryTpl");
      COM_EVRETRO_ENTITY_JSON_ALBUM_TPL_ALBUMELETEXTTPL__JSONOBJECTMAPPER.serialize(object.summaryEle, jsonGenerator, true);
    }
    if (object.titleEle != null) {
      jsonGenerator.writeFieldName("titleTpl");
      COM_EVRETRO_ENTITY_JSON_ALBUM_TPL_ALBUMELETEXTTPL__JSONOBJECTMAPPER.serialize(object.titleEle, jsonGenerator, true);
    }
    if (object.height != null) {
      jsonGenerator.writeNumberField("tplH", object.height);
    }
    if (object.sample != null) {
      jsonGenerator.writeStringField("tplSample", object.sample);
    }
    if (object.width != null) {
      jsonGenerator.writeNumberField("tplW", object.width);
    }
    // Written last, after this class's keys, inside the same object.
    parentObjectMapper.serialize(object, jsonGenerator, false);
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
