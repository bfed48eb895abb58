/*
 * Converts ActivitiesDetailJson to and from JSON with Jackson's streaming parser and generator.
 * parse walks the object's fields and hands each one to parseField. parseField fills the matching
 * public field, sends nested objects and list elements to the mapper for their type, and passes
 * any other name to the BaseJson mapper. serialize writes the same names, leaves out null fields
 * and null list elements, then has the BaseJson mapper write its fields inside the same object.
 * The nested mappers are looked up once, when the class loads, and every call shares them.
 */
package com.evretro.entity.json.activities;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.evretro.entity.json.BaseJson;
import com.evretro.entity.json.group.GroupsJson;
import com.evretro.entity.json.user.UserJson;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class ActivitiesDetailJson$$JsonObjectMapper extends JsonMapper<ActivitiesDetailJson> {
  /**
   * Mapper for the inherited BaseJson fields. parseField falls back to it for names this class
   * does not match, and serialize uses it to write those fields into the same object.
   */
  private static final JsonMapper<BaseJson> parentObjectMapper = LoganSquare.mapperFor(BaseJson.class);
  /**
   * The UserJson mapper serves both attentions and loginUser, and the ActivitiesJson mapper serves
   * both activitiesList and recommendActivities.
   */
  private static final JsonMapper<GroupsJson> COM_EVRETRO_ENTITY_JSON_GROUP_GROUPSJSON__JSONOBJECTMAPPER = LoganSquare.mapperFor(GroupsJson.class);
  private static final JsonMapper<UserJson> COM_EVRETRO_ENTITY_JSON_USER_USERJSON__JSONOBJECTMAPPER = LoganSquare.mapperFor(UserJson.class);
  private static final JsonMapper<ActivitiesJson> COM_EVRETRO_ENTITY_JSON_ACTIVITIES_ACTIVITIESJSON__JSONOBJECTMAPPER = LoganSquare.mapperFor(ActivitiesJson.class);
  private static final JsonMapper<ActivitiesConsultJson> COM_EVRETRO_ENTITY_JSON_ACTIVITIES_ACTIVITIESCONSULTJSON__JSONOBJECTMAPPER = LoganSquare.mapperFor(ActivitiesConsultJson.class);

  @Override
  public ActivitiesDetailJson parse(JsonParser jsonParser) throws IOException {
    // The instance is created before the token check, but it is dropped if the input turns out not
    // to be an object.
    ActivitiesDetailJson instance = new ActivitiesDetailJson();
    // A parser that has not been advanced has no current token, so it is stepped once onto the
    // first token. A parser handed in mid-stream, as from a list loop, is already on the value and
    // is left where it is.
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // Anything but an object start yields null: JSON null, a number or an array. skipChildren
    // moves past an array's contents so the caller's next token follows it.
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    // Each pass starts on a field name: read it, step onto its value, fill the field, then call
    // skipChildren. That call steps over a nested object or array that parseField left unread.
    // After a fully read list the parser sits on END_ARRAY, so skipChildren does nothing.
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(ActivitiesDetailJson objectInstance, String fieldName, JsonParser jsonParser) throws IOException {
    // Names are matched exactly and case-sensitively. A list field accepts only a JSON array; any
    // other value, JSON null included, sets the field to null rather than to an empty list.
    if ("activitiesList".equals(fieldName)) {
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList<ActivitiesJson> collection1 = new ArrayList<ActivitiesJson>();
        // Each element is parsed from its own start token. An element that is not an object comes
        // back null from the nested parse and is kept as a null entry, so [{...}, null] yields a
        // list of size 2.
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          ActivitiesJson item = COM_EVRETRO_ENTITY_JSON_ACTIVITIES_ACTIVITIESJSON__JSONOBJECTMAPPER.parse(jsonParser);
          collection1.add(item);
        }
        objectInstance.activitiesList = collection1;
      } else {
        objectInstance.activitiesList = null;
      }
    } else if ("activitiesTreeMap".equals(fieldName)) {
      // The map arrives as an object of id arrays: {"a":[7,9],"b":null} becomes a HashMap with "a"
      // mapped to [7, 9] and "b" mapped to null.
      if (jsonParser.getCurrentToken() == JsonToken.START_OBJECT) {
        Map<String, List<Long>> hashmap = new HashMap<String, List<Long>>();
        while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
          // At this point the current token is the field name, so getText returns the key. A
          // repeated key keeps the later list, because HashMap.put replaces the earlier one.
          String key = jsonParser.getText();
          jsonParser.nextToken();
          if (jsonParser.getCurrentToken() == JsonToken.VALUE_NULL) {
            hashmap.put(key, null);
          } else {
            if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
              List<Long> collection1 = new ArrayList<Long>();
              while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
                // Null elements stay null. Other elements go through getValueAsLong, which turns a
                // numeric string such as "12" into 12 and anything it cannot convert into 0.
                collection1.add(jsonParser.getCurrentToken() == JsonToken.VALUE_NULL ? null : jsonParser.getValueAsLong());
              }
              hashmap.put(key, collection1);
            } else {
              // A scalar that is not an array, such as a plain number, also stores null under the
              // key.
              hashmap.put(key, null);
            }
          }
        }
        objectInstance.activitiesTreeMap = hashmap;
      } else {
        objectInstance.activitiesTreeMap = null;
      }
    } else if ("attentions".equals(fieldName)) {
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList<UserJson> collection2 = new ArrayList<UserJson>();
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          UserJson item1 = COM_EVRETRO_ENTITY_JSON_USER_USERJSON__JSONOBJECTMAPPER.parse(jsonParser);
          collection2.add(item1);
        }
        objectInstance.attentions = collection2;
      } else {
        objectInstance.attentions = null;
      }
    } else if ("attentionsCount".equals(fieldName)) {
      // JSON null stays null. Any other token is coerced, so "5" gives 5, and a non-numeric string
      // gives 0 instead of failing.
      objectInstance.attentionsCount = jsonParser.getCurrentToken() != JsonToken.VALUE_NULL ? jsonParser.getValueAsLong() : null;
    } else if ("canCancelAttend".equals(fieldName)) {
        // getValueAsBoolean coerces non-boolean tokens, so the number 1 gives true. It falls back
        // to false when it cannot convert.
        objectInstance.canCancelAttend = jsonParser.getCurrentToken() != JsonToken.VALUE_NULL ? jsonParser.getValueAsBoolean() : null;
    } else if ("consultCount".equals(fieldName)) {
      objectInstance.consultCount = jsonParser.getCurrentToken() != JsonToken.VALUE_NULL ? jsonParser.getValueAsLong() : null;
    } else if ("consults".equals(fieldName)) {
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList<ActivitiesConsultJson> collection3 = new ArrayList<ActivitiesConsultJson>();
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          ActivitiesConsultJson item2 = COM_EVRETRO_ENTITY_JSON_ACTIVITIES_ACTIVITIESCONSULTJSON__JSONOBJECTMAPPER.parse(jsonParser);
          collection3.add(item2);
        }
        objectInstance.consults = collection3;
      } else {
        objectInstance.consults = null;
      }
    } else if ("loginUser".equals(fieldName)) {
      // No token check is needed here, because the UserJson mapper itself returns null for JSON
      // null or any value that is not an object.
      objectInstance.loginUser = COM_EVRETRO_ENTITY_JSON_USER_USERJSON__JSONOBJECTMAPPER.parse(jsonParser);
    } else if ("recommendActivities".equals(fieldName)) {
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList<ActivitiesJson> collection4 = new ArrayList<ActivitiesJson>();
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          ActivitiesJson item3 = COM_EVRETRO_ENTITY_JSON_ACTIVITIES_ACTIVITIESJSON__JSONOBJECTMAPPER.parse(jsonParser);
          collection4.add(item3);
        }
        objectInstance.recommendActivities = collection4;
      } else {
        objectInstance.recommendActivities = null;
      }
    } else if ("relationGroups".equals(fieldName)) {
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList<GroupsJson> collection4 = new ArrayList<GroupsJson>();
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
            GroupsJson item3 = COM_EVRETRO_ENTITY_JSON_GROUP_GROUPSJSON__JSONOBJECTMAPPER.parse(jsonParser);
          collection4.add(item3);
        }
          objectInstance.relationGroups = collection4;
      } else {
          objectInstance.relationGroups = null;
      }
    } else if ("vipPoints".equals(fieldName)) {
      // Unlike the counts, which are read as long, vipPoints is read as an int and boxed as
      // Integer.
      objectInstance.vipPoints = jsonParser.getCurrentToken() != JsonToken.VALUE_NULL ? jsonParser.getValueAsInt() : null;
    } else {
      // Every other name, including those of the inherited BaseJson fields, goes to the BaseJson
      // mapper.
      parentObjectMapper.parseField(objectInstance, fieldName, jsonParser);
    }
  }

  @Override
  public void serialize(ActivitiesDetailJson object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    // writeStartAndEnd is false when a caller embeds these fields in an object it has already
    // opened, as this method does with its own parent mapper at the end.
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }


    // A null field is left out entirely rather than written as JSON null, and parse turns a
    // missing field back into null. An empty list is written as [].
    List<ActivitiesJson> lslocalactivitiesList = object.activitiesList;
    if (lslocalactivitiesList != null) {
      jsonGenerator.writeFieldName("activitiesList");
      jsonGenerator.writeStartArray();
      // Null elements are dropped, so [a, null, b] is written as two objects and parses back with
      // size 2. Each element is written with true, so it gets its own braces as a nested object.
      for (ActivitiesJson element : lslocalactivitiesList) {
        if (element != null) {
          COM_EVRETRO_ENTITY_JSON_ACTIVITIES_ACTIVITIESJSON__JSONOBJECTMAPPER.serialize(element, jsonGenerator, true);
        }
      }
      jsonGenerator.writeEndArray();
    }


    Map<String, List<Long>> lslocalactivitiesTreeMap = object.activitiesTreeMap;
    if (lslocalactivitiesTreeMap != null) {
      jsonGenerator.writeFieldName("activitiesTreeMap");
      jsonGenerator.writeStartObject();
      // Keys are written in the map's own iteration order, which for a HashMap is not insertion
      // order.
      for (Map.Entry<String, List<Long>> entry : object.activitiesTreeMap.entrySet()) {
        jsonGenerator.writeFieldName(entry.getKey().toString());
        // A null list is written as a JSON null value.
        if (entry.getValue() != null) {
          List<Long> collection = entry.getValue();
          if (collection != null) {
            jsonGenerator.writeStartArray();
            // Null ids inside a list are skipped, so [7, null, 9] is written as [7,9].
            for (Long _item : collection) {
              if (_item != null) {
                jsonGenerator.writeNumber(_item.longValue());
              }
            }
            jsonGenerator.writeEndArray();
          }
        } else {
          jsonGenerator.writeNull();
        }
      }
      jsonGenerator.writeEndObject();
    }


    List<UserJson> lslocalattentions = object.attentions;
    if (lslocalattentions != null) {
      jsonGenerator.writeFieldName("attentions");
      jsonGenerator.writeStartArray();
      for (UserJson element : lslocalattentions) {
        if (element != null) {
          COM_EVRETRO_ENTITY_JSON_USER_USERJSON__JSONOBJECTMAPPER.serialize(element, jsonGenerator, true);
        }
      }
      jsonGenerator.writeEndArray();
    }

    // Boxed scalars are written only when set. The counts go out through longValue and vipPoints
    // through intValue, matching how parse reads them.
    if (object.attentionsCount != null) {
      jsonGenerator.writeNumberField("attentionsCount", object.attentionsCount.longValue());
    }

    if (object.canCancelAttend != null) {
        jsonGenerator.writeBooleanField("canCancelAttend", object.canCancelAttend.booleanValue());
    }

    if (object.consultCount != null) {
      jsonGenerator.writeNumberField("consultCount", object.consultCount.longValue());
    }


    List<ActivitiesConsultJson> lslocalconsults = object.consults;
    if (lslocalconsults != null) {
      jsonGenerator.writeFieldName("consults");
      jsonGenerator.writeStartArray();
      for (ActivitiesConsultJson element : lslocalconsults) {
        if (element != null) {
          COM_EVRETRO_ENTITY_JSON_ACTIVITIES_ACTIVITIESCONSULTJSON__JSONOBJECTMAPPER.serialize(element, jsonGenerator, true);
        }
      }
      jsonGenerator.writeEndArray();
    }


    // loginUser is written as a full nested object through the shared UserJson mapper.
    if (object.loginUser != null) {
      jsonGenerator.writeFieldName("loginUser");
      COM_EVRETRO_ENTITY_JSON_USER_USERJSON__JSONOBJECTMAPPER.serialize(object.loginUser, jsonGenerator, true);
    }


    List<ActivitiesJson> lslocalrecommendActivities = object.recommendActivities;
    if (lslocalrecommendActivities != null) {
      jsonGenerator.writeFieldName("recommendActivities");
      jsonGenerator.writeStartArray();
      for (ActivitiesJson element : lslocalrecommendActivities) {
        if (element != null) {
            COM_EVRETRO_ENTITY_JSON_ACTIVITIES_ACTIVITIESJSON__JSONOBJECTMAPPER.serialize(element, jsonGenerator, true);
        }
      }
      jsonGenerator.writeEndArray();
    }

    List<GroupsJson> lslocalrelationgroups = object.relationGroups;
    if (lslocalrelationgroups != null) {
      jsonGenerator.writeFieldName("relationGroups");
      jsonGenerator.writeStartArray();
      for (GroupsJson element : lslocalrelationgroups) {
        if (element != null) {
            COM_EVRETRO_ENTITY_JSON_GROUP_GROUPSJSON__JSONOBJECTMAPPER.serialize(element, jsonGenerator, true);
        }
      }
      jsonGenerator.writeEndArray();
    }


    if (object.vipPoints != null) {
      jsonGenerator.writeNumberField("vipPoints", object.vipPoints.intValue());
    }
    // The BaseJson fields are written last and without braces of their own, so they land inside
    // this object after the subclass fields and before the closing brace.
    parentObjectMapper.serialize(object, jsonGenerator, false);
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
