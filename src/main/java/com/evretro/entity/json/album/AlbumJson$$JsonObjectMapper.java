/*
 * Converts AlbumJson objects to and from JSON using LoganSquare over the Jackson streaming parser
 * and generator. parse steps through one JSON object and routes each field to parseField.
 * parseField sets title, cover, albumTpl or addTime and hands any other name to the
 * BaseStringEntityJson mapper. serialize writes the non-null fields, then calls that parent mapper
 * with writeStartAndEnd false so the inherited fields land in the same object.
 */
package com.evretro.entity.json.album;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.bluelinelabs.logansquare.typeconverters.TypeConverter;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.evretro.entity.json.BaseStringEntityJson;
import com.evretro.entity.json.ImageJson;
import com.evretro.entity.json.album.tpl.AlbumTplJson;

import java.io.IOException;
import java.util.Date;

public final class AlbumJson$$JsonObjectMapper extends JsonMapper<AlbumJson> {
	/**
	 * Shared by parseField for names it does not match and by serialize for the inherited part of
	 * the object.
	 */
	private static final JsonMapper<BaseStringEntityJson> parentObjectMapper = LoganSquare.mapperFor(BaseStringEntityJson.class);
	private static final JsonMapper<ImageJson> COM_EVRETRO_ENTITY_JSON_IMAGEJSON__JSONOBJECTMAPPER = LoganSquare.mapperFor(ImageJson.class);
	private static final JsonMapper<AlbumTplJson> COM_EVRETRO_ENTITY_JSON_ALBUM_TPL_ALBUMTPLJSON__JSONOBJECTMAPPER = LoganSquare.mapperFor(AlbumTplJson.class);
	private static TypeConverter<Date> java_util_Date_type_converter;

	/**
	 * Fetched from LoganSquare on the first Date field and reused from the static field after
	 * that.
	 */
	private static final TypeConverter<Date> getjava_util_Date_type_converter() {
		if (java_util_Date_type_converter == null) {
			java_util_Date_type_converter = LoganSquare.typeConverterFor(Date.class);
		}
		return java_util_Date_type_converter;
	}

	@Override
	public AlbumJson parse(JsonParser jsonParser) throws IOException {
		AlbumJson instance = new AlbumJson();
		if (jsonParser.getCurrentToken() == null) {
			jsonParser.nextToken();
		}
		// Input that is not an object, including a JSON null, is skipped and produces null.
		if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
			jsonParser.skipChildren();
			return null;
		}
		while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
			String fieldName = jsonParser.getCurrentName();
			jsonParser.nextToken();
			parseField(instance, fieldName, jsonParser);
			// Skips any nested structure that parseField did not consume, keeping the loop aligned
			// on field names.
			jsonParser.skipChildren();
		}
		return instance;
	}

	@Override
	public void parseField(AlbumJson instance, String fieldName, JsonParser jsonParser) throws IOException {
		if ("addTime".equals(fieldName)) {
			instance.addTime = getjava_util_Date_type_converter().parse(jsonParser);
		} else if ("albumTpl".equals(fieldName)) {
			instance.albumTpl = COM_EVRETRO_ENTITY_JSON_ALBUM_TPL_ALBUMTPLJSON__JSONOBJECTMAPPER.parse(jsonParser);
		} else if ("cover".equals(fieldName)) {
			instance.cover = COM_EVRETRO_ENTITY_JSON_IMAGEJSON__JSONOBJECTMAPPER.parse(jsonParser);
		} else if ("title".equals(fieldName)) {
			// getValueAsString(null) gives null for a JSON null and for values that aren't
			// scalars, such as an object supplied for title.
			instance.title = jsonParser.getValueAsString(null);
		} else {
			parentObjectMapper.parseField(instance, fieldName, jsonParser);
		}
	}

	@Override
	public void serialize(AlbumJson object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
		if (writeStartAndEnd) {
			jsonGenerator.writeStartObject();
		}
		if (object.addTime != null) {
			// Passing true lets the converter write the "addTime" name itself before the value.
			getjava_util_Date_type_converter().serialize(object.addTime, "addTime", true, jsonGenerator);
		}
		if (object.albumTpl != null) {
			jsonGenerator.writeFieldName("albumTpl");
			COM_EVRETRO_ENTITY_JSON_ALBUM_TPL_ALBUMTPLJSON__JSONOBJECTMAPPER.serialize(object.albumTpl, jsonGenerator, true);
		}
		if (object.cover != null) {
			jsonGenerator.writeFieldName("cover");
			COM_EVRETRO_ENTITY_JSON_IMAGEJSON__JSONOBJECTMAPPER.serialize(object.cover, jsonGenerator, true);
		}
		if (object.title != null) {
			jsonGenerator.writeStringField("title", object.title);
		}
		// Runs before writeEndObject so the parent's fields stay inside these braces; an AlbumJson
		// with only title set gives {"title":...} plus the parent's fields.
		parentObjectMapper.serialize(object, jsonGenerator, false);
		if (writeStartAndEnd) {
			jsonGenerator.writeEndObject();
		}
	}
}
