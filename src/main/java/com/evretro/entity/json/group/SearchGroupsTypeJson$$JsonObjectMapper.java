/*
 * Maps SearchGroupsTypeJson to and from JSON. The icon string is handled here, and every other
 * field goes to the GroupsTypeJson mapper, which in turn hands them on to BaseTypeJson. parse
 * supplies the object loop, and serialize writes icon before the inherited fields in the same
 * object.
 */
package com.evretro.entity.json.group;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class SearchGroupsTypeJson$$JsonObjectMapper extends JsonMapper<SearchGroupsTypeJson> {
  private static final JsonMapper<GroupsTypeJson> parentObjectMapper = LoganSquare.mapperFor(GroupsTypeJson.class);

  @Override
  public SearchGroupsTypeJson parse(JsonParser jsonParser) throws IOException {
    SearchGroupsTypeJson instance = new SearchGroupsTypeJson();
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // Non-object input returns null instead of an empty type; an array is skipped to its end
    // first.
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
  public void parseField(SearchGroupsTypeJson instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("icon".equals(fieldName)) {
      // A JSON null, object or array gives null; a number such as 3 becomes "3".
      instance.icon = jsonParser.getValueAsString(null);
    } else {
      parentObjectMapper.parseField(instance, fieldName, jsonParser);
    }
  }

  @Override
  public void serialize(SearchGroupsTypeJson object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    // A null icon is omitted rather than written as null.
    if (object.icon != null) {
      jsonGenerator.writeStringField("icon", object.icon);
    }
    parentObjectMapper.serialize(object, jsonGenerator, false);
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
