package com.evretro.entity.json;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.bluelinelabs.logansquare.typeconverters.TypeConverter;
import com.c.a.a.d_2;
import com.c.a.a.g;
import com.c.a.a.j;
import com.evretro.entity.json.activities.ActivitiesJson;
import com.evretro.entity.json.course.CourseSubjectJson;
import com.evretro.entity.json.user.UserJson;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class SearchAllResultsJson$$JsonObjectMapper extends JsonMapper<SearchAllResultsJson> {
  private static final JsonMapper<UserJson> COM_EVRETRO_ENTITY_JSON_USER_USERJSON__JSONOBJECTMAPPER = LoganSquare.mapperFor(UserJson.class);
  private static final JsonMapper<CourseSubjectJson> COM_EVRETRO_ENTITY_JSON_COURSE_COURSESUBJECTJSON__JSONOBJECTMAPPER = LoganSquare.mapperFor(CourseSubjectJson.class);
  private static final JsonMapper<ActivitiesJson> COM_EVRETRO_ENTITY_JSON_ACTIVITIES_ACTIVITIESJSON__JSONOBJECTMAPPER = LoganSquare.mapperFor(ActivitiesJson.class);
  private static TypeConverter<EntityJsonWrapper> com_evretro_entity_json_EntityJsonWrapper_type_converter;

  private static final TypeConverter<EntityJsonWrapper> getcom_evretro_entity_json_EntityJsonWrapper_type_converter() {
    if (com_evretro_entity_json_EntityJsonWrapper_type_converter == null) {
      com_evretro_entity_json_EntityJsonWrapper_type_converter = LoganSquare.typeConverterFor(EntityJsonWrapper.class);
    }
    return com_evretro_entity_json_EntityJsonWrapper_type_converter;
  }

  @Override
  public SearchAllResultsJson parse(g jsonParser) throws IOException {
    SearchAllResultsJson instance = new SearchAllResultsJson();
    if (jsonParser.c() == null) {
      jsonParser.a();
    }
    if (jsonParser.c() != j.START_OBJECT) {
      jsonParser.b();
      return null;
    }
    while (jsonParser.a() != j.END_OBJECT) {
      String fieldName = jsonParser.d();
      jsonParser.a();
      parseField(instance, fieldName, jsonParser);
      jsonParser.b();
    }
    return instance;
  }

  @Override
  public void parseField(SearchAllResultsJson instance, String fieldName, g jsonParser) throws IOException {
    if ("activities".equals(fieldName)) {
      if (jsonParser.c() == j.START_ARRAY) {
        List<ActivitiesJson> list = new ArrayList<ActivitiesJson>();
        while (jsonParser.a() != j.END_ARRAY) {
          list.add(COM_EVRETRO_ENTITY_JSON_ACTIVITIES_ACTIVITIESJSON__JSONOBJECTMAPPER.parse(jsonParser));
        }
        instance.activities = list;
      } else {
        instance.activities = null;
      }
    } else if ("activitiesTotalCount".equals(fieldName)) {
      instance.activitiesTotalCount = jsonParser.c() != j.VALUE_NULL ? jsonParser.n() : null;
    } else if ("courseItems".equals(fieldName)) {
      if (jsonParser.c() == j.START_ARRAY) {
        List<EntityJsonWrapper> list = new ArrayList<EntityJsonWrapper>();
        while (jsonParser.a() != j.END_ARRAY) {
          list.add(getcom_evretro_entity_json_EntityJsonWrapper_type_converter().parse(jsonParser));
        }
        instance.courseItems = list;
      } else {
        instance.courseItems = null;
      }
    } else if ("courseItemsTotalCount".equals(fieldName)) {
      instance.courseItemsTotalCount = jsonParser.c() != j.VALUE_NULL ? jsonParser.n() : null;
    } else if ("subjects".equals(fieldName)) {
      if (jsonParser.c() == j.START_ARRAY) {
        List<CourseSubjectJson> list = new ArrayList<CourseSubjectJson>();
        while (jsonParser.a() != j.END_ARRAY) {
          list.add(COM_EVRETRO_ENTITY_JSON_COURSE_COURSESUBJECTJSON__JSONOBJECTMAPPER.parse(jsonParser));
        }
        instance.subjects = list;
      } else {
        instance.subjects = null;
      }
    } else if ("subjectsTotalCount".equals(fieldName)) {
      instance.subjectsTotalCount = jsonParser.c() != j.VALUE_NULL ? jsonParser.n() : null;
    } else if ("users".equals(fieldName)) {
      if (jsonParser.c() == j.START_ARRAY) {
        List<UserJson> list = new ArrayList<UserJson>();
        while (jsonParser.a() != j.END_ARRAY) {
          list.add(COM_EVRETRO_ENTITY_JSON_USER_USERJSON__JSONOBJECTMAPPER.parse(jsonParser));
        }
        instance.users = list;
      } else {
        instance.users = null;
      }
    } else if ("usersTotalCount".equals(fieldName)) {
      instance.usersTotalCount = jsonParser.c() != j.VALUE_NULL ? jsonParser.n() : null;
    }
  }

  @Override
  public void serialize(SearchAllResultsJson object, d_2 jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.c();
    }
    List<ActivitiesJson> lslist = object.activities;
    if (lslist != null) {
      jsonGenerator.a("activities");
      jsonGenerator.a();
      for (ActivitiesJson lsElement : lslist) {
        if (lsElement != null) {
          COM_EVRETRO_ENTITY_JSON_ACTIVITIES_ACTIVITIESJSON__JSONOBJECTMAPPER.serialize(lsElement, jsonGenerator, true);
        }
      }
      jsonGenerator.b();
    }
    if (object.activitiesTotalCount != null) {
      jsonGenerator.a("activitiesTotalCount", object.activitiesTotalCount.longValue());
    }
    List<EntityJsonWrapper> lslist2 = object.courseItems;
    if (lslist2 != null) {
      jsonGenerator.a("courseItems");
      jsonGenerator.a();
      for (EntityJsonWrapper lsElement2 : lslist2) {
        if (lsElement2 != null) {
          getcom_evretro_entity_json_EntityJsonWrapper_type_converter().serialize(lsElement2, null, false,jsonGenerator);
        }
      }
      jsonGenerator.b();
    }
    if (object.courseItemsTotalCount != null) {
      jsonGenerator.a("courseItemsTotalCount", object.courseItemsTotalCount.longValue());
    }
    List<CourseSubjectJson> lslist3 = object.subjects;
    if (lslist3 != null) {
      jsonGenerator.a("subjects");
      jsonGenerator.a();
      for (CourseSubjectJson lsElement3 : lslist3) {
        if (lsElement3 != null) {
          COM_EVRETRO_ENTITY_JSON_COURSE_COURSESUBJECTJSON__JSONOBJECTMAPPER.serialize(lsElement3, jsonGenerator, true);
        }
      }
      jsonGenerator.b();
    }
    if (object.subjectsTotalCount != null) {
      jsonGenerator.a("subjectsTotalCount", object.subjectsTotalCount.longValue());
    }
    List<UserJson> lslist4 = object.users;
    if (lslist4 != null) {
      jsonGenerator.a("users");
      jsonGenerator.a();
      for (UserJson lsElement4 : lslist4) {
        if (lsElement4 != null) {
          COM_EVRETRO_ENTITY_JSON_USER_USERJSON__JSONOBJECTMAPPER.serialize(lsElement4, jsonGenerator, true);
        }
      }
      jsonGenerator.b();
    }
    if (object.usersTotalCount != null) {
      jsonGenerator.a("usersTotalCount", object.usersTotalCount.longValue());
    }
    if (writeStartAndEnd) {
      jsonGenerator.d();
    }
  }
}
