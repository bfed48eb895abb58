/*
 * Streams ActivitiesMessageJson to and from JSON for LoganSquare. parse loops over one JSON object
 * and sends each field name to parseField, which hands any name it does not know to the
 * BaseLongEntityJson mapper. The msgType enum and the sendTime Date go through LoganSquare type
 * converters, which are looked up on first use and kept in static fields. The other fields are
 * read and written directly. serialize emits only non-null fields and then appends the parent's
 * fields into the same object.
 */
package com.evretro.entity.json.message;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.bluelinelabs.logansquare.typeconverters.TypeConverter;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.evretro.entity.json.BaseLongEntityJson;

import java.io.IOException;
import java.util.Date;

public final class ActivitiesMessageJson$$JsonObjectMapper extends JsonMapper<ActivitiesMessageJson> {
	private static final JsonMapper<BaseLongEntityJson> parentObjectMapper = LoganSquare.mapperFor(BaseLongEntityJson.class);
	/**
	 * Left unset at class load; the two getters below fill these on first use.
	 */
	private static TypeConverter<ActivitiesMsgType> com_evretro_entity_json_message_ActivitiesMsgType_type_converter;
	private static TypeConverter<Date> java_util_Date_type_converter;


	/**
	 * Returns the cached converter, asking LoganSquare for it only while the field is still null.
	 */
	private static final TypeConverter<ActivitiesMsgType> getcom_evretro_entity_json_message_ActivitiesMsgType_type_converter() {
		if (com_evretro_entity_json_message_ActivitiesMsgType_type_converter == null) {
			com_evretro_entity_json_message_ActivitiesMsgType_type_converter = LoganSquare.typeConverterFor(ActivitiesMsgType.class);
		}
		return com_evretro_entity_json_message_ActivitiesMsgType_type_converter;
	}

	private static final TypeConverter<Date> getjava_util_Date_type_converter() {
		if (java_util_Date_type_converter == null) {
			java_util_Date_type_converter = LoganSquare.typeConverterFor(Date.class);
		}
		return java_util_Date_type_converter;
	}

	
	@Override
	public ActivitiesMessageJson parse(JsonParser jsonParser) throws IOException {
		ActivitiesMessageJson instance = new ActivitiesMessageJson();
		if (jsonParser.getCurrentToken() == null) {
			jsonParser.nextToken();
		}
		// A value that is not an object is skipped and produces null rather than an instance.
		if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
			jsonParser.skipChildren();
			return null;
		}
		while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
			String fieldName = jsonParser.getCurrentName();
			jsonParser.nextToken();
			parseField(instance, fieldName, jsonParser);
			// Steps past any nested value left unread by parseField so the next iteration lands on
			// a field name.
			jsonParser.skipChildren();
		}
		return instance;
	}

	@Override
	public void parseField(ActivitiesMessageJson instance, String fieldName, JsonParser jsonParser) throws IOException {
		if ("activitiesId".equals(fieldName)) {
			// A JSON null keeps activitiesId null instead of 0; a number such as 42 becomes Long
			// 42.
			instance.activitiesId = (jsonParser.getCurrentToken() != JsonToken.VALUE_NULL ? Long.valueOf(jsonParser.getValueAsLong()) : null);
		} else if ("msg".equals(fieldName)) {
			// The null default means a JSON null stays null rather than becoming a string.
			instance.msg = jsonParser.getValueAsString((String) null);
		} else if ("msgType".equals(fieldName)) {
			// How the enum is spelled in JSON is decided by the converter registered for
			// ActivitiesMsgType.
			instance.msgType = getcom_evretro_entity_json_message_ActivitiesMsgType_type_converter().parse(jsonParser);
		} else if ("readed".equals(fieldName)) {
			// A JSON null keeps readed null, so unknown is kept apart from false.
			instance.readed = (jsonParser.getCurrentToken() != JsonToken.VALUE_NULL ? Boolean.valueOf(jsonParser.getValueAsBoolean()) : null);
		} else if ("sendTime".equals(fieldName)) {
			// The wire format of sendTime is whatever the converter registered for Date reads and
			// writes.
			instance.sendTime = getjava_util_Date_type_converter().parse(jsonParser);
		} else if ("url".equals(fieldName)) {
			instance.url = jsonParser.getValueAsString((String) null);
		} else {
			parentObjectMapper.parseField(instance, fieldName, jsonParser);
		}
	}

	@Override
	public void serialize(ActivitiesMessageJson object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
		if (writeStartAndEnd) {
			jsonGenerator.writeStartObject();
		}
		// Null fields are left out of the output instead of being written as JSON null.
		if (object.activitiesId != null) {
			jsonGenerator.writeNumberField("activitiesId", object.activitiesId.longValue());
		}
		if (object.msg != null) {
			jsonGenerator.writeStringField("msg", object.msg);
		}
		if (object.msgType != null) {
			// The true argument makes the converter write the "msgType" field name itself before
			// the value.
			getcom_evretro_entity_json_message_ActivitiesMsgType_type_converter().serialize(object.msgType, "msgType", true, jsonGenerator);
		}
		if (object.readed != null) {
			jsonGenerator.writeBooleanField("readed", object.readed.booleanValue());
		}
		if (object.sendTime != null) {
			getjava_util_Date_type_converter().serialize(object.sendTime, "sendTime", true, jsonGenerator);
		}
		if (object.url != null) {
			jsonGenerator.writeStringField("url", object.url);
		}
		// False makes the parent's fields continue inside this object instead of opening a nested
		// one.
		parentObjectMapper.serialize(object, jsonGenerator, false);
		if (writeStartAndEnd) {
			jsonGenerator.writeEndObject();
		}
	}
}
