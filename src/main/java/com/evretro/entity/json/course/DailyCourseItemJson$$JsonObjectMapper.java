/*
 * Converts DailyCourseItemJson to and from JSON with LoganSquare over Jackson's streaming parser
 * and generator. parse walks the keys of one JSON object and hands each value to parseField. Keys
 * this class does not handle fall through to the mapper for BaseLongEntityWithSuitableAgesJson.
 * serialize writes only non-null fields and then lets the same parent mapper add the inherited
 * fields inside the one object. Nested cover and type objects use their own mappers, and
 * entityType goes through a CourseCategory converter that is looked up once and kept in a static
 * field.
 */
package com.evretro.entity.json.course;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.bluelinelabs.logansquare.typeconverters.TypeConverter;
import com.evretro.entity.json.BaseLongEntityWithSuitableAgesJson;
import com.evretro.entity.json.ImageJson;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class DailyCourseItemJson$$JsonObjectMapper extends JsonMapper<DailyCourseItemJson> {
    /**
     * Takes every key parseField does not recognise and writes the inherited fields, so base and
     * subclass data share one flat JSON object instead of nesting.
     */
    private static final JsonMapper<BaseLongEntityWithSuitableAgesJson> parentObjectMapper = LoganSquare.mapperFor(BaseLongEntityWithSuitableAgesJson.class);
    private static final JsonMapper<ImageJson> imageJsonMapper = LoganSquare.mapperFor(ImageJson.class);
    private static final JsonMapper<DailyCourseItemTypeJson> dailyCourseItemTypeJsonMapper = LoganSquare.mapperFor(DailyCourseItemTypeJson.class);

    private static TypeConverter<CourseCategory> courseCategoryConverter;

    /**
     * Resolves the CourseCategory converter on first use and reuses it afterwards, so LoganSquare
     * needs a converter registered for CourseCategory before entityType is first read or written.
     */
    private static final TypeConverter<CourseCategory> getCourseCategoryConverter() {
        if (courseCategoryConverter == null) {
            courseCategoryConverter = LoganSquare.typeConverterFor(CourseCategory.class);
        }
        return courseCategoryConverter;
    }

    @Override
    public DailyCourseItemJson parse(JsonParser jsonParser) throws IOException {
        DailyCourseItemJson instance = new DailyCourseItemJson();
        // A parser that has not started has no current token, so it is advanced once; when this
        // mapper is called for a nested value, the parser already sits on that value.
        if (jsonParser.getCurrentToken() == null) {
            jsonParser.nextToken();
        }
        // JSON null, a scalar or an array yields null instead of an object; skipChildren steps
        // over an array so the caller's parser stays aligned.
        if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
            jsonParser.skipChildren();
            return null;
        }
        // Each pass reads a field name, moves onto its value and lets parseField consume it; the
        // following skipChildren jumps past any object or array left unread, such as an unknown
        // key whose value is {...}, so the next nextToken lands on a field name or END_OBJECT.
        while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
            String fieldName = jsonParser.getCurrentName();
            jsonParser.nextToken();
            parseField(instance, fieldName, jsonParser);
            jsonParser.skipChildren();
        }
        return instance;
    }

    @Override
    public void parseField(DailyCourseItemJson instance, String fieldName, JsonParser jsonParser) throws IOException {
        if ("cover".equals(fieldName)) {
            instance.cover = imageJsonMapper.parse(jsonParser);
        } else if ("dailyCourseId".equals(fieldName)) {
            // The boxed Long keeps JSON null as null instead of 0; getValueAsLong also converts
            // other tokens, so "12" becomes 12 and a non-numeric string becomes 0.
            instance.dailyCourseId = jsonParser.getCurrentToken() != JsonToken.VALUE_NULL ? jsonParser.getValueAsLong() : null;
        } else if ("entityId".equals(fieldName)) {
            instance.entityId = jsonParser.getCurrentToken() != JsonToken.VALUE_NULL ? jsonParser.getValueAsLong() : null;
        } else if ("entityRating".equals(fieldName)) {
            // Read as double and narrowed to float, so 4.75 stays exact while longer decimals lose
            // digits.
            instance.entityRating = jsonParser.getCurrentToken() != JsonToken.VALUE_NULL ? (float) jsonParser.getValueAsDouble() : null;
        } else if ("entityType".equals(fieldName)) {
            instance.entityType = getCourseCategoryConverter().parse(jsonParser);
        } else if ("summary".equals(fieldName)) {
            instance.summary = jsonParser.getValueAsString(null);
        } else if ("tags".equals(fieldName)) {
            // Any non-array value, including null, leaves tags null rather than empty; a null
            // element inside the array is kept as a null entry.
            if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
                ArrayList<String> collection0 = new ArrayList<String>();
                while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
                    String item0 = jsonParser.getValueAsString(null);
                    collection0.add(item0);
                }
                instance.tags = collection0;
            } else {
                instance.tags = null;
            }
        } else if ("title".equals(fieldName)) {
            instance.title = jsonParser.getValueAsString(null);
        } else if ("type".equals(fieldName)) {
            instance.type = dailyCourseItemTypeJsonMapper.parse(jsonParser);
        } else {
            parentObjectMapper.parseField(instance, fieldName, jsonParser);
        }
    }

    @Override
    public void serialize(DailyCourseItemJson object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
        if (writeStartAndEnd) {
            jsonGenerator.writeStartObject();
        }
        // Null fields are left out instead of being written as JSON null, so parsing the output
        // gives the same null values back.
        if (object.cover != null) {
            jsonGenerator.writeFieldName("cover");
            imageJsonMapper.serialize(object.cover, jsonGenerator, true);
        }
        if (object.dailyCourseId != null) {
            jsonGenerator.writeNumberField("dailyCourseId", object.dailyCourseId);
        }
        if (object.entityId != null) {
            jsonGenerator.writeNumberField("entityId", object.entityId);
        }
        if (object.entityRating != null) {
            jsonGenerator.writeNumberField("entityRating", object.entityRating);
        }
        if (object.entityType != null) {
            getCourseCategoryConverter().serialize(object.entityType, "entityType", true, jsonGenerator);
        }
        if (object.summary != null) {
            jsonGenerator.writeStringField("summary", object.summary);
        }
        List<String> lslist0 = object.tags;
        if (lslist0 != null) {
            jsonGenerator.writeFieldName("tags");
            jsonGenerator.writeStartArray();
            // Null elements are dropped, so ["a", null] is written as ["a"].
            for (String lslistitem0 : lslist0) {
                if (lslistitem0 != null) {
                    jsonGenerator.writeString(lslistitem0);
                }
            }
            jsonGenerator.writeEndArray();
        }
        if (object.title != null) {
            jsonGenerator.writeStringField("title", object.title);
        }
        if (object.type != null) {
            jsonGenerator.writeFieldName("type");
            dailyCourseItemTypeJsonMapper.serialize(object.type, jsonGenerator, true);
        }

        // Passing false makes the parent write its fields into the object already opened here; it
        // has to run before writeEndObject closes it.
        parentObjectMapper.serialize(object, jsonGenerator, false);

        if (writeStartAndEnd) {
            jsonGenerator.writeEndObject();
        }
    }
}
