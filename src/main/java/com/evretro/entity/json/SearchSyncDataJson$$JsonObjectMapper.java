/*
 * Reads and writes SearchSyncDataJson as a JSON object holding two string arrays, hotKeyWords and
 * hotTags. parse drives the field loop and parseField fills each list; serialize writes each key
 * only for a non-null list. Any other field name is ignored, and the skipChildren call in parse
 * steps over a nested value it holds.
 */
package com.evretro.entity.json;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class SearchSyncDataJson$$JsonObjectMapper extends JsonMapper<SearchSyncDataJson> {
    @Override
    public SearchSyncDataJson parse(JsonParser jsonParser) throws IOException {
        SearchSyncDataJson instance = new SearchSyncDataJson();
        // Starts the parser when nothing has been read yet, so a top-level call works as well as
        // one positioned on the value.
        if (jsonParser.getCurrentToken() == null) {
            jsonParser.nextToken();
        }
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
    public void parseField(SearchSyncDataJson instance, String fieldName, JsonParser jsonParser) throws IOException {
        if ("hotKeyWords".equals(fieldName)) {
            // Only an array yields a list; any other value, JSON null or a lone string included,
            // sets the field to null.
            if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
                ArrayList<String> collection = new ArrayList();
                while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
                    // Elements are read as text, so a number element is kept as its text and a
                    // JSON null element as a null entry.
                    collection.add(jsonParser.getValueAsString((String) null));
                }
                instance.hotKeyWords = collection;
                return;
            }
            instance.hotKeyWords = null;
        } else if ("hotTags".equals(fieldName)) {
            if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
                ArrayList<String> collection2 = new ArrayList();
                while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
                    collection2.add(jsonParser.getValueAsString((String) null));
                }
                instance.hotTags = collection2;
                return;
            }
            instance.hotTags = null;
        }
    }

    @Override
    public void serialize(SearchSyncDataJson object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
        if (writeStartAndEnd) {
            jsonGenerator.writeStartObject();
        }
        // A null list omits the key instead of writing null; an empty list writes [].
        List<String> lslocalhotKeyWords = object.hotKeyWords;
        if (lslocalhotKeyWords != null) {
            jsonGenerator.writeFieldName("hotKeyWords");
            jsonGenerator.writeStartArray();
            for (String lslocalhotKeyWords2 : lslocalhotKeyWords) {
                // Null entries are dropped, so a list read as ["a", null] is written back as
                // ["a"].
                if (lslocalhotKeyWords2 != null) {
                    jsonGenerator.writeString(lslocalhotKeyWords2);
                }
            }
            jsonGenerator.writeEndArray();
        }
        List<String> lslocalhotTags = object.hotTags;
        if (lslocalhotTags != null) {
            jsonGenerator.writeFieldName("hotTags");
            jsonGenerator.writeStartArray();
            for (String lslocalhotTags2 : lslocalhotTags) {
                if (lslocalhotTags2 != null) {
                    jsonGenerator.writeString(lslocalhotTags2);
                }
            }
            jsonGenerator.writeEndArray();
        }
        if (writeStartAndEnd) {
            jsonGenerator.writeEndObject();
        }
    }
}
