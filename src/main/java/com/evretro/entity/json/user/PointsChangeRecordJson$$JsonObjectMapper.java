/*
 * Converts PointsChangeRecordJson to and from JSON, handling the action text, the two point counts
 * and the creation time here and passing every other key to the BaseLongEntityJson mapper. parse
 * loops over the object's fields, calling parseField for each and skipping leftover nested values.
 * serialize appends the parent's fields into the same JSON object after its own. The Date
 * converter is fetched lazily and cached in a static field.
 */
package com.evretro.entity.json.user;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.bluelinelabs.logansquare.typeconverters.TypeConverter;
import com.evretro.entity.json.BaseLongEntityJson;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;
import java.util.Date;

public final class PointsChangeRecordJson$$JsonObjectMapper extends JsonMapper<PointsChangeRecordJson> {
    private static final JsonMapper<BaseLongEntityJson> parentObjectMapper = LoganSquare.mapperFor(BaseLongEntityJson.class);
    /**
     * Null until getDateTypeConverter first runs, so access it only through that method.
     */
    private static TypeConverter<Date> dateTypeConverter;

    private static final TypeConverter<Date> getDateTypeConverter() {
        if(dateTypeConverter == null) {
            dateTypeConverter = LoganSquare.typeConverterFor(Date.class);
        }
        return dateTypeConverter;
    }


    @Override
    public PointsChangeRecordJson parse(JsonParser jsonParser) throws IOException {
        PointsChangeRecordJson instance = new PointsChangeRecordJson();
        if (jsonParser.getCurrentToken() == null) {
            jsonParser.nextToken();
        }
        // A JSON null or any other non-object value returns null rather than an empty record.
        if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
            jsonParser.skipChildren();
            return null;
        }
        while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
            String fieldName = jsonParser.getCurrentName();
            jsonParser.nextToken();
            parseField(instance, fieldName, jsonParser);
            jsonParser.skipChildren();
        }
        return instance;
    }

    @Override
    public void parseField(PointsChangeRecordJson instance, String fieldName, JsonParser jsonParser) throws IOException {
        if ("actionDetails".equals(fieldName)) {
            instance.actionDetails = jsonParser.getValueAsString(null);
        } else if ("changePoints".equals(fieldName)) {
            // A boxed Integer, so an explicit JSON null stays null, while a value such as -20 or
            // "-20" becomes -20.
            instance.changePoints = jsonParser.getCurrentToken() != JsonToken.VALUE_NULL ? jsonParser.getValueAsInt() : null;
        } else if ("createTime".equals(fieldName)) {
            // How createTime is read from text or a number depends on whichever Date converter
            // LoganSquare has registered.
            instance.createTime = getDateTypeConverter().parse(jsonParser);
        } else if ("resultPoints".equals(fieldName)) {
            instance.resultPoints = jsonParser.getCurrentToken() != JsonToken.VALUE_NULL ? jsonParser.getValueAsInt() : null;
        } else {
            // Keys not handled here, inherited ones included, are read by the parent mapper.
            parentObjectMapper.parseField(instance, fieldName, jsonParser);
        }
    }

    @Override
    public void serialize(PointsChangeRecordJson object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
        if (writeStartAndEnd) {
            jsonGenerator.writeStartObject();
        }
        if (object.actionDetails != null) {
            jsonGenerator.writeStringField("actionDetails", object.actionDetails);
        }
        if (object.changePoints != null) {
            jsonGenerator.writeNumberField("changePoints", object.changePoints.intValue());
        }
        if (object.createTime != null) {
            getDateTypeConverter().serialize(object.createTime, "createTime", true, jsonGenerator);
        }
        if (object.resultPoints != null) {
            jsonGenerator.writeNumberField("resultPoints", object.resultPoints.intValue());
        }
        // Passing false makes the parent write its fields without braces of its own, inside the
        // object this method opened.
        parentObjectMapper.serialize(object, jsonGenerator, false);
        if (writeStartAndEnd) {
            jsonGenerator.writeEndObject();
        }
    }
}
