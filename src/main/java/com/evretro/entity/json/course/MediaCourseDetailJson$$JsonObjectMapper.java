/*
 * Converts MediaCourseDetailJson to and from JSON: a list of media courses, a current index and a
 * course subject. parse walks one JSON object and hands each key to parseField. Keys it does not
 * recognise go to the BaseJson mapper. Elements of mediaCourses and the courseSubject object are
 * handled by their own mappers. serialize writes the three fields, with nulls left out and
 * currentIndex always present, and then lets the parent mapper append its fields to the same
 * object.
 */
package com.evretro.entity.json.course;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.evretro.entity.json.BaseJson;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class MediaCourseDetailJson$$JsonObjectMapper extends JsonMapper<MediaCourseDetailJson> {
    private static final JsonMapper<BaseJson> parentObjectMapper = LoganSquare.mapperFor(BaseJson.class);
    /**
     * Used once per array element in both directions, so every MediaCourseJson shares this one
     * mapper.
     */
    private static final JsonMapper<MediaCourseJson> mediaCourseJsonMapper = LoganSquare.mapperFor(MediaCourseJson.class);
    private static final JsonMapper<CourseSubjectJson> courseSubjectJsonMapper = LoganSquare.mapperFor(CourseSubjectJson.class);

    @Override
    public MediaCourseDetailJson parse(JsonParser jsonParser) throws IOException {
        MediaCourseDetailJson instance = new MediaCourseDetailJson();
        if (jsonParser.getCurrentToken() == null) {
            jsonParser.nextToken();
        }
        // Non-object input gives null and is skipped, so a null courseSubject or list element does
        // not break the surrounding parse.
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
    public void parseField(MediaCourseDetailJson instance, String fieldName, JsonParser jsonParser) throws IOException {
        if ("courseSubject".equals(fieldName)) {
            instance.courseSubject = courseSubjectJsonMapper.parse(jsonParser);
        } else if ("currentIndex".equals(fieldName)) {
            // currentIndex is a primitive, so JSON null or an unconvertible value becomes 0, and a
            // missing key leaves it at its default 0.
            instance.currentIndex = jsonParser.getValueAsInt();
        } else if ("mediaCourses".equals(fieldName)) {
            // Each element is read by the MediaCourseJson mapper; a null element makes that mapper
            // return null, and the null is kept in the list. A non-array value leaves mediaCourses
            // null.
            if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
                List<MediaCourseJson> collection0 = new ArrayList<MediaCourseJson>();
                while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
                    MediaCourseJson item0 = mediaCourseJsonMapper.parse(jsonParser);
                    collection0.add(item0);
                }
                instance.mediaCourses = collection0;
            } else {
                instance.mediaCourses = null;
            }
        } else {
            parentObjectMapper.parseField(instance, fieldName, jsonParser);
        }
    }

    @Override
    public void serialize(MediaCourseDetailJson object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
        if (writeStartAndEnd) {
            jsonGenerator.writeStartObject();
        }
        if (object.courseSubject != null) {
            jsonGenerator.writeFieldName("courseSubject");
            courseSubjectJsonMapper.serialize(object.courseSubject, jsonGenerator, true);
        }
        // Written without a null check because an int always has a value, so 0 is written even
        // when the key was absent.
        jsonGenerator.writeNumberField("currentIndex", object.currentIndex);
        List<MediaCourseJson> lmediaCourses = object.mediaCourses;
        if (lmediaCourses != null) {
            jsonGenerator.writeFieldName("mediaCourses");
            jsonGenerator.writeStartArray();
            for (MediaCourseJson mediaCourseJson : lmediaCourses) {
                // Null elements are dropped, so a list of three with one null is written as two
                // objects.
                if (mediaCourseJson != null) {
                    mediaCourseJsonMapper.serialize(mediaCourseJson, jsonGenerator, true);
                }
            }
            jsonGenerator.writeEndArray();
        }

        // false lets the parent add its fields inside the object opened above, before it is
        // closed.
        parentObjectMapper.serialize(object, jsonGenerator, false);

        if (writeStartAndEnd) {
            jsonGenerator.writeEndObject();
        }
    }
}
