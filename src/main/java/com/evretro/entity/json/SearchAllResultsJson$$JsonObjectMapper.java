/*
 * Converts SearchAllResultsJson, four result lists each paired with a total count, to and from
 * JSON. parse walks the object's fields and hands each to parseField. List fields are filled
 * element by element, through the mappers for UserJson, CourseSubjectJson and ActivitiesJson or
 * through the TypeConverter registered for EntityJsonWrapper. serialize writes the same keys back,
 * skipping null fields and null list elements.
 */
package com.evretro.entity.json;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.bluelinelabs.logansquare.typeconverters.TypeConverter;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.evretro.entity.json.activities.ActivitiesJson;
import com.evretro.entity.json.course.CourseSubjectJson;
import com.evretro.entity.json.user.UserJson;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class SearchAllResultsJson$$JsonObjectMapper extends JsonMapper<SearchAllResultsJson> {
  /**
   * Element mappers are fetched once at class load and reused for every list.
   */
  private static final JsonMapper<UserJson> COM_EVRETRO_ENTITY_JSON_USER_USERJSON__JSONOBJECTMAPPER = LoganSquare.mapperFor(UserJson.class);
  private static final JsonMapper<CourseSubjectJson> COM_EVRETRO_ENTITY_JSON_COURSE_COURSESUBJECTJSON__JSONOBJECTMAPPER = LoganSquare.mapperFor(CourseSubjectJson.class);
  private static final JsonMapper<ActivitiesJson> COM_EVRETRO_ENTITY_JSON_ACTIVITIES_ACTIVITIESJSON__JSONOBJECTMAPPER = LoganSquare.mapperFor(ActivitiesJson.class);
  /**
   * Filled by the getter below on first use rather than at class load, so the converter only has
   * to be registered before the first courseItems value is read or written.
   */
  private static TypeConverter<EntityJsonWrapper> com_evretro_entity_json_EntityJsonWrapper_type_converter;

  /**
   * Returns the cached converter, asking LoganSquare for it while the field is still null.
   */
  private static final TypeConverter<EntityJsonWrapper> getcom_evretro_entity_json_EntityJsonWrapper_type_converter() {
    if (com_evretro_entity_json_EntityJsonWrapper_type_converter == null) {
      com_evretro_entity_json_EntityJsonWrapper_type_converter = LoganSquare.typeConverterFor(EntityJsonWrapper.class);
    }
    return com_evretro_entity_json_EntityJsonWrapper_type_converter;
  }

  @Override
  public SearchAllResultsJson parse(JsonParser jsonParser) throws IOException {
    SearchAllResultsJson instance = new SearchAllResultsJson();
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // A non-object value is skipped and reported as null.
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      // Moves past anything parseField left unconsumed, so an unknown field holding an array or
      // object does not derail the loop.
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(SearchAllResultsJson instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("activities".equals(fieldName)) {
      // Only an array fills the list; JSON null or any other value sets the field to null. So []
      // gives an empty list while null gives null.
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        List<ActivitiesJson> list = new ArrayList<ActivitiesJson>();
        // Each nextToken lands on an element's first token, and the element mapper consumes it
        // through its end before the loop reads again. A null element is also passed to the
        // mapper, and whatever the mapper returns for it is added to the list.
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          list.add(COM_EVRETRO_ENTITY_JSON_ACTIVITIES_ACTIVITIESJSON__JSONOBJECTMAPPER.parse(jsonParser));
        }
        instance.activities = list;
      } else {
        instance.activities = null;
      }
    } else if ("activitiesTotalCount".equals(fieldName)) {
      // JSON null leaves the count null; otherwise Jackson coerces the value, so "15" becomes 15.
      instance.activitiesTotalCount = jsonParser.getCurrentToken() != JsonToken.VALUE_NULL ? jsonParser.getValueAsLong() : null;
    } else if ("courseItems".equals(fieldName)) {
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        List<EntityJsonWrapper> list = new ArrayList<EntityJsonWrapper>();
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          // The converter receives the parser positioned on the element and returns the wrapper to
          // add.
          list.add(getcom_evretro_entity_json_EntityJsonWrapper_type_converter().parse(jsonParser));
        }
        instance.courseItems = list;
      } else {
        instance.courseItems = null;
      }
    } else if ("courseItemsTotalCount".equals(fieldName)) {
      instance.courseItemsTotalCount = jsonParser.getCurrentToken() != JsonToken.VALUE_NULL ? jsonParser.getValueAsLong() : null;
    } else if ("subjects".equals(fieldName)) {
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        List<CourseSubjectJson> list = new ArrayList<CourseSubjectJson>();
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          list.add(COM_EVRETRO_ENTITY_JSON_COURSE_COURSESUBJECTJSON__JSONOBJECTMAPPER.parse(jsonParser));
        }
        instance.subjects = list;
      } else {
        instance.subjects = null;
      }
    } else if ("subjectsTotalCount".equals(fieldName)) {
      instance.subjectsTotalCount = jsonParser.getCurrentToken() != JsonToken.VALUE_NULL ? jsonParser.getValueAsLong() : null;
    } else if ("users".equals(fieldName)) {
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        List<UserJson> list = new ArrayList<UserJson>();
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          list.add(COM_EVRETRO_ENTITY_JSON_USER_USERJSON__JSONOBJECTMAPPER.parse(jsonParser));
        }
        instance.users = list;
      } else {
        instance.users = null;
      }
    } else if ("usersTotalCount".equals(fieldName)) {
      instance.usersTotalCount = jsonParser.getCurrentToken() != JsonToken.VALUE_NULL ? jsonParser.getValueAsLong() : null;
    }
  }

  @Override
  public void serialize(SearchAllResultsJson object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    List<ActivitiesJson> lslist = object.activities;
    // A null list omits the key entirely, while an empty list is written as [].
    if (lslist != null) {
      jsonGenerator.writeFieldName("activities");
      jsonGenerator.writeStartArray();
      for (ActivitiesJson lsElement : lslist) {
        // Null elements are dropped, so a three-item list with one null is written as a
        // two-element array and reads back with two entries.
        if (lsElement != null) {
          COM_EVRETRO_ENTITY_JSON_ACTIVITIES_ACTIVITIESJSON__JSONOBJECTMAPPER.serialize(lsElement, jsonGenerator, true);
        }
      }
      jsonGenerator.writeEndArray();
    }
    // Counts are written independently of their lists, so a count can be present while its list is
    // absent.
    if (object.activitiesTotalCount != null) {
      jsonGenerator.writeNumberField("activitiesTotalCount", object.activitiesTotalCount.longValue());
    }
    List<EntityJsonWrapper> lslist2 = object.courseItems;
    if (lslist2 != null) {
      jsonGenerator.writeFieldName("courseItems");
      jsonGenerator.writeStartArray();
      for (EntityJsonWrapper lsElement2 : lslist2) {
        if (lsElement2 != null) {
          // A null field name with writeFieldNameForObject false makes the converter write a bare
          // value, as an array element needs.
          getcom_evretro_entity_json_EntityJsonWrapper_type_converter().serialize(lsElement2, null, false,jsonGenerator);
        }
      }
      jsonGenerator.writeEndArray();
    }
    if (object.courseItemsTotalCount != null) {
      jsonGenerator.writeNumberField("courseItemsTotalCount", object.courseItemsTotalCount.longValue());
    }
    List<CourseSubjectJson> lslist3 = object.subjects;
    if (lslist3 != null) {
      jsonGenerator.writeFieldName("subjects");
      jsonGenerator.writeStartArray();
      for (CourseSubjectJson lsElement3 : lslist3) {
        if (lsElement3 != null) {
          COM_EVRETRO_ENTITY_JSON_COURSE_COURSESUBJECTJSON__JSONOBJECTMAPPER.serialize(lsElement3, jsonGenerator, true);
        }
      }
      jsonGenerator.writeEndArray();
    }
    if (object.subjectsTotalCount != null) {
      jsonGenerator.writeNumberField("subjectsTotalCount", object.subjectsTotalCount.longValue());
    }
    List<UserJson> lslist4 = object.users;
    if (lslist4 != null) {
      jsonGenerator.writeFieldName("users");
      jsonGenerator.writeStartArray();
      for (UserJson lsElement4 : lslist4) {
        if (lsElement4 != null) {
          COM_EVRETRO_ENTITY_JSON_USER_USERJSON__JSONOBJECTMAPPER.serialize(lsElement4, jsonGenerator, true);
        }
      }
      jsonGenerator.writeEndArray();
    }
    if (object.usersTotalCount != null) {
      jsonGenerator.writeNumberField("usersTotalCount", object.usersTotalCount.longValue());
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
