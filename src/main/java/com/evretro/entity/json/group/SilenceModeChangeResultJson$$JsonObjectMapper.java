/*
 * Converts SilenceModeChangeResultJson to and from JSON as a LoganSquare mapper over Jackson's
 * streaming parser and generator. parse walks one JSON object and hands each field to parseField.
 * parseField fills groups and whiteGroupsMembers itself and passes every other name to the
 * BaseJson mapper. serialize writes the same two fields and then lets the BaseJson mapper add its
 * fields into the same object.
 */
package com.evretro.entity.json.group;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.evretro.entity.json.BaseJson;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class SilenceModeChangeResultJson$$JsonObjectMapper extends JsonMapper<SilenceModeChangeResultJson> {
	/**
	 * Handles the fields inherited from BaseJson, both for unknown names in parseField and for the
	 * trailing part of serialize.
	 */
	private static final JsonMapper<BaseJson> parentObjectMapper = LoganSquare.mapperFor(BaseJson.class);
	private static final JsonMapper<GroupsJson> COM_EVRETRO_ENTITY_JSON_GROUP_GROUPSJSON__JSONOBJECTMAPPER = LoganSquare.mapperFor(GroupsJson.class);
	private static final JsonMapper<GroupsMemberJson> COM_EVRETRO_ENTITY_JSON_GROUP_GROUPSMEMBERJSON__JSONOBJECTMAPPER = LoganSquare.mapperFor(GroupsMemberJson.class);

	
	@Override
	public SilenceModeChangeResultJson parse(JsonParser jsonParser) throws IOException {
		SilenceModeChangeResultJson instance = new SilenceModeChangeResultJson();
		// A null current token means the parser has not been advanced yet, so it steps onto the
		// first token before checking for an object.
		if (jsonParser.getCurrentToken() == null) {
			jsonParser.nextToken();
		}
		// Any value other than an object, such as a JSON null or an array, is skipped whole and
		// yields null instead of an empty instance.
		if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
			jsonParser.skipChildren();
			return null;
		}
		while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
			String fieldName = jsonParser.getCurrentName();
			jsonParser.nextToken();
			parseField(instance, fieldName, jsonParser);
			// Steps past any object or array value that parseField left unread, such as an unknown
			// nested field, so the loop resumes at the next field name.
			jsonParser.skipChildren();
		}
		return instance;
	}

	@Override
	public void parseField(SilenceModeChangeResultJson instance, String fieldName, JsonParser jsonParser) throws IOException {
		if ("groups".equals(fieldName)) {
			instance.groups = COM_EVRETRO_ENTITY_JSON_GROUP_GROUPSJSON__JSONOBJECTMAPPER.parse(jsonParser);
		} else if ("whiteGroupsMembers".equals(fieldName)) {
			// Any non-array value, including JSON null, leaves the list null rather than empty.
			ArrayList<GroupsMemberJson> collection0 = null;
			if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
				collection0 = new ArrayList<GroupsMemberJson>();
				while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
					collection0.add(COM_EVRETRO_ENTITY_JSON_GROUP_GROUPSMEMBERJSON__JSONOBJECTMAPPER.parse(jsonParser));
				}
			}
			instance.whiteGroupsMembers = collection0;
		} else {
			parentObjectMapper.parseField(instance, fieldName, jsonParser);
		}
	}

	@Override
	public void serialize(SilenceModeChangeResultJson object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
		if (writeStartAndEnd) {
			jsonGenerator.writeStartObject();
		}
		if (object.groups != null) {
			jsonGenerator.writeFieldName("groups");
			COM_EVRETRO_ENTITY_JSON_GROUP_GROUPSJSON__JSONOBJECTMAPPER.serialize(object.groups, jsonGenerator, true);
		}
		List<GroupsMemberJson> lslist = object.whiteGroupsMembers;
		if (lslist != null) {
			jsonGenerator.writeFieldName("whiteGroupsMembers");
			jsonGenerator.writeStartArray();
			for (GroupsMemberJson lslistElement : lslist) {
				// Null elements are dropped, so a list of [a, null, b] is written as a two-element
				// array.
				if (lslistElement != null) {
					COM_EVRETRO_ENTITY_JSON_GROUP_GROUPSMEMBERJSON__JSONOBJECTMAPPER.serialize(lslistElement, jsonGenerator, true);
				}
			}
			jsonGenerator.writeEndArray();
		}
		// Passing false keeps the parent from opening its own object, so BaseJson fields follow
		// these two inside the same braces.
		parentObjectMapper.serialize(object, jsonGenerator, false);
		if (writeStartAndEnd) {
			jsonGenerator.writeEndObject();
		}
	}
}
