/*
 * Converts AlbumItemJson objects to and from JSON using LoganSquare over the Jackson streaming
 * parser and generator. parse walks one JSON object token by token and hands each field name to
 * parseField. parseField fills the matching public field, or passes names it does not match to the
 * BaseStringEntityJson mapper. serialize writes the non-null fields and then lets that same parent
 * mapper add its own fields inside the same object. Nested template and image objects go through
 * their own mappers, and Date values go through a converter that is looked up once and cached in a
 * static field.
 */
package com.evretro.entity.json.album;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.bluelinelabs.logansquare.typeconverters.TypeConverter;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.evretro.entity.json.BaseStringEntityJson;
import com.evretro.entity.json.ImageWithInfoJson;
import com.evretro.entity.json.album.tpl.AlbumItemTplJson;

import java.io.IOException;
import java.util.Date;

public final class AlbumItemJson$$JsonObjectMapper extends JsonMapper<AlbumItemJson> {
	/**
	 * Receives every field name not matched in parseField and, in serialize, writes the inherited
	 * fields, so the base class's fields are handled in one place.
	 */
	private static final JsonMapper<BaseStringEntityJson> parentObjectMapper = LoganSquare.mapperFor(BaseStringEntityJson.class);
	private static final JsonMapper<AlbumItemTplJson> COM_EVRETRO_ENTITY_JSON_ALBUM_TPL_ALBUMITEMTPLJSON__JSONOBJECTMAPPER = LoganSquare.mapperFor(AlbumItemTplJson.class);
	private static final JsonMapper<ImageWithInfoJson> COM_EVRETRO_ENTITY_JSON_IMAGEWITHINFOJSON__JSONOBJECTMAPPER = LoganSquare.mapperFor(ImageWithInfoJson.class);
	private static TypeConverter<Date> java_util_Date_type_converter;

	/**
	 * Looks the converter up on first use and keeps it in the static field for later calls.
	 */
	private static final TypeConverter<Date> getjava_util_Date_type_converter() {
		if (java_util_Date_type_converter == null) {
			java_util_Date_type_converter = LoganSquare.typeConverterFor(Date.class);
		}
		return java_util_Date_type_converter;
	}

	@Override
	public AlbumItemJson parse(JsonParser jsonParser) throws IOException {
		AlbumItemJson instance = new AlbumItemJson();
		// When the parser has not been advanced yet, this moves it onto the first token so the
		// START_OBJECT check sees real input.
		if (jsonParser.getCurrentToken() == null) {
			jsonParser.nextToken();
		}
		if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
			// Any value that is not an object, such as a JSON null or an array, is skipped as a
			// whole and gives null instead of an empty instance.
			jsonParser.skipChildren();
			return null;
		}
		while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
			String fieldName = jsonParser.getCurrentName();
			// Moves from the field name to its value, which is where parseField expects the parser
			// to be.
			jsonParser.nextToken();
			parseField(instance, fieldName, jsonParser);
			// If parseField left a nested object or array unread, this jumps past it so the next
			// loop step lands on a field name.
			jsonParser.skipChildren();
		}
		return instance;
	}

	@Override
	public void parseField(AlbumItemJson instance, String fieldName, JsonParser jsonParser) throws IOException {
		if ("addTime".equals(fieldName)) {
			instance.addTime = getjava_util_Date_type_converter().parse(jsonParser);
		} else if ("albumItemTpl".equals(fieldName)) {
			instance.albumItemTpl = COM_EVRETRO_ENTITY_JSON_ALBUM_TPL_ALBUMITEMTPLJSON__JSONOBJECTMAPPER.parse(jsonParser);
		} else if ("editable".equals(fieldName)) {
			// A JSON null keeps the field null; any other token is converted by getValueAsBoolean,
			// which gives false when it can't convert.
			instance.editable = jsonParser.getCurrentToken() != JsonToken.VALUE_NULL ? Boolean.valueOf(jsonParser.getValueAsBoolean()) : null;
		} else if ("image".equals(fieldName)) {
			instance.image = COM_EVRETRO_ENTITY_JSON_IMAGEWITHINFOJSON__JSONOBJECTMAPPER.parse(jsonParser);
		} else if ("mediaUri".equals(fieldName)) {
			instance.mediaUri = jsonParser.getValueAsString(null);
		} else if ("sort".equals(fieldName)) {
			// Same null handling as editable; a value that can't be read as a long becomes 0, so
			// "sort":"x" gives 0 while "sort":null gives null.
			instance.sort = jsonParser.getCurrentToken() != JsonToken.VALUE_NULL ? Long.valueOf(jsonParser.getValueAsLong()) : null;
		} else if ("summary".equals(fieldName)) {
			instance.summary = jsonParser.getValueAsString(null);
		} else if ("title".equals(fieldName)) {
			instance.title = jsonParser.getValueAsString(null);
		} else if ("worksCollectionId".equals(fieldName)) {
			instance.worksCollectionId = jsonParser.getCurrentToken() != JsonToken.VALUE_NULL ? Long.valueOf(jsonParser.getValueAsLong()) : null;
		} else {
			parentObjectMapper.parseField(instance, fieldName, jsonParser);
		}
	}

	@Override
	public void serialize(AlbumItemJson object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
		// Callers that embed this object inside an enclosing one pass false, so only the fields
		// are written and the caller supplies the braces.
		if (writeStartAndEnd) {
			jsonGenerator.writeStartObject();
		}
		// Null fields are left out entirely, so an instance with only title set writes back just
		// title plus whatever the parent mapper adds.
		if (object.addTime != null) {
			getjava_util_Date_type_converter().serialize(object.addTime, "addTime", true, jsonGenerator);
		}
		if (object.albumItemTpl != null) {
			jsonGenerator.writeFieldName("albumItemTpl");
			COM_EVRETRO_ENTITY_JSON_ALBUM_TPL_ALBUMITEMTPLJSON__JSONOBJECTMAPPER.serialize(object.albumItemTpl, jsonGenerator, true);
		}
		if (object.editable != null) {
			jsonGenerator.writeBooleanField("editable", object.editable.booleanValue());
		}
		if (object.image != null) {
			jsonGenerator.writeFieldName("image");
			COM_EVRETRO_ENTITY_JSON_IMAGEWITHINFOJSON__JSONOBJECTMAPPER.serialize(object.image, jsonGenerator, true);
		}
		if (object.mediaUri != null) {
			jsonGenerator.writeStringField("mediaUri", object.mediaUri);
		}
		if (object.sort != null) {
			jsonGenerator.writeNumberField("sort", object.sort.longValue());
		}
		if (object.summary != null) {
			jsonGenerator.writeStringField("summary", object.summary);
		}
		if (object.title != null) {
			jsonGenerator.writeStringField("title", object.title);
		}
		if (object.worksCollectionId != null) {
			jsonGenerator.writeNumberField("worksCollectionId", object.worksCollectionId.longValue());
		}
		// Passing false makes the parent write its fields into this object instead of opening a
		// second one; this has to run before writeEndObject.
		parentObjectMapper.serialize(object, jsonGenerator, false);
		if (writeStartAndEnd) {
			jsonGenerator.writeEndObject();
		}
	}
}
