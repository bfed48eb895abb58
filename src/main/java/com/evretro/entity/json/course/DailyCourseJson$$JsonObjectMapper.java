/*
 * Converts DailyCourseJson to and from JSON, covering the course's text fields, counts, image
 * size, publish time and favourite flag. parse walks one JSON object and hands each key to
 * parseField. Keys it does not recognise go to the BaseLongEntityJson mapper. serialize writes
 * non-null fields, then lets the parent mapper append the inherited ones to the same object. The
 * image object uses the ImageJson mapper, and publishTime goes through LoganSquare's Date
 * converter, looked up once and cached in a static field.
 */
package com.evretro.entity.json.course;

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

public final class DailyCourseJson$$JsonObjectMapper extends JsonMapper<DailyCourseJson> {
    private static final JsonMapper<BaseLongEntityJson> parentObjectMapper = LoganSquare.mapperFor(BaseLongEntityJson.class);
    private static final JsonMapper<ImageJson> imageJsonMapper = LoganSquare.mapperFor(ImageJson.class);

    /**
     * Filled on first call to getDateConverter; how publishTime looks in JSON depends on the Date
     * converter LoganSquare has registered.
     */
    private static TypeConverter<Date> dateConverter;

    private static final TypeConverter<Date> getDateConverter() {
        if (dateConverter == null) {
            dateConverter = LoganSquare.typeConverterFor(Date.class);
        }
        return dateConverter;
    }

    @Override
    public DailyCourseJson parse(JsonParser jsonParser) throws IOException {
        DailyCourseJson instance = new DailyCourseJson();
        // Advances a parser that has not started, so parse works both on a fresh stream and on a
        // nested value.
        if (jsonParser.getCurrentToken() == null) {
            jsonParser.nextToken();
        }
        // Non-object input, such as null or an array, yields null, and skipChildren steps over it
        // so the caller's parser stays aligned.
        if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
            jsonParser.skipChildren();
            return null;
        }
        // skipChildren after each field steps past an object or array parseField did not consume,
        // keeping the loop on field names.
        while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
            String fieldName = jsonParser.getCurrentName();
            jsonParser.nextToken();
            parseField(instance, fieldName, jsonParser);
            jsonParser.skipChildren();
        }
        return instance;
    }

    @Override
    public void parseField(DailyCourseJson instance, String fieldName, JsonParser jsonParser) throws IOException {
        if ("author".equals(fieldName)) {
            instance.author = jsonParser.getValueAsString(null);
        } else if ("courseItemCount".equals(fieldName)) {
            // JSON null keeps the boxed count null; other tokens are converted, so "7" becomes 7.
            instance.courseItemCount = jsonParser.getCurrentToken() != JsonToken.VALUE_NULL ? jsonParser.getValueAsLong() : null;
        } else if ("image".equals(fieldName)) {
            instance.image = imageJsonMapper.parse(jsonParser);
        } else if ("imageHeight".equals(fieldName)) {
            // getValueAsInt truncates a decimal, so 480.9 becomes 480; JSON null keeps the boxed
            // field null.
            instance.imageHeight = jsonParser.getCurrentToken() != JsonToken.VALUE_NULL ? jsonParser.getValueAsInt() : null;
        } else if ("imageWidth".equals(fieldName)) {
            instance.imageWidth = jsonParser.getCurrentToken() != JsonToken.VALUE_NULL ? jsonParser.getValueAsInt() : null;
        } else if ("keyword".equals(fieldName)) {
            instance.keyword = jsonParser.getValueAsString(null);
        } else if ("publishTime".equals(fieldName)) {
            instance.publishTime = getDateConverter().parse(jsonParser);
        } else if ("relateUrl".equals(fieldName)) {
            instance.relateUrl = jsonParser.getValueAsString(null);
        } else if ("remark".equals(fieldName)) {
            instance.remark = jsonParser.getValueAsString(null);
        } else if ("summary".equals(fieldName)) {
            instance.summary = jsonParser.getValueAsString(null);
        } else if ("title".equals(fieldName)) {
            instance.title = jsonParser.getValueAsString(null);
        } else if ("userFavorite".equals(fieldName)) {
            // getValueAsBoolean turns a non-zero number into true and returns false for values it
            // cannot convert; only JSON null leaves the field null.
            instance.userFavorite = jsonParser.getCurrentToken() != JsonToken.VALUE_NULL ? jsonParser.getValueAsBoolean() : null;
        } else {
            // Unrecognised keys, the inherited ones included, are left to the parent mapper.
            parentObjectMapper.parseField(instance, fieldName, jsonParser);
        }
    }

    @Override
    public void serialize(DailyCourseJson object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
        if (writeStartAndEnd) {
            jsonGenerator.writeStartObject();
        }
        if (object.author != null) {
            jsonGenerator.writeStringField("author", object.author);
        }
        if (object.courseItemCount != null) {
            // Null fields are omitted instead of written as JSON null, and the boxed value is
            // unboxed only after the null check.
            jsonGenerator.writeNumberField("courseItemCount", object.courseItemCount);
        }
        if (object.image != null) {
            jsonGenerator.writeFieldName("image");
            imageJsonMapper.serialize(object.image, jsonGenerator, true);
        }
        if (object.imageHeight != null) {
            jsonGenerator.writeNumberField("imageHeight", object.imageHeight);
        }
        if (object.imageWidth != null) {
            jsonGenerator.writeNumberField("imageWidth", object.imageWidth);
        }
        if (object.keyword != null) {
            jsonGenerator.writeStringField("keyword", object.keyword);
        }
        if (object.publishTime != null) {
            // Passing true makes the converter write the "publishTime" key itself before the
            // value.
            getDateConverter().serialize(object.publishTime, "publishTime", true, jsonGenerator);
        }
        if (object.relateUrl != null) {
            jsonGenerator.writeStringField("relateUrl", object.relateUrl);
        }
        if (object.remark != null) {
            jsonGenerator.writeStringField("remark", object.remark);
        }
        if (object.summary != null) {
            jsonGenerator.writeStringField("summary", object.summary);
        }
        if (object.title != null) {
            jsonGenerator.writeStringField("title", object.title);
        }
        if (object.userFavorite != null) {
            jsonGenerator.writeBooleanField("userFavorite", object.userFavorite);
        }

        // false makes the parent add inherited fields to the open object; this must come before
        // writeEndObject.
        parentObjectMapper.serialize(object, jsonGenerator, false);

        if (writeStartAndEnd) {
            jsonGenerator.writeEndObject();
        }
    }
}
