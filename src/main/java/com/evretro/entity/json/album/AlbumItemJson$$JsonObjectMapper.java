package com.evretro.entity.json.album;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.bluelinelabs.logansquare.typeconverters.TypeConverter;
import com.c.a.a.d_2;
import com.c.a.a.g;
import com.c.a.a.j;
import com.evretro.entity.json.BaseStringEntityJson;
import com.evretro.entity.json.ImageWithInfoJson;
import com.evretro.entity.json.album.tpl.AlbumItemTplJson;

import java.io.IOException;
import java.util.Date;

/**
 * Maps AlbumItemJson to and from JSON. Keys not handled here are passed to the
 * BaseStringEntityJson mapper, so both share one JSON object.
 */
public final class AlbumItemJson$$JsonObjectMapper extends JsonMapper<AlbumItemJson> {
	private static final JsonMapper<BaseStringEntityJson> parentObjectMapper = LoganSquare.mapperFor(BaseStringEntityJson.class);
	private static final JsonMapper<AlbumItemTplJson> COM_EVRETRO_ENTITY_JSON_ALBUM_TPL_ALBUMITEMTPLJSON__JSONOBJECTMAPPER = LoganSquare.mapperFor(AlbumItemTplJson.class);
	private static final JsonMapper<ImageWithInfoJson> COM_EVRETRO_ENTITY_JSON_IMAGEWITHINFOJSON__JSONOBJECTMAPPER = LoganSquare.mapperFor(ImageWithInfoJson.class);
	/**
	 * Looked up on first use. The getter is unsynchronized, so concurrent first calls may each
	 * look it up.
	 */
	private static TypeConverter<Date> java_util_Date_type_converter;

	private static final TypeConverter<Date> getjava_util_Date_type_converter() {
		if (java_util_Date_type_converter == null) {
			java_util_Date_type_converter = LoganSquare.typeConverterFor(Date.class);
		}
		return java_util_Date_type_converter;
	}

	@Override
	public AlbumItemJson parse(g jsonParser) throws IOException {
		AlbumItemJson instance = new AlbumItemJson();
		if (jsonParser.c() == null) {
			jsonParser.a();
		}
		// Any value other than an object yields null rather than an empty instance.
		if (jsonParser.c() != j.START_OBJECT) {
			jsonParser.b();
			return null;
		}
		// Each pass handles one key and its value until the object ends. Duplicate keys simply
		// overwrite the earlier value.
		while (jsonParser.a() != j.END_OBJECT) {
			String fieldName = jsonParser.d();
			jsonParser.a();
			parseField(instance, fieldName, jsonParser);
			jsonParser.b();
		}
		return instance;
	}

	@Override
	public void parseField(AlbumItemJson instance, String fieldName, g jsonParser) throws IOException {
		if ("addTime".equals(fieldName)) {
			instance.addTime = getjava_util_Date_type_converter().parse(jsonParser);
		} else if ("albumItemTpl".equals(fieldName)) {
			instance.albumItemTpl = COM_EVRETRO_ENTITY_JSON_ALBUM_TPL_ALBUMITEMTPLJSON__JSONOBJECTMAPPER.parse(jsonParser);
		} else if ("editable".equals(fieldName)) {
			// A JSON null leaves the boxed field null rather than false or 0.
			instance.editable = jsonParser.c() != j.VALUE_NULL ? Boolean.valueOf(jsonParser.p()) : null;
		} else if ("image".equals(fieldName)) {
			instance.image = COM_EVRETRO_ENTITY_JSON_IMAGEWITHINFOJSON__JSONOBJECTMAPPER.parse(jsonParser);
		} else if ("mediaUri".equals(fieldName)) {
			instance.mediaUri = jsonParser.a((String) null);
		} else if ("sort".equals(fieldName)) {
			instance.sort = jsonParser.c() != j.VALUE_NULL ? Long.valueOf(jsonParser.n()) : null;
		} else if ("summary".equals(fieldName)) {
			instance.summary = jsonParser.a((String) null);
		} else if ("title".equals(fieldName)) {
			instance.title = jsonParser.a((String) null);
		} else if ("worksCollectionId".equals(fieldName)) {
			instance.worksCollectionId = jsonParser.c() != j.VALUE_NULL ? Long.valueOf(jsonParser.n()) : null;
		} else {
			// Keys not matched above are offered to the parent mapper, which owns the base
			// entity's fields.
			parentObjectMapper.parseField(instance, fieldName, jsonParser);
		}
	}

	@Override
	public void serialize(AlbumItemJson object, d_2 jsonGenerator, boolean writeStartAndEnd) throws IOException {
		if (writeStartAndEnd) {
			jsonGenerator.c();
		}
		// Null fields are omitted rather than written as JSON null, so after a round trip an
		// absent key and a null value look the same.
		if (object.addTime != null) {
			getjava_util_Date_type_converter().serialize(object.addTime, "addTime", true, jsonGenerator);
		}
		if (object.albumItemTpl != null) {
			jsonGenerator.a("albumItemTpl");
			COM_EVRETRO_ENTITY_JSON_ALBUM_TPL_ALBUMITEMTPLJSON__JSONOBJECTMAPPER.serialize(object.albumItemTpl, jsonGenerator, true);
		}
		if (object.editable != null) {
			jsonGenerator.a("editable", object.editable.booleanValue());
		}
		if (object.image != null) {
			jsonGenerator.a("image");
			COM_EVRETRO_ENTITY_JSON_IMAGEWITHINFOJSON__JSONOBJECTMAPPER.serialize(object.image, jsonGenerator, true);
		}
		if (object.mediaUri != null) {
			jsonGenerator.a("mediaUri", object.mediaUri);
		}
		if (object.sort != null) {
			jsonGenerator.a("sort", object.sort.longValue());
		}
		if (object.summary != null) {
			jsonGenerator.a("summary", object.summary);
		}
		if (object.title != null) {
			jsonGenerator.a("title", object.title);
		}
		if (object.worksCollectionId != null) {
			jsonGenerator.a("worksCollectionId", object.worksCollectionId.longValue());
		}
		// false because the parent writes into the object already opened here. Its fields follow
		// this class's fields.
		parentObjectMapper.serialize(object, jsonGenerator, false);
		if (writeStartAndEnd) {
			jsonGenerator.d();
		}
	}
}
