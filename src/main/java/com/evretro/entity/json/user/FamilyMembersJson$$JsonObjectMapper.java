/*
 * Maps FamilyMembersJson to and from JSON, covering the member's own fields here and delegating
 * everything inherited from BaseLongEntityJson to that class's mapper. parse drives a field loop
 * that calls parseField for each key, and parseField falls back to the parent mapper for any name
 * it does not match. serialize writes this class's fields first and then asks the parent mapper to
 * append its fields inside the same object. Nested avatar objects go through the ImageJson mapper,
 * while Date, Gender and Relationship values go through type converters looked up lazily and
 * cached in static fields.
 */
package com.evretro.entity.json.user;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.bluelinelabs.logansquare.typeconverters.TypeConverter;
import com.evretro.entity.json.BaseLongEntityJson;
import com.evretro.entity.json.ImageJson;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;
import java.util.Date;

public final class FamilyMembersJson$$JsonObjectMapper extends JsonMapper<FamilyMembersJson> {
    private static final JsonMapper<BaseLongEntityJson> parentObjectMapper = LoganSquare.mapperFor(BaseLongEntityJson.class);
    private static final JsonMapper<ImageJson> imageJsonMapper = LoganSquare.mapperFor(ImageJson.class);
    /**
     * These stay null until the matching getter below first runs, so always read them through the
     * getters.
     */
    private static TypeConverter<Relationship> relationshipTypeConverter;
    private static TypeConverter<Gender> genderTypeConverter;
    private static TypeConverter<Date> dateTypeConverter;

    private static final TypeConverter<Relationship> getRelationshipTypeConverter() {
        if (relationshipTypeConverter == null) {
            relationshipTypeConverter = LoganSquare.typeConverterFor(Relationship.class);
        }
        return relationshipTypeConverter;
    }

    private static final TypeConverter<Gender> getGenderTypeConverter() {
        if(genderTypeConverter == null) {
            genderTypeConverter = LoganSquare.typeConverterFor(Gender.class);
        }
        return genderTypeConverter;
    }

    private static final TypeConverter<Date> getDateTypeConverter() {
        if(dateTypeConverter == null) {
            dateTypeConverter = LoganSquare.typeConverterFor(Date.class);
        }
        return dateTypeConverter;
    }


    @Override
    public FamilyMembersJson parse(JsonParser jsonParser) throws IOException {
        FamilyMembersJson instance = new FamilyMembersJson();
        if (jsonParser.getCurrentToken() == null) {
            jsonParser.nextToken();
        }
        // A non-object value such as JSON null returns null, so an absent member never turns into
        // an empty FamilyMembersJson.
        if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
            jsonParser.skipChildren();
            return null;
        }
        while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
            String fieldName = jsonParser.getCurrentName();
            jsonParser.nextToken();
            parseField(instance, fieldName, jsonParser);
            // After parseField, skipChildren jumps past any object or array value that nothing
            // consumed; when a nested mapper has already reached the value's closing token it does
            // nothing.
            jsonParser.skipChildren();
        }
        return instance;
    }

    @Override
    public void parseField(FamilyMembersJson instance, String fieldName, JsonParser jsonParser) throws IOException {
        if ("age".equals(fieldName)) {
            // age is a primitive int, so a JSON null or a non-numeric value becomes 0 rather than
            // null.
            instance.age = jsonParser.getValueAsInt();
        } else if ("avatar".equals(fieldName)) {
            instance.avatar = imageJsonMapper.parse(jsonParser);
        } else if ("birthday".equals(fieldName)) {
            instance.birthday = getDateTypeConverter().parse(jsonParser);
        } else if ("gender".equals(fieldName)) {
            instance.gender = getGenderTypeConverter().parse(jsonParser);
        } else if ("idCard".equals(fieldName)) {
            instance.idCard = jsonParser.getValueAsString(null);
        } else if ("isChild".equals(fieldName)) {
            // isChild is a primitive too, so a JSON null here leaves it false.
            instance.isChild = jsonParser.getValueAsBoolean();
        } else if ("mobile".equals(fieldName)) {
            // Unlike age, mobile is a boxed Long, so an explicit null is checked first and kept as
            // null.
            instance.mobile = jsonParser.getCurrentToken() != JsonToken.VALUE_NULL ? jsonParser.getValueAsLong() : null;
        } else if ("name".equals(fieldName)) {
            instance.name = jsonParser.getValueAsString(null);
        } else if ("realName".equals(fieldName)) {
            instance.realName = jsonParser.getValueAsString(null);
        } else if ("relation".equals(fieldName)) {
            instance.relation = getRelationshipTypeConverter().parse(jsonParser);
        } else if ("worksCollectionCount".equals(fieldName)) {
            instance.worksCollectionCount = jsonParser.getCurrentToken() != JsonToken.VALUE_NULL ? jsonParser.getValueAsLong() : null;
        }  else {
            // Any key not matched above goes to the parent mapper so inherited fields are still
            // read; keys the parent also ignores are then skipped by the loop in parse.
            parentObjectMapper.parseField(instance, fieldName, jsonParser);
        }
    }

    @Override
    public void serialize(FamilyMembersJson object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
        if (writeStartAndEnd) {
            jsonGenerator.writeStartObject();
        }
        // age and isChild are always written, so an object whose values were never set serializes
        // 0 and false instead of omitting them.
        jsonGenerator.writeNumberField("age", object.age);
        if (object.avatar != null) {
            jsonGenerator.writeFieldName("avatar");
            imageJsonMapper.serialize(object.avatar, jsonGenerator, true);
        }
        if (object.birthday != null) {
            getDateTypeConverter().serialize(object.birthday, "birthday", true, jsonGenerator);
        }
        if (object.gender != null) {
            getGenderTypeConverter().serialize(object.gender, "gender", true, jsonGenerator);
        }
        if (object.idCard != null) {
            jsonGenerator.writeStringField("idCard", object.idCard);
        }
        jsonGenerator.writeBooleanField("isChild", object.isChild);
        if (object.mobile != null) {
            jsonGenerator.writeNumberField("mobile", object.mobile.longValue());
        }
        if (object.name != null) {
            jsonGenerator.writeStringField("name", object.name);
        }
        if (object.realName != null) {
            jsonGenerator.writeStringField("realName", object.realName);
        }
        if (object.relation != null) {
            getRelationshipTypeConverter().serialize(object.relation, "relation", true, jsonGenerator);
        }
        if (object.worksCollectionCount != null) {
            jsonGenerator.writeNumberField("worksCollectionCount", object.worksCollectionCount.longValue());
        }
        // false tells the parent mapper not to open or close an object of its own, so its fields
        // land in the same JSON object as the ones written above.
        parentObjectMapper.serialize(object, jsonGenerator, false);
        if (writeStartAndEnd) {
            jsonGenerator.writeEndObject();
        }
    }
}
