/*
 * Maps EntityJsonWrapper, a JSON object with a "type" key naming an EntityKind and an "entity"
 * object whose class depends on that kind. The same kind-to-class switch chooses the mapper in
 * both directions. Because "entity" may come before "type", parseField keeps the entity in
 * entityParser, either the live parser or a copy of its text, and parseEntity decodes it once both
 * pieces are present. entityParser is instance state shared across the calls of one parse, which
 * is why parse is synchronized and resets it first.
 */
package com.evretro.entity.json;

import android.os.Parcelable;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.evretro.entity.json.activities.ActivitiesJson;
import com.evretro.entity.json.article.ArticleJson;
import com.evretro.entity.json.course.CourseSubjectJson;
import com.evretro.entity.json.course.MediaCourseJson;
import com.evretro.entity.json.group.GroupsJson;
import com.evretro.entity.json.user.UserJson;

import java.io.IOException;
import java.io.StringWriter;

public class EntityJsonWrapper$$JsonObjectMapper extends JsonMapper<EntityJsonWrapper> {

    /**
     * Source for the pending entity value during one parse; null until the "entity" key is seen.
     */
    JsonParser entityParser;

    private <T> void doSerialize(EntityJsonWrapper instance, JsonGenerator jsonGenerator, Class<T> clazz) throws IOException {
        JsonMapper<T> jm = LoganSquare.mapperFor(clazz);
        // clazz.cast throws ClassCastException if the stored entity is not of the class that the
        // kind selects.
        jm.serialize(clazz.cast(instance.entity), jsonGenerator, true);
    }

    /**
     * The current value written out as JSON text, so it can be read again by a parser of its own.
     */
    private static String textOf(JsonParser jsonParser) throws IOException {
        StringWriter writer = new StringWriter();
        JsonGenerator copy = LoganSquare.JSON_FACTORY.createGenerator(writer);
        // Copies the current value with all its children and leaves jsonParser on its last token,
        // so the skipChildren call in parse has nothing more to skip.
        copy.copyCurrentStructure(jsonParser);
        copy.close();
        return writer.toString();
    }

    @Override
    public synchronized EntityJsonWrapper parse(JsonParser jsonParser) throws IOException {
        EntityJsonWrapper instance = new EntityJsonWrapper();
        // Cleared so that an entity left pending by an earlier parse is never applied to this
        // instance.
        entityParser = null;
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

    private void parseEntity(EntityJsonWrapper instance) throws IOException {
        Class entityClass = null;
        // Runs only when the type and a pending entity are both known and no entity has been set
        // yet. Whichever of the two keys arrives second triggers decoding, and it happens only
        // once.
        if (entityParser != null && instance != null && instance.type != null && instance.entity == null) {
            switch (instance.type) {
                case COURSE_SUBJECT:
                    entityClass = CourseSubjectJson.class;
                    break;
                case GROUPS:
                    entityClass = GroupsJson.class;
                    break;
                case USER:
                    entityClass = UserJson.class;
                    break;
                case MEDIA:
                    entityClass = MediaCourseJson.class;
                    break;
                case ARTICLE:
                    entityClass = ArticleJson.class;
                    break;
                case ACTIVITIES:
                    entityClass = ActivitiesJson.class;
                    break;
            }
            // A kind with no case here leaves entity null.
            if (entityClass != null) {
                JsonMapper jm = LoganSquare.mapperFor(entityClass);
                instance.entity = (Parcelable) jm.parse(entityParser);
            }
        }
    }

    @Override
    public void parseField(EntityJsonWrapper instance, String fieldName, JsonParser jsonParser) throws IOException {
        if ("type".equals(fieldName)) {
            instance.type = LoganSquare.typeConverterFor(EntityKind.class).parse(jsonParser);
        } else if ("entity".equals(fieldName)) {
            if (instance.type != null) {
                // When the type is already known, parseEntity can decode the entity straight from
                // the live parser.
                entityParser = jsonParser;
            } else {
                // type not known yet: keep the entity in a separate parser until "type" arrives
                entityParser = LoganSquare.JSON_FACTORY.createParser(textOf(jsonParser));
            }
        } else {
            // Other keys are ignored without any attempt to decode.
            return;
        }
        // For example, with "entity" before "type" in the object, the entity text is buffered
        // first and decoded by the mapper for the kind once "type" is read.
        parseEntity(instance);
    }

    @Override
    public void serialize(EntityJsonWrapper object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
        Class entityClass = null;
        if (writeStartAndEnd) {
            jsonGenerator.writeStartObject();
        }
        if (object.type != null) {
            LoganSquare.typeConverterFor(EntityKind.class).serialize(object.type, "type", true, jsonGenerator);
        }
        // The entity is written only when the kind maps to a class below; otherwise the output
        // carries just "type".
        if (object.type != null && object.entity != null) {
            switch (object.type) {
                case COURSE_SUBJECT:
                    entityClass = CourseSubjectJson.class;
                    break;
                case GROUPS:
                    entityClass = GroupsJson.class;
                    break;
                case USER:
                    entityClass = UserJson.class;
                    break;
                case MEDIA:
                    entityClass = MediaCourseJson.class;
                    break;
                case ARTICLE:
                    entityClass = ArticleJson.class;
                    break;
                case ACTIVITIES:
                    entityClass = ActivitiesJson.class;
                    break;
            }
            if (entityClass != null) {
                doSerialize(object, jsonGenerator, entityClass);
            }
        }
        if (writeStartAndEnd) {
            jsonGenerator.writeEndObject();
        }
    }
}
