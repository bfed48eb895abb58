/*
 * Reads and writes GroupsJson objects as JSON through LoganSquare and Jackson streaming. parse
 * checks for an opening object and then walks each field name. It moves to the field's value and
 * hands both to parseField. parseField matches the name against the group's own fields and passes
 * any other name to the BaseLongEntityJson mapper, so inherited fields are filled too. serialize
 * writes each non-null own field, then has the parent mapper add the inherited fields inside the
 * same object. Users, images and group types go through their own mappers, while dates and
 * GroupType go through type converters fetched once and cached in static fields.
 */
package com.evretro.entity.json.group;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.bluelinelabs.logansquare.typeconverters.TypeConverter;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.evretro.entity.json.BaseLongEntityJson;
import com.evretro.entity.json.ImageJson;
import com.evretro.entity.json.user.UserJson;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public final class GroupsJson$$JsonObjectMapper extends JsonMapper<GroupsJson> {
    /**
     * Superclass mapper, used as the fallback for unmatched field names and to append inherited
     * fields when writing; it is always called with writeStartAndEnd false, so its fields land in
     * this object rather than a new one.
     */
    private static final JsonMapper<BaseLongEntityJson> parentObjectMapper = LoganSquare.mapperFor(BaseLongEntityJson.class);
    private static final JsonMapper<UserJson> userJsonMapper = LoganSquare.mapperFor(UserJson.class);
    private static final JsonMapper<ImageJson> imageJsonMapper = LoganSquare.mapperFor(ImageJson.class);
    private static final JsonMapper<GroupsTypeJson> groupsTypeJsonMapper = LoganSquare.mapperFor(GroupsTypeJson.class);
    /**
     * These stay null until first use; the getters below look each converter up from LoganSquare
     * and keep it for later calls.
     */
    private static TypeConverter<GroupType> groupTypeConverter;
    private static TypeConverter<Date> dateTypeConverter;

    private static final TypeConverter<GroupType> getGroupTypeConverter() {
        if (groupTypeConverter == null) {
            groupTypeConverter = LoganSquare.typeConverterFor(GroupType.class);
        }
        return groupTypeConverter;
    }

    private static final TypeConverter<Date> getDateTypeConverter() {
        if (dateTypeConverter == null) {
            dateTypeConverter = LoganSquare.typeConverterFor(Date.class);
        }
        return dateTypeConverter;
    }

    @Override
    public GroupsJson parse(JsonParser jsonParser) throws IOException {
        GroupsJson instance = new GroupsJson();
        // A fresh parser has no current token yet, so step onto the first one; a parser an
        // enclosing mapper has already positioned on a nested object is left where it is.
        if (jsonParser.getCurrentToken() == null) {
            jsonParser.nextToken();
        }
        // Anything other than an object, such as a JSON null or an array, yields null;
        // skipChildren consumes a whole array or object so the caller's parser sits on its end,
        // and does nothing for a scalar.
        if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
            jsonParser.skipChildren();
            return null;
        }
        // Each pass starts on a FIELD_NAME token, and nextToken moves onto its value before
        // parseField reads it.
        while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
            String fieldName = jsonParser.getCurrentName();
            jsonParser.nextToken();
            parseField(instance, fieldName, jsonParser);
            // If parseField left an array or object unread, this skips to its closing token so the
            // next nextToken lands on the following field name; after a scalar, or a value a
            // nested mapper already consumed, it does nothing.
            jsonParser.skipChildren();
        }
        return instance;
    }

    @Override
    public void parseField(GroupsJson instance, String fieldName, JsonParser jsonParser) throws IOException {
        // Boxed fields become null for an explicit JSON null rather than 0 or false; other tokens
        // go through Jackson's getValueAs methods, which coerce where they can (the string "12"
        // gives 12) and fall back to 0 or false otherwise.
        if ("activitiesCount".equals(fieldName)) {
            instance.activitiesCount = (jsonParser.getCurrentToken() != JsonToken.VALUE_NULL ? jsonParser.getValueAsInt() : null);
        }
        else if ("activitiesId".equals(fieldName)) {
            instance.activitiesId = (jsonParser.getCurrentToken() != JsonToken.VALUE_NULL ? jsonParser.getValueAsLong() : null);
        }
        else if ("addr".equals(fieldName)) {
            // getValueAsString(null) gives null for a JSON null or an object or array, and the
            // text of a number or boolean otherwise.
            instance.addr = jsonParser.getValueAsString(null);
        }
        else if ("addrDetail".equals(fieldName)) {
            instance.addrDetail = jsonParser.getValueAsString(null);
        }
        else if ("addrName".equals(fieldName)) {
            instance.addrName = jsonParser.getValueAsString(null);
        }
        else if ("applied".equals(fieldName)) {
            instance.applied = (jsonParser.getCurrentToken() != JsonToken.VALUE_NULL ? jsonParser.getValueAsBoolean() : null);
        }
        else if ("chatGroupId".equals(fieldName)) {
            instance.chatGroupId = jsonParser.getValueAsString(null);
        }
        else if ("createTime".equals(fieldName)) {
            // Turning the date text into a Date is left entirely to the converter registered for
            // Date.
            instance.createTime = getDateTypeConverter().parse(jsonParser);
        }
        else if ("createdByActivities".equals(fieldName)) {
            instance.createdByActivities = (jsonParser.getCurrentToken() != JsonToken.VALUE_NULL ? jsonParser.getValueAsBoolean() : null);
        }
        else if ("creator".equals(fieldName)) {
            // The token handed over is the nested object's START_OBJECT, so the user mapper reads
            // the creator from there.
            instance.creator =  userJsonMapper.parse(jsonParser);
        }
        else if ("favoriteArticleCount".equals(fieldName)) {
            instance.favoriteArticleCount = (jsonParser.getCurrentToken() != JsonToken.VALUE_NULL ? jsonParser.getValueAsInt() : null);
        }
        else if ("icon".equals(fieldName)) {
            instance.icon =  imageJsonMapper.parse(jsonParser);
        }
        else if ("intro".equals(fieldName)) {
            instance.intro = jsonParser.getValueAsString(null);
        }
        else if ("lat".equals(fieldName)) {
            instance.lat = (jsonParser.getCurrentToken() != JsonToken.VALUE_NULL ? jsonParser.getValueAsDouble() : null);
        }
        else if ("lng".equals(fieldName)) {
            instance.lng = (jsonParser.getCurrentToken() != JsonToken.VALUE_NULL ? jsonParser.getValueAsDouble() : null);
        }
        else if ("member".equals(fieldName)) {
            instance.member = (jsonParser.getCurrentToken() != JsonToken.VALUE_NULL ? jsonParser.getValueAsBoolean() : null);
        }
        else if ("memberCount".equals(fieldName)) {
            instance.memberCount = (jsonParser.getCurrentToken() != JsonToken.VALUE_NULL ? jsonParser.getValueAsInt() : null);
        }
        else if ("name".equals(fieldName)) {
            instance.name = jsonParser.getValueAsString(null);
        }
        else if ("needVerify".equals(fieldName)) {
            instance.needVerify = (jsonParser.getCurrentToken() != JsonToken.VALUE_NULL ? jsonParser.getValueAsBoolean() : null);
        }
        else if ("recommend".equals(fieldName)) {
            instance.recommend = (jsonParser.getCurrentToken() != JsonToken.VALUE_NULL ? jsonParser.getValueAsBoolean() : null);
        }
        else if ("silenceMode".equals(fieldName)) {
            instance.silenceMode = (jsonParser.getCurrentToken() != JsonToken.VALUE_NULL ? jsonParser.getValueAsBoolean() : null);
        }
        else if ("source".equals(fieldName)) {
            // source is read as a single value through the GroupType converter, unlike type
            // further down, which is a nested GroupsTypeJson object.
            instance.source = getGroupTypeConverter().parse(jsonParser);
        }
        else if ("tags".equals(fieldName)) {
            // Only an array builds a list, and a JSON null or any other value leaves tags null;
            // each element goes through getValueAsString(null), so ["a", null, 3] becomes "a",
            // null and "3".
            if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
                ArrayList<String> tagList = new ArrayList<String>();
                while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
                    tagList.add(jsonParser.getValueAsString(null));
                }
                instance.tags = tagList;
            } else {
                instance.tags = null;
            }
        }
        else if ("type".equals(fieldName)) {
            instance.type =  groupsTypeJsonMapper.parse(jsonParser);
        }
        else {
            // Names not listed above, inherited ones included, go to the BaseLongEntityJson
            // mapper; any array or object it leaves unread is skipped afterwards by parse.
            parentObjectMapper.parseField(instance, fieldName, jsonParser);
        }
    }

    @Override
    public void serialize(GroupsJson object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
        // False when these fields are being merged into an object another mapper has already
        // opened; true makes this call write its own braces.
        if (writeStartAndEnd) {
            jsonGenerator.writeStartObject();
        }

        // Null fields are omitted rather than written as JSON null. For member and applied, a null
        // is omitted and parsing that output leaves the field at its initial false rather than
        // null.
        if (object.activitiesCount != null) {
            jsonGenerator.writeNumberField("activitiesCount", object.activitiesCount.intValue());
        }
        if (object.activitiesId != null) {
            jsonGenerator.writeNumberField("activitiesId", object.activitiesId.longValue());
        }
        if (object.addr != null) {
            jsonGenerator.writeStringField("addr", object.addr);
        }
        if (object.addrDetail != null) {
            jsonGenerator.writeStringField("addrDetail", object.addrDetail);
        }
        if (object.addrName != null) {
            jsonGenerator.writeStringField("addrName", object.addrName);
        }
        if (object.applied != null) {
            jsonGenerator.writeBooleanField("applied", object.applied.booleanValue());
        }
        if (object.chatGroupId != null) {
            jsonGenerator.writeStringField("chatGroupId", object.chatGroupId);
        }
        if (object.createTime != null) {
            // Passing true makes the converter write the "createTime" field name itself before the
            // value.
            getDateTypeConverter().serialize(object.createTime, "createTime", true, jsonGenerator);
        }
        if (object.createdByActivities != null) {
            jsonGenerator.writeBooleanField("createdByActivities", object.createdByActivities.booleanValue());
        }
        if (object.creator != null) {
            // For a nested object the name is written first, then the mapper writes the value with
            // its own braces.
            jsonGenerator.writeFieldName("creator");
            userJsonMapper.serialize(object.creator, jsonGenerator, true);
        }
        if (object.favoriteArticleCount != null) {
            jsonGenerator.writeNumberField("favoriteArticleCount", object.favoriteArticleCount.intValue());
        }
        if (object.icon != null) {
            jsonGenerator.writeFieldName("icon");
            imageJsonMapper.serialize(object.icon, jsonGenerator, true);
        }
        if (object.intro != null) {
            jsonGenerator.writeStringField("intro", object.intro);
        }
        if (object.lat != null) {
            jsonGenerator.writeNumberField("lat", object.lat.doubleValue());
        }
        if (object.lng != null) {
            jsonGenerator.writeNumberField("lng", object.lng.doubleValue());
        }
        if (object.member != null) {
            jsonGenerator.writeBooleanField("member", object.member.booleanValue());
        }
        if (object.memberCount != null) {
            jsonGenerator.writeNumberField("memberCount", object.memberCount.intValue());
        }
        if (object.name != null) {
            jsonGenerator.writeStringField("name", object.name);
        }
        if (object.needVerify != null) {
            jsonGenerator.writeBooleanField("needVerify", object.needVerify.booleanValue());
        }
        if (object.recommend != null) {
            jsonGenerator.writeBooleanField("recommend", object.recommend.booleanValue());
        }
        if (object.silenceMode != null) {
            jsonGenerator.writeBooleanField("silenceMode", object.silenceMode.booleanValue());
        }
        if (object.source != null) {
            getGroupTypeConverter().serialize(object.source, "source", true, jsonGenerator);
        }

        // An empty list still writes "tags": []. Null elements are dropped, so "a", null, "b" is
        // written as ["a","b"] and reads back with two entries.
        List<String> lslist = object.tags;
        if (lslist != null) {
            jsonGenerator.writeFieldName("tags");
            jsonGenerator.writeStartArray();

            for (String lslistElement : lslist) {
                if (lslistElement != null) {
                    jsonGenerator.writeString(lslistElement);
                }
            }

            jsonGenerator.writeEndArray();
        }
        if (object.type != null) {
            jsonGenerator.writeFieldName("type");
            groupsTypeJsonMapper.serialize(object.type, jsonGenerator, true);
        }
        // Inherited fields come after the group's own ones inside the same braces, so the closing
        // brace is written only after this call.
        parentObjectMapper.serialize(object, jsonGenerator, false);
        if (writeStartAndEnd) {
            jsonGenerator.writeEndObject();
        }
    }
}
