/*
 * Reads and writes GroupsMemberJson as JSON through LoganSquare and Jackson streaming. parse
 * checks for an opening object, then feeds each field name and its value token to parseField.
 * parseField fills the own fields and passes every other name to the BaseLongEntityJson mapper.
 * serialize writes each non-null own field and then the inherited ones into the same object. Here
 * member is a nested UserJson object, and children is a list of FamilyMembersJson objects, each
 * read and written by its own mapper.
 */
package com.evretro.entity.json.group;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.bluelinelabs.logansquare.typeconverters.TypeConverter;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.evretro.entity.json.BaseLongEntityJson;
import com.evretro.entity.json.user.FamilyMembersJson;
import com.evretro.entity.json.user.UserJson;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public final class GroupsMemberJson$$JsonObjectMapper extends JsonMapper<GroupsMemberJson> {
    /**
     * Superclass mapper; it takes every field name not matched below and writes the inherited
     * fields into this object's braces.
     */
    private static final JsonMapper<BaseLongEntityJson> parentObjectMapper = LoganSquare.mapperFor(BaseLongEntityJson.class);
    private static final JsonMapper<UserJson> userJsonMapper = LoganSquare.mapperFor(UserJson.class);
    private static final JsonMapper<FamilyMembersJson> familyMembersJsonMapper = LoganSquare.mapperFor(FamilyMembersJson.class);
    /**
     * Fetched from LoganSquare by the getter below on first use and reused afterwards.
     */
    private static TypeConverter<Date> dateTypeConverter;

    private static final TypeConverter<Date> getDateTypeConverter() {
        if (dateTypeConverter == null) {
            dateTypeConverter = LoganSquare.typeConverterFor(Date.class);
        }
        return dateTypeConverter;
    }

    @Override
    public GroupsMemberJson parse(JsonParser jsonParser) throws IOException {
        GroupsMemberJson instance = new GroupsMemberJson();
        // Step onto the first token only if the parser has none yet; a nested call arrives already
        // on START_OBJECT.
        if (jsonParser.getCurrentToken() == null) {
            jsonParser.nextToken();
        }
        // A non-object value such as JSON null gives a null result after its contents are skipped.
        if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
            jsonParser.skipChildren();
            return null;
        }
        while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
            String fieldName = jsonParser.getCurrentName();
            jsonParser.nextToken();
            parseField(instance, fieldName, jsonParser);
            // Skips any array or object the field handler left unread, so the loop resumes at the
            // next field name.
            jsonParser.skipChildren();
        }
        return instance;
    }

    @Override
    public void parseField(GroupsMemberJson instance, String fieldName, JsonParser jsonParser) throws IOException {
        if ("children".equals(fieldName)) {
            // Only an array builds a list, and anything else, JSON null included, sets children to
            // null. Each nextToken moves onto an element, and the loop relies on the element
            // mapper leaving the parser on that element's last token, so the next nextToken lands
            // on the following element or END_ARRAY.
            if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
                ArrayList<FamilyMembersJson> childList = new ArrayList<FamilyMembersJson>();
                while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
                    childList.add(familyMembersJsonMapper.parse(jsonParser));
                }
                instance.children = childList;
            } else {
                instance.children = null;
            }
        }
        else if ("createTime".equals(fieldName)) {
            instance.createTime =getDateTypeConverter().parse(jsonParser);
        }
        else if ("disableSilenceMode".equals(fieldName)) {
            // Boxed flags and ids become null for an explicit JSON null; other tokens are coerced
            // by Jackson, so the string "true" still gives true.
            instance.disableSilenceMode = (jsonParser.getCurrentToken() != JsonToken.VALUE_NULL ? jsonParser.getValueAsBoolean() : null);
        }
        else if ("groupsId".equals(fieldName)) {
            instance.groupsId = (jsonParser.getCurrentToken() != JsonToken.VALUE_NULL ? jsonParser.getValueAsLong() : null);
        }
        else if ("manager".equals(fieldName)) {
            instance.manager = (jsonParser.getCurrentToken() != JsonToken.VALUE_NULL ? jsonParser.getValueAsBoolean() : null);
        }
        else if ("member".equals(fieldName)) {
            // Unlike in GroupsJson, member here is a nested user object rather than a flag.
            instance.member = userJsonMapper.parse(jsonParser);
        }
        else if ("owner".equals(fieldName)) {
            instance.owner = (jsonParser.getCurrentToken() != JsonToken.VALUE_NULL ? jsonParser.getValueAsBoolean() : null);
        }
        else {
            parentObjectMapper.parseField(instance, fieldName, jsonParser);
        }
    }

    @Override
    public void serialize(GroupsMemberJson object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
        // False when these fields go into an object another mapper has already opened.
        if (writeStartAndEnd) {
            jsonGenerator.writeStartObject();
        }
        List<FamilyMembersJson> lslist = object.children;
        // An empty list still writes "children": []. Null elements are skipped, so a list of three
        // with one null is written as two objects.
        if (lslist != null) {
            jsonGenerator.writeFieldName("children");

            jsonGenerator.writeStartArray();

            for (FamilyMembersJson lslistElement : lslist) {
                if (lslistElement != null) {
                    familyMembersJsonMapper.serialize(lslistElement, jsonGenerator, true);
                }
            }
            jsonGenerator.writeEndArray();
        }
        if (object.createTime != null) {
            // Passing true makes the converter write the "createTime" field name along with the
            // value.
            getDateTypeConverter().serialize(object.createTime, "createTime", true, jsonGenerator);
        }
        if (object.disableSilenceMode != null) {
            jsonGenerator.writeBooleanField("disableSilenceMode", object.disableSilenceMode.booleanValue());
        }
        if (object.groupsId != null) {
            jsonGenerator.writeNumberField("groupsId", object.groupsId.longValue());
        }
        if (object.manager != null) {
            jsonGenerator.writeBooleanField("manager", object.manager.booleanValue());
        }
        if (object.member != null) {
            jsonGenerator.writeFieldName("member");
            userJsonMapper.serialize(object.member, jsonGenerator, true);
        }
        if (object.owner != null) {
            jsonGenerator.writeBooleanField("owner", object.owner.booleanValue());
        }
        // Inherited fields follow the own fields inside the same braces, so the closing brace
        // comes only after this call.
        parentObjectMapper.serialize(object, jsonGenerator, false);
        if (writeStartAndEnd) {
            jsonGenerator.writeEndObject();
        }
    }
}
