/*
 * Converts ActivitiesOrderCounts to and from JSON with a streaming Jackson parser and generator.
 * parse moves onto the opening brace, walks each field name, hands the value to parseField and
 * then skips any nested structure left unread, so unknown keys are ignored. serialize writes only
 * the counts that are not null, and leaves the braces to the caller when writeStartAndEnd is
 * false.
 */
package com.evretro.entity.json.user;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class ActivitiesOrderCounts$$JsonObjectMapper extends JsonMapper<ActivitiesOrderCounts> {
    @Override
    public ActivitiesOrderCounts parse(JsonParser jsonParser) throws IOException {
        ActivitiesOrderCounts instance = new ActivitiesOrderCounts();
        if (jsonParser.getCurrentToken() == null) {
            jsonParser.nextToken();
        }
        // Any top-level value other than an object, such as JSON null or an array, yields null
        // instead of an empty instance; skipChildren moves past an array so the stream stays
        // aligned.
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
    public void parseField(ActivitiesOrderCounts instance, String fieldName, JsonParser jsonParser) throws IOException {
        if ("payingOrderCount".equals(fieldName)) {
            // An explicit JSON null keeps the count null; otherwise the value is coerced, so both
            // 5 and "5" give 5L.
            instance.payingOrderCount = jsonParser.getCurrentToken() != JsonToken.VALUE_NULL ? jsonParser.getValueAsLong() : null;
        } else if ("travelOrderCount".equals(fieldName)) {
            instance.travelOrderCount = jsonParser.getCurrentToken() != JsonToken.VALUE_NULL ? jsonParser.getValueAsLong() : null;
        }
    }

    @Override
    public void serialize(ActivitiesOrderCounts object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
        if (writeStartAndEnd) {
            jsonGenerator.writeStartObject();
        }

        if (object.payingOrderCount != null) {
            jsonGenerator.writeNumberField("payingOrderCount", object.payingOrderCount.longValue());
        }

        if (object.travelOrderCount != null) {
            jsonGenerator.writeNumberField("travelOrderCount", object.travelOrderCount.longValue());
        }

        if (writeStartAndEnd) {
            jsonGenerator.writeEndObject();
        }
    }
}
