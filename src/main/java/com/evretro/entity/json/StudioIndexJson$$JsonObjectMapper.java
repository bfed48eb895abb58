/*
 * Reads and writes StudioIndexJson as a JSON object with five arrays: audios and videos of
 * MediaCourseJson, banners, courseSubjects and users. parse drives the field loop and parseField
 * builds each list by running the matching element mapper once per array entry; serialize writes
 * each non-null list as a keyed array, element by element, through the same mappers. Element
 * mappers are fetched from LoganSquare once and shared, and field names other than the five are
 * ignored.
 */
package com.evretro.entity.json;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.evretro.entity.json.content.GroupsBannerJson;
import com.evretro.entity.json.course.CourseSubjectJson;
import com.evretro.entity.json.course.MediaCourseJson;
import com.evretro.entity.json.user.UserJson;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class StudioIndexJson$$JsonObjectMapper extends JsonMapper<StudioIndexJson> {
    /**
     * Looked up once at class load; every parse and serialize call reuses these four mappers.
     */
    private static final JsonMapper<GroupsBannerJson> COM_EVRETRO_ENTITY_JSON_CONTENT_GROUPSBANNERJSON__JSONOBJECTMAPPER = LoganSquare.mapperFor(GroupsBannerJson.class);
    /**
     * Serves both the audios and the videos lists.
     */
    private static final JsonMapper<MediaCourseJson> COM_EVRETRO_ENTITY_JSON_COURSE_MEDIACOURSEJSON__JSONOBJECTMAPPER = LoganSquare.mapperFor(MediaCourseJson.class);
    private static final JsonMapper<UserJson> COM_EVRETRO_ENTITY_JSON_USER_USERJSON__JSONOBJECTMAPPER = LoganSquare.mapperFor(UserJson.class);
    private static final JsonMapper<CourseSubjectJson> COM_EVRETRO_ENTITY_JSON_COURSE_COURSESUBJECTJSON__JSONOBJECTMAPPER = LoganSquare.mapperFor(CourseSubjectJson.class);

    @Override
    public StudioIndexJson parse(JsonParser jsonParser) throws IOException {
        StudioIndexJson instance = new StudioIndexJson();
        // Starts the parser when nothing has been read, so a top-level call works as well as one
        // already on the value.
        if (jsonParser.getCurrentToken() == null) {
            jsonParser.nextToken();
        }
        // A non-object value, such as JSON null or an array, is skipped whole and parse returns
        // null.
        if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
            jsonParser.skipChildren();
            return null;
        }
        while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
            String fieldName = jsonParser.getCurrentName();
            jsonParser.nextToken();
            parseField(instance, fieldName, jsonParser);
            // Moves past a nested value left unread, such as an object under an ignored key, so
            // the next loop step lands on a field name.
            jsonParser.skipChildren();
        }
        return instance;
    }

    @Override
    public void parseField(StudioIndexJson instance, String fieldName, JsonParser jsonParser) throws IOException {
        // Each branch below follows one pattern: an array builds a fresh list, and anything else,
        // JSON null included, sets that field to null.
        if ("audios".equals(fieldName)) {
            if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
                ArrayList<MediaCourseJson> collection = new ArrayList();
                // Each element token is handed to the element mapper, and whatever it returns,
                // null included, is added to the list.
                while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
                    collection.add(COM_EVRETRO_ENTITY_JSON_COURSE_MEDIACOURSEJSON__JSONOBJECTMAPPER.parse(jsonParser));
                }
                // Assigning replaces any earlier list, so if a key repeats only its last array is
                // kept.
                instance.audios = collection;
                return;
            }
            instance.audios = null;
        } else if ("banners".equals(fieldName)) {
            if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
                ArrayList<GroupsBannerJson> collection2 = new ArrayList();
                while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
                    collection2.add(COM_EVRETRO_ENTITY_JSON_CONTENT_GROUPSBANNERJSON__JSONOBJECTMAPPER.parse(jsonParser));
                }
                instance.banners = collection2;
                return;
            }
            instance.banners = null;
        } else if ("courseSubjects".equals(fieldName)) {
            if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
                ArrayList<CourseSubjectJson> collection3 = new ArrayList();
                while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
                    collection3.add(COM_EVRETRO_ENTITY_JSON_COURSE_COURSESUBJECTJSON__JSONOBJECTMAPPER.parse(jsonParser));
                }
                instance.courseSubjects = collection3;
                return;
            }
            instance.courseSubjects = null;
        } else if ("users".equals(fieldName)) {
            if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
                ArrayList<UserJson> collection4 = new ArrayList();
                while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
                    collection4.add(COM_EVRETRO_ENTITY_JSON_USER_USERJSON__JSONOBJECTMAPPER.parse(jsonParser));
                }
                instance.users = collection4;
                return;
            }
            instance.users = null;
        } else if ("videos".equals(fieldName)) {
            if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
                ArrayList<MediaCourseJson> collection5 = new ArrayList();
                while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
                    collection5.add(COM_EVRETRO_ENTITY_JSON_COURSE_MEDIACOURSEJSON__JSONOBJECTMAPPER.parse(jsonParser));
                }
                instance.videos = collection5;
                return;
            }
            instance.videos = null;
        }
    }

    @Override
    public void serialize(StudioIndexJson object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
        // Braces are written only when asked, letting an enclosing mapper embed these keys in its
        // own object.
        if (writeStartAndEnd) {
            jsonGenerator.writeStartObject();
        }
        // Keys are written in alphabetical order, audios, banners, courseSubjects, users, videos,
        // not in the class's field order.
        List<MediaCourseJson> lslocalaudios = object.audios;
        // A null list omits its key entirely, while an empty list writes an empty array.
        if (lslocalaudios != null) {
            jsonGenerator.writeFieldName("audios");
            jsonGenerator.writeStartArray();
            for (MediaCourseJson lslocalaudios2 : lslocalaudios) {
                // Null elements are skipped, so a list holding nulls comes back shorter; passing
                // true gives each element its own braces.
                if (lslocalaudios2 != null) {
                    COM_EVRETRO_ENTITY_JSON_COURSE_MEDIACOURSEJSON__JSONOBJECTMAPPER.serialize(lslocalaudios2, jsonGenerator, true);
                }
            }
            jsonGenerator.writeEndArray();
        }
        List<GroupsBannerJson> lslocalbanners = object.banners;
        if (lslocalbanners != null) {
            jsonGenerator.writeFieldName("banners");
            jsonGenerator.writeStartArray();
            for (GroupsBannerJson lslocalbanners2 : lslocalbanners) {
                if (lslocalbanners2 != null) {
                    COM_EVRETRO_ENTITY_JSON_CONTENT_GROUPSBANNERJSON__JSONOBJECTMAPPER.serialize(lslocalbanners2, jsonGenerator, true);
                }
            }
            jsonGenerator.writeEndArray();
        }
        List<CourseSubjectJson> lslocalcourseSubjects = object.courseSubjects;
        if (lslocalcourseSubjects != null) {
            jsonGenerator.writeFieldName("courseSubjects");
            jsonGenerator.writeStartArray();
            for (CourseSubjectJson lslocalcourseSubjects2 : lslocalcourseSubjects) {
                if (lslocalcourseSubjects2 != null) {
                    COM_EVRETRO_ENTITY_JSON_COURSE_COURSESUBJECTJSON__JSONOBJECTMAPPER.serialize(lslocalcourseSubjects2, jsonGenerator, true);
                }
            }
            jsonGenerator.writeEndArray();
        }
        List<UserJson> lslocalusers = object.users;
        if (lslocalusers != null) {
            jsonGenerator.writeFieldName("users");
            jsonGenerator.writeStartArray();
            for (UserJson lslocalusers2 : lslocalusers) {
                if (lslocalusers2 != null) {
                    COM_EVRETRO_ENTITY_JSON_USER_USERJSON__JSONOBJECTMAPPER.serialize(lslocalusers2, jsonGenerator, true);
                }
            }
            jsonGenerator.writeEndArray();
        }
        // videos is written last, through the same mapper as audios.
        List<MediaCourseJson> lslocalvideos = object.videos;
        if (lslocalvideos != null) {
            jsonGenerator.writeFieldName("videos");
            jsonGenerator.writeStartArray();
            for (MediaCourseJson lslocalvideos2 : lslocalvideos) {
                if (lslocalvideos2 != null) {
                    COM_EVRETRO_ENTITY_JSON_COURSE_MEDIACOURSEJSON__JSONOBJECTMAPPER.serialize(lslocalvideos2, jsonGenerator, true);
                }
            }
            jsonGenerator.writeEndArray();
        }
        // Closes the object only when this call opened it, keeping the braces balanced for
        // embedded use.
        if (writeStartAndEnd) {
            jsonGenerator.writeEndObject();
        }
    }
}
