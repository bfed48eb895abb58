/*
 * Streams ActivitiesOrderItemsJson to and from JSON for LoganSquare. parse walks one JSON object
 * field by field. parseField fills familyMember through the FamilyMembersJson mapper, reads the
 * numeric fields and mark directly, and forwards any other name to the BaseLongEntityJson mapper.
 * serialize writes each non-null field and then lets the parent mapper add its fields inside the
 * same object.
 */
package com.evretro.entity.json.shop;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.evretro.entity.json.BaseLongEntityJson;
import com.evretro.entity.json.user.FamilyMembersJson;

import java.io.IOException;

public final class ActivitiesOrderItemsJson$$JsonObjectMapper extends JsonMapper<ActivitiesOrderItemsJson> {
	private static final JsonMapper<BaseLongEntityJson> parentObjectMapper = LoganSquare.mapperFor(BaseLongEntityJson.class);
	private static final JsonMapper<FamilyMembersJson> COM_EVRETRO_ENTITY_JSON_USER_FAMILYMEMBERSJSON__JSONOBJECTMAPPER = LoganSquare.mapperFor(FamilyMembersJson.class);


	
	@Override
	public ActivitiesOrderItemsJson parse(JsonParser jsonParser) throws IOException {
		ActivitiesOrderItemsJson instance = new ActivitiesOrderItemsJson();
		// An unstarted parser is moved onto its first token so the object check below sees real
		// input.
		if (jsonParser.getCurrentToken() == null) {
			jsonParser.nextToken();
		}
		// Input that is not an object, such as JSON null, is skipped and gives null.
		if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
			jsonParser.skipChildren();
			return null;
		}
		while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
			String fieldName = jsonParser.getCurrentName();
			jsonParser.nextToken();
			parseField(instance, fieldName, jsonParser);
			// Moves past any nested value left unread by parseField so the loop always resumes at
			// a field name.
			jsonParser.skipChildren();
		}
		return instance;
	}

	@Override
	public void parseField(ActivitiesOrderItemsJson instance, String fieldName, JsonParser jsonParser) throws IOException {
		if ("familyMember".equals(fieldName)) {
			// The nested mapper returns null when the value is not an object, so "familyMember":
			// null leaves the field null.
			instance.familyMember = COM_EVRETRO_ENTITY_JSON_USER_FAMILYMEMBERSJSON__JSONOBJECTMAPPER.parse(jsonParser);
		} else if ("insurance".equals(fieldName)) {
			// A JSON null leaves insurance null instead of 0.0; a number such as 12.5 becomes
			// Double 12.5.
			instance.insurance = (jsonParser.getCurrentToken() != JsonToken.VALUE_NULL ? Double.valueOf(jsonParser.getValueAsDouble()) : null);
		} else if ("itemCount".equals(fieldName)) {
			// A JSON null leaves itemCount null; a number such as 3 becomes Integer 3.
			instance.itemCount = (jsonParser.getCurrentToken() != JsonToken.VALUE_NULL ? Integer.valueOf(jsonParser.getValueAsInt()) : null);
		} else if ("mark".equals(fieldName)) {
			instance.mark = jsonParser.getValueAsString((String) null);
		} else if ("price".equals(fieldName)) {
			instance.price = (jsonParser.getCurrentToken() != JsonToken.VALUE_NULL ? Double.valueOf(jsonParser.getValueAsDouble()) : null);
		} else {
			parentObjectMapper.parseField(instance, fieldName, jsonParser);
		}
	}

	@Override
	public void serialize(ActivitiesOrderItemsJson object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
		if (writeStartAndEnd) {
			jsonGenerator.writeStartObject();
		}
		if (object.familyMember != null) {
			jsonGenerator.writeFieldName("familyMember");
			// True makes the nested mapper open and close its own object after the field name.
			COM_EVRETRO_ENTITY_JSON_USER_FAMILYMEMBERSJSON__JSONOBJECTMAPPER.serialize(object.familyMember, jsonGenerator, true);
		}
		if (object.insurance != null) {
			jsonGenerator.writeNumberField("insurance", object.insurance.doubleValue());
		}
		if (object.itemCount != null) {
			jsonGenerator.writeNumberField("itemCount", object.itemCount.intValue());
		}
		if (object.mark != null) {
			jsonGenerator.writeStringField("mark", object.mark);
		}
		if (object.price != null) {
			jsonGenerator.writeNumberField("price", object.price.doubleValue());
		}
		// The parent's fields are written last and, with false, without braces of their own.
		parentObjectMapper.serialize(object, jsonGenerator, false);
		if (writeStartAndEnd) {
			jsonGenerator.writeEndObject();
		}
	}
}
